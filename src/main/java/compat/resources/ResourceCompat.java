/*
 * Supplies color state lists and drawables by resource id. On API 23 and later getColorStateList
 * defers to the framework. On older versions it first asks a per-Context cache, then inflates XML
 * color resources through AppSettings.createColorStateList with the context's theme and caches any
 * result, otherwise falling back to ContextColors. Cached entries carry the Configuration they
 * were built under, and getCachedColorStateList discards one whose configuration no longer
 * matches. All cache access happens under cacheLock, and drawables are handed to
 * DrawableManager.getInstance().
 */
package compat.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import app.AppSettings;

import content.ContextColors;

import drawables.DrawableManager;

import java.util.WeakHashMap;

@SuppressLint({"RestrictedAPI"})
public final class ResourceCompat {
    // One reusable TypedValue per thread, filled by getValue, so no lock is needed for it.
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    // Weak keys let a Context's cached colors be dropped once nothing else refers to that Context.
    public static final WeakHashMap<Context, SparseArray<ColorEntry>> colorCacheByContext = new WeakHashMap<>(0);
    // Guards the map and its SparseArrays, neither of which is synchronized.
    public static final Object cacheLock = new Object();

    public static ColorStateList getColorStateList(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(id);
        } else {
            ColorStateList csl = getCachedColorStateList(context, id);
            if (csl != null) {
                return csl;
            } else {
                Resources res = context.getResources();
                TypedValue value = typedValueCache.get();
                if (value == null) {
                    value = new TypedValue();
                    typedValueCache.set(value);
                }

                // resolveRefs true follows references, so value.type describes the final resource.
                res.getValue(id, value, true);
                // Plain color ints are not inflatable XML
                boolean isColorInt = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
                ColorStateList inflated = null;
                if (!isColorInt) {
                    Resources xmlResources = context.getResources();
                    XmlResourceParser parser = xmlResources.getXml(id);

                    try {
                        // Any inflation error is logged and leaves inflated null, sending the call
                        // to the ContextColors fallback.
                        inflated = AppSettings.createColorStateList(xmlResources, parser, context.getTheme());
                    } catch (Exception e) {
                        Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
                    } finally {
                        parser.close();
                    }
                }

                if (inflated != null) {
                    cacheColorStateList(context, id, inflated);
                    return inflated;
                } else {
                    return ContextColors.getColorStateList(context, id);
                }
            }
        }
    }

    public static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorEntry> entries = colorCacheByContext.get(context);
            if (entries != null && entries.size() > 0) {
                ColorEntry entry = entries.get(resId);
                if (entry != null) {
                    // An entry is reused only under the configuration it was cached with; on a
                    // mismatch, such as after a locale change, it is removed and null is returned
                    // so the caller inflates again.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    }

                    entries.remove(resId);
                }
            }

            return null;
        }
    }

    public static void cacheColorStateList(Context context, int resId, ColorStateList colorStateList) {
        synchronized (cacheLock) {
            SparseArray<ColorEntry> entries = colorCacheByContext.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorCacheByContext.put(context, entries);
            }

            // append replaces any existing entry for the same id and stores the current
            // configuration for the check in getCachedColorStateList.
            entries.append(resId, new ColorEntry(colorStateList, context.getResources().getConfiguration()));
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        return DrawableManager.getInstance().getDrawable(context, resId);
    }

    public static class ColorEntry {
        public final ColorStateList colorStateList;
        public final Configuration configuration;

        public ColorEntry(ColorStateList csl, Configuration config) {
            this.colorStateList = csl;
            this.configuration = config;
        }
    }
}
