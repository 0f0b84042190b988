/*
 * Asks the user to make this keyboard the default input method. The button opens the system
 * picker. When this window gets focus back, for example after the picker closes, a check runs half
 * a second later, and the activity finishes itself once isDefaultImeSelected reports this IME as
 * the default.
 */
package com.talbebex.keyboard.Activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.talbebex.keyboard.R;
import com.talbebex.keyboard.SM_SimpleIME;

public class SM_SetInputMethodActivity extends Activity {
    public ImageView setInputMethodButton;

    /**
     * Builds this app's SM_SimpleIME component and compares it with the component stored in the
     * secure DEFAULT_INPUT_METHOD setting. It returns true only when the two match.
     */
    public boolean isDefaultImeSelected() {
        return new ComponentName(getApplicationContext(), SM_SimpleIME.class).equals(ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)));
    }

    /**
     * Like the enable screen, back also finishes the recorded starting activity, and swallows any
     * failure, before the normal back handling runs.
     */
    public void onBackPressed() {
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
        setContentView(R.layout.sm_activity_set_input_method);
        this.setInputMethodButton = findViewById(R.id.setInputMethodButton);
        this.setInputMethodButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // If no manager is returned, an "Error" toast is shown instead of the picker.
                InputMethodManager inputMethodManager = (InputMethodManager) SM_SetInputMethodActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showInputMethodPicker();
                } else {
                    Toast.makeText(SM_SetInputMethodActivity.this.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // After the picker closes, leave once this keyboard has become the default
        if (hasFocus) {
            // The 500 ms delay gives the system time to store the choice made in the picker before
            // the setting is read. If it is still not the default, the activity stays open for
            // another try.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (SM_SetInputMethodActivity.this.isDefaultImeSelected()) {
                        SM_SetInputMethodActivity.this.finish();
                    }
                }
            }, 500);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
