/*
 * Shows one transaction record as a row of cells and keeps the row current. The constructor fixes
 * the column order, and createView stores each cell as it is created in a TransactionCells holder
 * and styles some of them. bindRecord swaps the record this row listens to. Updates arrive either
 * all at once through refresh or one field at a time through onEvent, and both paths end in
 * updateCell, which formats a single field into its cell.
 */
package app.ui.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.click.ButtonClickListener;
import app.model2.TradeRecord;
import app.quote2.TransactionCells;
import app.orderbook.SocketTask;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.util.DisplayFormats;
import app.util.MarketHelper;

import app.detail.BaseDetailPanel;
import app.table.CellSpec;

import app.lang.Language;

import app.common.ArrayUtils;

import app.types.QuoteField;
import app.types.Theme;

import java.util.ArrayList;

import app.util.FormatType;

/**
 * Implements DataListener so that a bound TradeRecord can call onEvent with the field that
 * changed.
 */
public final class TransactionRowView extends BaseDetailPanel implements DataListener {
    /**
     * The field order for the row. The same list is handed to the record on register, and refresh
     * walks it in this order.
     */
    public final ArrayList columns;
    /**
     * Holds the cell views by field for updateCell. A cell that has not been created yet is still
     * null here.
     */
    public final TransactionCells cells;
    /**
     * The record currently registered with this row, or null. Only bindRecord changes it.
     */
    public TradeRecord record;

    public TransactionRowView(final Activity activity, final ViewGroup viewGroup) {
        super(activity, viewGroup);
        this.cells = new TransactionCells();
        this.record = null;
        (this.columns = new ArrayList()).clear();
        this.columns.add(QuoteField.RefNo);
        this.columns.add(QuoteField.TransDate);
        this.columns.add(QuoteField.ValueDate);
        this.columns.add(QuoteField.TransCode);
        this.columns.add(QuoteField.BankName);
        this.columns.add(QuoteField.AccountNo);
        this.columns.add(QuoteField.Remark);
        this.columns.add(QuoteField.Amount);
        this.columns.add(QuoteField.Status);
        // BtnCancel is the one column that is not text. createView makes it an ImageButton, and
        // updateCell has no case for it, so it never receives text.
        this.columns.add(QuoteField.BtnCancel);
        this.columns.add(QuoteField.StockCode);
        this.columns.add(QuoteField.Qty);
        this.columns.add(QuoteField.SubscriptionAmt);
        this.columns.add(QuoteField.ExerciseQty);
        this.columns.add(QuoteField.TransLocateID);
        this.columns.add(QuoteField.Payee);
        this.columns.add(QuoteField.ClientID);
        this.columns.add(QuoteField.Exchange);
        this.lineCount = 0;
    }

    @Override
    public final View createView(final int index, final CellSpec cellSpec) {
        // The base panel builds the cell, and this method only keeps a reference and styles it.
        // Any field that needs a TextView here must be given one, or the cast throws. A field with
        // no case is returned without being stored.
        final View cell = super.createView(index, cellSpec);
        switch (cellSpec.field) {
            case RefNo: {
                this.cells.keyView = (TextView) cell;
                break;
            }
            case TransDate: {
                this.cells.transDateView = (TextView) cell;
                break;
            }
            case ValueDate: {
                this.cells.valueDateView = (TextView) cell;
                break;
            }
            case BankName: {
                this.cells.bankNameView = (TextView) cell;
                break;
            }
            case TransCode: {
                this.cells.transCodeView = (TextView) cell;
                break;
            }
            case TransLocateID: {
                this.cells.transLocateIdView = (TextView) cell;
                break;
            }
            case Payee: {
                this.cells.payeeView = (TextView) cell;
                break;
            }
            case Exchange: {
                this.cells.exchangeView = (TextView) cell;
                break;
            }
            case ClientID: {
                this.cells.clientIdView = (TextView) cell;
                break;
            }
            case AccountNo: {
                final TextView v = (TextView) cell;
                this.cells.accountNoView = v;
                // Account number, remark and status cells wrap to two lines at 0.8 line spacing,
                // so a longer value takes two lines inside the same cell.
                v.setSingleLine(false);
                ((TextView) this.cells.accountNoView).setLines(2);
                ((TextView) this.cells.accountNoView).setLineSpacing(0.0f, 0.8f);
                break;
            }
            case StockCode: {
                this.cells.stockCodeView = (TextView) cell;
                break;
            }
            case Qty: {
                this.cells.qtyView = (TextView) cell;
                break;
            }
            case Amount: {
                this.cells.amountView = (TextView) cell;
                break;
            }
            case SubscriptionAmt: {
                this.cells.subscriptionAmtView = (TextView) cell;
                break;
            }
            case ExerciseQty: {
                this.cells.exerciseQtyView = (TextView) cell;
                break;
            }
            case BtnCancel: {
                this.cells.cancelView = (ImageButton) cell;
                ((ImageButton) this.cells.cancelView).setImageResource(DrawableIds.btn_ob_cancel);
                ((ImageButton) this.cells.cancelView).setOnClickListener((View.OnClickListener) new ButtonClickListener(18, (Object) this));
                // The spacing is applied to the top and bottom only, leaving the horizontal
                // padding at zero.
                final int spacing = MarketHelper.appSettings.getSpacing(4);
                ((ImageButton) this.cells.cancelView).setPadding(0, spacing, 0, spacing);
                break;
            }
            case Remark: {
                final TextView v2 = (TextView) cell;
                this.cells.remarksView = v2;
                v2.setSingleLine(false);
                ((TextView) this.cells.remarksView).setLines(2);
                ((TextView) this.cells.remarksView).setLineSpacing(0.0f, 0.8f);
                break;
            }
            case Status: {
                final TextView v3 = (TextView) cell;
                this.cells.statusView = v3;
                v3.setSingleLine(false);
                ((TextView) this.cells.statusView).setLines(2);
                ((TextView) this.cells.statusView).setLineSpacing(0.0f, 0.8f);
                break;
            }
        }
        return cell;
    }

