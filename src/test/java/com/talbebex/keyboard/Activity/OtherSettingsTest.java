/*
 * Robolectric tests for the settings screens. They cover three check toggles, the buttons for
 * themes and back, the background flow that runs the cropper on a picked image and stores the
 * cropped uri, and the ten theme rows. After each UI action they read back the preferences and
 * AppSettings fields.
 */
package com.talbebex.keyboard.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import app.AppSettings;

import com.talbebex.keyboard.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import crop.CropResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The two file names differ only in case: toggles live in myPrefs, theme and background in
     * MyPref.
     */
    private final SharedPreferences toggles = app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
    private final SharedPreferences myPref = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

    private static int icon(Activity activity, int id) {
        // The resource id the ImageView's drawable was created from, which is how a toggle's on or
        // off state is read here.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void togglesShowAndFlipTheirStoredValuesFromTheFirstTap() {
        // Seeded before the screen opens, so the first icon must reflect the stored value.
        toggles.edit().putBoolean("touchsounds", true).commit();
        Activity settings = Robolectric.buildActivity(OtherSettings.class).setup().get();
        assertEquals(R.drawable.check_press, icon(settings, R.id.touch_sound_image));
        // Vibrate has no stored value yet and shows unpressed, so a missing key reads as off.
        assertEquals(R.drawable.check_unpress, icon(settings, R.id.vibrate_image));

        settings.findViewById(R.id.touch_sound_image).performClick();
        // One tap flips true to false; the default of true makes this fail if the key were removed
        // instead of written false.
        assertFalse(toggles.getBoolean("touchsounds", true));
        assertEquals(R.drawable.check_unpress, icon(settings, R.id.touch_sound_image));
        settings.findViewById(R.id.vibrate_image).performClick();
        settings.findViewById(R.id.capitalization_image).performClick();
        assertTrue(toggles.getBoolean("vibrate", false));
        assertTrue(toggles.getBoolean("autocap", false));
        assertEquals(R.drawable.check_press, icon(settings, R.id.capitalization_image));

        // A fresh screen reads the stored true values, so its next taps turn them off.
        Activity reopened = Robolectric.buildActivity(OtherSettings.class).setup().get();
        reopened.findViewById(R.id.vibrate_image).performClick();
        reopened.findViewById(R.id.capitalization_image).performClick();
        assertFalse(toggles.getBoolean("vibrate", true));
        assertFalse(toggles.getBoolean("autocap", true));
        assertEquals(R.drawable.check_unpress, icon(reopened, R.id.vibrate_image));
    }

    @Test
    public void themesButtonOpensThemesAndBackCloses() {
        Activity settings = Robolectric.buildActivity(OtherSettings.class).setup().get();
        settings.findViewById(R.id.themes).performClick();
        assertEquals(ThemesActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backgroundIsCroppedToTenBySixStoredAndShownByTheKeyboard() throws Exception {
        Activity settings = Robolectric.buildActivity(OtherSettings.class).setup().get();
        settings.findViewById(R.id.background).performClick();
        // The settings screen starts the cropper for a result with request code 203. The same
        // intent is replayed to the screen below, so the result comes back under this code.
        ShadowActivity.IntentForResult cropRequest = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(203, cropRequest.requestCode);
        assertEquals(CropImageActivity.class.getName(), cropRequest.intent.getComponent().getClassName());

        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        // The cropper's first step asks for an image through GET_CONTENT; it is answered here with
        // a file uri.
        ShadowActivity.IntentForResult pick = shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File picked = new File(app.getFilesDir(), "picked.png");
        // A 300 by 300 magenta square, so any crop window keeps the colour and the pixel check
        // does not depend on where the window sits.
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.MAGENTA);
        try (OutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the picked uri makes the cropper crop and finish at once, as the next asserts
        // check.
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        Uri uri = ((CropResult) cropped.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT")).uri;
        Bitmap result = BitmapFactory.decodeFile(uri.getPath());
        // A 10:6 crop of a 300-pixel square keeps the full width and is 300 * 6 / 10 = 180 tall;
        // (150, 90) is its centre.
        assertEquals(300, result.getWidth());
        assertEquals(180, result.getHeight());
        assertEquals(Color.MAGENTA, result.getPixel(150, 90));

        // Giving the cropper's own result to the settings screen stores the uri in MyPref and
        // AppSettings and shows the success toast.
        shadowOf(settings).receiveResult(cropRequest.intent, Activity.RESULT_OK, cropped);
        assertEquals(uri.toString(), myPref.getString("myUri", null));
        assertEquals(uri, AppSettings.backgroundUri);
        assertEquals("Background set successfully...", ShadowToast.getTextOfLatestToast());

        // A keyboard built after the store shows the cropped 300 by 180 bitmap as its background.
        Bitmap shown = ((BitmapDrawable) new com.talbebex.keyboard.ImeHost().ime.keyboardView.getBackground()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(180, shown.getHeight());
    }

    @Test
    public void cancelledOrFailedCropStoresNothingAndAFailureIsShown() {
        Activity settings = Robolectric.buildActivity(OtherSettings.class).setup().get();
        settings.findViewById(R.id.background).performClick();
        Intent cropRequest = shadowOf(settings).getNextStartedActivityForResult().intent;
        // A cancelled crop with no data shows no toast at all.
        shadowOf(settings).receiveResult(cropRequest, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        // Result code 204 with only an error stores no uri and shows the error's message after a
        // fixed prefix.
        Intent failed = new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new CropResult(null, new Exception("decode")));
        shadowOf(settings).receiveResult(cropRequest, 204, failed);
        assertNull(myPref.getString("myUri", null));
        assertEquals("Cropping failed: decode", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachThemeIsStoredAndClearsTheCustomBackground() {
        // Rows in theme order, so rows[n - 1] belongs to theme n.
        int[] rows = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9, R.id.ll10};
        for (int n = 1; n <= 10; n++) {
            // Re-seeded each round so that every theme has to clear a background that is really
            // set.
            myPref.edit().putString("myUri", "file:///custom.png").commit();
            AppSettings.backgroundUri = Uri.parse("file:///custom.png");
            Activity themes = Robolectric.buildActivity(ThemesActivity.class).setup().get();
            themes.findViewById(rows[n - 1]).performClick();
            // The default of -1 makes this fail if the key was never written.
            assertEquals(n, myPref.getInt("key_name", -1));
            assertFalse(myPref.contains("myUri"));
            assertEquals(n, AppSettings.themeIndex);
            assertNull(AppSettings.backgroundUri);
            assertTrue(themes.isFinishing());
            assertEquals("Theme changed successfully", ShadowToast.getTextOfLatestToast());
        }
    }
}
