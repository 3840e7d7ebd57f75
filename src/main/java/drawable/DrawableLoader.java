package drawable;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Loads a drawable resource; a missing one gives a transparent drawable.
 */
public final class DrawableLoader {
    public static Drawable load(Context context, int resId) {
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        return drawable != null ? drawable : new ColorDrawable(0);
    }
}
