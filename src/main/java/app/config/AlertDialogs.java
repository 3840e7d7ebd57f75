/*
 * Builds alert texts for orders, quotes, transfers, fund applications and account menus, then
 * sends them down one of two display paths. showMessage and showConfirm wrap the text in an
 * AlertDialogTask, while showDialog puts up to five DialogButton slots into a DialogShowTask. Both
 * paths post the task with runOnUiThread on AppBaseDelegate.currentActivity, so nothing is shown
 * while that is null. Labels come from MarketHelper.getString2 by StringIds key, and the shared
 * AppSettings decides Simplified Chinese conversion and the HK symbol format. buildMessage and
 * buildOrderRefText are the text helpers that most show methods combine.
 */
package app.config;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import app.banner.BaseAdLayout;
import app.base.DialogButton;
import app.base.MessageDialog;
import app.base.TlogMode;
import app.resources.AppBaseDelegate;
import app.resources.StringIds;
import app.settings.ui.PostRunnable;
import app.store.AppSettings;
import app.ui.DialogHolder;
import app.text.ChineseConverter;
import app.util.DisplayFormats;
import app.lang.Language;
import app.util.MarketHelper;
import app.model.Region;
import app.text.StringUtils;

import java.util.Locale;

public final class AlertDialogs {

    /**
     * Its fields are read on every call, so a language or region change applies to the next
     * dialog.
     */
    public static final AppSettings settings = AppSettings.getInstance();

    /**
     * Created lazily by showViewInDialog and reused by all later calls, so it stays bound to the
     * activity that was current at first use.
     */
    public static DialogHolder dialogHolder;
    public static MessageDialog container;
    public static TlogMode toast;
    public static AlertDialogs instance;

    public static void showNotice(String message) {
        // A null or empty message shows nothing; any other message is shown with an empty title.
        if (StringUtils.isEmpty(message)) return;
        showMessage("", message);
    }

    /**
     * isTrade is unboxed, so it must not be null.
     */
    public static void showNewOrderResult(String orderRef, int total, int success, Boolean isTrade) {
        String msg, total_success = MarketHelper.getString2(StringIds.MSG_NEW_ORDER_SUCCESS), total_Status = MarketHelper.getString2(StringIds.LBL_TOTAL);

        // Counts appear only when total is above 1. Total 3 with success 3 gives '<text> (<total
        // label>: 3)', and success 2 gives '<text> (<total label>: 2/3)'. A total of 1, 0 or
        // Integer.MIN_VALUE gives the bare text.
        if ((Integer.MIN_VALUE != total) && (total > 1)) {
            if (total == success)
                msg = String.format(Locale.US, "%s (%s: %d)", isTrade ? MarketHelper.getString2(StringIds.MSG_NEW_ORDER_SENT) : total_success, total_Status, total);
            else {
                // When trading, the sent text is used even if some orders failed; otherwise the
                // partial-success text is used.
                String order_success = MarketHelper.getString2(isTrade ? StringIds.MSG_NEW_ORDER_SENT : StringIds.MSG_NEW_ORDER_PARTIALLY_SUCCESS);
                msg = String.format(Locale.US, "%s (%s: %d/%d)", order_success, total_Status, success, total);
            }
        } else {
            msg = isTrade ? MarketHelper.getString2(StringIds.MSG_NEW_ORDER_SENT) : total_success;
        }

        // The order reference line is the body, and the body is empty when orderRef is empty.
        showMessage(msg, buildOrderRefText(orderRef));
    }

    /**
     * The body is the reference line followed by the error text with the code in brackets, e.g.
     * '<ref label>: A1\r\nRejected (E5)'.
     */
    public static void showMelbeLioError(String orderRef, String errorCode, String statusMessage) {
        showMessage(MarketHelper.getString2(StringIds.MSG_AMEND_ORDER_ERROR),
                buildOrderRefText(orderRef) + buildMessage(errorCode, statusMessage, false));
    }

