/*
 * Shows one order record as a row of detail cells on top of BaseDetailPanel. The constructor fixes
 * which QuoteField columns the row has, and createView stores selected cell views in the shared
 * RowCells holder by field ordinal so that fillColumn can later write formatted text into them.
 * setData chooses the IndexItem the row listens to and subscribes it for the column fields;
 * onEvent sends each change to fillColumn, and refresh repaints every column from the current item
 * or from a blank one. fillColumn writes only to views that createView has already stored in
 * cells, so cells must be created before values are painted.
 */
package app.order.ui2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.common.ArrayUtils;
import app.types.QuoteField;
import app.types.Theme;
import app.fundamental.RowCells;
import app.lang.Language;
import app.model2.IndexItem;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;
import app.resources.StringIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import java.util.ArrayList;

/**
 * Implements DataListener so that the IndexItem passed to setData can push per-field changes back
 * through onEvent.
 */
public final class OrderRowView extends BaseDetailPanel implements DataListener {
    /**
     * Holder of the cell views captured in createView; fillColumn reads its fields and passes them
     * to setCellText or setStyledText.
     */
    public final RowCells cells;
    /**
     * Column order used by refresh, and the same list handed to addListener in setData as the set
     * of fields to be notified about.
     */
    public final ArrayList<QuoteField> columns;
    /**
     * Item currently listened to, or null; replace it only through setData so the listener is
     * removed from the old item before the new one is registered.
     */
    public IndexItem data;

    public OrderRowView(Activity context, ViewGroup parent) {
        super(context, parent);
        this.cells = new RowCells();
        this.columns = new ArrayList<>();
        this.data = null;
        // Layout mode 3 gives a single-line row of height 55; in any other mode rowHeight and
        // lineCount stay as the base class left them.
        if (this.settings.layoutMode == 3) {
            this.rowHeight = 55;
            this.lineCount = 1;
        }
        // These eleven fields are refreshed in this order and subscribed in setData; a field added
        // here without a matching case in fillColumn reaches the default branch and its cell is
        // never written.
        this.columns.clear();
        this.columns.add(QuoteField.InstrType);
        this.columns.add(QuoteField.Qty);
        this.columns.add(QuoteField.Price);
        this.columns.add(QuoteField.Origin);
        this.columns.add(QuoteField.SubmitTime);
        this.columns.add(QuoteField.RejectCode);
        this.columns.add(QuoteField.Description);
        this.columns.add(QuoteField.InputTime);
        this.columns.add(QuoteField.RemainQty);
        this.columns.add(QuoteField.ActionRemark);
        this.columns.add(QuoteField.Handler);
    }

    // Cells are matched by the ordinal of their QuoteField.
    @Override
    public final View createView(int index, CellSpec cell) {
        // The base class builds the view; this method only records some of the cells by ordinal
        // and returns every view unchanged. Each captured view is cast to TextView, so a recorded
        // cell of another view type would throw ClassCastException here.
        View cellView = super.createView(index, cell);
        switch (cell.field.ordinal()) {
            case 191:
                this.cells.priceText = (TextView) cellView;
                break;
            case 515:
                this.cells.messageText = (TextView) cellView;
                // Message, submit-time, instruction-type and input-time cells are set up for
                // wrapped, non-single-line text with a trailing ellipsis, while the other captured
                // cells keep the line settings the base view gave them.
                this.cells.messageText.setMaxLines(2);
                this.cells.messageText.setSingleLine(false);
                this.cells.messageText.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 520:
                this.cells.submitTimeText = (TextView) cellView;
                this.cells.submitTimeText.setMaxLines(2);
                this.cells.submitTimeText.setSingleLine(false);
                this.cells.submitTimeText.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 522:
                this.cells.statusText = (TextView) cellView;
                break;
            case 523:
                this.cells.instrTypeText = (TextView) cellView;
                this.cells.instrTypeText.setMaxLines(2);
                this.cells.instrTypeText.setSingleLine(false);
                this.cells.instrTypeText.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 529:
                this.cells.originText = (TextView) cellView;
                break;
            case 531:
                this.cells.remarkText = (TextView) cellView;
                break;
            case 532:
                this.cells.handlerText = (TextView) cellView;
                break;
            case 533:
                this.cells.execQtyText = (TextView) cellView;
                break;
            case 535:
                this.cells.inputTimeText = (TextView) cellView;
                this.cells.inputTimeText.setMaxLines(2);
                this.cells.inputTimeText.setSingleLine(false);
                this.cells.inputTimeText.setEllipsize(TextUtils.TruncateAt.END);
                break;
            default:
                break;
        }
        return cellView;
    }


