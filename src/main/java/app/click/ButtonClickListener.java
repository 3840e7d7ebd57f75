package app.click;

import android.view.View;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;
import com.taltelin.mobilecore.uicomponent.UCFlexiblePadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCWntLinkView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.alderel.AldeRelFragment;
import app.base.AnchoredDialog;
import app.base2.WorkspaceFragment;
import app.futures.view.FuturesFragment;
import app.keypad.ValueListener;
import app.orderbook.MultiCancelOrderFragment;
import app.otp.ForgotPasswordFragment;

/**
 * Click handler whose kind picks the action and the type owner is cast to: 2 closes the slide
 * menu of RootTCViewCtrl, 3 hides the keyboard of a screen, 5 opens the currency list of the
 * equity portfolio, 6 picks a lot of a UCFlexiblePadView, 10 opens a warrant link of
 * UCWntLinkView, 11 brings a TableBaseView back to its latest (first) row, 12 opens the contract
 * picker of the futures screen; 15 submits the workspace's forgot-password form; 16 and 19 reload
 * their screen; 17 sends the multi-cancel.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ButtonClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((RootTCViewCtrl) this.owner).applyLayout(null, false);
                break;
            case 3:
                ((WorkspaceFragment) this.owner).hideKeyboard(view);
                break;
            case 5:
                ((AldeRelFragment) this.owner).updateCurrencyList();
                break;
            case 6: {
                UCFlexiblePadView pad = (UCFlexiblePadView) this.owner;
                Object tag = view.getTag();
                int index = tag instanceof Integer ? (Integer) tag : -1;
                if (pad.listener != null && index >= 0 && index < pad.values.size()) {
                    ((ValueListener) pad.listener).onLotSelected((Integer) pad.values.get(index));
                }
                break;
            }
            case 10: {
                UCWntLinkView links = (UCWntLinkView) this.owner;
                links.onButtonClicked(view);
                break;
            }
            case 11: {
                TableBaseView table = (TableBaseView) this.owner;
                table.views.listView.setSelection(0);
                table.setLatestButtonEnabled(false);
                break;
            }
            case 12: {
                FuturesFragment fragment = (FuturesFragment) this.owner;
                AnchoredDialog dialog = (AnchoredDialog) fragment.viewHolder.dialog;
                if (dialog != null) {
                    dialog.show();
                }
                break;
            }
            case 15:
                ((ForgotPasswordFragment) this.owner).submitForm(view);
                break;
            case 16:
            case 19:
                ((WorkspaceFragment) this.owner).refreshControllerData(true);
                break;
            case 17:
                ((MultiCancelOrderFragment) this.owner).sendCancel();
                break;
            default:
                // 18 (statement row cancel) has no action on its screen yet.
                break;
        }
    }
}
