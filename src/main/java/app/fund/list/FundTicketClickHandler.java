/*
 * Click listener for the fund ticket input view; each control gets its own instance, told apart by
 * mode. Modes 0 and 1 open the shared number pad on the amount or the quantity text. Modes 2 and 3
 * toggle the confirm and agree flags and refresh their images and the confirm button. Any other
 * mode parses the entered values and sends a subscription or redemption request through the view's
 * FundTicketFragment, showing the overlay while it sends.
 */
package app.fund.list;

import android.view.View;

import app.banner.NumPadMode;
import app.text.ChineseConverter;
import app.store.TradeState;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.model.Region;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

/**
 * 点击触发器，显示对应的键盘
 */
public final class FundTicketClickHandler implements View.OnClickListener {

    public final int mode;

    public final UCFundTicketInputView view;

    public FundTicketClickHandler(UCFundTicketInputView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // 显示现价键盘，编辑认购金额
                TCUCNumPadView numPad = (TCUCNumPadView) view.views.numPad;
                // The active flag and pad mode are set only when a pad exists, but
                // refreshAmountLabels runs either way.
                if (numPad != null) {
                    view.amountInputActive = true;
                    numPad.setMode(NumPadMode.Price);
                    ((TCUCNumPadView) view.views.numPad).setInputText(view.amountValue);
                    ((TCUCNumPadView) view.views.numPad).show();
                }
                view.refreshAmountLabels();
                return;
            case 1:
                // 显示数量键盘，编辑份数
                TCUCNumPadView numPad3 = (TCUCNumPadView) view.views.numPad;
                if (numPad3 != null) {
                    view.qtyInputActive = true;
                    numPad3.setMode(NumPadMode.Qty);
                    ((TCUCNumPadView) view.views.numPad).setInputText(view.qtyValue);
                    ((TCUCNumPadView) view.views.numPad).show();
                }
                view.refreshAmountLabels();
                return;
            case 2:
                // 确认按钮点击事件
                view.confirmEnabled = !view.confirmEnabled;
                MarketHelper.runOnUi(new FundTicketVisibilityUpdater(view, 1));
                view.updateConfirmImage();
                view.updateConfirmButton();
                return;
            case 3:
                // 同意按钮点击事件
                view.agreeEnabled = !view.agreeEnabled;
                view.updateAgreeImage();
                view.updateConfirmButton();
                return;
            default:
                // 构建并发送认购/赎回请求
                if (view.agreeEnabled && view.fundContext != null) {
                    double parseDouble = ChineseConverter.parseDouble(Double.NaN, view.amountValue, true);
                    long parseLong = ChineseConverter.parseLong(0L, view.qtyValue, true);
                    FundTicketFragment clickListner = view.inputListener;
                    if (clickListner != null) {
                        boolean amountOnly = view.amountOnly;
                        String code = view.fundContext.eventId;
                        // Only one of the three values carries input. amountOnly sends the amount
                        // as a subscription. Otherwise qtySelected picks redemption by quantity or
                        // by amount, and NaN or 0 fills the unused slots. Example: amountOnly
                        // false, qtySelected true and a parsed quantity of 100 give NaN, NaN, 100.
                        double subscribeAmount = amountOnly ? parseDouble : Double.NaN;
                        double redeemAmount = (!amountOnly && !view.qtySelected) ? parseDouble : Double.NaN;
                        long redeemQty = (!amountOnly && view.qtySelected) ? parseLong : 0L;
                        boolean confirmEnabled = view.confirmEnabled;
                        Region region = clickListner.settings.region;
                        TradeState session = clickListner.connection;
                        // pendingRequest always holds the build with false, even when
                        // confirmOrders sends a separate build with true. The confirm screen later
                        // resends pendingRequest.
                        clickListner.pendingRequest = RequestBuilder.fundOrderRequest(false, session.currClientId,
                                region, amountOnly, code, subscribeAmount, redeemAmount, redeemQty,
                                confirmEnabled);
                        clickListner.setOverlayShown(true);
                        // When connection.confirmOrders is set, a request built with true is sent
                        // now; otherwise pendingRequest itself is sent. amountOnly goes into the
                        // argument that FundConfirmClickHandler fills from isBuy. The overlay is
                        // hidden again if sendOrder returns false.
                        if (!clickListner.sendOrder(clickListner.connection.confirmOrders
                                ? RequestBuilder.fundOrderRequest(true, session.currClientId, region,
                                        amountOnly, code, subscribeAmount, redeemAmount, redeemQty, confirmEnabled)
                                : clickListner.pendingRequest, amountOnly)) {
                            clickListner.setOverlayShown(false);
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
