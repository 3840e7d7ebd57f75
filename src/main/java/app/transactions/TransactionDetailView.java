/*
 * Detail panel for one account transaction row plus an index-type icon. createView stores each
 * created cell in viewHolder by its QuoteField ordinal, and updateField later writes into those
 * stored views, so a field can only show once createView has run for its cell. bind subscribes the
 * panel to an AccountLink for the fields in columns and to a Quote for indexColumns. refresh
 * redraws everything, while onEvent, applyTheme and onLanguageChanged redraw only the fields they
 * affect. The ordinal cases in createView, refresh and updateField must stay in step.
 */
package app.transactions;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.lang.Language;
import app.model2.AccountLink;
import app.model2.Quote;
import app.resources.StringIds;
import app.common.ArrayUtils;
import app.types.QuoteField;
import app.types.Theme;
import app.ui.summary.StatusViewHolder;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;

import java.util.ArrayList;

public final class TransactionDetailView extends BaseDetailPanel implements DataListener {
	/**
	 * Filled by createView and read by updateField and refresh.
	 */
	public final StatusViewHolder viewHolder = new StatusViewHolder(0);
	/**
	 * Fields taken from the Quote; refresh only draws the ordinal 375 case, as an image.
	 */
	public final ArrayList indexColumns = new ArrayList();
	/**
	 * Fields taken from the AccountLink, in the order refresh writes them; also the field list
	 * passed to addListener in bind.
	 */
	public final ArrayList columns = new ArrayList();
	public AccountLink transaction = null;
	public Quote detail = null;

	public TransactionDetailView(final Activity activity, final ViewGroup parent) {
		super(activity, parent);
		indexColumns.clear();
		indexColumns.add(QuoteField.IndexType);
		columns.clear();
		columns.add(QuoteField.TradeDate);
		columns.add(QuoteField.SettleDate);
		columns.add(QuoteField.RefNo);
		columns.add(QuoteField.StockCode);
		columns.add(QuoteField.TrType);
		columns.add(QuoteField.Qty);
		columns.add(QuoteField.Description);
		columns.add(QuoteField.Deposit);
		columns.add(QuoteField.Withdraw);
	}

	@Override
	public final View createView(final int rowIndex, final CellSpec cellSpec) {
		final View view = super.createView(rowIndex, cellSpec);
		final StatusViewHolder status = viewHolder;
		// cells are matched by the ordinal of their QuoteField
		switch (cellSpec.field.ordinal()) {
		// Each case must match the updateField case that writes the same viewHolder field; for
		// example, 200 stores tradeDateView here, and updateField fills it from tradeDate.
		case 200:
			status.tradeDateView = (TextView) view;
			break;
		case 752:
			status.settleDateView = (TextView) view;
			break;
		case 761:
			status.refNoView = (TextView) view;
			// A reference longer than its share of the row goes on to a second line, not cut.
			((TextView) status.refNoView).setMaxLines(2);
			break;
		case 526:
			status.stockCodeView = (TextView) view;
			break;
		case 751:
			status.trTypeView = (TextView) view;
			break;
		case 375:
			status.indexTypeView = (ImageView) view;
			break;
		case 533:
			status.qtyView = (TextView) view;
			break;
		case 515:
			status.descriptionView = (TextView) view;
			((TextView) status.descriptionView).setSingleLine(false);
			((TextView) status.descriptionView).setLines(2);
			break;
		case 753:
			status.depositView = (TextView) view;
			break;
		case 754:
			status.withdrawView = (TextView) view;
			break;
		default:
			break;
		}
		return view;
	}

	public final void bind(final AccountLink transaction, final Quote detail, final boolean refresh) {
		// The old subscription is removed before the new one is added, so the panel never listens
		// to a replaced source; passing null only detaches.
		final app.base.DataSource transaction2 = this.transaction;
		if (transaction2 != null) {
			transaction2.removeListener(this);
			this.transaction = null;
		}
		if (transaction != null) {
			this.transaction = transaction;
			this.transaction.addListener(this, columns);
		}
		final app.base.DataSource detail2 = this.detail;
		if (detail2 != null) {
			detail2.removeListener(this);
			this.detail = null;
		}
		if (detail != null) {
			this.detail = detail;
			this.detail.addListener(this, indexColumns);
		}
		// With refresh false, the views keep their old text until the next event or refresh, as
		// when finalize unbinds.
		if (refresh) {
			refresh();
		}
	}

