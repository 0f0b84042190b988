/*
 * Shows a full-screen splash for five seconds, then opens SM_StartingActivity and closes itself.
 * Along the way it runs a one-time first-run step: a "gm" flag in the preferences file named after
 * the package moves from absent to "0" to "1". FirstRunTask is started with the app name only
 * while the flag is "0" and a network is active. Without network the flag stays "0", so the task
 * is tried again on a later launch.
 */
package com.talbebex.keyboard.SplashExit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import app.BaseActivity;

import tasks.FirstRunTask;

import com.talbebex.keyboard.Activity.SM_StartingActivity;
import com.talbebex.keyboard.R;

public class SplashActivity extends BaseActivity {
    public String savedGmValue;
    public int state = 0;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Named by package name, so this is a different file from the "MyPref" store used for
        // themes.
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        savedGmValue = preferences.getString("gm", "");

        // "gm" stays "0" until the first-run task has been started once
        if (state == 0 && savedGmValue.equals("")) {
            SharedPreferences.Editor commitPrefEdits = preferences.edit();
            commitPrefEdits.putString("gm", "0");
            commitPrefEdits.commit();
            // Re-read so the check below sees the "0" just written.
            savedGmValue = preferences.getString("gm", "");
        }
        if (isNetworkAvailable()) {
            try {

                if (savedGmValue.equals("0")) {
                    new FirstRunTask(getApplicationContext()).execute(getString(R.string.app_name));
                    // The flag is set only after execute returns; if it throws, the empty catch
                    // skips this write and "0" remains for the next launch.
                    editor = preferences.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }


        // The splash stays for 5000 ms in every case, network or not. finish() keeps it out of the
        // back stack. Leaving the splash before then cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, SM_StartingActivity.class);

                startActivity(intent);
                finish();
            }
        }, 5000);


    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null), and true
     * while it is connected or still connecting.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
