/*
 * Applies prepared strings to the buttonViews of a ViewModeUtil: it sets the label text, the
 * primary button's text and visibility, and the secondary button's text. It touches views, so it
 * must run on the UI thread.
 */
package app.otp;

import android.widget.Button;
import android.widget.TextView;

public final class UiUpdateTask implements Runnable {
	public final String labelText;
	public final String primaryText;
	public final String secondaryText;
	public final int visibility;
	public final ViewModeUtil screen;

	public UiUpdateTask(final ViewModeUtil screen, final String labelText, final String primaryText,
			final int visibility, final String secondaryText) {
		this.screen = screen;
		this.labelText = labelText;
		this.primaryText = primaryText;
		this.visibility = visibility;
		this.secondaryText = secondaryText;
	}

	@Override
	public final void run() {
		// Each view is checked separately, and any that is absent is skipped.
		if (screen.buttonViews.label != null) {
			((TextView) screen.buttonViews.label).setText((CharSequence) labelText);
		}
		if (screen.buttonViews.primary != null) {
			((Button) screen.buttonViews.primary).setText((CharSequence) primaryText);
			((Button) screen.buttonViews.primary).setVisibility(visibility);
		}
		if (screen.buttonViews.secondary != null) {
			((Button) screen.buttonViews.secondary).setText((CharSequence) secondaryText);
			((Button) screen.buttonViews.secondary).setVisibility(0);
		}
	}
}