	@Override
	public final void finalize() throws java.lang.Throwable {
		// Unbinding both sources removes this panel from their listener lists.
		bind((AccountLink) null, (Quote) null, false);
		super.finalize();
	}

	@Override
	public final void refresh() {
		// refreshEnabled stays false while fields are rewritten and is set true only after both
		// loops finish.
		refreshEnabled = false;
		AccountLink transaction = this.transaction;
		if (transaction == null) {
			// With nothing bound, a fresh AccountLink is built so every column is still rewritten
			// instead of keeping the previous transaction's text.
			transaction = new AccountLink("", Long.MIN_VALUE);
		}
		final java.util.Iterator iterator = columns.iterator();
		while (iterator.hasNext()) {
			final QuoteField quoteField = (QuoteField) iterator.next();
			updateField(quoteField, transaction);
		}
		refreshEnabled = false;
		Quote detail = this.detail;
		if (detail == null) {
			// A fresh Quote is used the same way when no detail is bound.
			detail = new Quote("");
		}
		final java.util.Iterator iterator2 = indexColumns.iterator();
		while (iterator2.hasNext()) {
			final QuoteField quoteField2 = (QuoteField) iterator2.next();
			if (quoteField2 != QuoteField.None) {
				switch (quoteField2.ordinal()) {
				case 375:
					updateImage((ImageView) viewHolder.indexTypeView, StyleType.IndexType, detail.indexType);
					break;
				default:
					break;
				}
			}
		}
		refreshEnabled = true;
	}

