/*
 * Two static fields shared by all code in the process, plus a helper that hands XML colour state
 * list inflation to the framework with the caller's resources and theme.
 */
package app;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * In-memory copy of the keyboard's theme and custom background, kept in step with "key_name" and
 * "myUri" in the "MyPref" preferences.
 */
public class AppSettings {
    // -1 is the default theme; 1 to 10 are the themes of ThemesActivity.
    public static int themeIndex = -1;
    /**
     * Null when no custom background is set; the tests show a finished crop storing the cropped
     * uri here and a theme choice setting it back to null.
     */
    public static Uri backgroundUri;

    public static ColorStateList createColorStateList(Resources resources, XmlPullParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        return ColorStateList.createFromXml(resources, parser, theme);
    }
}
