package app.fix;

import java.util.HashMap;

/**
 * Wire layout of the trade server's FIX-like text, shared by the client and any server that
 * speaks to it:
 * <pre>
 * 8=FIX.4.3␁35=code␁142=sender␁347=target␁7800=exchange␁34=seq␁369=seq␁10=000␁
 * 9000=GROUP␁9001=0␁tag=value␁...9001=1␁tag=value␁...9000=GROUP␁...
 * </pre>
 * The header ends at the trailer (tag 10). After it come the groups: tag 9000 names a GroupType
 * and opens a group, tag 9001 opens the next field store of that group, and every other tag is a
 * FieldId tag of the current store. Replies carry RETURN_STATUS, RETURN_ERROR_CODE (the info code,
 * e.g. CMM501) and RETURN_ERROR_MSG in the DEFAULT group.
 * <p>
 * Server pushes have no request code in the client; they use the SU codes of {@link #CODES}.
 */
public final class FixConstants {
    public static final String FIELD_END = "\u0001";
    public static final String TRAILER_TAG = "10=";
    public static final String TRAILER_END = "000" + FIELD_END;

    public static final int TAG_BEGIN_STRING = 8;
    public static final int TAG_MSG_TYPE = 35;
    public static final int TAG_SENDER = 142;
    public static final int TAG_TARGET = 347;
    public static final int TAG_EXCHANGE = 7800;
    public static final int TAG_SERVER_SEQ = 34;
    public static final int TAG_REQUEST_SEQ = 369;
    public static final int TAG_TRAILER = 10;
    public static final int TAG_GROUP = 9000;
    public static final int TAG_GROUP_ENTRY = 9001;

