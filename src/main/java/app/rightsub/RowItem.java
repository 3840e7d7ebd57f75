package app.rightsub;

import app.types.QuoteField;

//Inline class for row data in this fragment.

public final class RowItem 
{
	public final int order;
	public final QuoteField field;
	public String text = "";
	
	public RowItem(String title, QuoteField type)
	{
		this.text = title;
		this.field = type;
		
		// order is 1 for every item.
		this.order = 1;
	}

}
