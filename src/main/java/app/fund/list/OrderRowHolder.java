/*
 * Shows one fund order as a list row and keeps it in step with the bound Order. bind detaches from
 * the previous order, watches eight column keys and calls refresh, which passes each key to
 * updateField; that method writes account, name, status, code, order type, amount and quantity
 * into the views held by views. Sell orders take their amount from limitPrice and show a quantity;
 * other orders take it from quantity and show a dash. The column list is guarded by its own lock.
 */
package app.fund.list;

import android.support.v4.media.c_2;
import android.view.View;
import android.widget.TextView;

import app.lang.Language;
import app.model2.Order;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.ViewIds;
import app.task.ItemTask;
import app.types.QuoteField;
import app.types.Side;
import app.types.Theme;
import app.table.BaseViewHolder;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;
import app.text.StringUtils;

import java.util.ArrayList;

final public class OrderRowHolder extends BaseViewHolder {
	final static public int DEFAULT_POS = 0;

	public final c_2 views = new c_2(0);

	public OrderRowHolder(View itemView) {
		super(itemView);
		// The background and seven TextViews go into fields a to h in this order, and every later
		// access casts them back.
		this.views.a = itemView.findViewById(ViewIds.viewBG);
		this.views.b = (TextView)itemView.findViewById(ViewIds.lblExchg);
		this.views.c = (TextView)itemView.findViewById(ViewIds.lblName);
		this.views.d = (TextView)itemView.findViewById(ViewIds.lblSymbol);
		this.views.e = (TextView)itemView.findViewById(ViewIds.lblType);
		this.views.f = (TextView)itemView.findViewById(ViewIds.lblAmt);
		this.views.g = (TextView)itemView.findViewById(ViewIds.lblQty);
		this.views.h = (TextView)itemView.findViewById(ViewIds.lblStatus);
		
		float corner = MarketHelper.appSettings.dpToPx(15);
		StringUtils.applyCornerRadius((View)this.views.a, corner);
	}

	@Override
	public void applyTheme(Theme theme) {
		final int cText = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		final int cTextSub = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
		
		final c_2 views = this.views;
		
		View background = (View)views.a;
		if (background != null){
			StringUtils.applyBackgroundColor(background, MarketHelper.getThemeColor(ColorRes.BGCOLOR_TABLE_ROW));
		}

		TextView statusView = (TextView)views.h;
		if (statusView != null) {
			statusView.setTextColor(cText);
		}

		TextView nameView = (TextView)views.c;
		if (nameView != null) {
			nameView.setTextColor(cText);
		}

		TextView symbolView = (TextView)views.d;
		if (symbolView != null) {
			symbolView.setTextColor(cTextSub);
		}
		

		TextView amtView = (TextView)views.f;
		if (amtView != null) {
			amtView.setTextColor(cText);
		}

		TextView qtyView = (TextView)views.g;
		if (qtyView != null) {
			qtyView.setTextColor(cText);
		}

		// Type view e gets no color above; this BSType update reapplies its BuySellVal style under
		// the new theme.
		updateField(QuoteField.BSType, this.data);
	}

	/**
	 * Watched keys in refresh order; empty until the first bind with an order.
	 */
	public final ArrayList<QuoteField> columns = new ArrayList<QuoteField>();

	public Order data = null;

	/**
	 * Unbinding first stops the old order from notifying this holder; bind(null) leaves columns
	 * unchanged, and refresh then writes them from a new Order(null).
	 */
	public final void bind(Order data) {
		if (this.data != null) {
			this.data.removeListener(this);
			this.data = null;
		}

		if (data != null) {
			this.data = data;

			synchronized (this.columns) {
				{
					final ArrayList<QuoteField> columns = this.columns;

					if (columns.size() > 0) {
						columns.clear();
					}

					columns.add(QuoteField.Currency);
					columns.add(QuoteField.LongName);
					columns.add(QuoteField.Status);
					columns.add(QuoteField.FundCode);
					// BSType and RedeemQty share one branch, so a refresh writes the type, amount
					// and quantity views twice with the same result.
					columns.add(QuoteField.BSType);
					columns.add(QuoteField.SubscribeAmt);
					columns.add(QuoteField.RedeemAmt);
					columns.add(QuoteField.RedeemQty);
				}
			}

			this.data.addListener(this, this.columns);
		}

		this.refresh();
	}

