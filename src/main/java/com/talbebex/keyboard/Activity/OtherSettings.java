/*
 * Runs the keyboard's "other settings" screen. A background picture is cropped in an external crop
 * activity and its URI is saved. Three check icons switch touch sounds, vibration and
 * auto-capitalization on or off. onCreate reads the stored values and wires every button; each tap
 * writes the new boolean, then updates the icon's tag and image. onActivityResult takes the crop
 * result and saves its URI. The background URI lives in the "MyPref" preference file and the
 * toggles live in "myPrefs"; the two files are separate, each with its own editor.
 */
package com.talbebex.keyboard.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.BaseActivity;
import app.AppSettings;

import com.talbebex.keyboard.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import crop.CropOptions;
import crop.CropResult;

public class OtherSettings extends BaseActivity {
    public boolean autoCapEnabled;
    public ImageView backgroundButton;
    public ImageView capitalizationImage;
    /**
     * Writes to "MyPref", where the cropped background URI is stored under "myUri".
     */
    public SharedPreferences.Editor editor;
    /**
     * Writes to "myPrefs", which holds the three toggle booleans.
     */
    public SharedPreferences.Editor settingsEditor;
    public SharedPreferences settingsPrefs;
    public SharedPreferences sharedPrefs;
    public ImageView themesButton;
    public boolean touchSoundsEnabled;
    public ImageView touchSoundImage;
    public boolean vibrateEnabled;
    public ImageView vibrateImage;

