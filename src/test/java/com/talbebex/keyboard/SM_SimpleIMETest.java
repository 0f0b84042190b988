/*
 * Robolectric tests that drive the keyboard service through ImeHost and check what reaches the
 * editor. They cover letters, shift and delete, Enter and editor actions, switching keyboards by
 * negative codes, both emoji panels, fancy fonts, themes, sounds and vibration. PickerShadow
 * counts picker requests and SoundShadow records sound effects; both are cleared before each test.
 * Settings go in through MyPref and myPrefs before a host is built.
 */
package com.talbebex.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;

import app.AppSettings;

import emoji.CarEmojis;
import emoji.EmojiItem;
import emoji.FoodEmojis;
import emoji.NatureEmojis;
import emoji.PeopleEmojis;
import emoji.PunctuationEmojis;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import textemoji.AngryTextEmojis;
import textemoji.HappyTextEmojis;
import textemoji.RomanticTextEmojis;
import textemoji.SadTextEmojis;
import textemoji.TextEmojiItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PickerShadow.class, SM_SimpleIMETest.SoundShadow.class})
public class SM_SimpleIMETest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences myPref = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    private final SharedPreferences toggles = app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

    /** Records the key sounds that the keyboard plays. */
    @Implements(AudioManager.class)
    public static class SoundShadow extends ShadowAudioManager {
        /**
         * Static, so recordings build up across instances until reset clears them.
         */
        static final List<Integer> played = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            played.add(effectType);
        }
    }

    /** The keyboard reading its fonts from another data.txt. */
    public static class OtherFontsIME extends SM_SimpleIME {
        /**
         * Must be set before the host is built, since the service reads its fonts while starting.
         */
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    @Before
    public void reset() {
        PickerShadow.shown = 0;
        SoundShadow.played.clear();
    }

    private static boolean hasKey(Keyboard keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Only the first code of each key is compared.
            if (key.codes[0] == code) {
                return true;
            }
        }
        return false;
    }

    private static void tap(GridView grid, int position) {
        // Takes a cell straight from the adapter and clicks its emojiicons child, so the grid
        // needs no layout.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.emojiicons).performClick();
    }

    @Test
    public void inputViewIsBuiltForEachThemeWithItsBackgroundKeyboardAndFonts() {
        // Index 0 is the default background; index n is theme n's.
        int[] backgrounds = {R.drawable.bg_key, R.drawable.theme_1_bg, R.drawable.theme_2_bg, R.drawable.theme_3_bg,
                R.drawable.theme_4_bg, R.drawable.theme_5_bg, R.drawable.theme_6_bg, R.drawable.theme_7_bg,
                R.drawable.theme_8_bg, R.drawable.theme_9_bg, R.drawable.theme_10_bg};
        for (int theme = 0; theme <= 10; theme++) {
            // Round 0 stores -1, the default theme; rounds 1 to 10 store that theme's number.
            myPref.edit().putInt("key_name", theme == 0 ? -1 : theme).commit();
            SM_SimpleIME ime = new ImeHost().ime;
            assertEquals(theme == 0 ? -1 : theme, AppSettings.themeIndex);
            assertEquals(backgrounds[theme], shadowOf(ime.keyboardView.getBackground()).getCreatedFromResId());
            assertSame(ime.currentKeyboard, ime.keyboardView.getKeyboard());
            assertTrue(hasKey(ime.currentKeyboard, 'q'));
            assertEquals(View.VISIBLE, ime.keyboardView.getVisibility());
            // Four font names whatever the theme.
            assertEquals(4, ime.fontNames.size());
            assertEquals("𝐁𝐨𝐥𝐝", ime.fontNames.get(0));
        }
    }

    @Test
    public void typingCommitsShiftsDeletesAndSwitchesKeyboards() {
        ImeHost host = new ImeHost();
        assertEquals("hi 7", host.type("hi 7"));
        // Shift (-1) stays on for both a and b, and the second -1 turns it off: hi 7 + AB + c = hi
        // 7ABc.
        host.key(-1);
        host.type("ab");
        host.key(-1);
        assertEquals("hi 7ABc", host.type("c"));
        // Delete removes the c, and Done in an editor with no action commits a newline.
        host.key(Keyboard.KEYCODE_DELETE);
        host.key(Keyboard.KEYCODE_DONE);
        assertEquals("hi 7AB\n", host.edit.getText().toString());

        // -9999 gives the keyboard with digits, -9997 the one with ~, and -9998 letters again;
        // afterwards the view shows that same keyboard object.
        host.key(-9999);
        assertTrue(hasKey(host.ime.currentKeyboard, '1'));
        host.key(-9997);
        assertTrue(hasKey(host.ime.currentKeyboard, '~'));
        host.key(-9998);
        assertTrue(hasKey(host.ime.currentKeyboard, 'q'));
        assertSame(host.ime.currentKeyboard, host.ime.keyboardView.getKeyboard());

        // -101 asks for the system picker and types nothing, while -99999 swaps the key view for
        // the emoji panel.
        host.key(-101);
        assertEquals(1, PickerShadow.shown);
        assertEquals("hi 7AB\n", host.edit.getText().toString());
        host.key(-99999);
        assertEquals(View.VISIBLE, host.ime.emojiPanel.getVisibility());
        assertEquals(View.GONE, host.ime.keyboardView.getVisibility());
    }

    @Test
    public void autoCapitalizationCapsTheFirstLetterAndTheFirstAfterEnterOnlyWhenOn() {
        ImeHost untouched = new ImeHost();
        untouched.type("ab");
        untouched.key(Keyboard.KEYCODE_DONE);
        assertEquals("ab\nc", untouched.type("c"));

        toggles.edit().putBoolean("autocap", true).commit();
        ImeHost on = new ImeHost();
        on.type("ab");
        on.key(Keyboard.KEYCODE_DONE);
        // With autocap on, only the first letter and the first after Enter are capitalised: ab,
        // Enter, cd gives Ab, newline, Cd.
        assertEquals("Ab\nCd", on.type("cd"));
    }

    @Test
    public void enterRunsTheEditorActionForGoAndSearchAndAddsANewlineOtherwise() {
        List<Integer> actions = new ArrayList<>();
        // Any action other than NONE makes ImeHost give the field a one-line text type, so Enter
        // fires the GO action and commits nothing.
        ImeHost go = new ImeHost(SM_SimpleIME.class, EditorInfo.IME_ACTION_GO);
        go.edit.setOnEditorActionListener((view, actionId, event) -> actions.add(actionId));
        go.key(Keyboard.KEYCODE_DONE);
        assertEquals(List.of(EditorInfo.IME_ACTION_GO), actions);
        assertEquals("", go.edit.getText().toString());

        ImeHost done = new ImeHost(SM_SimpleIME.class, EditorInfo.IME_ACTION_DONE);
        // DONE is not run as an action here; Enter commits a newline.
        done.key(Keyboard.KEYCODE_DONE);
        assertEquals("\n", done.edit.getText().toString());
    }

    @Test
    public void eachThemeSwitchesBetweenItsLetterAndSymbolKeyboards() {
        for (int theme : new int[]{1, 2}) {
            myPref.edit().putInt("key_name", theme).commit();
            ImeHost host = new ImeHost();
            host.key(-9999);
            assertTrue(hasKey(host.ime.currentKeyboard, '1'));
            host.key(-9998);
            assertTrue(hasKey(host.ime.currentKeyboard, 'q'));
            host.key(-9999);
            // From the digits keyboard, both the simple text and fancy text buttons put a letters
            // keyboard back in the view.
            host.ime.simpleTextButton.performClick();
            assertTrue(hasKey(host.ime.keyboardView.getKeyboard(), 'q'));
            host.key(-9999);
            host.ime.fancyTextButton.performClick();
            assertTrue(hasKey(host.ime.keyboardView.getKeyboard(), 'q'));
        }
    }

    @Test
    public void keysClickByKindWhenTouchSoundsAreOnAndVibrateWhenVibrateIsOn() {
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        ImeHost off = new ImeHost();
        // Neither toggle is stored, so typing plays no sound and does not vibrate.
        off.type("a");
        assertTrue(SoundShadow.played.isEmpty());
        assertFalse(shadowOf(vibrator).isVibrating());

        toggles.edit().putBoolean("touchsounds", true).putBoolean("vibrate", true).commit();
        ImeHost on = new ImeHost();
        on.type("a ");
        on.key(Keyboard.KEYCODE_DELETE);
        on.key(Keyboard.KEYCODE_DONE);
        // One effect per key kind in typing order: standard for a, spacebar for space, then
        // delete, then return for Done. The last vibration lasts 100 ms.
        assertEquals(List.of(AudioManager.FX_KEYPRESS_STANDARD, AudioManager.FX_KEYPRESS_SPACEBAR,
                AudioManager.FX_KEYPRESS_DELETE, AudioManager.FX_KEYPRESS_RETURN), SoundShadow.played);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void emojiPanelTabsFillTheGridAndTapsCommitInOrder() {
        ImeHost host = new ImeHost();
        // The panel opens on the people tab.
        host.ime.emojiButton.performClick();
        assertEquals(View.VISIBLE, host.ime.emojiPanel.getVisibility());
        assertSame(PeopleEmojis.EMOJIS[0], host.ime.emojiGrid.getAdapter().getItem(0));
        // Parallel arrays. Each tab must fill the grid with exactly its array, and the loop ends
        // on people so the taps below commit people emojis.
        int[] tabs = {R.id.emojis_tab_2_nature, R.id.emojis_tab_3_objects, R.id.emojis_tab_4_cars,
                R.id.emojis_tab_5_punctuation, R.id.emojis_tab_1_people};
        EmojiItem[][] sets = {NatureEmojis.EMOJIS, FoodEmojis.EMOJIS, CarEmojis.EMOJIS, PunctuationEmojis.EMOJIS,
                PeopleEmojis.EMOJIS};
        for (int i = 0; i < tabs.length; i++) {
            host.ime.inputRootView.findViewById(tabs[i]).performClick();
            assertEquals(sets[i].length, host.ime.emojiGrid.getAdapter().getCount());
            assertSame(sets[i][0], host.ime.emojiGrid.getAdapter().getItem(0));
        }

        tap(host.ime.emojiGrid, 0);
        tap(host.ime.emojiGrid, 1);
        String first = PeopleEmojis.EMOJIS[0].text;
        assertEquals(first + PeopleEmojis.EMOJIS[1].text, host.edit.getText().toString());
        // Emoji backspace removes the whole last emoji, both of its UTF-16 units, leaving only the
        // first.
        host.ime.inputRootView.findViewById(R.id.emojis_backspace).performClick();
        assertEquals(first, host.edit.getText().toString());
    }

    @Test
    public void textEmojiCategoriesFillTheGridAndTapsCommit() {
        ImeHost host = new ImeHost();
        host.ime.textEmojiButton.performClick();
        assertEquals(View.VISIBLE, host.ime.textEmojiPanel.getVisibility());
        assertEquals(View.GONE, host.ime.keyboardView.getVisibility());
        // The text panel opens on the happy category and hides the key view.
        assertSame(HappyTextEmojis.EMOJIS[0], host.ime.textEmojiGrid.getAdapter().getItem(0));
        int[] tabs = {R.id.sadcatg, R.id.angrycatg, R.id.romancecatg, R.id.happycatg};
        TextEmojiItem[][] sets = {SadTextEmojis.EMOJIS, AngryTextEmojis.EMOJIS, RomanticTextEmojis.EMOJIS,
                HappyTextEmojis.EMOJIS};
        for (int i = 0; i < tabs.length; i++) {
            host.ime.inputRootView.findViewById(tabs[i]).performClick();
            assertSame(sets[i][0], host.ime.textEmojiGrid.getAdapter().getItem(0));
        }

        tap(host.ime.textEmojiGrid, 0);
        tap(host.ime.textEmojiGrid, 1);
        String both = HappyTextEmojis.EMOJIS[0].text + HappyTextEmojis.EMOJIS[1].text;
        assertEquals(both, host.edit.getText().toString());
        host.ime.inputRootView.findViewById(R.id.textemojis_backspace).performClick();
        // Text emoji backspace removes one char: :-):D becomes :-):, not a whole emoticon.
        assertEquals(both.substring(0, both.length() - 1), host.edit.getText().toString());
    }

    @Test
    public void pickedFontMapsTypedLettersUntilSimpleTextAndBackWithFancyText() {
        ImeHost host = new ImeHost();
        host.ime.fontPickerButton.performClick();
        assertTrue(host.ime.fontPopup.isShowing());
        ListView list = host.ime.fontPopup.getContentView().findViewById(R.id.listview);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("𝓢𝓬𝓻𝓲𝓹𝓽", list.getAdapter().getItem(1));
        // Picking position 1 selects the second font and closes the popup.
        list.performItemClick(null, 1, 1);
        assertFalse(host.ime.fontPopup.isShowing());

        // Letters are mapped, and a dot with no mapping passes through as is.
        assertEquals("𝓪.", host.type("a."));
        // Simple text stops the mapping so b stays plain; fancy text brings back the picked font,
        // and C is mapped.
        host.ime.simpleTextButton.performClick();
        assertEquals("𝓪.b", host.type("b"));
        host.ime.fancyTextButton.performClick();
        assertEquals("𝓪.b𝓒", host.type("C"));
    }

    @Test
    public void fontLoadStopsAtTheFirstEntryWithoutMappings() throws Exception {
        File apk = new File(app.getCacheDir(), "fonts.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/data.txt"));
            // Three entries: one valid, one without mappings, one valid after it. Each mappings
            // value is a JSON string nested inside the JSON.
            zip.write(("{\"fonts\":[{\"name\":\"ab\",\"mappings\":\"{\\\"a\\\":\\\"x\\\"}\"},{\"name\":\"Broken\"},"
                    + "{\"name\":\"Late\",\"mappings\":\"{}\"}]}").getBytes(StandardCharsets.UTF_8));
        }
        // A bare AssetManager over the zip, so getAssets in OtherFontsIME sees only this data.txt.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        assets.addAssetPath(apk.getPath());
        OtherFontsIME.assets = assets;
        SM_SimpleIME ime = new ImeHost(OtherFontsIME.class, EditorInfo.IME_ACTION_NONE).ime;
        // Only the first entry loads, and its name ab shows as xb, drawn through its own a to x
        // mapping. The entry without mappings ends the load, so Late is never read.
        assertEquals(List.of("xb"), ime.fontNames);
        assertEquals(1, ime.fontMaps.size());
    }
}
