/*
 * Builds an alert on the current activity and shows it, replacing any alert already held in the
 * shared static slot AlertDialogs.container. run first dismisses and clears the old dialog. It
 * then creates a MessageDialog, stores it in that slot and configures it through the slot before
 * calling show. The title and message are copied in, and the primary button's text (empty for
 * null) and listener are always stored. When both buttons are set, their backgrounds switch to
 * left- and right-rounded halves.
 */
package app.config;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import app.base.MessageDialog;
import app.resources.AppBaseDelegate;
import app.resources.DrawableIds;

public final class AlertDialogTask implements Runnable {
    public final String title;

    public final String message;

    public final String primaryText;

    public final DialogInterface.OnClickListener primaryListener;

    public final String secondaryText;

    public final DialogInterface.OnClickListener secondaryListener;

    public AlertDialogTask(DialogInterface.OnClickListener primaryListener, DialogInterface.OnClickListener secondaryListener, String title, String message, String primaryText, String secondaryText) {
        this.title = title;
        this.message = message;
        this.primaryText = primaryText;
        this.primaryListener = primaryListener;
        this.secondaryText = secondaryText;
        this.secondaryListener = secondaryListener;
    }

    @Override
    public final void run() {
        // Without a current activity there is nothing to attach the dialog to, so the task does
        // nothing and any old dialog stays as it is.
        if (AppBaseDelegate.currentActivity == null) {
            return;
        }
        // A failing dismiss is ignored, and the finally block empties the slot either way, so the
        // new dialog can take it.
        try {
            if (AlertDialogs.container != null) {
                final Dialog alertDialog = AlertDialogs.container;
                if (alertDialog.isShowing()) {
                    AlertDialogs.container.dismiss();
                }
            }
        } catch (final Exception ignored) {
        } finally {
            AlertDialogs.container = null;
        }
        MessageDialog messageDialog = new MessageDialog(AppBaseDelegate.currentActivity);
        messageDialog.title = "";
        messageDialog.message = "";
        messageDialog.positiveText = "";
        messageDialog.negativeText = "";
        AlertDialogs.container = messageDialog;
        messageDialog.setTitle(title);
        String value = "";
        messageDialog = AlertDialogs.container;
        if (message != null) {
            value = message;
        }
        messageDialog.message = value;
        if (messageDialog.messageView != null) {
            messageDialog.messageView.setText(message);
        }
        messageDialog = AlertDialogs.container;
        value = "";
        if (primaryText != null) {
            value = primaryText;
        }
        messageDialog.positiveText = value;
        messageDialog.positiveListener = primaryListener;
        if (messageDialog.positiveButton != null) {
            messageDialog.positiveButton.setText(primaryText);
            messageDialog.positiveButton.setBackgroundResource(messageDialog.negativeListener != null
                    ? DrawableIds.btn_alertmsg_round_right : DrawableIds.btn_alertmsg_round);
        }
        // A secondary button is set up only when secondaryText is non-null; a secondary listener
        // without text is dropped.
        if (secondaryText != null) {
            messageDialog = AlertDialogs.container;
            messageDialog.negativeText = secondaryText;
            messageDialog.negativeListener = secondaryListener;
            if (messageDialog.negativeButton != null) {
                messageDialog.negativeButton.setText(secondaryText);
                messageDialog.negativeButton.setBackgroundResource(DrawableIds.btn_alertmsg_round_left);
                if (messageDialog.positiveListener != null) {
                    View positiveButton = messageDialog.positiveButton;
                    if (positiveButton != null) {
                        positiveButton.setBackgroundResource(DrawableIds.btn_alertmsg_round_right);
                    }
                }
            }
        }
        // A show failure is only printed; the dialog stays in the slot.
        try {
            AlertDialogs.container.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
