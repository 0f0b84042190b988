/*
 * Asks the user to enable this keyboard in the system input-method settings. The button opens
 * those settings. Each time the screen comes back into view, onResume checks the enabled list and
 * the current default, and once the keyboard is enabled but not the default it hands off to
 * SM_SetInputMethodActivity and closes itself.
 */
package com.talbebex.keyboard.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.talbebex.keyboard.R;
import com.talbebex.keyboard.SM_SimpleIME;

public class SM_EnableKeyboardActivity extends Activity {
    public ImageView enableKeyboardButton;
    /**
     * Sent as the request code when the settings screen is opened.
     */
    public int requestCode = 56;

    public void onResume() {
        // Once the keyboard is enabled but not yet the default, move on to choosing it
        if (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString().contains(getApplicationContext().getPackageName())
                && !new ComponentName(getApplicationContext(), SM_SimpleIME.class).equals(ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)))) {
            // The enabled check matches the package name against the whole enabled list as a
            // string. The default check compares this IME's component with the system's
            // default-input-method setting.
            startActivity(new Intent(getApplicationContext(), SM_SetInputMethodActivity.class));
            finish();
        }
        // The redirect runs before super.onResume(), so a finished activity still completes its
        // resume call.
        super.onResume();
    }

    @SuppressLint({"NewApi"})
    public void onBackPressed() {
        // Backing out here also finishes the setup start screen, if one is recorded, so the user
        // leaves the whole flow. Any exception from the finish calls is swallowed so the back
        // press still goes through.
        try {
            if (SM_StartingActivity.startingActivity != null) {
                SM_StartingActivity.startingActivity.finish();
            }
            finish();
        } catch (Exception ignored) {
        }
        super.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sm_activity_enable_keyboard);
        this.enableKeyboardButton = findViewById(R.id.enableKeyboardButton);
        this.enableKeyboardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), requestCode);
            }
        });
    }
}