	public final void updateField(final QuoteField key, final Order data) {
		if (key != QuoteField.None && data != null) {
			final Side sell = Side.Sell;
			String text;
			double value;
			long qty;
			switch (key) {
			case Currency:
				setText((TextView)this.views.b, data.account);
				MarketHelper.runOnUi(new ItemTask(this, 13, data));
				return;
			case LongName:
				text = data.longName.getText(BaseViewHolder.settings.language, Language.English);
				setText((TextView)this.views.c, text);
				return;
			case Status:
				text = DisplayFormats.orderStatusLabel(data.status);
				setText((TextView)this.views.h, text);
				return;
			case FundCode:
				text = data.currency;
				setText((TextView)this.views.d, text);
				return;
			case BSType:
			case RedeemQty:
				// Sign passed to the BuySellVal style: -1 for a sell order, 1 for any other type.
				value = data.orderType == sell ? -1 : 1;
				applyStyle((TextView)this.views.e, StyleType.BuySellVal, value, false);
				text = DisplayFormats.formatSubscriptionType(data.orderType, data.sequence > 0, true);
				setText((TextView)this.views.e, text);
				// Rewrites the amount too, so a BSType or RedeemQty event alone keeps view f in
				// line with the order side.
				updateField(QuoteField.RedeemAmt, data);
				// quantity is only shown for sell orders
				qty = data.orderType == sell ? data.sequence : Long.MIN_VALUE;
				// Example: a sell order with sequence 500 shows 500 in quantity format in g; a buy
				// order sets qty to Long.MIN_VALUE and so shows "-".
				text = qty == Long.MIN_VALUE ? "-" : DisplayFormats.formatQuoteField(FormatType.FormatQty, Long.valueOf(qty), Integer.MIN_VALUE);
				setText((TextView)this.views.g, text);
				return;
			case SubscribeAmt:
				// Example: a sell order with limitPrice 250.5 shows 250.5 as an amount, while a
				// buy order with quantity 1000 shows 1000.
				value = data.orderType == sell ? data.limitPrice : data.quantity;
				text = DisplayFormats.formatQuoteField(FormatType.Amount, value, Integer.MIN_VALUE);
				setText((TextView)this.views.f, text);
				return;
			// Same computation into the same view f as SubscribeAmt, so either key yields the same
			// text.
			case RedeemAmt:
				value = data.orderType == sell ? data.limitPrice : data.quantity;
				text = DisplayFormats.formatQuoteField(FormatType.Amount, value, Integer.MIN_VALUE);
				setText((TextView)this.views.f, text);
				return;
			default:
				break;
			}

		}
	}

	public final void refresh() {
		// dirty is cleared before the views are rewritten, so a mark set during this pass stays
		// set.
		this.dirty = false;
		// An unbound holder passes a new Order(null) so the null check in updateField passes and
		// the listed columns are still written.
		final Order data = this.data != null ? this.data : new Order(null);

		synchronized (this.columns) {
			{
				final ArrayList<QuoteField> columns = this.columns;
				for (QuoteField key : columns) {
					this.updateField(key, data);
				}
			}
		}

		MarketHelper.runOnUi(new UiUpdateTask(5, this));
	}

	@Override
	public void onLanguageChanged(Language language) {
		// Only the name is re-read on a language change; no other column is rewritten here.
		this.updateField(QuoteField.LongName, this.data);
	}

	@Override
	public void applyFontSize(float fontSize) {
		// fontSize is not read; view b gets the extra-small scaled size and the other six
		// TextViews the medium one.
		float fontsize_medium = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
		float fontsize_xx_small = MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small);

		TextView exchangeView = (TextView)this.views.b;
		if (exchangeView != null) {
			ViewUtil.applyTextSize(exchangeView, fontsize_xx_small, true);
		}

		TextView nameView = (TextView)this.views.c;
		if (nameView != null) {
			ViewUtil.applyTextSize(nameView, fontsize_medium, true);
		}

		TextView symbolView = (TextView)this.views.d;
		if (symbolView != null) {
			ViewUtil.applyTextSize(symbolView, fontsize_medium, true);
		}

		TextView typeView = (TextView)this.views.e;
		if (typeView != null) {
			ViewUtil.applyTextSize(typeView, fontsize_medium, true);
		}

		TextView amtView = (TextView)this.views.f;
		if (amtView != null) {
			ViewUtil.applyTextSize(amtView, fontsize_medium, true);
		}

		TextView qtyView = (TextView)this.views.g;
		if (qtyView != null) {
			ViewUtil.applyTextSize(qtyView, fontsize_medium, true);
		}

		TextView statusView = (TextView)this.views.h;
		if (statusView != null) {
			ViewUtil.applyTextSize(statusView, fontsize_medium, true);
		}
	}
}
