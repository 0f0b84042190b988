/*
 * Replaces the system input method picker with a static counter, which each test using it sets to
 * zero before it starts.
 */
package com.talbebex.keyboard;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * Counts the times the system's input method picker is asked for.
 */
@Implements(InputMethodManager.class)
public class PickerShadow extends ShadowInputMethodManager {
    public static int shown;

    @Implementation
    protected void showInputMethodPicker() {
        shown++;
    }
}
