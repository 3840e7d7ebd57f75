/*
 * Dispatches a click to one of six actions chosen by kind, with target holding the object that
 * action works on. The targets are an order queue, a ticket confirm panel, a date picker, a
 * spinner host, a popup spinner or, for any other kind, a password toggle. Each case casts target
 * to its own type, so kind and target must match.
 */
package app.quote.ui2;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.input.PasswordToggle;
import app.input.PopupSpinner;
import app.input.SpinnerHost;
import app.otp.OtpFragment;
import app.store.AppSettings;
import app.stocksearch.UiUpdateTask;
import app.ticket.OrderTicketFragment;
import app.ticket.TicketConfirmFragment;
import app.util.MarketHelper;
import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                UCOrderQueueView queue = (UCOrderQueueView) target;
                queue.getClass();
                // Only views tagged with an Integer report a click. The tag is passed as the item
                // index, and nothing happens if there is no listener.
                if (v != null && (v.getTag() instanceof Integer)) {
                    int tag = (Integer) v.getTag();
                    Object listener = queue.listener;
                    if (listener != null) {
                        ((OrderQueueClickListener) listener).onQueueItemClick(queue, tag);
                    }
                }
            }
            case 1 -> {
                TicketConfirmFragment panel = (TicketConfirmFragment) target;
                OrderTicketFragment host = panel.views;
                // This case acts only when this panel is the host's current confirmPanel.
                if (host != null && panel == host.confirmPanel) {
                    if (MarketHelper.isLiveAccount()) {
                        host.activity.getClass();
                        host.hasInitialized = true;
                        // The OTP fragment is created once and then reused. Its loginMode is
                        // forced to 3 before updateLoginButton runs.
                        if (host.orderDialog == null && host.orderDialog == null) {
                            OtpFragment dlg = new OtpFragment();
                            host.orderDialog = dlg;
                            dlg.hostFragment = host;
                            if (dlg.loginMode != 3) {
                                dlg.loginMode = 3;
                            }
                            dlg.updateLoginButton();
                        }
                        host.orderDialog.resetOtp();
                        AppSettings settings = host.settings;
                        // Display mode 3 sizes the window from the screen; for example, 1200 × 800
                        // gives 960 × 520. Other modes use a fixed 600 × 430.
                        boolean isLarge = settings.displayMode == 3;
                        int w = isLarge ? (int) ((settings.screenWidth) * 0.8) : 600;
                        int h = isLarge ? (int) ((settings.screenHeight) * 0.65) : 430;
                        MarketHelper.runOnUiThread(new UiUpdateTask(host, w, h, 4), host.activity);
                        host.tryLoadLastOrder();
                    } else {
                        // Accounts that are not live submit the order directly, without the OTP
                        // step.
                        host.submitOrder();
                        return;
                    }
                }
            }
            case 2 -> {
                com.google.android.material.datepicker.MaterialDatePicker picker = (com.google.android.material.datepicker.MaterialDatePicker) target;
                picker.dismiss();
                return;
            }
            case 3 -> {
                SpinnerHost spinner = (SpinnerHost) target;
                EditText editText = spinner.editText;
                // Without an EditText, the text is not cleared and the state is not refreshed.
                if (editText == null) {
                    return;
                }
                Editable text = editText.getText();
                if (text != null) {
                    text.clear();
                }
                spinner.refreshState();
            }
            case 4 -> {
                PopupSpinner popup = (PopupSpinner) target;
                popup.togglePopup();
            }
            default -> {
                PasswordToggle toggle = (PasswordToggle) target;
                TextView textView = toggle.textView;
                if (textView == null) return;
                // The caret position is read before the transformation swap and restored after it.
                // A value of −1, meaning no selection, skips the restore.
                int cursorPos = textView.getSelectionEnd();
                // A PasswordTransformationMethod means the text is hidden, so removing it reveals
                // the text; in any other state the text is hidden.
                if (toggle.textView != null && (toggle.textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                    toggle.textView.setTransformationMethod(null);
                } else {
                    TextView tv = toggle.textView;
                    tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (cursorPos >= 0) {
                    toggle.textView.setSelection(cursorPos);
                }
                toggle.refreshState();
            }
        }
    }
}
