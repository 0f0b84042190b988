/*
 * Lets the user pick one of ten themes from tiles in the activity_themes layout. Each tile's click
 * handler puts its number (1 to 10) in the static AppSettings.themeIndex and clears
 * AppSettings.backgroundUri. It then removes the "myUri" entry and writes the number under
 * "key_name" in the private "MyPref" preferences, closes the screen and shows a confirmation
 * toast. All handlers share the one editor created in onCreate, which is assigned before any
 * listener is registered. The back arrow hands off to the normal back action.
 */
package com.talbebex.keyboard.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.BaseActivity;
import app.AppSettings;

import com.talbebex.keyboard.R;

public class ThemesActivity extends BaseActivity {

    /**
     * One tile per theme, looked up in onCreate from ids ll1 to ll10; tile N selects theme N.
     */
    public LinearLayout themeLayout1;
    public LinearLayout themeLayout2;
    public LinearLayout themeLayout3;
    public LinearLayout themeLayout4;
    public LinearLayout themeLayout5;
    public LinearLayout themeLayout6;
    public LinearLayout themeLayout7;
    public LinearLayout themeLayout8;
    public LinearLayout themeLayout9;
    public LinearLayout themeLayout10;

    /**
     * Private "MyPref" store opened from the application context; the single editor below is
     * created once and reused by every tile handler, so all their puts and commits go through the
     * same editor.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);

        preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // The back arrow in the layout calls onBackPressed, the same path the system back key
        // takes.
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // findViewById returns null when the layout has no such id, and the setOnClickListener
        // calls below would then throw, so activity_themes must contain all ten ids.
        themeLayout1 = findViewById(R.id.ll1);
        themeLayout2 = findViewById(R.id.ll2);
        themeLayout3 = findViewById(R.id.ll3);
        themeLayout4 = findViewById(R.id.ll4);
        themeLayout5 = findViewById(R.id.ll5);
        themeLayout6 = findViewById(R.id.ll6);
        themeLayout7 = findViewById(R.id.ll7);
        themeLayout8 = findViewById(R.id.ll8);
        themeLayout9 = findViewById(R.id.ll9);
        themeLayout10 = findViewById(R.id.ll10);

        // Each handler runs the same steps: update the static AppSettings fields, remove the saved
        // background URI, persist the theme number under key_name, then finish and toast. For
        // theme 1, themeIndex becomes 1 and key_name is committed as 1.
        themeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.themeIndex = 1;
                AppSettings.backgroundUri = null;
                // Passing null to putString removes the key, so myUri is deleted rather than
                // stored as null; commit writes synchronously and its boolean result is ignored.
                preferencesEditor.putString("myUri", null);
                preferencesEditor.commit();
                // key_name holds the theme number, 1 to 10 across the tiles, as the persisted
                // counterpart of AppSettings.themeIndex.
                preferencesEditor.putInt("key_name", 1);
                preferencesEditor.commit();

                // finish only schedules the activity to close, so the toast below is still created
                // and shown with this activity as its context.
                finish();
                Toast.makeText(ThemesActivity.this, "Theme changed successfully", Toast.LENGTH_SHORT).show();
            }
        });

        // Theme 2 repeats theme 1's steps with the number 2.
        themeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.themeIndex = 2;
                AppSettings.backgroundUri = null;
                preferencesEditor.putString("myUri", null);
                preferencesEditor.commit();
                preferencesEditor.putInt("key_name", 2);
                preferencesEditor.commit();

                finish();
                Toast.makeText(ThemesActivity.this, "Theme changed successfully", Toast.LENGTH_SHORT).show();
            }
        });

        themeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.themeIndex = 3;
                preferencesEditor.putString("myUri", null);
                preferencesEditor.commit();
                preferencesEditor.putInt("key_name", 3);
                preferencesEditor.commit();
                // The statements after finish() still execute in this handler, so clearing
                // backgroundUri here has the same effect as in theme 1 and 2.
                finish();
                AppSettings.backgroundUri = null;
                Toast.makeText(ThemesActivity.this, "Theme changed successfully", Toast.LENGTH_SHORT).show();
            }
        });

        themeLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Themes 4 to 10 clear the background first and set themeIndex after
                // persisting. The end state matches themes 1 to 3.
                AppSettings.backgroundUri = null;
                preferencesEditor.putString("myUri", null);
                preferencesEditor.commit();
                preferencesEditor.putInt("key_name", 4);
                preferencesEditor.commit();
                // Setting themeIndex after the commits means the in-memory value changes only once
                // both preference writes have returned.
                AppSettings.themeIndex = 4;
                finish();
                Toast.makeText(ThemesActivity.this, "Theme changed successfully", Toast.LENGTH_SHORT).show();
            }
        });

        // Themes 5 to 10 follow the theme 4 order, each with its own number in both key_name and
        // themeIndex.
        themeLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.backgroundUri = null;
                preferencesEditor.putString("myUri", null);
                preferencesEditor.commit();
                preferencesEditor.putInt("key_name", 5);
                preferencesEditor.commit();
                AppSettings.themeIndex = 5;
                finish();
                Toast.makeText(ThemesActivity.this, "Theme changed successfully", Toast.LENGTH_SHORT).show();
            }
        });
        themeLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.backgroundUri = null;
                preferencesEditor.putString("myUri", null);
                preferencesEditor.commit();
                preferencesEditor.putInt("key_name", 6);
                preferencesEditor.commit();
                AppSettings.themeIndex = 6;
                finish();
                Toast.makeText(ThemesActivity.this, "Theme changed successfully", Toast.LENGTH_SHORT).show();
            }
        });
        themeLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.backgroundUri = null;
                preferencesEditor.putString("myUri", null);
                preferencesEditor.commit();
                preferencesEditor.putInt("key_name", 7);
                preferencesEditor.commit();
                AppSettings.themeIndex = 7;
                finish();
                Toast.makeText(ThemesActivity.this, "Theme changed successfully", Toast.LENGTH_SHORT).show();
            }
        });
        themeLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.backgroundUri = null;
                preferencesEditor.putString("myUri", null);
                preferencesEditor.commit();
                preferencesEditor.putInt("key_name", 8);
                preferencesEditor.commit();
                AppSettings.themeIndex = 8;
                finish();
                Toast.makeText(ThemesActivity.this, "Theme changed successfully", Toast.LENGTH_SHORT).show();
            }
        });
        themeLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.backgroundUri = null;
                preferencesEditor.putString("myUri", null);
                preferencesEditor.commit();
                preferencesEditor.putInt("key_name", 9);
                preferencesEditor.commit();
                AppSettings.themeIndex = 9;
                finish();
                Toast.makeText(ThemesActivity.this, "Theme changed successfully", Toast.LENGTH_SHORT).show();
            }
        });
        // Theme 10 is the highest number stored; no tile writes a value outside 1 to 10.
        themeLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.backgroundUri = null;
                preferencesEditor.putString("myUri", null);
                preferencesEditor.commit();
                preferencesEditor.putInt("key_name", 10);
                preferencesEditor.commit();
                AppSettings.themeIndex = 10;
                finish();
                Toast.makeText(ThemesActivity.this, "Theme changed successfully", Toast.LENGTH_SHORT).show();
            }
        });
    }



}
