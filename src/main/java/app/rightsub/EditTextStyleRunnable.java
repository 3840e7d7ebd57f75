/*
 * Applies one visual state to a custom edit box when run: a normal or highlighted background, a
 * border-highlight drawable, and a placeholder text and colour, all fixed at construction.
 */
package app.rightsub;

import com.taltelin.mobilecore.customctrl.CustEditText;

// Inline controller for edittext state manipulation. 
// This class will handle background / border / placeholder.
public final class EditTextStyleRunnable implements Runnable
{
	public final CustEditText edit;
	/**
	 * Selects the background in run: true uses highlightBackground, false uses normalBackground.
	 */
	public final boolean highlighted;
	public final int normalBackground;
	public final int highlightBackground;
	public final int borderHighlight;
	public final String placeholder;
	public final int placeholderColor;
	
	public EditTextStyleRunnable(CustEditText edit, boolean highlight, int normal, int onUpdate, 
			int border, String placeholder, int phColor) 
	{
		this.edit = edit;
		this.highlighted = highlight;
		this.normalBackground = normal;
		this.highlightBackground = onUpdate;
		this.borderHighlight = border;
		this.placeholder = placeholder;
		this.placeholderColor = phColor;
	}

	@Override
	public final void run()
	{
		CustEditText editText = this.edit;
		// A null box makes the task do nothing, so it can be built before the view exists.
		if (editText == null)
		{
			return;
		}
		
		// The focus highlight is turned off first, whichever background is chosen.
		editText.setHighlight(false);
		editText.setBackgroundResource(highlighted ? this.highlightBackground : this.normalBackground);		
		editText.setBackgroundHighlightResource(this.borderHighlight);
		editText.setPlaceHolder(this.placeholder);
		editText.setPlaceHolderColor(this.placeholderColor);
	}
}
