/*
 * Builds a keyboard service under Robolectric and connects it to an EditText's input connection
 * through the InputMethod interface. It then runs the input view start and window shown callbacks
 * in that order. key replays one key as press, key and release. type sends each char of a string
 * through key and returns the editor text.
 */
package com.talbebex.keyboard;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Binds the keyboard to an editor the way the system does, and types on it.
 */
public final class ImeHost {
    public final SM_SimpleIME ime;
    final EditText edit = new EditText(RuntimeEnvironment.getApplication());

    // An editor with an action is a one-line field, as multi-line ones keep Enter for newlines.
    ImeHost(Class<? extends SM_SimpleIME> imeClass, int imeOptions) {
        ime = Robolectric.buildService(imeClass).create().get();
        EditorInfo info = new EditorInfo();
        if (imeOptions != EditorInfo.IME_ACTION_NONE) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        edit.setImeOptions(imeOptions);
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(edit.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        ime.onWindowShown();
    }

    public ImeHost() {
        this(SM_SimpleIME.class, EditorInfo.IME_ACTION_NONE);
    }

    void key(int code) {
        ime.onPress(code);
        // The char becomes both the code and the only entry of the codes array, so a typed a
        // arrives as 97.
        ime.onKey(code, new int[]{code});
        ime.onRelease(code);
    }

    String type(String text) {
        // One key per UTF-16 char; a character outside the BMP would arrive as two surrogate
        // codes.
        for (char c : text.toCharArray()) {
            key(c);
        }
        return edit.getText().toString();
    }
}
