/*
 * Deferred UI step for a QuoteFragment, chosen by the mode it was built with.
 */
package app.quote;

public final class FlagRunnable implements Runnable {
	
	

	public static final int FLAG_SECTION_LOADED = 0;
	public static final int FLAG_SHOW_TOP_BORDER = 1;
	public final int mode;
	public final QuoteFragment owner;
	
	
	
	
	
	public FlagRunnable(QuoteFragment fragment, int m) {
		this.mode = m;
		this.owner = fragment;
	}
	
	
	
	

	@Override
	public final void run() {
		final int flag = this.mode;
		final QuoteFragment owner = this.owner;
		
		// Modes 0 and 1 both just set animationsEnabled; any other mode feeds owner.quote to
		// topEdge and shows topEdge as an overlay.
		switch (flag) {
		
		case FLAG_SECTION_LOADED:
			owner.animationsEnabled = true;
			break;
			
		case FLAG_SHOW_TOP_BORDER:
			owner.animationsEnabled = true;
			break;
			
		default:
			owner.topEdge.onDataChanged(owner.quote, false);
			owner.showOverlay(owner.topEdge);
			break;
		}
		
		
	}

}
