/*
 * Shows one estimated-amount row of an order: a title, a value and a fixed unit, with two
 * separators and an image. The constructor looks up the views once, and applyTheme and
 * applyFontSize then style them. bind shows or hides every view according to the hidden flag. When
 * a position and a known field are given, bind also fills the text and then passes a layout-change
 * notice to MarketHelper.post.
 */
package app.order.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.types.QuoteField;
import app.types.Theme;
import app.table.BaseViewHolder;
import app.lang.Language;
import app.model.Position;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.view.helpers.ButtonViews;

/**
 * View holder showing an estimated amount row of an order
 *
 */

public final class OrderFieldHolder extends BaseViewHolder
{
	/**
	 * Each view is null if the layout has no matching id, so every use checks for null first.
	 */
	public final ButtonViews views;	// views for this holder
	/**
	 * Equals View.VISIBLE, which bind uses when the row is not hidden.
	 */
	public static final int defaultVisibility = 0;
	public Position order;				// current order position field
	public QuoteField orderType;		// field shown by this row
	/**
	 * This flag is read only inside bind, so changing it has no effect until the next bind.
	 */
	public boolean hidden;				// hides the row views when set

	public OrderFieldHolder(View v)
	{
		super(v);

		views = new ButtonViews(0, 0);
		hidden = false;
		order = null;
		orderType = QuoteField.None;

		views.title = (TextView) v.findViewById(ViewIds.lbl_Title);
		views.value = (TextView) v.findViewById(ViewIds.lbl_Value);
		views.unit = (TextView) v.findViewById(ViewIds.lbl_Unit);
		views.separatorTop = v.findViewById(ViewIds.viewSepH1);
		views.separatorBottom = v.findViewById(ViewIds.viewSepH2);
		views.image = (ImageView) v.findViewById(ViewIds.imgView_imgSep);
	}

	@Override
	public void applyTheme(Theme theme)
	{
		if (contentView != null)
			contentView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));

		final int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		final ButtonViews v = views;
		if (v.title != null) v.title.setTextColor(color);
		if (v.value != null) v.value.setTextColor(color);
		if (v.unit != null) v.unit.setTextColor(color);

		if (v.separatorTop != null) v.separatorTop.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
		if (v.separatorBottom != null) v.separatorBottom.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
		if (v.image != null) v.image.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.IMG_BG_SEP_HEAD));
	}

	@Override
	public void applyFontSize(float factor)
	{
		final float fntMd = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
		final ButtonViews v = views;

		if (v.title != null) ViewUtil.setTextSize(v.title, fntMd, true);
		if (v.unit != null) ViewUtil.setTextSize(v.unit, fntMd, true);
		// The value uses the xxx_large font size unless isMobileX is set, in which case it matches
		// the medium size of the title and unit.
		if (v.value != null) ViewUtil.setTextSize(v.value, isMobileX ? fntMd : MarketHelper.getScaledFontSize(DimenIds.fontsize_xxx_large), true);
	}

	/**
	 * The stored position is cleared first. A non-null position replaces it and also updates
	 * orderType. A null position leaves the stored position null and orderType unchanged, and it
	 * skips the text update, so the old texts stay while visibility is still applied.
	 */
	public void bind(QuoteField oType, Position order)
	{
		if (this.order != null)
			this.order = null;

		if (order instanceof Position)
		{
			if (order != null)
				this.order = order;

			orderType = oType;
		}

		dirty = false;
		String name = null;
		String value = null;
		final Position o = order;
		final ButtonViews v = views;
		// GONE rather than INVISIBLE, so a hidden row takes no layout space.
		final int rValue = hidden ? View.GONE : defaultVisibility;

		// Update visibilities
		if (v.title != null) v.title.setVisibility(rValue);
		if (v.value != null) v.value.setVisibility(rValue);
		if (v.unit != null) v.unit.setVisibility(rValue);
		if (v.separatorBottom != null) v.separatorBottom.setVisibility(rValue);
		if (v.separatorTop != null) v.separatorTop.setVisibility(rValue);
		if (v.image != null) v.image.setVisibility(rValue);

		// Get field to be bound to order
		final QuoteField field = orderType;

		// Bind field
		if (o != null && field != QuoteField.None)
		{
			// Each estimate field shares its label with its plain counterpart. Any other field
			// leaves both name and value null.
			switch (field)
			{
				case EstAmount:
				case Consideration:
					name = MarketHelper.getString2(StringIds.LBL_EST_CONSIDERATION);
					// NaN counts as 0, and 0 shows as a dash. For example, NaN or 0 gives "-",
					// while 1250.5 is formatted with the TicketCharges format.
					value = (! Double.isNaN(o.amount) ? o.amount : 0) == 0 ? "-"
						: DisplayFormats.formatQuoteField(FormatType.TicketCharges, o.amount, Integer.MIN_VALUE);
					break;
				case EstCharges:
				case Charges:
					name = MarketHelper.getString2(StringIds.LBL_EST_CHARGES);
					// Charges use the same rule: NaN or 0 shows "-", and any other number is
					// formatted with TicketCharges.
					value = (! Double.isNaN(o.charges) ? o.charges : 0) == 0 ? "-"
						: DisplayFormats.formatQuoteField(FormatType.TicketCharges, o.charges, Integer.MIN_VALUE);
					break;
			}

			setText(v.title, name);
			setText(v.value, value);
			// The unit is the same fixed currency text for every field.
			setText(v.unit, "HKD");
		}

		// contentView is checked inside the lambda, so its state is read when MarketHelper runs
		// the task, not when bind is called.
		MarketHelper.post(() -> {
			if (contentView != null && contentView instanceof RelativeLayout)
				MarketHelper.notifyLayoutChanged(contentView);
		});
	}

	@Override
	public void onLanguageChanged(Language value)
	{
		// DO NOTHING
	}
}
