/*
 * Robolectric tests of the setup flow: starting screen, enable step, set-default step and switch
 * screen. System state is faked in two places, the enabled list of the InputMethodManager shadow
 * and the default_input_method secure setting. PickerShadow counts picker requests instead of
 * showing a picker. Each test begins with another keyboard as default and a zero count, then
 * changes that state between building or resuming screens.
 */
package com.talbebex.keyboard.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.talbebex.keyboard.PickerShadow;
import com.talbebex.keyboard.R;
import com.talbebex.keyboard.SM_SimpleIME;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickerShadow.class)
public class SetupScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void anotherKeyboardIsTheDefault() {
        PickerShadow.shown = 0;
        // Another keyboard's id, so this one starts out as not the default.
        setDefaultKeyboard("com.android.inputmethod.latin/.LatinIME");
    }

    private void setDefaultKeyboard(String id) {
        // The secure setting that holds the current keyboard as package/class.
        Settings.Secure.putString(app.getContentResolver(), "default_input_method", id);
    }

    private void enableThisKeyboard() {
        // Listing this app's SM_SimpleIME as enabled is what makes the screens treat the keyboard
        // as enabled.
        InputMethodInfo info = new InputMethodInfo(app.getPackageName(), SM_SimpleIME.class.getName(), "Keyboard", null);
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(info));
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives the started component's class name, or the action of an implicit intent such as
        // system input settings, or null when nothing was started.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void startingScreenOpensTheEnableScreenOnlyWhileThisKeyboardIsNotEnabled() {
        Activity starting = Robolectric.buildActivity(SM_StartingActivity.class).setup().get();
        // With nothing enabled, opening the starting screen forwards at once to the enable step;
        // once enabled, it starts nothing.
        assertEquals(SM_EnableKeyboardActivity.class.getName(), nextStarted(starting));

        enableThisKeyboard();
        starting = Robolectric.buildActivity(SM_StartingActivity.class).setup().get();
        assertNull(nextStarted(starting));
    }

    @Test
    public void startingScreenRowsOpenTheirScreensAndBackFinishesIt() {
        enableThisKeyboard();
        Activity starting = Robolectric.buildActivity(SM_StartingActivity.class).setup().get();
        starting.findViewById(R.id.switch_rel).performClick();
        assertEquals(SM_SwitchKeyboard.class.getName(), nextStarted(starting));
        starting.findViewById(R.id.switch_other).performClick();
        assertEquals(OtherSettings.class.getName(), nextStarted(starting));
        starting.findViewById(R.id.enable_rel).performClick();
        // This row opens system input method settings by action, not by component.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted(starting));
        starting.findViewById(R.id.back).performClick();
        assertTrue(starting.isFinishing());
    }

    @Test
    public void enableScreenSendsToSettingsThenMovesOnOnceEnabledButNotDefault() {
        ActivityController<SM_EnableKeyboardActivity> enable = Robolectric.buildActivity(SM_EnableKeyboardActivity.class).setup();
        enable.get().findViewById(R.id.enableKeyboardButton).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(enable.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());
        // Settings start for a result with request code 56, and the enable screen stays open
        // meanwhile.
        assertEquals(56, settings.requestCode);
        assertFalse(enable.get().isFinishing());

        enableThisKeyboard();
        // Pause then resume stands for coming back from settings. Only on resume does the screen
        // see the new enabled state, start the set step and finish.
        enable.pause().resume();
        assertEquals(SM_SetInputMethodActivity.class.getName(), nextStarted(enable.get()));
        assertTrue(enable.get().isFinishing());
    }

    @Test
    public void enableScreenStaysWhenThisKeyboardIsAlreadyTheDefault() {
        enableThisKeyboard();
        // Enabled and already default, so the enable screen has nothing to move on to.
        setDefaultKeyboard(app.getPackageName() + "/" + SM_SimpleIME.class.getName());
        Activity enable = Robolectric.buildActivity(SM_EnableKeyboardActivity.class).setup().get();
        assertNull(nextStarted(enable));
        assertFalse(enable.isFinishing());
    }

    @Test
    public void backOnEitherSetupStepFinishesTheStartingScreenToo() {
        Activity starting = Robolectric.buildActivity(SM_StartingActivity.class).setup().get();
        Activity enable = Robolectric.buildActivity(SM_EnableKeyboardActivity.class).setup().get();
        // Back on a setup step also finishes the starting screen still open behind it.
        enable.onBackPressed();
        assertTrue(enable.isFinishing());
        assertTrue(starting.isFinishing());

        // A new starting screen, since the first has already finished.
        starting = Robolectric.buildActivity(SM_StartingActivity.class).setup().get();
        Activity set = Robolectric.buildActivity(SM_SetInputMethodActivity.class).setup().get();
        set.onBackPressed();
        assertTrue(set.isFinishing());
        assertTrue(starting.isFinishing());
    }

    @Test
    public void setScreenShowsThePickerAndClosesHalfASecondAfterThisKeyboardBecomesDefault() {
        Activity set = Robolectric.buildActivity(SM_SetInputMethodActivity.class).setup().get();
        set.findViewById(R.id.setInputMethodButton).performClick();
        assertEquals(1, PickerShadow.shown);

        // Focus comes back while another keyboard is still default, so a full second passes and
        // the screen stays.
        set.onWindowFocusChanged(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(set.isFinishing());

        setDefaultKeyboard(app.getPackageName() + "/" + SM_SimpleIME.class.getName());
        // Now this keyboard is default: the screen is still open at 400 ms and finished by 400 +
        // 100 = 500 ms.
        set.onWindowFocusChanged(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(set.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(set.isFinishing());
    }

    @Test
    public void switchScreenShowsThePicker() {
        Activity switchKeyboard = Robolectric.buildActivity(SM_SwitchKeyboard.class).setup().get();
        switchKeyboard.findViewById(R.id.setInputMethodButton).performClick();
        assertEquals(1, PickerShadow.shown);
    }
}
