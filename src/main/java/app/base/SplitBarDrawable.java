/*
 * Paints its bounds in two colors, firstColor then secondColor, split at ratio of the height in
 * mode 1 or of the width in mode 2. The constructor's argument order picks the mode: a float
 * second argument gives mode 1, a float third argument gives mode 2. Alpha and color filters are
 * ignored.
 */
package app.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.util.MarketHelper;

/**
 * Gives a split-bar Drawable
 */
public final class SplitBarDrawable extends Drawable {
	/** Display mode - 1: split by height, 2: split by width */
	public final int mode;
	/** Color ratio */
	public final float ratio;
	/** Color for part 1 */
	public final int firstColor;
	/** Color for part 2 */
	public final int secondColor;

	public SplitBarDrawable(int iFirstColor, float iRatio, int iSecondColor) {
		super();
		mode = 1;
		ratio = iRatio;
		firstColor = iFirstColor;
		secondColor = iSecondColor;
	}

	public SplitBarDrawable(int iFirstColor, int iSecondColor, float iRatio) {
		super();
		ratio = iRatio;
		firstColor = iFirstColor;
		secondColor = iSecondColor;
		mode = 2;
	}

	@Override
	public final void draw(Canvas canvas) {
		float pos;

		pos = ratio;
		// A ratio outside 0..1, including NaN, which fails both tests, falls back to 0 so the
		// first color gets no space.
		if(!(pos >= 0) || !(pos <= 1)) {
			pos = 0;
		}
		Rect lRect = getBounds();
		int width = lRect.right - lRect.left;
		int height = lRect.bottom - lRect.top;
		int color2 = secondColor;
		int color1 = firstColor;
		if(mode == 2) {
			Paint paint = new Paint();
			int margin = MarketHelper.appSettings.toPixel(0);
			paint.setColor(color1);
			// E.g. width 200 and ratio 0.25 give pos 50: the first color covers margin..50 and the
			// second 50..200 minus margin.
			pos = (int)(width * pos);
			canvas.drawRect(margin, 0, pos, height, paint);
			paint.setColor(color2);
			canvas.drawRect(pos, 0, width - margin, height, paint);

		} else {
			Paint paint = new Paint();
			paint.setColor(color1);
			pos = (int)(height * pos);
			canvas.drawRect(0, 0, width, pos, paint);
			paint.setColor(color2);
			canvas.drawRect(0, pos, width, height, paint);
		}
	}

	@Override
	public final int getOpacity() {
		return -1;
	}

	@Override
	public final void setAlpha(int i) {

	}

	@Override
	public final void setColorFilter(ColorFilter colorf) {

	}
}
