/*
 * Runs one of two UI jobs chosen by kind, taking its inputs from seven untyped slots that each
 * branch casts to its own types. Kind 0 puts a new TlogMode in the shared static
 * AlertDialogs.toast, on the current activity, replacing the popup held there. It gives the popup
 * a title, a message, up to four buttons, a cancel button and the AlertDialogs instance as
 * callback, then shows it. Any other kind blanks two text views of a BaseStockView and passes six
 * views to its resetView.
 */
package app.config;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.base.DialogButton;
import app.base.TlogMode;
import app.resources.AppBaseDelegate;
import app.stockview.BaseStockView;

import java.util.ArrayList;

public final class DialogShowTask implements Runnable {
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public final Object sixth;

    public final Object seventh;

    public DialogShowTask(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, int type) {
        this.kind = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Slots third to sixth are the ordinary buttons in display order and seventh is
                // the cancel button; a value of the wrong type in any slot fails at these casts.
                String title = (String) first;
                String message = (String) second;
                DialogButton firstButton = (DialogButton) third;
                DialogButton secondButton = (DialogButton) fourth;
                DialogButton thirdButton = (DialogButton) fifth;
                DialogButton fourthButton = (DialogButton) sixth;
                DialogButton cancelButton = (DialogButton) seventh;
                if (AppBaseDelegate.currentActivity == null) {
                    return;
                }
                // An old popup is dismissed and cleared only while it is showing; a hidden one is
                // simply overwritten in the slot below.
                if (AlertDialogs.toast != null) {
                    final Dialog toast = AlertDialogs.toast;
                    if (toast.isShowing()) {
                        AlertDialogs.toast.dismiss();
                        AlertDialogs.toast = null;
                    }
                }
                TlogMode popupDialog = new TlogMode(AppBaseDelegate.currentActivity);
                popupDialog.buttons = new ArrayList<>();
                popupDialog.cancelButton = null;
                popupDialog.titleText = "";
                popupDialog.message = "";
                AlertDialogs.toast = popupDialog;
                popupDialog.setTitle(title);
                String value = "";
                popupDialog = AlertDialogs.toast;
                if (message != null) {
                    value = message;
                }
                popupDialog.message = value;
                if (popupDialog.messageView != null) {
                    popupDialog.messageView.setText(message);
                }
                popupDialog = AlertDialogs.toast;
                DialogButton[] dialogButtons = new DialogButton[4];
                dialogButtons[0] = firstButton;
                dialogButtons[1] = secondButton;
                dialogButtons[2] = thirdButton;
                dialogButtons[3] = fourthButton;
                // The list is rebuilt from the four candidates in order, skipping nulls: first,
                // null, third, null gives a two-entry list [first, third].
                synchronized (popupDialog.buttons) {
                    if (popupDialog.buttons.size() > 0) {
                        popupDialog.buttons.clear();
                    }
                    for (DialogButton dialogButton : dialogButtons) {
                        if (dialogButton != null) {
                            popupDialog.buttons.add(dialogButton);
                        }
                    }
                }
                popupDialog = AlertDialogs.toast;
                popupDialog.cancelButton = cancelButton;
                popupDialog.callback = AlertDialogs.getInstance();
                try {
                    // A show failure is only printed; the popup stays in the slot.
                    AlertDialogs.toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                // first must be the BaseStockView, since resetView is called on it without a null
                // check; second and third are the text views blanked here, and the remaining slots
                // are further views to reset.
                BaseStockView stockView = (BaseStockView) first;
                TextView firstText = (TextView) second;
                TextView secondText = (TextView) third;
                View view = (View) fourth;
                TextView thirdText = (TextView) fifth;
                TextView fourthText = (TextView) sixth;
                TextView fifthText = (TextView) seventh;
                // The two text views are emptied only when present, before any reset runs.
                if (firstText != null) {
                    firstText.setText("");
                }
                if (secondText != null) {
                    secondText.setText("");
                }
                // Resets run in slot order fourth, fifth, sixth, second, seventh, third rather
                // than first to last.
                stockView.resetView(view);
                stockView.resetView(thirdText);
                stockView.resetView(fourthText);
                stockView.resetView(firstText);
                stockView.resetView(fifthText);
                stockView.resetView(secondText);
                return;
            }
        }
    }
}
