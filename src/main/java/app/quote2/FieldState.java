/*
 * Holds a quote field's value with its primary and secondary field types, a count, a dirty flag
 * and a list of extra field types.
 */
package app.quote2;

import java.util.ArrayList;

import app.types.QuoteField;

public final class FieldState
{
	public Object value;
	public int count;
	public QuoteField type;
	public QuoteField secondaryType;
	public final ArrayList<QuoteField> types;
	public boolean dirty;

	/**
	 * Both constructors first reset every field and then assign the arguments. Count starts at 0
	 * and dirty at false; this form leaves secondaryType None.
	 */
	public FieldState(Object obj_, QuoteField type_)
	{
		value = null;
		type = QuoteField.None;
		secondaryType = QuoteField.None;
		count = 0;
		types = new ArrayList<QuoteField>();
		dirty = false;

		value = obj_;
		type = type_;
		secondaryType = QuoteField.None;
		count = 0;
	}

	public FieldState(Integer value_, QuoteField style_, QuoteField tv_)
	{
		value = null;
		type = QuoteField.None;
		secondaryType = QuoteField.None;
		count = 0;
		types = new ArrayList<QuoteField>();
		dirty = false;

		value = value_;
		type = style_;
		secondaryType = tv_;
		count = 0;
	}

	/**
	 * Adds a type at most once, ignoring None. Locking the list keeps the contains check and the
	 * add together against concurrent callers.
	 */
	public final void addType(QuoteField qf_)
	{
		if (qf_ == QuoteField.None)
			return;
		synchronized(types)
		{
			if (!types.contains(qf_))
				types.add(qf_);
		}
	}

}