    @Override
    public final void finalize() throws Throwable {
        // Passing false unbinds the record without a redraw, so no view is touched while the
        // object is being collected.
        this.bindRecord(null, false);
        super.finalize();
    }

    @Override
    public final void refresh() {
        // With no bound record, every column is rewritten from a fresh TradeRecord instead of
        // keeping the last record's text.
        final TradeRecord workingRecord = (this.record != null) ? this.record : new TradeRecord("", "");
        for (final QuoteField column : (ArrayList<QuoteField>) this.columns) {
            // Each full refresh writes the amount cell twice, once for Amount and once for Remark,
            // and posts one SocketTask through the Status case.
            updateCell(column, workingRecord);
        }
    }

    @Override
    public final void onLanguageChanged(final Language language) {
    }

    @Override
    public final void applyTheme(final Theme theme) {
        super.applyTheme(theme);
    }

    @Override
    public final void onEvent(final DataSource dataSource, final QuoteField quoteField) {
        // Events from any other DataSource type are ignored. The event's field selects the single
        // cell to redraw.
        if (dataSource instanceof TradeRecord) {
            updateCell(quoteField, (TradeRecord)dataSource);
        }
    }

    public final void bindRecord(final TradeRecord record, final boolean b) {
        // The old record is always unregistered first, so binding the same record again
        // unregisters it and registers it once more.
        if (this.record != null) {
            this.record.unregister((DataListener)this);
            this.record = null;
        }
        if (record != null) {
            (this.record = record).register((DataListener)this, this.columns);
        }
        // b chooses whether to redraw now. Passing null with true redraws the row from a fresh
        // record.
        if (b) {
            this.refresh();
        }
    }

