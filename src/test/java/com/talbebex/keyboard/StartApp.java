/*
 * Walks through a launch and prints each stage instead of asserting. The splash runs for its
 * five-second delay, and the intent it started then opens SM_StartingActivity. Finally ImeHost
 * types a string whose resulting editor text is printed.
 */
package com.talbebex.keyboard;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.talbebex.keyboard.Activity.SM_StartingActivity;
import com.talbebex.keyboard.SplashExit.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: the launcher's splash, the screen it opens 5 s later, and the
 * keyboard bound to an editor as the system binds it, typing into it.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // A device always has a default keyboard; here it is another package's until this one is chosen.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "default_input_method", "com.android.inputmethod.latin/.LatinIME");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Launched " + splash.getLocalClassName());
        // Five seconds is the splash's delay, so after this idle the started intent is available.
        // Any shorter and next would be null, making the following line throw.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("5 s later the splash finished (" + splash.isFinishing() + ") and opened "
                + next.getComponent().getClassName());
        // Building from next gives the starting screen the very intent the splash sent, extras
        // included.
        Activity starting = Robolectric.buildActivity(SM_StartingActivity.class, next).setup().get();
        System.out.println("Showing " + starting.getLocalClassName());

        ImeHost keyboard = new ImeHost();
        keyboard.type("hello 42");
        // The printed text is read back from ImeHost's edit field after typing.
        System.out.println("SM_SimpleIME typed into the editor: " + keyboard.edit.getText());
    }
}
