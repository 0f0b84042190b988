/*
 * Runs a soft keyboard as an input method service that switches among four panels: a plain key
 * layout, a stylised-font key layout, a grid of text emoticons and a grid of emoji.
 * onCreateInputView inflates a theme-specific layout, binds its views into fields, wires the panel
 * buttons and loads character-mapping fonts from a JSON asset. onKey turns key codes into
 * committed text, optionally rewriting each character through the selected font's mapping. Shift,
 * caps lock, auto-capitalisation and the selected font live in fields that the key handler and the
 * panel buttons share. onCreate must run before onCreateInputView, and onCreateInputView before
 * onWindowShown or onKey, because each later step reads preferences that an earlier step opened.
 */
package com.talbebex.keyboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppSettings;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import emoji.CarEmojis;
import emoji.EmojiItem;
import emoji.FoodEmojis;
import emoji.NatureEmojis;
import emoji.PeopleEmojis;
import emoji.PunctuationEmojis;

import textemoji.AngryTextEmojis;
import textemoji.HappyTextEmojis;
import textemoji.RomanticTextEmojis;
import textemoji.SadTextEmojis;
import textemoji.TextEmojiItem;

/**
 * Implements the keyboard action listener so that keyboardView, once given this object with
 * setOnKeyboardActionListener, sends each key press, release and key text back into this service.
 */