    /**
     * Detaches from the current item through setData with refresh false, so no reload runs during
     * finalization, then lets the base class finalize.
     */
    @Override
    public final void finalize() throws Throwable {
        setData(null, false);
        super.finalize();
    }

    @Override
    public final void refresh() {
        // A blank IndexItem is used when no item is set because fillColumn ignores a null item;
        // painting from a blank item still sends every column through fillColumn.
        IndexItem data = this.data;
        if (data == null) {
            data = new IndexItem(null);
        }
        // refreshEnabled stays false while all eleven columns are written one by one, and is set
        // back to true only after the loop ends.
        this.refreshEnabled = false;
        for (QuoteField next : this.columns) {
            fillColumn(next, data);
        }
        this.refreshEnabled = true;
    }

    /**
     * Nothing is repainted on a language change; the message text in fillColumn is read with
     * Language.English for both arguments whatever language is active.
     */
    @Override
    public final void onLanguageChanged(Language language) {
    }

    /**
     * Theme handling is left entirely to the base class.
     */
    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // Only IndexItem sources are handled, and the cells are painted from the source that
        // raised the event, not from this.data. Passing the changed field lets fillColumn repaint
        // just that field and any cases it falls through to.
        if (source instanceof IndexItem) {
            fillColumn(field, (IndexItem) source);
        }
    }

    /**
     * The old item's listener is removed first, so events from it stop before the new item is
     * registered for the fields in columns. Passing null only detaches, and passing the current
     * item removes and then re-adds the listener. The row is reloaded only when refresh is true.
     */
    public final void setData(IndexItem data, boolean refresh) {
        if (this.data != null) {
            this.data.removeListener(this);
            this.data = null;
        }
        if (data != null) {
            this.data = data;
            this.data.addListener(this, this.columns);
        }
        if (refresh) {
            reload();
        }
    }

    // Fields are matched by ordinal; several cases fall through so that dependent cells are refreshed too.
    public final void fillColumn(QuoteField field, IndexItem data) {
        // A null item or QuoteField.None writes nothing; empty is the blank text used wherever a
        // value is not shown.
        if (data != null && field != QuoteField.None) {
            String empty = "";
            switch (field.ordinal()) {
                // Either of these two ordinals repaints both the price cell and the status cell.
                // The price is blank when statusCode is 1 or 4 or execQty is negative. Otherwise,
                // when isNotCommodity returns false, the order type abbreviation is shown; when it
                // returns true, the price is formatted as TablePrice. For example, statusCode 2
                // with execQty 0 and isNotCommodity true shows the formatted price, while
                // statusCode 4 shows an empty price whatever the other values are.
                case 191:
                case 522: {
                    String str;
                    if (data.statusCode != 1 && data.statusCode != 4 && data.execQty >= 0) {
                        str = !MarketHelper.isNotCommodity(data.orderType) ? DisplayFormats.orderTypeAbbreviation(data.orderType, (short) 1) : DisplayFormats.formatQuoteField(FormatType.TablePrice, Double.valueOf(data.price), Integer.MIN_VALUE);
                    } else {
                        str = "";
                    }
                    setStyledText(this.cells.priceText, str, StyleType.StyleVal);
                    boolean legacyMode = DisplayFormats.legacyMode;
                    int statusLabel;
                    switch (ArrayUtils.indexOf(data.statusCode)) {
                        case 1:
                            statusLabel = StringIds.LBL_INSTRTYPE_NEW;
                            break;
                        case 2:
                            statusLabel = StringIds.LBL_INSTRTYPE_NEW_SPECIAL;
                            break;
                        case 3:
                            statusLabel = StringIds.LBL_INSTRTYPE_CANCEL;
                            break;
                        case 4:
                            statusLabel = StringIds.LBL_INSTRTYPE_CHANGE;
                            break;
                        case 5:
                            statusLabel = StringIds.LBL_INSTRTYPE_AMEND_PT;
                            break;
                        case 6:
                            statusLabel = StringIds.LBL_INSTRTYPE_AMEND_ACCT;
                            break;
                        case 7:
                            statusLabel = StringIds.LBL_INSTRTYPE_NEW_INACT;
                            break;
                        case 8:
                            statusLabel = StringIds.LBL_INSTRTYPE_NEW_TIME_TRIGGER;
                            break;
                        case 9:
                        case 10:
                            statusLabel = StringIds.LBL_INSTRTYPE_NEW_STOP;
                            break;
                        case 11:
                            statusLabel = StringIds.LBL_INSTRTYPE_ACTIVATE;
                            break;
                        case 12:
                        case 23:
                            statusLabel = StringIds.LBL_INSTRTYPE_IN_MKT;
                            break;
                        case 13:
                            statusLabel = StringIds.LBL_INSTRTYPE_INACTIVATE;
                            break;
                        case 14:
                            statusLabel = StringIds.LBL_INSTRTYPE_DELETE;
                            break;
                        case 15:
                            statusLabel = StringIds.LBL_INSTRTYPE_TRANSFERED;
                            break;
                        case 16:
                            statusLabel = StringIds.LBL_INSTRTYPE_AO_CANCEL;
                            break;
                        case 17:
                            statusLabel = StringIds.LBL_INSTRTYPE_AO_TO_LIMIT;
                            break;
                        case 18:
                            statusLabel = StringIds.LBL_INSTRTYPE_IGNORE_SUB;
                            break;
                        case 19:
                            statusLabel = StringIds.LBL_INSTRTYPE_SYS_MODIFIED;
                            break;
                        case 20:
                            statusLabel = StringIds.LBL_INSTRTYPE_SYS_DELETED;
                            break;
                        case 21:
                            statusLabel = StringIds.LBL_INSTRTYPE_DEL_BY_RECOVER;
                            break;
                        case 22:
                            statusLabel = StringIds.LBL_INSTRTYPE_TRADED;
                            break;
                        case 24:
                            statusLabel = StringIds.LBL_INSTRTYPE_MODIFIED;
                            break;
                        case 25:
                            statusLabel = StringIds.LBL_INSTRTYPE_DEL_FROM_MKT;
                            break;
                        case 26:
                            statusLabel = StringIds.LBL_INSTRTYPE_DEL_FROM_SVR;
                            break;
                        case 27:
                            statusLabel = StringIds.LBL_INSTRTYPE_MKT_DELETE;
                            break;
                        case 28:
                            statusLabel = StringIds.LBL_INSTRTYPE_STOP_IN_MKT;
                            break;
                        case 29:
                            statusLabel = StringIds.LBL_INSTRTYPE_STOP_IN_SVR;
                            break;
                        case 30:
                        case 34:
                            statusLabel = StringIds.LBL_INSTRTYPE_FAIL;
                            break;
                        case 31:
                            statusLabel = StringIds.LBL_INSTRTYPE_FAIL_NEW;
                            break;
                        case 32:
                            statusLabel = StringIds.LBL_INSTRTYPE_FAIL_MODIFY;
                            break;
                        case 33:
                            statusLabel = StringIds.LBL_INSTRTYPE_FAIL_DELETE;
                            break;
                        default:
                            statusLabel = Integer.MIN_VALUE;
                            break;
                    }
                    setStyledText(this.cells.statusText, statusLabel != Integer.MIN_VALUE ? MarketHelper.getString2(statusLabel) : empty, StyleType.StyleVal);
                    return;
                }
                // The executed quantity is shown only when it is above zero, so zero and negative
                // values leave the cell blank.
                case 533: {
                    long execQty = data.execQty;
                    String execQtyText = execQty > 0L ? DisplayFormats.formatQuoteField(FormatType.ExecQty, Long.valueOf(execQty), Integer.MIN_VALUE) : empty;
                    setCellText(this.cells.execQtyText, execQtyText);
                    // Calls fillColumn again as QuoteField.Price with the same item, so that
                    // field's case also runs after an execQty change. The price text built in the
                    // first case depends on execQty being non-negative.
                    fillColumn(QuoteField.Price, data);
                    return;
                }
                // The cases below fall through in order: entering at 529 writes origin, input
                // time, remark, message, submit time, handler and finally the instruction type,
                // and each later entry point writes from its own line down. For example, an event
                // for ordinal 531 writes remark, message, submit time, handler and instruction
                // type, while 511 or 523 writes only the instruction type.
                case 529:
                    setCellText(this.cells.originText, DisplayFormats.formatFieldValue(FormatType.Origin, data.origin));
                    // fall through
                case 535:
                    // Input time and submit time both use the InstrTime date format, so the two
                    // cells render the same way.
                    setCellText(this.cells.inputTimeText, DisplayFormats.formatDateField(FormatType.InstrTime, data.inputTime));
                    // fall through
                case 531:
                    setCellText(this.cells.remarkText, data.remark);
                    // fall through
                case 515:
                    // The message is always read in English, through both arguments, regardless of
                    // the current language.
                    setCellText(this.cells.messageText, data.message.getText(Language.English, Language.English));
                    // fall through
                case 520:
                    setCellText(this.cells.submitTimeText, DisplayFormats.formatDateField(FormatType.InstrTime, data.submitTime));
                    // fall through
                case 532:
                    setStyledText(this.cells.handlerText, data.handler, StyleType.StyleVal);
                    // fall through
                case 511:
                case 523: {
                    String instr_string_null2;
                    // When some quantity was cancelled, the instruction text is built from labels
                    // and ignores instrType. It is the DEL_FROM_SVR label, then " [", the
                    // PARTIAL_CANCEL label, " (", the cancel quantity formatted as FormatQty, a
                    // space, the FAIL label and ")]". With cancelQty 100 formatted as "100", the
                    // result reads as the DEL_FROM_SVR label followed by " [", the PARTIAL_CANCEL
                    // label, " (100 ", the FAIL label and ")]".
                    if (data.cancelQty > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(MarketHelper.getString2(StringIds.LBL_INSTRTYPE_DEL_FROM_SVR));
                        stringBuilder.append(" [");
                        stringBuilder.append(MarketHelper.getString2(StringIds.LBL_INSTRTYPE_PARTIAL_CANCEL));
                        stringBuilder.append(" (");
                        stringBuilder.append(DisplayFormats.formatQuoteField(FormatType.FormatQty, Long.valueOf(data.cancelQty), Integer.MIN_VALUE));
                        stringBuilder.append(" ");
                        stringBuilder.append(MarketHelper.getString2(StringIds.LBL_INSTRTYPE_FAIL));
                        stringBuilder.append(")]");
                        instr_string_null2 = stringBuilder.toString();
                    } else {
                        boolean legacyMode = DisplayFormats.legacyMode;
                        int instrLabel;
                        // This table has the same index-to-label pairs as the status lookup above,
                        // but it is keyed on instrType; the two are separate copies, so editing
                        // one does not change the other. An index without a case gives the
                        // Integer.MIN_VALUE sentinel and a blank cell.
                        switch (ArrayUtils.indexOf(data.instrType)) {
                            case 1:
                                instrLabel = StringIds.LBL_INSTRTYPE_NEW;
                                break;
                            case 2:
                                instrLabel = StringIds.LBL_INSTRTYPE_NEW_SPECIAL;
                                break;
                            case 3:
                                instrLabel = StringIds.LBL_INSTRTYPE_CANCEL;
                                break;
                            case 4:
                                instrLabel = StringIds.LBL_INSTRTYPE_CHANGE;
                                break;
                            case 5:
                                instrLabel = StringIds.LBL_INSTRTYPE_AMEND_PT;
                                break;
                            case 6:
                                instrLabel = StringIds.LBL_INSTRTYPE_AMEND_ACCT;
                                break;
                            case 7:
                                instrLabel = StringIds.LBL_INSTRTYPE_NEW_INACT;
                                break;
                            case 8:
                                instrLabel = StringIds.LBL_INSTRTYPE_NEW_TIME_TRIGGER;
                                break;
                            case 9:
                            case 10:
                                instrLabel = StringIds.LBL_INSTRTYPE_NEW_STOP;
                                break;
                            case 11:
                                instrLabel = StringIds.LBL_INSTRTYPE_ACTIVATE;
                                break;
                            case 12:
                            case 23:
                                instrLabel = StringIds.LBL_INSTRTYPE_IN_MKT;
                                break;
                            case 13:
                                instrLabel = StringIds.LBL_INSTRTYPE_INACTIVATE;
                                break;
                            case 14:
                                instrLabel = StringIds.LBL_INSTRTYPE_DELETE;
                                break;
                            case 15:
                                instrLabel = StringIds.LBL_INSTRTYPE_TRANSFERED;
                                break;
                            case 16:
                                instrLabel = StringIds.LBL_INSTRTYPE_AO_CANCEL;
                                break;
                            case 17:
                                instrLabel = StringIds.LBL_INSTRTYPE_AO_TO_LIMIT;
                                break;
                            case 18:
                                instrLabel = StringIds.LBL_INSTRTYPE_IGNORE_SUB;
                                break;
                            case 19:
                                instrLabel = StringIds.LBL_INSTRTYPE_SYS_MODIFIED;
                                break;
                            case 20:
                                instrLabel = StringIds.LBL_INSTRTYPE_SYS_DELETED;
                                break;
                            case 21:
                                instrLabel = StringIds.LBL_INSTRTYPE_DEL_BY_RECOVER;
                                break;
                            case 22:
                                instrLabel = StringIds.LBL_INSTRTYPE_TRADED;
                                break;
                            case 24:
                                instrLabel = StringIds.LBL_INSTRTYPE_MODIFIED;
                                break;
                            case 25:
                                instrLabel = StringIds.LBL_INSTRTYPE_DEL_FROM_MKT;
                                break;
                            case 26:
                                instrLabel = StringIds.LBL_INSTRTYPE_DEL_FROM_SVR;
                                break;
                            case 27:
                                instrLabel = StringIds.LBL_INSTRTYPE_MKT_DELETE;
                                break;
                            case 28:
                                instrLabel = StringIds.LBL_INSTRTYPE_STOP_IN_MKT;
                                break;
                            case 29:
                                instrLabel = StringIds.LBL_INSTRTYPE_STOP_IN_SVR;
                                break;
                            case 30:
                            case 34:
                                instrLabel = StringIds.LBL_INSTRTYPE_FAIL;
                                break;
                            case 31:
                                instrLabel = StringIds.LBL_INSTRTYPE_FAIL_NEW;
                                break;
                            case 32:
                                instrLabel = StringIds.LBL_INSTRTYPE_FAIL_MODIFY;
                                break;
                            case 33:
                                instrLabel = StringIds.LBL_INSTRTYPE_FAIL_DELETE;
                                break;
                            default:
                                instrLabel = Integer.MIN_VALUE;
                                break;
                        }
                        instr_string_null2 = instrLabel != Integer.MIN_VALUE ? MarketHelper.getString2(instrLabel) : empty;
                    }
                    // The instruction-type cell is the last one written by every path through the
                    // fall-through chain, and the return ends the chain there.
                    setStyledText(this.cells.instrTypeText, instr_string_null2, StyleType.StyleVal);
                    return;
                }
                // Fields without a case, including any column added to columns without matching
                // code here, change no cell.
                default:
                    return;
            }
        }
    }
}
