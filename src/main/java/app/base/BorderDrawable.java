package app.base;

import android.graphics.drawable.Drawable;

public final class BorderDrawable extends Drawable {
}
