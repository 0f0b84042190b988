/*
 * One shared instance that forwards each drawable lookup to Context.getDrawable, so the drawable
 * is themed by whatever context the caller passes.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables by resource id for the context's theme.
 */
public final class DrawableManager {
    private static final DrawableManager INSTANCE = new DrawableManager();

    public static DrawableManager getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