    /**
     * Handles the result of the crop screen started from the background button. On success the URI
     * goes both into the static AppSettings.backgroundUri, so the running app sees it at once, and
     * into preferences as a string, so it survives a restart.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CropResult cropResult;
        super.onActivityResult(requestCode, resultCode, data);
        // 203 is the request code used when starting the crop activity
        if (requestCode == 203) {
            if (data != null) {
                // The crop screen puts its result parcel in the returned intent under this key.
                cropResult = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            } else {
                cropResult = null;
            }
            if (resultCode == RESULT_OK) {
                AppSettings.backgroundUri = cropResult.uri;
                // Stored with toString(); the reader must parse it back into a Uri.
                this.editor.putString("myUri", cropResult.uri.toString());
                this.editor.commit();
                Toast.makeText(this, "Background set successfully...", Toast.LENGTH_SHORT).show();
            } else if (resultCode == 204) {
                Exception error = cropResult.error;
                Toast.makeText(this, "Cropping failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_other_settings);
        // The background URI file is opened through the application context, so it is the same
        // file wherever the app opens it.
        this.sharedPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        this.editor = this.sharedPrefs.edit();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OtherSettings.this.onBackPressed();
            }
        });
        this.backgroundButton = findViewById(R.id.background);
        this.themesButton = findViewById(R.id.themes);
        this.backgroundButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Builds the options for the crop screen. It has guidelines on and a locked 10:6
                // frame, so for example a crop 1000 pixels wide comes out 600 pixels tall.
                // validate() checks the options before they are sent.
                CropOptions options = new CropOptions();
                options.guidelines = CropImageView.Guidelines.ON;
                options.aspectRatioX = 10;
                options.aspectRatioY = 6;
                options.fixAspectRatio = true;
                options.validate();
                Intent intent = new Intent();
                intent.setClass(OtherSettings.this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                // A null source is placed in the bundle under the source key, and the options go
                // beside it.
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                // Request code 203 is what onActivityResult checks for to pick out this result.
                startActivityForResult(intent, 203);
            }
        });
        this.themesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ThemesActivity.class));
            }
        });
        this.settingsPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        this.settingsEditor = this.settingsPrefs.edit();
        // Each toggle defaults to false when it has never been saved, so a fresh install shows all
        // three icons unchecked.
        this.touchSoundsEnabled = this.settingsPrefs.getBoolean("touchsounds", false);
        this.vibrateEnabled = this.settingsPrefs.getBoolean("vibrate", false);
        this.autoCapEnabled = this.settingsPrefs.getBoolean("autocap", false);
        this.touchSoundImage = findViewById(R.id.touch_sound_image);
        this.vibrateImage = findViewById(R.id.vibrate_image);
        this.capitalizationImage = findViewById(R.id.capitalization_image);
        // These icons and tags show the stored values. The tap handlers decide by the view's tag.
        if (!this.touchSoundsEnabled) {
            this.touchSoundImage.setImageResource(R.drawable.check_unpress);
        } else if (this.touchSoundsEnabled) {
            this.touchSoundImage.setImageResource(R.drawable.check_press);
        }
        if (!this.vibrateEnabled) {
            this.vibrateImage.setImageResource(R.drawable.check_unpress);
        } else if (this.vibrateEnabled) {
            this.vibrateImage.setImageResource(R.drawable.check_press);
        }
        if (!this.autoCapEnabled) {
            this.capitalizationImage.setImageResource(R.drawable.check_unpress);
        } else if (this.autoCapEnabled) {
            this.capitalizationImage.setImageResource(R.drawable.check_press);
        }
        // The tag, not the boolean field, tells each click handler the current state. The fields
        // are read only here and are not updated on taps.
        this.touchSoundImage.setTag(this.touchSoundsEnabled ? "on" : "off");
        this.vibrateImage.setTag(this.vibrateEnabled ? "on" : "off");
        this.capitalizationImage.setTag(this.autoCapEnabled ? "on" : "off");
        // Each tap flips the state: an "on" tag writes false, then sets the tag to "off" and the
        // icon to unchecked, and returns early. Any other tag writes true and shows the checked
        // icon. commit() writes to disk before the icon changes.
        this.touchSoundImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (OtherSettings.this.touchSoundImage.getTag().equals("on")) {
                    OtherSettings.this.settingsEditor.putBoolean("touchsounds", false);
                    OtherSettings.this.settingsEditor.commit();
                    OtherSettings.this.touchSoundImage.setTag("off");
                    OtherSettings.this.touchSoundImage.setImageResource(R.drawable.check_unpress);
                    return;
                }
                OtherSettings.this.settingsEditor.putBoolean("touchsounds", true);
                OtherSettings.this.settingsEditor.commit();
                OtherSettings.this.touchSoundImage.setTag("on");
                OtherSettings.this.touchSoundImage.setImageResource(R.drawable.check_press);
            }
        });
        // Same toggle pattern as touch sounds, for the "vibrate" key.
        this.vibrateImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (OtherSettings.this.vibrateImage.getTag().equals("on")) {
                    OtherSettings.this.settingsEditor.putBoolean("vibrate", false);
                    OtherSettings.this.settingsEditor.commit();
                    OtherSettings.this.vibrateImage.setTag("off");
                    OtherSettings.this.vibrateImage.setImageResource(R.drawable.check_unpress);
                    return;
                }
                OtherSettings.this.settingsEditor.putBoolean("vibrate", true);
                OtherSettings.this.settingsEditor.commit();
                OtherSettings.this.vibrateImage.setTag("on");
                OtherSettings.this.vibrateImage.setImageResource(R.drawable.check_press);
            }
        });
        // Same toggle pattern, for the "autocap" key.
        this.capitalizationImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (OtherSettings.this.capitalizationImage.getTag().equals("on")) {
                    OtherSettings.this.settingsEditor.putBoolean("autocap", false);
                    OtherSettings.this.settingsEditor.commit();
                    OtherSettings.this.capitalizationImage.setTag("off");
                    OtherSettings.this.capitalizationImage.setImageResource(R.drawable.check_unpress);
                    return;
                }
                OtherSettings.this.settingsEditor.putBoolean("autocap", true);
                OtherSettings.this.settingsEditor.commit();
                OtherSettings.this.capitalizationImage.setTag("on");
                OtherSettings.this.capitalizationImage.setImageResource(R.drawable.check_press);
            }
        });
    }
}
