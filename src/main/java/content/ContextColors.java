/*
 * Picks the Context lookup from API 23 on, which resolves against the context's theme, and the
 * older Resources lookup below that.
 */
package content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;

/**
 * Colour state lists through the framework call of the running API level.
 */
public final class ContextColors {
    public static ColorStateList getColorStateList(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(id);
        }
        return context.getResources().getColorStateList(id);
    }
}
