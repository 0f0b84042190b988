/*
 * Shows a single button that opens the system input-method picker, so the user can change
 * keyboards. It reuses the set-default screen's layout. Unlike that screen, it never checks which
 * keyboard was chosen and never closes itself.
 */
package com.talbebex.keyboard.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.talbebex.keyboard.R;

public class SM_SwitchKeyboard extends Activity {
    public ImageView setInputMethodButton;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sm_activity_set_input_method);
        this.setInputMethodButton = findViewById(R.id.setInputMethodButton);
        this.setInputMethodButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A missing InputMethodManager shows an "Error" toast instead of the picker.
                InputMethodManager inputMethodManager = (InputMethodManager) SM_SwitchKeyboard.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showInputMethodPicker();
                } else {
                    Toast.makeText(SM_SwitchKeyboard.this.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