    /**
     * Tag 35 codes with their message types; the first code of a type is the one a server sends.
     * UQ243 stands for both OCT_OJB and FundCancelOrder, so it reads back as Unknown and the
     * pending request decides.
     */
    public static final Object[][] CODES = {
            {"UO1", MessageType.NewOrder}, {"UO401", MessageType.NewOrder}, {"UO311", MessageType.NewOrder},
            {"UO201", MessageType.NewOrder}, {"UO301", MessageType.NewOrder},
            {"UO45", MessageType.NewSpecialOrder},
            {"UO2", MessageType.MelbeLio}, {"UO312", MessageType.MelbeLio},
            {"UO3", MessageType.CancelOrder}, {"UO403", MessageType.CancelOrder}, {"UO313", MessageType.CancelOrder},
            {"UO203", MessageType.CancelOrder}, {"UO303", MessageType.CancelOrder},
            {"UO53", MessageType.MultiCancelOrder},
            {"UO4", MessageType.RefreshOrder},
            {"UO8", MessageType.ConfirmOrder}, {"UO408", MessageType.ConfirmOrder}, {"UO318", MessageType.ConfirmOrder},
            {"UO208", MessageType.ConfirmOrder}, {"UO308", MessageType.ConfirmOrder},
            {"UQ109", MessageType.Commission},
            {"UO10", MessageType.SubMitOverriding},
            {"A", MessageType.Login},
            {"5", MessageType.Logout},
            {"US1", MessageType.ChangeLoginPW},
            {"UQ185", MessageType.ChangeLoginPWVerify},
            {"US2", MessageType.ChangeTradePW},
            {"UQ189", MessageType.ForgotLoginPW}, {"US3", MessageType.ForgotLoginPW},
            {"UQ09", MessageType.VerifySession},
            {"UQ236", MessageType.UpdatePendingWithdrawAmt},
            {"UQ184", MessageType.QueryOTP}, {"UQ267", MessageType.QueryOTP},
            {"UQ188", MessageType.HandleOTP}, {"UQ235", MessageType.HandleOTP},
            {"UQ243", MessageType.Unknown},
            {"UQ06", MessageType.InstrumentInfo},
            {"UQ186", MessageType.InstrumentInfoAll},
            {"UQ105", MessageType.OrderDetailQuery},
            {"UO5", MessageType.OrderExecutionDetail},
            {"UO30", MessageType.OrderInstruction},
            {"UO16", MessageType.ClientBasicInfo},
            {"UQ187", MessageType.ClientInfoOTP},
            {"UQ182", MessageType.AuthPersonInfo},
            {"UQ01", MessageType.MilaVan},
            {"UQ08", MessageType.StockHolding},
            {"UQ02", MessageType.StockHoldingAll},
            {"UQ34", MessageType.BuyingPower},
            {"UQ191", MessageType.QueryInfoReq},
            {"UQ190", MessageType.SaveInfoReq},
            {"UQ206", MessageType.CheckCashTransfer},
            {"UQ253", MessageType.CaldaLio},
            {"UQ254", MessageType.CashStatement},
            {"UQ255", MessageType.StockStatement},
            {"UQ256", MessageType.MonthlyReport},
            {"UQ257", MessageType.QueryRightSub},
            {"UQ258", MessageType.RightSub},
            {"UQ259", MessageType.PendingTrans},
            {"UQ260", MessageType.PendingTransCancel},
            {"UQ261", MessageType.CIASetting},
            {"UQ262", MessageType.CIAModel},
            {"UQ263", MessageType.CIACreate},
            {"UQ264", MessageType.HoldingAlert},
            {"UQ265", MessageType.HoldingAlertUpdate},
            {"UQ280", MessageType.QueryCashTransfer},
            {"UQ268", MessageType.BankAccount},
            {"UQ269", MessageType.CashTransfer},
            {"UQ270", MessageType.GroupCashTransfer},
            {"UQ276", MessageType.QueryStockTransfer},
            {"UQ277", MessageType.QueryHoldingStockTransfer},
            {"UQ278", MessageType.StockTransfer},
            {"UQ279", MessageType.StockTransferCancel},
            {"UQ115", MessageType.SystemParam},
            {"UQ274", MessageType.SystemParamList},
            {"UQ07", MessageType.ErrorMessage},
            {"UO26", MessageType.SpreadTable},
            {"UQ241", MessageType.FundInfo},
            {"UQ245", MessageType.FundRefreshOrder},
            {"UQ242", MessageType.FundNewOrder},
            {"UQ248", MessageType.FundHoldQty},
            {"UQ247", MessageType.FundConfirmOrder},
            // server pushes
            {"SU01", MessageType.OrderBookRebuild},
            {"SU02", MessageType.OrderBookComplete},
            {"SU03", MessageType.OrderStatusUpdate},
            {"SU04", MessageType.OrderExecutionUpdate},
            {"SU05", MessageType.HoldingUpdate},
            {"SU06", MessageType.MktStatusRebuild},
            {"SU07", MessageType.MktStatusUpdate},
            {"SU08", MessageType.ClearData},
            {"SU09", MessageType.Disconnect},
            {"SU10", MessageType.ResetOrderSeq},
            {"SU11", MessageType.EIPOTicketData},
            {"SU12", MessageType.EIPORefreshOrder},
            {"SU13", MessageType.EIPONewOrder},
            {"SU99", MessageType.HeartBeat},
    };

    private static final HashMap<String, MessageType> TYPES = new HashMap<>();
    private static final HashMap<MessageType, String> CODE_OF = new HashMap<>();

    static {
        for (Object[] row : CODES) {
            TYPES.put((String) row[0], (MessageType) row[1]);
            if (!CODE_OF.containsKey(row[1])) {
                CODE_OF.put((MessageType) row[1], (String) row[0]);
            }
        }
    }

    private FixConstants() {
    }

    /**
     * The type of a tag 35 code; Unknown for a code not in the table.
     */
    public static MessageType messageType(String code) {
        MessageType type = code != null ? TYPES.get(code) : null;
        return type != null ? type : MessageType.Unknown;
    }

    /**
     * The tag 35 code a server sends for a type, or null.
     */
    public static String code(MessageType type) {
        return CODE_OF.get(type);
    }
}
