/*
 * Tests ResourceCompat. Lookups by resource id must match the platform's own results. Its
 * ColorStateList cache must return a stored list only while the caller's configuration matches the
 * one it was cached under. SwitchingContext keeps one context object but lets the test swap its
 * Resources, and with them its Configuration, between lookups.
 */
package compat.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;

import com.talbebex.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceCompatTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A caller's context whose configuration can change. */
    private static class SwitchingContext extends ContextWrapper {
        /**
         * Left non-final and package-visible so a test can replace it, which changes the
         * configuration the context reports.
         */
        Resources resources;

        SwitchingContext(Context base) {
            super(base);
            resources = base.getResources();
        }

        @Override
        public Resources getResources() {
            return resources;
        }
    }

    @Test
    public void givesColourStateListsAndDrawablesByResourceId() {
        int id = android.R.color.primary_text_light;
        ColorStateList colours = ResourceCompat.getColorStateList(app, id);
        // Default colour and statefulness are compared rather than the list objects, since the two
        // calls may each build a separate list.
        assertEquals(app.getColorStateList(id).getDefaultColor(), colours.getDefaultColor());
        assertEquals(app.getColorStateList(id).isStateful(), colours.isStateful());

        // Robolectric's drawable shadow records the resource id a drawable was created from, which
        // proves the drawable came from check_press.
        assertEquals(R.drawable.check_press, shadowOf(ResourceCompat.getDrawable(app, R.drawable.check_press)).getCreatedFromResId());
    }

    @Test
    public void cachedListComesBackUnderItsConfigurationAndIsDroppedOnceItDiffers() {
        SwitchingContext context = new SwitchingContext(app);
        ColorStateList red = ColorStateList.valueOf(Color.RED);
        // 7 serves only as a cache key; no resource with that id has to exist.
        ResourceCompat.cacheColorStateList(context, 7, red);
        assertSame(red, ResourceCompat.getCachedColorStateList(context, 7));

        Configuration night = new Configuration(app.getResources().getConfiguration());
        // Night mode makes this configuration differ from the cached one only in uiMode.
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        context.resources = app.createConfigurationContext(night).getResources();
        assertNull(ResourceCompat.getCachedColorStateList(context, 7));
        context.resources = app.getResources();
        // After switching back to the original resources the entry is still gone, so the
        // mismatched lookup removed it rather than just skipping it.
        assertNull(ResourceCompat.getCachedColorStateList(context, 7));
    }
}