    /**
     * 'A1' gives '<label>: A1\r\n', and an empty ref gives '', so callers can prepend the result
     * without checking the ref.
     */
    public static String buildOrderRefText(String orderRef) {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(orderRef)) {
            sb.append(String.format(Locale.US,
                    "%s: ",
                    MarketHelper.getString2(StringIds.LBL_ORN)));
            sb.append(String.format(Locale.US,
                    "%s\r\n",
                    StringUtils.isEmpty(orderRef) ? "-" : orderRef));
        }
        return sb.toString();
    }

    public static void showCancelOrderError(String orderRef, String errorCode, String statusMessage) {
        showMessage(MarketHelper.getString2(StringIds.MSG_CANCEL_ORDER_ERROR),
                buildOrderRefText(orderRef) + buildMessage(errorCode, statusMessage, false));
    }

    /**
     * Empty labels fall back to the OK and Cancel texts. The same cancel button fills both the
     * left and bottom-right slots, and OK takes the middle slot.
     */
    public static void showConfirmWithCode(String title, String message, String displayCode, boolean addFailToMessage,
                                           String cancelLabel, String okLabel,
                                           View.OnClickListener onOk, View.OnClickListener onCancel) {
        okLabel = StringUtils.isEmpty(okLabel) ? MarketHelper.getString2(StringIds.BTN_OK) : okLabel;
        cancelLabel = StringUtils.isEmpty(cancelLabel) ? MarketHelper.getString2(StringIds.BTN_CANCEL) : cancelLabel;
        title = StringUtils.isEmpty(title) ? "" : title;
        message = StringUtils.isEmpty(message) ? "" : message;
        // Conversion happens before buildMessage, so the display code appended later stays as
        // given; the title is never converted.
        message = settings.language == Language.SimplifiedChinese ? ChineseConverter.toSimplified(message) : message;
        DialogButton cancelBtn = new DialogButton(cancelLabel, 0, onCancel);
        DialogButton okBtn = new DialogButton(okLabel, 0, onOk);

        showDialog(title, buildMessage(displayCode, message, addFailToMessage),
                cancelBtn, okBtn, null, null, cancelBtn);
    }

    /**
     * The one listener is given to AlertDialogTask for both the OK and the Cancel button.
     */
    public static void showConfirm(String title, String message, DialogInterface.OnClickListener listener) {
        String okLabel = MarketHelper.getString2(StringIds.BTN_OK);
        String cancelLabel = MarketHelper.getString2(StringIds.BTN_CANCEL);
        title = StringUtils.isEmpty(title) ? "" : title;
        message = StringUtils.isEmpty(message) ? "" : message;
        message = settings.language == Language.SimplifiedChinese ? ChineseConverter.toSimplified(message) : message;
        Runnable task = new AlertDialogTask(listener, listener, title, message, okLabel, cancelLabel);
        Activity activity = AppBaseDelegate.currentActivity;

        // Without a current activity the confirm is dropped and the listener never runs.
        if (null != activity) activity.runOnUiThread(task);
    }

    public static void showOkCancel(String title, String message, final View.OnClickListener listener) {
        String okLabel = MarketHelper.getString2(StringIds.BTN_OK);
        String cancelLabel = MarketHelper.getString2(StringIds.BTN_CANCEL);
        title = StringUtils.isEmpty(title) ? "" : title;
        message = StringUtils.isEmpty(message) ? "" : message;
        message = settings.language == Language.SimplifiedChinese ? ChineseConverter.toSimplified(message) : message;

        // Cancel sits on the left with no listener, OK is in the middle with the listener, and the
        // other three slots stay empty.
        showDialog(title, message,
                new DialogButton(cancelLabel, 0, null),
                new DialogButton(okLabel, 0, listener),
                null, null, null);
    }

    /**
     * Null slot arguments leave those positions empty. runOnUiThread runs the task at once when
     * the caller is already on the UI thread and posts it otherwise.
     */
    public static void showDialog(String title, String message,
                                  DialogButton left, DialogButton mid, DialogButton right,
                                  DialogButton bottom_left, DialogButton bottom_right) {

        Runnable task = new DialogShowTask(title, message, left, mid, right, bottom_left, bottom_right, 0);
        Activity activity = AppBaseDelegate.currentActivity;
        if (null != activity) activity.runOnUiThread(task);
    }


    public static void showMessage(String title, String message) {
        String okLabel = MarketHelper.getString2(StringIds.BTN_OK);

        title = StringUtils.isEmpty(title) ? "" : title;
        message = StringUtils.isEmpty(message) ? "" : message;
        message = settings.language == Language.SimplifiedChinese ? ChineseConverter.toSimplified(message) : message;
        // Only an OK label is given and no listeners, so dismissing the dialog triggers no
        // callback.
        Runnable r = new AlertDialogTask(null, null, title, message, okLabel, null);
        Activity activity = AppBaseDelegate.currentActivity;
        if (null != activity) activity.runOnUiThread(r);

    }

    public static void showQuoteExists(String symbol) {
        String message = formatSymbolWithCode(symbol);
        String title = MarketHelper.getString2(StringIds.MSG_MY_QUOTE_EXIST);
        showMessage(title, message);
    }

    public static void showQuoteSaved(String symbol) {
        String message = formatSymbolWithCode(symbol);
        String title = MarketHelper.getString2(StringIds.MSG_MY_QUOTE_SAVED);
        showMessage(title, message);
    }

    public static void showQuoteFull() {
        String message = MarketHelper.getString2(StringIds.MSG_MY_QUOTE_FULL);
        showNotice(message);
    }

    /**
     * Outside the HK region the symbol is returned unchanged, and null or empty gives ''. In HK
     * the code may be normalized and an exchange label appended, giving '<code> (<label>)', or
     * just '<code>' when the label is empty.
     */
    public static String formatSymbolWithCode(String symbol) {
        String code = StringUtils.isEmpty(symbol) ? "" : symbol;

        String labelStatus = "";
        if (settings.region == Region.HK) {
            if (settings.normalizeSymbolCode) {
                code = MarketHelper.normalizeCode(code, 2);
            }
            // the exchange label is looked up from the symbol as passed in
            app.types.Market exchangeCountry = MarketHelper.getExchange(symbol);
            labelStatus = DisplayFormats.marketButtonLabel(exchangeCountry, true);
            if (!StringUtils.isEmpty(labelStatus)) {
                labelStatus = String.format(Locale.US, " (%s)", labelStatus);
            }
        }

        return String.format(Locale.US, "%s%s", code, labelStatus);
    }

    public static void showCashTransferSuccess(String refNo) {
        String msgSuccess = MarketHelper.getString2(StringIds.MSG_CASH_TRAN_SUCCESS);
        String lblRefno = MarketHelper.getString2(StringIds.LBL_REF_NO);
        String title = MarketHelper.getString2(StringIds.TT_CASH_TRANSFER);
        StringBuilder sb = new StringBuilder();
        // The body has two lines: the success text, then '<ref label>: <refNo>', with '-' for an
        // empty refNo.
        sb.append(String.format(Locale.US, "%s\r\n", msgSuccess));
        sb.append(String.format(Locale.US, "%s: ", lblRefno));
        sb.append(String.format(Locale.US, "%s\r\n", StringUtils.isEmpty(refNo) ? "-" : refNo));
        showMessage(title, sb.toString());
    }

    public static void showApplySuccess(String sysOrderId, boolean isSubscribe, boolean hasNote) {
        String lblSysOrderId = MarketHelper.getString2(StringIds.LBL_SYS_ORDER_ID);
        String msg;

        // Only null becomes '-'; an empty id is shown empty.
        if (null == sysOrderId) {
            sysOrderId = "-";
        }

        // The body is '<id label>: <id>' and a blank line, followed by the subscribe or redeem
        // note only when hasNote is set.
        msg = String.format(Locale.US, "%s: %s", lblSysOrderId, sysOrderId);
        msg += "\n\n";

        if (hasNote) {
            msg += MarketHelper.getString2(isSubscribe ? StringIds.MSG_FUND_NOTE_SUBSCRIBE
                    : StringIds.MSG_FUND_NOTE_REDEEM);
        }

        String title = MarketHelper.getString2(StringIds.LBL_APPLY_SUCCESS);
        showMessage(title, msg);
    }

    public static void showInvalidSymbol(String symbol) {
        String title = MarketHelper.getString2(StringIds.MSG_INVALID_SYMBOL);
        String message = formatSymbolWithCode(symbol);
        showMessage(title, message);
    }

    public static void showAccountMenu(String title,
                                       String otherInfo,
                                       PostRunnable onClickChange,
                                       PostRunnable onClickLogOut) {

        // An empty title falls back to the client name label.
        title = StringUtils.isEmpty(title) ? MarketHelper.getString2(StringIds.LBL_CLIENT_NAME)
                : title;
        String lblChgPWD = MarketHelper.getString2(StringIds.LBL_CHG_PW);
        String lblLogout = MarketHelper.getString2(StringIds.LBL_LOGOUT);
        String lbBack = MarketHelper.getString2(StringIds.BTN_BACK);
        DialogButton change = new DialogButton(lblChgPWD,
                0,
                onClickChange);
        DialogButton logOut = new DialogButton(lblLogout,
                1,
                onClickLogOut);
        DialogButton back = new DialogButton(lbBack,
                0,
                null);

        // Change password, log out and back fill the left, middle and right slots; back has no
        // listener.
        showDialog(title, otherInfo, change, logOut, back, null, null);
    }

    /**
     * Appends ' (code)' to message when displayCode is non-empty: 'Rejected' with 'E5' gives
     * 'Rejected (E5)', and an empty message with 'E5' gives ' (E5)'. When both are empty, isSubmit
     * picks the action-fail text or ''. A null message with a code is printed as ''.
     */
    public static String buildMessage(String displayCode, String message, boolean isSubmit) {
        StringBuilder sb = new StringBuilder();
        String balStr = " (%s)";
        String resultStr = "%s%s";
        boolean filterNull = !StringUtils.isEmpty(displayCode);
        boolean hasMessage = !StringUtils.isEmpty(message);
        if (!hasMessage && !filterNull) {
            if (isSubmit)
                message = MarketHelper.getString2(StringIds.MSG_ACTION_FAIL);
            else
                message = "";
        }
        if (filterNull)
            displayCode = String.format(Locale.US, balStr, displayCode);
        else
            displayCode = "";
        sb.append(String.format(Locale.US, resultStr,
                null == message ? "" : message,
                null == displayCode ? "" : displayCode));
        return sb.toString();
    }

    public static void showInfo(String displayCode, String message) {
        showMessage("", buildMessage(displayCode, message, false));
    }

    public static void showMessageWithTitle(String title, String displayCode, String message, boolean addFailToMessage) {
        showMessage(title, buildMessage(displayCode, message, addFailToMessage));
    }

    /**
     * Each action button exists only when its listener is non-null; the back button is always
     * built.
     */
    public static void showOrderMenu(String orderRef,
                                     final View.OnClickListener modify,
                                     final View.OnClickListener cancel,
                                     final View.OnClickListener detail) {
        String title = MarketHelper.getString2(StringIds.BTN_ORDERBOOK);
        String orderDetails = MarketHelper.getString2(StringIds.TT_ORDER_DETAILS);
        String melbeLio = MarketHelper.getString2(StringIds.TT_AMEND_ORDER);
        String cancelOrder = MarketHelper.getString2(StringIds.TT_CANCEL_ORDER);
        String lbBack = MarketHelper.getString2(StringIds.BTN_BACK);

        DialogButton orderDetailsBtn = null;
        if (null != detail)
            orderDetailsBtn = new DialogButton(orderDetails, 0, detail);

        DialogButton melbeLioBtn = null;
        if (null != modify)
            melbeLioBtn = new DialogButton(melbeLio, 0, modify);

        DialogButton cancelOrderBtn = null;
        if (null != cancel)
            cancelOrderBtn = new DialogButton(cancelOrder, 1, cancel);

        DialogButton backBtn = new DialogButton(lbBack, 0, null);

        DialogButton left = backBtn;
        DialogButton mid = melbeLioBtn;
        DialogButton right = cancelOrderBtn;
        DialogButton bottomLeft = null;
        // When amend or cancel is present, details moves to the left slot (null if detail is null)
        // and back drops to the bottom-left. The order reference is the body.
        if (null == melbeLioBtn && null == cancelOrderBtn) {
            // only back and details are offered
            right = null;
            mid = orderDetailsBtn;
        } else {
            bottomLeft = backBtn;
            left = orderDetailsBtn;
        }
        showDialog(title, orderRef, left, mid, right, bottomLeft, null);
    }

    public static void showViewInDialog(BaseAdLayout label) {

        // The holder is built against the activity current at first call and is never rebuilt,
        // even if the activity changes.
        if (null == dialogHolder) {
            DialogHolder holder = new DialogHolder(AppBaseDelegate.currentActivity);
            holder.container = null;
            holder.content = null;
            dialogHolder = holder;
        }

        // A null label fails instanceof, so nothing is shown.
        if (label instanceof BaseAdLayout) {
            if (null != dialogHolder) {
                label.dialog = dialogHolder;
                if (!label.dialog.isShowing()) {
                    label.dialog.show();
                }
            }

            // removeAllViews and addView run only when container is non-null, and creation above
            // sets it to null; until container is assigned, only content changes.
            if (null != dialogHolder.container)
                dialogHolder.container.removeAllViews();
            dialogHolder.content = label;
            if (null != dialogHolder.container)
                dialogHolder.container.addView(dialogHolder.content);
        }
    }

    /**
     * Lazy creation under the class lock; the static show methods never use this instance.
     */
    public static synchronized AlertDialogs getInstance() {
        if (null == instance)
            instance = new AlertDialogs();
        return instance;
    }

}
