/*
 * Runs the setup hub screen. Before the layout is built it checks whether this package is in the
 * enabled input-method list, and if not it launches the enable screen on top. It records itself in
 * a static field so the later setup screens can finish it when the user backs out. Its rows open
 * the keyboard switcher, the other-settings screen and the system input-method settings.
 */
package com.talbebex.keyboard.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talbebex.keyboard.R;

public class SM_StartingActivity extends Activity {
    /**
     * Read by the enable and set-default screens' back handlers. It stays set after this activity
     * finishes, since nothing here clears it.
     */
    public static Activity startingActivity;
    public RelativeLayout enableRel;
    public RelativeLayout switchOtherRel;
    public RelativeLayout switchRel;

    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle bundle) {
        // The enabled check is done by matching the package name inside the whole enabled list as
        // a string. The enable screen is started before super.onCreate, so it opens on top of this
        // one.
        if (!((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString().contains(getApplicationContext().getPackageName())) {
            startActivity(new Intent(getApplicationContext(), SM_EnableKeyboardActivity.class));
        }
        super.onCreate(bundle);
        // Keeps the display awake while this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.sm_activity_starting);
        startingActivity = this;
        this.switchOtherRel = findViewById(R.id.switch_other);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SM_StartingActivity.this.onBackPressed();
            }
        });
        this.switchRel = findViewById(R.id.switch_rel);
        this.enableRel = findViewById(R.id.enable_rel);
        this.switchRel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SM_SwitchKeyboard.class));
            }
        });
        this.switchOtherRel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), OtherSettings.class));
            }
        });
        // Opens the system input-method settings directly, with no result expected and no
        // follow-up check here.
        this.enableRel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SM_StartingActivity.this.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            }
        });
    }
}
