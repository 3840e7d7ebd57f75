/*
 * Fills a two-column caption and value row for one fund detail field picked by a QuoteField key.
 * updateField maps the key to a localized caption and a value read from an EventInfo, writes both
 * TextViews, then posts a UI task; onEvent and onLanguageChanged both route into updateField, the
 * latter replaying sortKey against data. Theme and font handling only touch colors and text sizes.
 */
package app.fund.list;

import android.view.View;
import android.widget.TextView;

import app.base.DataSource;
import app.lang.Language;
import app.model2.EventInfo;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.task.ItemTask;
import app.types.QuoteField;
import app.types.Theme;
import app.table.BaseViewHolder;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.ViewUtil;

public final class CaptionValueRowHolder extends BaseViewHolder {
	public final CaptionValueViews views = new CaptionValueViews();
	/**
	 * Key replayed by onLanguageChanged; while it stays None that replay changes nothing, because
	 * updateField skips None.
	 */
	public QuoteField sortKey = QuoteField.None;

	public CaptionValueRowHolder(View itemView) {
		super(itemView);
		views.caption = (TextView)itemView.findViewById(ViewIds.lblCap);
		views.value = (TextView)itemView.findViewById(ViewIds.lblVal);
	}

	@Override
	public void applyTheme(Theme theme) {
		if (this.views.caption != null) {
			this.views.caption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB));
		}
	}

	/**
	 * Model read by onLanguageChanged; when it is null a new EventInfo(null) is passed instead, so
	 * the caption is still re-resolved in the new language.
	 */
	public EventInfo data = null;

	/**
	 * Unlisted keys, None or a null model leave both views untouched, since text is only written
	 * when the switch produced a caption or a value.
	 */
	public final void updateField(final QuoteField key, EventInfo model) {
		String caption = null;
		String value = null;
		boolean refresh = true;

		if (key != QuoteField.None && model != null) {
			switch (key) {
			case FundClass:
				caption = MarketHelper.getString2(StringIds.LBL_FUND_CLASS);
				value = model.source;
				// FundClass hands its value to an ItemTask with code 12 on the UI thread and
				// clears refresh, so the usual UiUpdateTask with code 3 is not posted for this
				// key.
				MarketHelper.runOnUi(new ItemTask(this, 12, value));
				refresh = false;
				break;
			case Currency:
				caption = MarketHelper.getString2(StringIds.LBL_CURRENCY);
				value = model.category;
				break;
			case Status:
				caption = MarketHelper.getString2(StringIds.LBL_STATUS);
				value = model.owner;
				break;
			case SubscribeMinAmt:
				caption = MarketHelper.getString2(StringIds.LBL_SUBSCRIBE_MIN_AMT);
				value = DisplayFormats.formatQuoteField(FormatType.Amount, model.openValue, Integer.MIN_VALUE);
				break;
			case RiskScore:
				caption = MarketHelper.getString2(StringIds.LBL_RISK_LEVEL);
				value = model.reference;
				break;
			case HyperLink:
				caption = MarketHelper.getString2(StringIds.LBL_PRODUCT_OVERVIEW);
				value = model.market;
				break;
			case PrevClose:
				caption = MarketHelper.getString2(StringIds.LBL_PREV_CLOSE);
				value = DisplayFormats.formatQuoteField(FormatType.Price, model.highValue, Integer.MIN_VALUE);
				break;
			default:
				break;
			}
		}

		if (caption != null || value != null) {
			setText(this.views.caption, caption);
			setText(this.views.value, value);
			if (refresh) {
				MarketHelper.runOnUi(new UiUpdateTask(3, this));
			}
		}
	}

	@Override
	public void onEvent(DataSource source, QuoteField key) {
		if (source instanceof EventInfo) {
			this.updateField(key, (EventInfo)source);
		}
	}

	@Override
	public void onLanguageChanged(Language language) {
		final EventInfo value = this.data != null ? this.data : new EventInfo(null);
		this.updateField(this.sortKey, value);
	}

	@Override
	public void applyFontSize(float fontSize) {
		// The fontSize argument is not read; both views take the scaled medium size and differ
		// only in the flag passed to applyTextSize.
		final float fontsize_medium = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
		ViewUtil.applyTextSize(this.views.caption, fontsize_medium, true);
		ViewUtil.applyTextSize(this.views.value, fontsize_medium, false);
	}
}