    public final void updateCell(final QuoteField quoteField, final TradeRecord tradeRecord) {
        // Nothing happens for a null record or for QuoteField.None.
        if (tradeRecord != null && quoteField != QuoteField.None && this.cells != null) {
            Label_0461: {
                String s = null;
                TextView textView = null;
                switch (quoteField) {
                    default: {
                        // Fields with no case here, such as BtnCancel, leave through the label and
                        // skip setCellText.
                        break Label_0461;
                    }
                    case Payee: {
                        textView = (TextView)this.cells.payeeView;
                        s = tradeRecord.payee;
                        break;
                    }
                    case Exchange: {
                        textView = (TextView)this.cells.exchangeView;
                        s = DisplayFormats.exchangeName(tradeRecord.exchange);
                        break;
                    }
                    case ClientID: {
                        textView = (TextView)this.cells.clientIdView;
                        s = tradeRecord.clientId;
                        break;
                    }
                    case StockCode: {
                        textView = (TextView)this.cells.stockCodeView;
                        s = tradeRecord.stockCode;
                        break;
                    }
                    case AccountNo: {
                        textView = (TextView)this.cells.accountNoView;
                        s = tradeRecord.accountNo;
                        break;
                    }
                    case TransLocateID: {
                        textView = (TextView)this.cells.transLocateIdView;
                        s = tradeRecord.transLocateId;
                        break;
                    }
                    case RefNo: {
                        textView = (TextView)this.cells.keyView;
                        s = tradeRecord.key;
                        break;
                    }
                    case BankName: {
                        textView = (TextView)this.cells.bankNameView;
                        s = tradeRecord.bankName;
                        break;
                    }
                    case TransDate: {
                        textView = (TextView)this.cells.transDateView;
                        s = DisplayFormats.formatDateField(FormatType.Date, tradeRecord.transDate);
                        break;
                    }
                    case ValueDate: {
                        textView = (TextView)this.cells.valueDateView;
                        s = DisplayFormats.formatDateField(FormatType.Date, tradeRecord.valueDate);
                        break;
                    }
                    case TransCode: {
                        textView = (TextView)this.cells.transCodeView;
                        s = tradeRecord.transCode;
                        break;
                    }
                    case Qty: {
                        textView = (TextView)this.cells.qtyView;
                        // Quantity, amount and exercise quantity each use their own FormatType,
                        // while Amount and SubscriptionAmt share FormatType.Amount.
                        s = DisplayFormats.formatQuoteField(FormatType.FormatQty, tradeRecord.qty, Integer.MIN_VALUE);
                        break;
                    }
                    case Amount: {
                        textView = (TextView)this.cells.amountView;
                        s = DisplayFormats.formatQuoteField(FormatType.Amount, tradeRecord.amount, Integer.MIN_VALUE);
                        break;
                    }
                    case SubscriptionAmt: {
                        textView = (TextView)this.cells.subscriptionAmtView;
                        s = DisplayFormats.formatQuoteField(FormatType.Amount, tradeRecord.subscriptionAmt, Integer.MIN_VALUE);
                        break;
                    }
                    case ExerciseQty: {
                        textView = (TextView)this.cells.exerciseQtyView;
                        s = DisplayFormats.formatQuoteField(FormatType.ExecQty, tradeRecord.exerciseQty, Integer.MIN_VALUE);
                        break;
                    }
                    case Remark: {
                        // The remark is written here directly, localized to the settings language
                        // with English as the second argument. The shared write at the end of the
                        // switch then handles the amount.
                        this.setCellText((TextView)this.cells.remarksView, tradeRecord.remarks.localize(this.settings.language, Language.English));
                        // a remark update also refreshes the amount cell
                        textView = (TextView)this.cells.amountView;
                        s = DisplayFormats.formatQuoteField(FormatType.Amount, tradeRecord.amount, Integer.MIN_VALUE);
                        break;
                    }
                    case Status: {
                        // unknown states show an empty label
                        final int statusResId;
                        // For example, ordinal 3 shows LBL_PTRAN_STATUS_COMPLETED, while ordinals
                        // 0 and 6 have no case and fall to the default.
                        switch (ArrayUtils.ordinal(tradeRecord.status)) {
                            case 1:
                                statusResId = StringIds.LBL_PTRAN_STATUS_PROCESSING;
                                break;
                            case 2:
                                statusResId = StringIds.LBL_PTRAN_STATUS_CANCEL;
                                break;
                            case 3:
                                statusResId = StringIds.LBL_PTRAN_STATUS_COMPLETED;
                                break;
                            case 4:
                                statusResId = StringIds.LBL_PTRAN_STATUS_PENDING_UPDATE;
                                break;
                            case 5:
                                statusResId = StringIds.LBL_PTRAN_STATUS_PENDING_DELETE;
                                break;
                            case 7:
                                statusResId = StringIds.LBL_PTRAN_STATUS_REVERT;
                                break;
                            default:
                                // Integer.MIN_VALUE marks "no label" and is checked below, so it
                                // never reaches getString.
                                statusResId = Integer.MIN_VALUE;
                                break;
                        }
                        this.setCellText((TextView)this.cells.statusView, statusResId == Integer.MIN_VALUE ? "" : MarketHelper.getString(statusResId));
                        // A SocketTask with code 2, carrying this row and the record, is posted on
                        // the UI thread through the activity. The return skips the shared write
                        // below because the status cell is already set.
                        MarketHelper.runOnUiThread((Runnable) new SocketTask(this, 2, (TradeRecord) tradeRecord), this.activity);
                        return;
                    }
                }
                // The single write point for every case that set textView and s; Status returns
                // before reaching it.
                this.setCellText(textView, s);
            }
        }
    }
}
