package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.common.ArrayUtils;
import app.resources.AppBaseDelegate;
import app.resources.StyleIds;
import app.store.AppSettings;
import app.util.MarketHelper;

/**
 * Base dialog that stays beside an anchor
 */
public final class AnchoredDialog extends Dialog {
	/** Reference to the anchor */
	public View anchorView;
	/** Reference to the content container of the anchor; may be null */
	public View containerView;
	/** Anchor view alignment; 1: above, 2: below */
	public int alignment = 2;
	/** Dialog width */
	public int width;
	/** Dialog height */
	public int height;

	public AnchoredDialog(Context iContext) {
		super(iContext);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Computes relative position based on a specified view
	 * @param view Reference to the view to compute
	 * @return Relative View position
	 */
	public final Rect computeAnchorRect(View view) {
		// A null view yields an all-zero Rect. With no current activity the screen offset is 0.
		int y;
		int height;
		boolean under;
		Rect lAnchor;
		
		lAnchor = new Rect();
		under = ArrayUtils.isSame(alignment, 1);

		// Compute offset based on window visible display frame
		Rect lWindow = new Rect();
		Activity lActivity = AppBaseDelegate.currentActivity;
		AppSettings lSettings = MarketHelper.appSettings;
		if(lActivity != null) {
			lActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(lWindow);
			// Offset of the visible frame: screenMode 3 uses its top, otherwise screenHeight minus
			// visible height. With 1920 and 1800 the offset is 120, so a view at screen y 500 maps
			// to 380.
			y = ArrayUtils.isSame(lSettings.screenMode, 3) ? lWindow.top
				: (lSettings.screenHeight - lWindow.height());
		} else {
			y = 0;
		}

		if(view != null) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int left = location[0];
			int top = location[1];

			y = top - y;
			height = view.getHeight();
			lAnchor.left = left;
			lAnchor.right = left + view.getWidth();
			// When isSame(alignment, 1) holds, the rect ends at the view's top and extends one
			// view height upward. Otherwise it covers the view itself.
			lAnchor.top = y - (under ? height : 0);
			lAnchor.bottom = y + (!under ? height : 0);
		}
		return lAnchor;
	}

	/**
	 * Assigns an anchor for this dialog
	 * @param iAnchor The view to use as a dialog's anchor
	 * @param iContainer The content container of the anchor
	 */
	public final void setAnchor(View iAnchor, ViewGroup iContainer) {
		anchorView = iAnchor;
		containerView = iContainer;
		// Each new anchor resets alignment to 2.
		alignment = 2;
	}

	/**
	 * Assigns dimension
	 * @param iWidth Width
	 * @param iHeight Height
	 */
	public final void setSize(int iWidth, int iHeight) {
		AppSettings lSettings = MarketHelper.appSettings;

		int lValue = lSettings.toPixel(iWidth);
		// A converted size of 0 or less gives MATCH_PARENT for width but 0 for height.
		width = lValue > 0 ? lValue : ViewGroup.LayoutParams.MATCH_PARENT;
		lValue = lSettings.toPixel(iHeight);
		height = lValue > 0 ? lValue : 0;
	}

	/**
	 * Shows the dialog below the anchor, as wide as the screen
	 * @param iAnchor The view to use as a dialog's anchor
	 * @param iHeight Height in pixels
	 */
	public final void show(View iAnchor, int iHeight) {
		anchorView = iAnchor;
		alignment = 2;
		width = ViewGroup.LayoutParams.MATCH_PARENT;
		height = iHeight;
		show();
	}

	@Override
	public final void onStart() {
		Rect lAnchor, lContainer;
		WindowManager.LayoutParams p;
		boolean under;
		int x, y, gravity, pos;
		Window lWindow;

		super.onStart();
		lWindow = getWindow();

		lAnchor = computeAnchorRect(anchorView);
		lContainer = computeAnchorRect(containerView);
		under = ArrayUtils.isSame(alignment, 1);

		// Alignment 1 anchors the dialog's bottom edge to the rect top. Any other value anchors
		// its top edge to the rect bottom. Negative positions clamp to 0.
		if (under) {
			y = lAnchor.top;
			if (y <= 0) {
				y = 0;
			}
			gravity = Gravity.BOTTOM | Gravity.LEFT;
		} else {
			y = lAnchor.bottom;
			if (y <= 0) {
				y = 0;
			}
			gravity = Gravity.TOP | Gravity.LEFT;
		}

		p = new WindowManager.LayoutParams();
		// Starts from the window's current attributes so that only gravity, position and size are
		// replaced.
		p.copyFrom(lWindow.getAttributes());
		p.gravity = gravity;

		pos = lContainer.top;
		if (pos <= 0) {
			pos = 0;
		}
		// The position is made relative to the container's top, clamped at 0. With no container
		// the rect is empty and nothing is subtracted.
		p.y = y - pos;
		x = lAnchor.left;
		if (x <= 0) {
			x = 0;
		}
		p.x = x;

		p.width = width;
		p.height = height;

		lWindow.setAttributes(p);
		// The area behind the dialog is left undimmed.
		lWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		lWindow.setBackgroundDrawableResource(android.R.color.transparent);

		ArrayUtils.ordinal(alignment);
		lWindow.setWindowAnimations(StyleIds.spinnerDropDownAnim);
	}
}