	public final void updateField(final QuoteField quoteField, final AccountLink quoteUpdate) {
		// A null source, which applyTheme or onLanguageChanged pass before any bind, or
		// QuoteField.None, writes nothing.
		if (quoteUpdate == null || quoteField == QuoteField.None) {
			return;
		}

		final StatusViewHolder status = viewHolder;
		// In private mode the trade date, settle date, reference and type label are written as
		// empty text, while stock code, quantity, description, deposit and withdraw still show.
		final boolean privateMode = quoteUpdate.privateMode;
		String text = "";
		TextView textView;

		switch (quoteField.ordinal()) {
		case 200:
			textView = status.tradeDateView;
			if (!privateMode) {
				text = DisplayFormats.formatDateField(FormatType.Date, quoteUpdate.tradeDate);
			}
			break;
		case 761:
			textView = ((TextView) status.refNoView);
			if (!privateMode) {
				text = quoteUpdate.refNo;
			}
			break;
		case 526:
			textView = ((TextView) status.stockCodeView);
			text = quoteUpdate.stockCode;
			break;
		case 751:
			textView = ((TextView) status.trTypeView);
			if (!privateMode) {
				// label of the transaction type
				final int trType;
				// Several ordinals share one label: for example, 1 and 8 both give
				// LBL_TRANSTYPE_DEPOSIT, and 9 gives LBL_TRANSTYPE_HOLD. An ordinal with no case
				// keeps Integer.MIN_VALUE, so the text stays empty.
				switch (ArrayUtils.ordinal(quoteUpdate.transType)) {
				case 1:
				case 8:
					trType = StringIds.LBL_TRANSTYPE_DEPOSIT;
					break;
				case 2:
				case 9:
					trType = StringIds.LBL_TRANSTYPE_HOLD;
					break;
				case 3:
				case 10:
					trType = StringIds.LBL_TRANSTYPE_RELEASE;
					break;
				case 4:
				case 11:
					trType = StringIds.LBL_TRANSTYPE_WITHDRAW;
					break;
				case 5:
					trType = StringIds.LBL_TRANSTYPE_INTEREST_ADJ;
					break;
				case 6:
					trType = StringIds.LBL_TRANSTYPE_CREDIT_INTEREST;
					break;
				case 7:
					trType = StringIds.LBL_TRANSTYPE_DEBIT_INTEREST;
					break;
				case 12:
					trType = StringIds.LBL_TRANSTYPE_CIA_DEPOSIT;
					break;
				case 13:
					trType = StringIds.LBL_TRANSTYPE_CIA_WITHDRAW;
					break;
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 26:
				case 27:
					trType = StringIds.LBL_TRANSTYPE_ENTITLEMENT;
					break;
				case 20:
					trType = StringIds.LBL_TRANSTYPE_RETURN_BORROWING;
					break;
				case 21:
					trType = StringIds.LBL_TRANSTYPE_SBL_PENALTY;
					break;
				case 22:
					trType = StringIds.LBL_TRANSTYPE_STOCK_BORROW;
					break;
				case 23:
					trType = StringIds.LBL_TRANSTYPE_STOCK_RETURN;
					break;
				case 24:
					trType = StringIds.LBL_TRANSTYPE_SBL_EXTEND_CONTRACT;
					break;
				case 25:
					trType = StringIds.LBL_TRANSTYPE_STOCK_LENDING;
					break;
				case 28:
					trType = StringIds.LBL_TRANSTYPE_PREIODICAL_FEE;
					break;
				case 29:
					trType = StringIds.LBL_TRANSTYPE_BUY;
					break;
				case 30:
					trType = StringIds.LBL_TRANSTYPE_SELL;
					break;
				case 31:
				case 32:
					trType = StringIds.LBL_TRANSTYPE_MORTGAGE;
					break;
				default:
					trType = Integer.MIN_VALUE;
					break;
				}
				if (trType != Integer.MIN_VALUE) {
					text = MarketHelper.getString(trType);
				}
			}
			break;
		case 533:
			textView = ((TextView) status.qtyView);
			text = DisplayFormats.formatQuoteField(FormatType.FormatQty, quoteUpdate.qty, Integer.MIN_VALUE);
			break;
		case 515:
			textView = ((TextView) status.descriptionView);
			// The text follows the panel's current settings language, with Language.English passed
			// as the second argument; onLanguageChanged redraws it.
			text = quoteUpdate.description.getText(this.settings.language, Language.English);
			break;
		case 752:
			textView = status.settleDateView;
			if (!privateMode) {
				text = DisplayFormats.formatDateField(FormatType.Date, quoteUpdate.settleDate);
			}
			break;
		case 753:
			// Deposit and withdraw go through updateStyledText with the raw amount and
			// StyleDownOnly and then return, skipping the plain updateText call at the end.
			updateStyledText((TextView) status.depositView, DisplayFormats.formatQuoteField(FormatType.Deposit,
					quoteUpdate.deposit, Integer.MIN_VALUE), StyleType.StyleDownOnly, quoteUpdate.deposit, false);
			return;
		case 754:
			updateStyledText((TextView) status.withdrawView, DisplayFormats.formatQuoteField(FormatType.Withdraw,
					quoteUpdate.withdraw, Integer.MIN_VALUE), StyleType.StyleDownOnly, quoteUpdate.withdraw, false);
			return;
		// Fields with no case here, such as the index type, are not drawn by this method.
		default:
			return;
		}

		updateText(textView, text);
	}

	@Override
	public final void applyTheme(final Theme theme) {
		super.applyTheme(theme);
		// Deposit and withdraw, the two fields drawn with updateStyledText, are redrawn after the
		// base theme change.
		updateField(QuoteField.Deposit, transaction);
		updateField(QuoteField.Withdraw, transaction);
	}

	@Override
	public final void onLanguageChanged(final Language language) {
		// Only the type label from MarketHelper.getString and the description chosen by
		// settings.language are redrawn.
		updateField(QuoteField.TrType, transaction);
		updateField(QuoteField.Description, transaction);
	}

	@Override
	public final void onEvent(DataSource dataSource, QuoteField quoteField) {
		// Events from sources other than an AccountLink are ignored, and only the changed field is
		// redrawn.
		if (dataSource instanceof AccountLink) {
			updateField(quoteField, (AccountLink) dataSource);
		}
	}
}