@SuppressLint("WrongConstant")
public class SM_SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    /**
     * Layout shown by keyboardView and the target of every setShifted call; it is replaced with a
     * new Keyboard whenever the layout changes, so shift drawing applies to whichever layout is
     * current.
     */
    public Keyboard currentKeyboard;

    public GridView emojiGrid, textEmojiGrid;
    public LinearLayout fontListLayout;
    /**
     * Opened as "myPrefs" in onCreateInputView and read for "touchsounds", "autocap" and
     * "vibrate"; it stays null until the input view is first built.
     */
    public SharedPreferences sharedPrefs;
    /**
     * Opened as "MyPref" in onCreate; it holds the theme number under "key_name" and a background
     * image URI under "myUri".
     */
    public SharedPreferences appPrefs;

    /**
     * Containers for the four panels; each panel button shows one of them and sets the other three
     * to GONE.
     */
    public LinearLayout fancyTextPanel, simpleTextPanel, textEmojiPanel, emojiPanel;
    public ImageView fancyTextButton, simpleTextButton, textEmojiButton, emojiButton;
    public View inputRootView;
    public Dialog fontDialog;

    public KeyboardView keyboardView;
    public PopupWindow fontPopup;

    public ImageView fontPickerButton;

    /**
     * Parsed content of the "data.txt" asset, whose "fonts" array fills fontNames and fontMaps.
     */
    public JSONObject fontsJson;
    /**
     * Display names of the fonts, each written in its own font, so the picker list previews every
     * style; positions match fontMaps.
     */
    public ArrayList<String> fontNames;
    /**
     * selectedFontIndex of -1 means typed text is committed unmapped; otherwise it indexes
     * fontMaps. previousFontIndex keeps the fancy-panel choice while the plain panel is active.
     */
    public int selectedFontIndex = -1, previousFontIndex = -1;
    /**
     * One map per font, holding its name under "fontname" and its raw JSON character mapping under
     * "fontvalue".
     */
    public ArrayList<HashMap<String, String>> fontMaps;
    /**
     * Raw UTF-8 text of the asset; it stays null if reading fails, and the JSON parse below then
     * goes to its catch.
     */
    public String dataText = null;
    /**
     * Starts at 1 and rises by one on every onWindowHidden call.
     */
    public int windowHideCount = 1;

    public OnClickListener happyListener, sadListener, angryListener, romanticListener;
    public OnClickListener peopleTabListener, natureTabListener, foodTabListener, carTabListener, punctuationTabListener;
    /**
     * Holds the service itself so code inside anonymous click listeners, where this means the
     * listener, can pass the service as the Context of new Keyboard objects.
     */
    public SM_SimpleIME imeSelf;
    public Keyboard fancyKeyboard;
    /**
     * shiftOn is the one-shot shift state used for auto-capitalisation; capsLockOn is set together
     * with shiftOn by the shift key and keeps every letter upper case until shift is pressed
     * again.
     */
    public boolean shiftOn = false;
    public boolean touchSoundsEnabled = false;
    public boolean capsLockOn = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be opened here because onCreateInputView reads the theme and background from it,
        // and the framework calls onCreate before asking for the input view.
        appPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
    }


    @Override
    public void onWindowShown() {
        super.onWindowShown();
        // sharedPrefs is assigned only in onCreateInputView, so this relies on the input view
        // having been built before the window is first shown.
        touchSoundsEnabled = sharedPrefs.getBoolean("touchsounds", false);
        autoCapEnabled = sharedPrefs.getBoolean("autocap", false);
        // Only turns shift on; when auto-capitalisation is off, any shift state left from earlier
        // typing is kept as it was.
        if (autoCapEnabled) {
            currentKeyboard.setShifted(autoCapEnabled);  // Set shift for auto-capitalization
            keyboardView.invalidateAllKeys();  // Refresh the keyboard
            shiftOn = true;
        }
    }

    @Override
    public void onPress(int key) {

        // Plays a framework key-click effect chosen by key type at volume 0.9: delete, done and
        // the space character get their own sounds and every other code the standard one.
        if(touchSoundsEnabled){
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int primaryCode = 0;
            switch (key) {
                case Keyboard.KEYCODE_DELETE:
                    primaryCode = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case Keyboard.KEYCODE_DONE:
                    primaryCode = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                case ' ':
                    primaryCode = AudioManager.FX_KEYPRESS_SPACEBAR;
                    break;
                default:
                    primaryCode = AudioManager.FX_KEYPRESS_STANDARD;
            }
            am.playSoundEffect(primaryCode, 0.9f);
        }

    }

    /**
     * Required by the listener interface; key releases need no handling here.
     */
    public void onRelease(int i) {

    }

    /**
     * Rewrites text one char at a time: mappings is a JSON object whose keys are single-character
     * strings, and each char found as a key is replaced by its value while the rest pass through.
     * For example, mappings {"a":"X"} and text "ab" give "Xb". chars are UTF-16 units, so each
     * half of a surrogate pair is looked up separately. Any exception, including a malformed
     * mappings string, is swallowed and returns whatever was built before it, which is empty when
     * the JSON fails to parse.
     */
    public String mapText(String mappings, String text) {

        final StringBuilder oFinal = new StringBuilder();
        try {
            final JSONObject oMapping = new JSONObject(mappings);
            for (int i = 0; i < text.length(); i++) {
                if (oMapping.has("" + (text.charAt(i)))) {
                    oFinal.append(oMapping.get(text.charAt(i) + ""));
                } else {
                    oFinal.append(text.charAt(i) + "");
                }
            }
        } catch (Exception e) {
        }
        return oFinal.toString();

    }


    /**
     * Rebinds all view fields from inputRootView; it has to run after every inflate, because each
     * theme layout is a new view tree and the fields would otherwise point into the tree that was
     * replaced.
     */
    public void findViews() {
        //Emojis Grid
        emojiGrid = inputRootView.findViewById(R.id.emojis_pager);
        textEmojiGrid = inputRootView.findViewById(R.id.text_emojis_pager);
        // Find views
        keyboardView = inputRootView.findViewById(R.id.keyboard);

        simpleTextButton = inputRootView.findViewById(R.id.simpletextid);
        textEmojiButton = inputRootView.findViewById(R.id.textemojiid);
        emojiButton = inputRootView.findViewById(R.id.emojiid);
        fancyTextButton = inputRootView.findViewById(R.id.fancytextid);

        simpleTextPanel = inputRootView.findViewById(R.id.tab1);
        textEmojiPanel = inputRootView.findViewById(R.id.tab2);
        emojiPanel = inputRootView.findViewById(R.id.tab3);
        fancyTextPanel = inputRootView.findViewById(R.id.tab4);
    }

    /**
     * Replaces the emoji grid's adapter with one over the given array; the category tabs call this
     * to switch content on the same grid.
     */
    public void setEmojiAdapter(final EmojiItem emojis[]) {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A new row is inflated for every position, with no parent, and convertView is not
                // reused.
                LayoutInflater layoutinflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View row = layoutinflater.inflate(R.layout.sm_list_row_item, null);

                final TextView emoji = row.findViewById(R.id.emojiicons);
                try {
                    // An entry that is missing or throws falls to an empty label, which hides the
                    // row below.
                    emoji.setText(emojis[position].text);
                } catch (Exception exc) {

                    emoji.setText("");
                    exc.printStackTrace();
                }
                // Empty rows are hidden rather than removed, so getCount still counts them and
                // positions keep matching array indexes.
                if (emoji.getText().equals("")) {
                    row.setVisibility(View.GONE);
                } else {
                    emoji.setOnClickListener(new OnClickListener() {

                        public void onClick(View view) {

                            InputConnection inputconnection = getCurrentInputConnection();
                            // A cursor position of 1 places the cursor after the inserted
                            // text, so the next emoji follows this one.
                            inputconnection.commitText(emojis[position].text, 1);
                        }
                    });

                }
                return row;
            }

            @Override
            public int getCount() {
                return emojis.length;
            }

            @Override
            public Object getItem(int position) {
                return emojis[position];
            }

            @Override
            public long getItemId(int position) {
                // Every item reports id 0; nothing here looks items up by id.
                return 0;
            }
        };
        emojiGrid.setAdapter(adapter);
    }

    /**
     * Same scheme as setEmojiAdapter, but over text emoticons, with its own row layout, and bound
     * to textEmojiGrid.
     */
    public void setTextEmojiAdapter(final TextEmojiItem emojis[]) {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                LayoutInflater layoutinflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View row = layoutinflater.inflate(R.layout.sm_list_row_item_text, null);

                TextView emoji = row.findViewById(R.id.emojiicons);
                try {
                    emoji.setText(emojis[position].text);
                } catch (Exception exc) {

                    emoji.setText("");
                    exc.printStackTrace();
                }
                if (emoji.getText().equals("")) {
                    row.setVisibility(View.GONE);
                } else {
                    emoji.setOnClickListener(new OnClickListener() {

                        public void onClick(View view) {

                            InputConnection inputconnection = getCurrentInputConnection();
                            // Cursor position 1 places the cursor after the inserted emoticon.
                            inputconnection.commitText(emojis[position].text, 1);
                        }
                    });

                }
                return row;
            }

            @Override
            public int getCount() {
                return emojis.length;
            }

            @Override
            public Object getItem(int position) {
                return emojis[position];
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }
        };
        textEmojiGrid.setAdapter(adapter);
    }

    /**
     * Shows the emoji panel with the key layout hidden; the plain and fancy buttons make
     * keyboardView visible again. Each call looks up the five category tabs, reinstalls their
     * listeners and resets the grid to the People set.
     */
    public void showEmojiPanel() {
        simpleTextPanel.setVisibility(View.GONE);
        textEmojiPanel.setVisibility(View.GONE);
        emojiPanel.setVisibility(View.VISIBLE);
        fancyTextPanel.setVisibility(View.GONE);

        simpleTextButton.setImageResource(R.drawable.simple_text_unpress);
        fancyTextButton.setImageResource(R.drawable.fancy_text_unpress);
        emojiButton.setImageResource(R.drawable.emoji_press);
        textEmojiButton.setImageResource(R.drawable.text_emoji_unpress);
        keyboardView.setVisibility(View.GONE);

        final ImageView peopleTab = inputRootView.findViewById(R.id.emojis_tab_1_people);
        final ImageView natureTab = inputRootView.findViewById(R.id.emojis_tab_2_nature);
        final ImageView foodTab = inputRootView.findViewById(R.id.emojis_tab_3_objects);
        final ImageView carTab = inputRootView.findViewById(R.id.emojis_tab_4_cars);
        final ImageView punctuationTab = inputRootView.findViewById(R.id.emojis_tab_5_punctuation);


        ImageView emojiBackButton = inputRootView.findViewById(R.id.emojis_backspace);
        emojiBackButton.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                InputConnection inputconnection = getCurrentInputConnection();
                // This removes one character before the cursor: two UTF-16 units when it is an
                // emoji stored as a surrogate pair, else one.
                CharSequence before = inputconnection.getTextBeforeCursor(2, 0);
                // A null or one-char result, or two chars that are not a surrogate pair, deletes
                // one unit: with "ab" before the cursor only "b" is removed.
                boolean pair = before != null && before.length() == 2 && Character.isSurrogatePair(before.charAt(0), before.charAt(1));
                inputconnection.deleteSurroundingText(pair ? 2 : 1, 0);
            }
        });
        // The grid opens on People each time, though the tab icons keep whatever pressed state
        // they last had.
        setEmojiAdapter(PeopleEmojis.EMOJIS);


        // Each tab listener marks its own icon pressed, marks the other four unpressed and loads
        // its category into the same grid.
        peopleTabListener = new OnClickListener() {

            public void onClick(View view) {
                peopleTab.setImageResource(R.drawable.emoji_btn_press);
                natureTab.setImageResource(R.drawable.flower_unpress);
                foodTab.setImageResource(R.drawable.food_unpress);
                carTab.setImageResource(R.drawable.car_unpress);
                punctuationTab.setImageResource(R.drawable.traingle_unpress);
                setEmojiAdapter(PeopleEmojis.EMOJIS);
            }
        };
        peopleTab.setOnClickListener(peopleTabListener);


        natureTabListener = new OnClickListener() {

            public void onClick(View view) {
                peopleTab.setImageResource(R.drawable.emoji_btn_unpress);
                natureTab.setImageResource(R.drawable.flower_press);
                foodTab.setImageResource(R.drawable.food_unpress);
                carTab.setImageResource(R.drawable.car_unpress);

                punctuationTab.setImageResource(R.drawable.traingle_unpress);
                setEmojiAdapter(NatureEmojis.EMOJIS);

            }
        };
        natureTab.setOnClickListener(natureTabListener);


        foodTabListener = new OnClickListener() {

            public void onClick(View view) {
                peopleTab.setImageResource(R.drawable.emoji_btn_unpress);
                natureTab.setImageResource(R.drawable.flower_unpress);
                foodTab.setImageResource(R.drawable.food_press);
                carTab.setImageResource(R.drawable.car_unpress);

                punctuationTab.setImageResource(R.drawable.traingle_unpress);

                setEmojiAdapter(FoodEmojis.EMOJIS);

            }
        };
        foodTab.setOnClickListener(foodTabListener);


        carTabListener = new OnClickListener() {

            public void onClick(View view) {
                peopleTab.setImageResource(R.drawable.emoji_btn_unpress);
                natureTab.setImageResource(R.drawable.flower_unpress);
                foodTab.setImageResource(R.drawable.food_unpress);
                carTab.setImageResource(R.drawable.car_press);
                punctuationTab.setImageResource(R.drawable.traingle_unpress);
                setEmojiAdapter(CarEmojis.EMOJIS);
            }
        };
        carTab.setOnClickListener(carTabListener);


        punctuationTabListener = new OnClickListener() {

            public void onClick(View view) {
                peopleTab.setImageResource(R.drawable.emoji_btn_unpress);
                natureTab.setImageResource(R.drawable.flower_unpress);
                foodTab.setImageResource(R.drawable.food_unpress);
                carTab.setImageResource(R.drawable.car_unpress);
                punctuationTab.setImageResource(R.drawable.traingle_press);
                setEmojiAdapter(PunctuationEmojis.EMOJIS);

            }
        };
        punctuationTab.setOnClickListener(punctuationTabListener);
    }

    /**
     * Builds the whole input view: the default layout is inflated first and then replaced when the
     * saved theme number is 1 through 10. A theme of -1, which is the value when "key_name" is
     * missing, or 0, or above 10 keeps the default layout. The method then wires the panel
     * buttons, opens the keyboard settings, picks the starting key layout, loads the font list and
     * wires the font picker. onStartInputView calls it on every input start, so all of this is
     * redone each time a field gains focus.
     */
    public View onCreateInputView() {
        Log.e("call", "called");
        AppSettings.themeIndex = appPrefs.getInt("key_name", -1);
        String uriString = appPrefs.getString("myUri", "");
        // The stored string may name no readable image; each place that opens it catches the
        // failure and uses a bundled background instead.
        AppSettings.backgroundUri = Uri.parse(uriString);
            inputRootView = ((LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sm_keyboard, null);
            findViews();
            // Declared here and reused later for the "data.txt" asset stream.
            InputStream inputStream;
            Drawable drawable;
            try {
                // Any failure while opening or decoding the image falls back to bg_key; close is
                // skipped on that path, because the exception is thrown before it.
                inputStream = getContentResolver().openInputStream(AppSettings.backgroundUri);
                drawable = Drawable.createFromStream(inputStream, AppSettings.backgroundUri.toString());
                inputStream.close();
            } catch (Exception e) {
                drawable = getResources().getDrawable(R.drawable.bg_key);
            }
            keyboardView.setBackground(drawable);

        // The theme blocks below share one pattern: inflate sm_keyboardN, rebind the fields, try
        // the user's background image and, on any exception, use theme_N_bg. At most one block
        // matches, since they all test the same single value.
        if (AppSettings.themeIndex == 1) {
            inputRootView = ((LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sm_keyboard1, null);
            findViews();
            try {
                inputStream = getContentResolver().openInputStream(AppSettings.backgroundUri);
                keyboardView.setBackground(
                        Drawable.createFromStream(
                                inputStream,
                                AppSettings.backgroundUri.toString()
                        )
                );
                inputStream.close();
            } catch (Exception e) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_1_bg));
            }
        }

        if (AppSettings.themeIndex == 2) {
            inputRootView = ((LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sm_keyboard2, null);
            findViews();

            try {
                inputStream = getContentResolver().openInputStream(AppSettings.backgroundUri);
                keyboardView.setBackground(
                        Drawable.createFromStream(
                                inputStream,
                                AppSettings.backgroundUri.toString()
                        )
                );
                inputStream.close();
            } catch (Exception e) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_2_bg));
            }
        }


        if (AppSettings.themeIndex== 3) {
            inputRootView = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sm_keyboard3, null);
            findViews();
            try {
                inputStream = getContentResolver().openInputStream(AppSettings.backgroundUri);
                keyboardView.setBackground(
                        Drawable.createFromStream(
                                inputStream,
                                AppSettings.backgroundUri.toString()
                        )
                );
                inputStream.close();
            } catch (Exception e) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_3_bg));
            }
        }

        if (AppSettings.themeIndex == 4) {
            inputRootView = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sm_keyboard4, null);
            findViews();
            try {
                inputStream = getContentResolver().openInputStream(AppSettings.backgroundUri);
                keyboardView.setBackground(
                        Drawable.createFromStream(
                                inputStream,
                                AppSettings.backgroundUri.toString()
                        )
                );
                inputStream.close();
            } catch (Exception e) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_4_bg));
            }
        }
        if (AppSettings.themeIndex == 5) {
            inputRootView = ((LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sm_keyboard5, null);
            findViews();
            try {
                inputStream = getContentResolver().openInputStream(AppSettings.backgroundUri);
                keyboardView.setBackground(
                        Drawable.createFromStream(
                                inputStream,
                                AppSettings.backgroundUri.toString()
                        )
                );
                inputStream.close();
            } catch (Exception e) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_5_bg));
            }
        }
        if (AppSettings.themeIndex == 6) {

            inputRootView = ((LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sm_keyboard6, null);
            findViews();

            try {
                inputStream = getContentResolver().openInputStream(AppSettings.backgroundUri);
                keyboardView.setBackground(
                        Drawable.createFromStream(
                                inputStream,
                                AppSettings.backgroundUri.toString()
                        )
                );
                inputStream.close();
            } catch (Exception e) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_6_bg));
            }
        }
        if (AppSettings.themeIndex == 7) {

            inputRootView = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sm_keyboard7, null);
            findViews();

            try {
                inputStream = getContentResolver().openInputStream(AppSettings.backgroundUri);
                keyboardView.setBackground(
                        Drawable.createFromStream(
                                inputStream,
                                AppSettings.backgroundUri.toString()
                        )
                );
                inputStream.close();
            } catch (Exception e) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_7_bg));
            }
        }
        if (AppSettings.themeIndex ==8) {

            inputRootView = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sm_keyboard8, null);
            findViews();
            try {
                inputStream = getContentResolver().openInputStream(AppSettings.backgroundUri);
                keyboardView.setBackground(
                        Drawable.createFromStream(
                                inputStream,
                                AppSettings.backgroundUri.toString()
                        )
                );
                inputStream.close();
            } catch (Exception e) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_8_bg));
            }
        }
        if (AppSettings.themeIndex == 9) {
            inputRootView = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sm_keyboard9, null);
            findViews();
            try {
                inputStream = getContentResolver().openInputStream(AppSettings.backgroundUri);
                keyboardView.setBackground(
                        Drawable.createFromStream(
                                inputStream,
                                AppSettings.backgroundUri.toString()
                        )
                );
                inputStream.close();
            } catch (Exception e) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_9_bg));
            }
        }
        if (AppSettings.themeIndex == 10) {
            inputRootView = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sm_keyboard10, null);
            findViews();
            try {
                inputStream = getContentResolver().openInputStream(AppSettings.backgroundUri);
                keyboardView.setBackground(
                        Drawable.createFromStream(
                                inputStream,
                                AppSettings.backgroundUri.toString()
                        )
                );
                inputStream.close();
            } catch (Exception e) {
                keyboardView.setBackground(getResources().getDrawable(R.drawable.theme_10_bg));
            }
        }


        // Installs the view now; listeners added after this still apply, because they are set on
        // the same view objects.
        setInputView(inputRootView);


        // The plain-text panel shows the key layout and turns font mapping off by setting
        // selectedFontIndex to -1, after saving the current choice in previousFontIndex.
        simpleTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleTextButton.setImageResource(R.drawable.simple_text_press);
                fancyTextButton.setImageResource(R.drawable.fancy_text_unpress);
                emojiButton.setImageResource(R.drawable.emoji_unpress);
                textEmojiButton.setImageResource(R.drawable.text_emoji_unpress);

                simpleTextPanel.setVisibility(View.VISIBLE);
                textEmojiPanel.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.GONE);
                fancyTextPanel.setVisibility(View.GONE);
                shiftOn = false;
                // Trace: pick font 3, then tap plain, which gives previous 3 and selected -1; tap
                // fancy and selected is 3 again. A second plain tap in a row copies -1 into
                // previousFontIndex, and fancy then restores -1.
                previousFontIndex = selectedFontIndex;
                selectedFontIndex = -1;
                keyboardView.setVisibility(View.VISIBLE);
                imeSelf = SM_SimpleIME.this;
                // Same theme-to-layout rule as the startup layout: fancy4 for themes 1, 4, 7 and
                // 10, fancy2 for theme 2, otherwise fancy1. Shift is reset above because the new
                // Keyboard starts unshifted.
                fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy1);
                if (AppSettings.themeIndex == 1)
                {
                    fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy4);
                }
                if (AppSettings.themeIndex ==2)
                {
                    fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy2);
                }
                if (AppSettings.themeIndex ==4)
                {
                    fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy4);
                }
                if (AppSettings.themeIndex ==7)
                {
                    fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy4);
                }if (AppSettings.themeIndex == 10)
                {
                    fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy4);
                }

                imeSelf.currentKeyboard = fancyKeyboard;
                keyboardView.setKeyboard(currentKeyboard);

            }
        });
        // Each tap re-finds the four mood tabs, reinstalls their listeners and resets the grid to
        // the happy set.
        textEmojiButton.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                simpleTextPanel.setVisibility(View.GONE);
                textEmojiPanel.setVisibility(View.VISIBLE);
                emojiPanel.setVisibility(View.GONE);
                fancyTextPanel.setVisibility(View.GONE);
                simpleTextButton.setImageResource(R.drawable.simple_text_unpress);
                fancyTextButton.setImageResource(R.drawable.fancy_text_unpress);
                emojiButton.setImageResource(R.drawable.emoji_unpress);
                textEmojiButton.setImageResource(R.drawable.text_emoji_press);
                imeSelf = SM_SimpleIME.this;
                keyboardView.setVisibility(View.GONE);

                final ImageView happyTab = inputRootView.findViewById(R.id.happycatg);
                final ImageView sadTab = inputRootView.findViewById(R.id.sadcatg);
                final ImageView angryTab = inputRootView.findViewById(R.id.angrycatg);
                final ImageView romanceTab = inputRootView.findViewById(R.id.romancecatg);

                setTextEmojiAdapter(HappyTextEmojis.EMOJIS);
                // Each mood listener marks its own icon pressed, marks the other three unpressed
                // and loads its set into textEmojiGrid.
                happyListener = new OnClickListener() {

                    public void onClick(View view) {
                        happyTab.setImageResource(R.drawable.happy_emoji_press);
                        sadTab.setImageResource(R.drawable.sad_emoji_unpress);
                        angryTab.setImageResource(R.drawable.angry_emoji_unpress);
                        romanceTab.setImageResource(R.drawable.romantic_emoji_unpress);
                        setTextEmojiAdapter(HappyTextEmojis.EMOJIS);

                    }
                };
                happyTab.setOnClickListener(happyListener);

                sadListener = new OnClickListener() {

                    public void onClick(View view) {
                        happyTab.setImageResource(R.drawable.happy_emoji_unpress);
                        sadTab.setImageResource(R.drawable.sad_emoji_press);
                        angryTab.setImageResource(R.drawable.angry_emoji_unpress);
                        romanceTab.setImageResource(R.drawable.romantic_emoji_unpress);
                        setTextEmojiAdapter(SadTextEmojis.EMOJIS);

                    }
                };
                sadTab.setOnClickListener(sadListener);


                angryListener = new OnClickListener() {

                    public void onClick(View view) {
                        happyTab.setImageResource(R.drawable.happy_emoji_unpress);
                        sadTab.setImageResource(R.drawable.sad_emoji_unpress);
                        angryTab.setImageResource(R.drawable.angry_emoji_press);
                        romanceTab.setImageResource(R.drawable.romantic_emoji_unpress);
                        setTextEmojiAdapter(AngryTextEmojis.EMOJIS);
                    }
                };
                angryTab.setOnClickListener(angryListener);


                romanticListener = new OnClickListener() {

                    public void onClick(View view) {
                        happyTab.setImageResource(R.drawable.happy_emoji_unpress);
                        sadTab.setImageResource(R.drawable.sad_emoji_unpress);
                        angryTab.setImageResource(R.drawable.angry_emoji_unpress);
                        romanceTab.setImageResource(R.drawable.romantic_emoji_press);
                        setTextEmojiAdapter(RomanticTextEmojis.EMOJIS);

                    }
                };
                romanceTab.setOnClickListener(romanticListener);

                ImageView emojiBackButtontext = inputRootView.findViewById(R.id.textemojis_backspace);
                emojiBackButtontext.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputConnection inputconnection = getCurrentInputConnection();
                        // Removes exactly one UTF-16 unit, with no surrogate-pair check, unlike
                        // the emoji panel's backspace.
                        inputconnection.deleteSurroundingText(1, 0);
                    }
                });
            }
        });
        emojiButton.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                showEmojiPanel();
            }
        });
        // The fancy panel shows the key layout and restores the font saved when the plain panel
        // was opened, so mapped typing resumes.
        fancyTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fancyTextButton.setImageResource(R.drawable.fancy_text_press);
                simpleTextButton.setImageResource(R.drawable.simple_text_unpress);
                emojiButton.setImageResource(R.drawable.emoji_unpress);
                textEmojiButton.setImageResource(R.drawable.text_emoji_unpress);

                simpleTextPanel.setVisibility(View.GONE);
                textEmojiPanel.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.GONE);
                fancyTextPanel.setVisibility(View.VISIBLE);
                shiftOn = false;
                // If no font was ever chosen, previousFontIndex is still -1 and fancy typing stays
                // unmapped until one is picked.
                selectedFontIndex = previousFontIndex;
                keyboardView.setVisibility(View.VISIBLE);
                imeSelf = SM_SimpleIME.this;
                fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy1);
                if (AppSettings.themeIndex == 1)
                {
                    fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy4);
                }
                if (AppSettings.themeIndex ==2)
                {
                    fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy2);
                }
                if (AppSettings.themeIndex ==4)
                {
                    fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy4);
                }
                if (AppSettings.themeIndex ==7)
                {
                    fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy4);
                }if (AppSettings.themeIndex == 10)
                {
                    fancyKeyboard = new Keyboard(imeSelf, R.xml.fancy4);
                }
                imeSelf.currentKeyboard = fancyKeyboard;
                keyboardView.setKeyboard(currentKeyboard);
            }
        });

        // Opened only here; onWindowShown and onKey read it, so they depend on this method having
        // run.
        sharedPrefs = this.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        fontNames = new ArrayList<>();
        // Starting layout by theme: fancy4 for themes 1, 4, 7 and 10, fancy2 for theme 2, and
        // fancy1 for every other value.
        currentKeyboard = new Keyboard(this, R.xml.fancy1);

        if (AppSettings.themeIndex == 1)
        {
            currentKeyboard = new Keyboard(this, R.xml.fancy4);
        }
        if (AppSettings.themeIndex ==2)
        {
            currentKeyboard = new Keyboard(this, R.xml.fancy2);
        }
        if (AppSettings.themeIndex ==4)
        {
            currentKeyboard = new Keyboard(this, R.xml.fancy4);
        }
        if (AppSettings.themeIndex ==7)
        {
            currentKeyboard = new Keyboard(this, R.xml.fancy4);
        }
        if (AppSettings.themeIndex == 10)
        {
            currentKeyboard = new Keyboard(this, R.xml.fancy4);
        }

        keyboardView.setKeyboard(currentKeyboard);
        // Routes this layout's key events to onKey, onPress and the other listener methods of this
        // service.
        keyboardView.setOnKeyboardActionListener(this);
        try {
            inputStream = getAssets().open("data.txt");
            // The buffer is sized from available(), the whole asset is read with a single read
            // call and the bytes are decoded as UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            dataText = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            fontsJson = new JSONObject(dataText);
            JSONArray fontsArray = fontsJson.getJSONArray("fonts");
            fontMaps = new ArrayList();
            int count = 0;
            // Reads font entries in order until the array ends. A JSONException on any entry, such
            // as a missing "name" or "mappings", stops the loop and keeps the fonts already added.
            while (true) {
                try {
                    if (count >= fontsArray.length()) {
                        break;
                    }
                    JSONObject fontJson = fontsArray.getJSONObject(count);
                    String fontName = fontJson.getString("name");
                    String mappings = fontJson.getString("mappings");
                    HashMap<String, String> tempMap = new HashMap<>();
                    tempMap.put("fontname", fontName);
                    tempMap.put("fontvalue", mappings);
                    // fontMaps and fontNames each gain one element per successful pass, so a list
                    // position in the picker is also the index into fontMaps that onKey uses.
                    fontMaps.add(tempMap);
                    try {
                        fontNames.add(mapText(mappings, fontName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    count++;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The picker button lives inside the theme layout, so it is looked up after the final
        // inflate.
        fontPickerButton = inputRootView.findViewById(R.id.dialoger);
        this.fontPickerButton.setOnClickListener(new OnClickListener() {
            @SuppressLint("ResourceType")
            public void onClick(View view) {
                // The list is copied from fontNames at click time.
                CharSequence[] fontItems = fontNames.toArray(new CharSequence[fontNames.size()]);
                // Only the panel icons change here; the visible panel and selectedFontIndex stay
                // as they were until a font is chosen.
                simpleTextButton.setImageResource( R.drawable.simple_text_unpress);
                fancyTextButton.setImageResource( R.drawable.fancy_text_press);
                emojiButton.setImageResource( R.drawable.emoji_unpress);
                textEmojiButton.setImageResource( R.drawable.text_emoji_unpress);

                // Before Android P the picker is a Dialog attached to the keyboard's window; from
                // P on it is a focusable PopupWindow anchored to the picker button. Both branches
                // set selectedFontIndex to the tapped position.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

                    fontDialog = new Dialog(SM_SimpleIME.this, R.style.MaterialDialogSheet);
                    fontDialog.setContentView(R.layout.sm_dialog);
                    fontListLayout = fontDialog.findViewById(R.id.customlistlayout1);
                    ListView fontList = fontDialog.findViewById(R.id.listview);

                    // Size scales a 798 by 1502 box designed for 1080 by 1920 pixels. On 720 by
                    // 1280 it is 798*720/1080 = 532 wide and 1502*1280/1920 = 1001 high.
                    // Multiplying before dividing keeps the integer math from truncating the
                    // ratio.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((798 * (getResources().getDisplayMetrics().widthPixels)/1080), (1502 * (getResources().getDisplayMetrics().heightPixels) /1920));
                    layoutParams.gravity= Gravity.CENTER;
                    fontListLayout.setLayoutParams(layoutParams);
                    fontList.setAdapter(new ArrayAdapter<CharSequence>(SM_SimpleIME.this, R.layout.sm_layout,R.id.textview2,fontItems));

                    fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes fontMaps directly, because both lists were
                            // filled in the same order.
                            selectedFontIndex = position;
                            fontDialog.dismiss();
                            simpleTextButton.setImageResource(R.drawable.simple_text_unpress);
                            fancyTextButton.setImageResource( R.drawable.fancy_text_press);

                        }
                    });
                    Window window = fontDialog.getWindow();
                    WindowManager.LayoutParams windowParams = window.getAttributes();
                    // A service has no activity window, so the dialog borrows the input view's
                    // window token and the attached-dialog type in order to be shown above the
                    // keyboard.
                    windowParams.token = inputRootView.getWindowToken();
                    windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                    window.setAttributes(windowParams);
                    // Marks the dialog as not needing an input method, so showing it does not make
                    // the dialog itself the target for this keyboard.
                    window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                    fontDialog.show();

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    LayoutInflater layoutInflater = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    ViewGroup popupView = (ViewGroup) layoutInflater.inflate(R.layout.sm_dialog, null);
                    // A focusable, full-size popup takes touches until an item is tapped or the
                    // popup is dismissed.
                    fontPopup = new PopupWindow(popupView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);

                    LinearLayout popupdialog = popupView.findViewById(R.id.customlistlayout1);
                    // Same scaling as the older branch, with an 850 by 1800 base: on 720 by 1280
                    // pixels this gives 566 by 1200.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((850 * (getResources().getDisplayMetrics().widthPixels)/1080), (1800* (getResources().getDisplayMetrics().heightPixels)/1920));
                    layoutParams.gravity = Gravity.CENTER;
                    popupdialog.setLayoutParams(layoutParams);

                    ListView fontList = popupView.findViewById(R.id.listview);
                    fontList.setAdapter(new ArrayAdapter<CharSequence>(SM_SimpleIME.this, android.R.layout.simple_list_item_1, fontItems));
                    fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            selectedFontIndex = position;
                            fontPopup.dismiss();
                            fancyTextButton.setImageResource( R.drawable.fancy_text_press);
                            simpleTextButton.setImageResource( R.drawable.simple_text_unpress);

                        }
                    });
                    // Drops the popup from the picker button rather than centring it in a window
                    // of its own.
                    fontPopup.showAsDropDown(fontPickerButton);

                }
            }
        });
        return inputRootView;
    }



    /**
     * Starts true, but onWindowShown and the end of every typed character reload it from "autocap"
     * with false as the default.
     */
    public boolean autoCapEnabled = true;

    /**
     * Handles each key code: it vibrates if enabled, opens the input method picker for -101, and
     * opens the emoji panel for -99999. Otherwise it switches on shift, delete, enter or the three
     * layout codes, and anything else is committed as a character, passed through the selected
     * font's mapping when one is set.
     */
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // Read on every key, so a change to the setting takes effect on the next press; the
        // vibration lasts 100 ms.
        boolean vibration = sharedPrefs.getBoolean("vibrate", false);

        if (vibration) {
            Vibrator vs = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vs.vibrate(100);
        }

        // -101 is not excluded from the switch below; it reaches the default branch, where the
        // check before committing keeps it from inserting a character.
        if (primaryCode == -101) {
            InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imeManager != null) {
                imeManager.showInputMethodPicker();
            }
        }

        if (primaryCode == -99999) {
            showEmojiPanel();
        } else {
            switch (primaryCode) {
                case Keyboard.KEYCODE_SHIFT:
                    // The shift key toggles both flags together, so it acts as a caps lock: one
                    // press keeps every letter upper case, and the next press clears both.
                    shiftOn = !shiftOn;
                    capsLockOn = shiftOn;  // Persist Caps Lock state
                    currentKeyboard.setShifted(shiftOn);
                    keyboardView.invalidateAllKeys();
                    break;

                case Keyboard.KEYCODE_DELETE:  // Delete key
                    try {
                        ic.deleteSurroundingText(1, 0);

                        // Shift again when the cursor now follows a newline or the field is empty
                        if (ic.getTextBeforeCursor(1, 0).equals("\n") || ic.getTextBeforeCursor(4, 0).length() == 0) {
                            if (autoCapEnabled) {
                                shiftOn = true;
                                currentKeyboard.setShifted(shiftOn);
                                keyboardView.invalidateAllKeys();
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;

                case Keyboard.KEYCODE_DONE:  // Enter key
                    // Masking imeOptions leaves only the field's action: Go and Search trigger the
                    // editor action, and every other action, including none, inserts a newline.
                    int options = getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION;
                    if (options == EditorInfo.IME_ACTION_GO || options == EditorInfo.IME_ACTION_SEARCH) {
                        sendDefaultEditorAction(true);
                    } else {
                        ic.commitText("\n", 1);
                    }

                    // Shift again after Enter when caps lock or auto-capitalization is on
                    if (capsLockOn) {
                        shiftOn = true;
                        currentKeyboard.setShifted(shiftOn);
                        keyboardView.invalidateAllKeys();
                    } else if (autoCapEnabled) {
                        shiftOn = true;
                        currentKeyboard.setShifted(shiftOn);
                        keyboardView.invalidateAllKeys();
                    }
                    break;

                case -9999:  // Symbols keyboard
                    // Symbols layout by theme: symobls4 for themes 1, 4, 7 and 10, symobls2 for
                    // theme 2, and symobls otherwise. The new Keyboard starts unshifted whatever
                    // shiftOn holds.
                    currentKeyboard = new Keyboard(this, R.xml.symobls);
                    keyboardView.setOnKeyboardActionListener(this);
                    if (AppSettings.themeIndex == 1) {
                        currentKeyboard = new Keyboard(this, R.xml.symobls4);
                    }
                    if (AppSettings.themeIndex == 2) {
                        currentKeyboard = new Keyboard(this, R.xml.symobls2);
                    }
                    if (AppSettings.themeIndex == 4) {
                        currentKeyboard = new Keyboard(this, R.xml.symobls4);
                    }
                    if (AppSettings.themeIndex == 7) {
                        currentKeyboard = new Keyboard(this, R.xml.symobls4);
                    }
                    if (AppSettings.themeIndex == 10) {
                        currentKeyboard = new Keyboard(this, R.xml.symobls4);
                    }
                    keyboardView.setKeyboard(currentKeyboard);
                    break;

                case -9998:  // Fancy keyboard
                    // Returns to the letter layout using the same theme rule as at startup.
                    currentKeyboard = new Keyboard(this, R.xml.fancy1);
                    if (AppSettings.themeIndex == 1) {
                        currentKeyboard = new Keyboard(this, R.xml.fancy4);
                    }
                    if (AppSettings.themeIndex == 2) {
                        currentKeyboard = new Keyboard(this, R.xml.fancy2);
                    }
                    if (AppSettings.themeIndex == 4) {
                        currentKeyboard = new Keyboard(this, R.xml.fancy4);
                    }
                    if (AppSettings.themeIndex == 7) {
                        currentKeyboard = new Keyboard(this, R.xml.fancy4);
                    }
                    if (AppSettings.themeIndex == 10) {
                        currentKeyboard = new Keyboard(this, R.xml.fancy4);
                    }
                    keyboardView.setKeyboard(currentKeyboard);
                    keyboardView.setOnKeyboardActionListener(this);
                    break;

                case -9997:  // Symbols and Shift keyboard
                    // This layout has a single variant for all themes.
                    currentKeyboard = new Keyboard(this, R.xml.symobls_shift);
                    keyboardView.setKeyboard(currentKeyboard);
                    keyboardView.setOnKeyboardActionListener(this);
                    break;

                default:
                    // The key code is narrowed to a UTF-16 char; negative codes wrap around, which
                    // is why -101 is screened out again before committing.
                    char code = (char) primaryCode;

                    // Capitalize letters if caps lock is on or shift is active
                    if (Character.isLetter(code) && capsLockOn) {
                        code = Character.toUpperCase(code);
                    } else if (Character.isLetter(code) && shiftOn) {
                        code = Character.toUpperCase(code);

                        // Auto-capitalization releases shift after one uppercase letter
                        if (autoCapEnabled) {
                            shiftOn = false;
                            currentKeyboard.setShifted(shiftOn);
                            keyboardView.invalidateAllKeys();
                            // This clears auto-capitalization only for the rest of this keypress.
                            // The line below re-reads the setting, and there a missing "autocap"
                            // key counts as off, as in onWindowShown.
                            autoCapEnabled = false; // Disable further auto-capitalization
                        }
                    }

                    // Handle numbers or text insertion
                    if (!(primaryCode >= 48 && primaryCode <= 57)) {
                        if (primaryCode != -101) {
                            if (selectedFontIndex >= 0) {
                                try {
                                    // Maps the possibly upper-cased char: with a fontvalue of
                                    // {"A":"Z"}, a shifted 'a' becomes 'A' and then "Z". A
                                    // selectedFontIndex beyond fontMaps, or any other error, is
                                    // caught and commits nothing.
                                    String mappedText = mapText(fontMaps.get(selectedFontIndex).get("fontvalue"), String.valueOf(code));
                                    ic.commitText(mappedText, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ic.commitText(String.valueOf(code), 1);
                            }
                        }
                    } else {
                        ic.commitText(String.valueOf(code), 1);
                    }

                    // Re-read the auto-capitalization setting after each character
                    autoCapEnabled = sharedPrefs.getBoolean("autocap", false);
                    break;
            }
        }
    }



    public void onStartInputView(EditorInfo editorinfo, boolean flag) {
        super.onStartInputView(editorinfo, flag);
        // Rebuilds the whole view on each input start, so theme and background changes saved in
        // "MyPref" appear the next time a field is focused. selectedFontIndex is a field that the
        // rebuild does not touch, so the chosen font carries over.
        View view = onCreateInputView();
        setInputView(view);
    }

    /**
     * Keys defined with output text rather than a code arrive here instead of onKey; nothing is
     * committed for them.
     */
    public void onText(CharSequence charsequence) {
    }

    public void onWindowHidden() {
        super.onWindowHidden();
        windowHideCount = 1 + windowHideCount;
    }


    /**
     * Swipe gestures on the keyboard view are accepted and ignored.
     */
    public void swipeDown() {
    }

    public void swipeLeft() {
    }

    public void swipeRight() {
    }

    public void swipeUp() {
    }
}
