package app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.config.AlertDialogs;

/**
 * Alert with a title, a message and up to four buttons (AlertDialogs.showDialog): three in a row,
 * the fourth (its bottom left) below them. A
 * button runs its action and closes the alert; back runs cancelButton. Fields are set before
 * show(), because onCreate builds the views from them once.
 */
public final class TlogMode extends Dialog {
    public ArrayList<DialogButton> buttons;
    public DialogButton cancelButton;
    public String titleText;
    public String message;
    public TextView messageView;
    public AlertDialogs callback;

    public TlogMode(Context context) {
        super(context);
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.titleText = title != null ? title.toString() : "";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (titleText != null && titleText.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(titleText);
            root.addView(titleView);
        }
        messageView = new TextView(context);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        synchronized (buttons) {
            for (final DialogButton item : buttons) {
                if (row.getChildCount() == 3) {
                    root.addView(row);
                    row = new LinearLayout(context);
                    row.setWeightSum(3f);
                }
                Button button = new Button(context);
                button.setText(item.label);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        item.perform(TlogMode.this);
                    }
                });
                row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        root.addView(row);
        setContentView(root);
        // The dialog takes the screen's width, as an alert does, so its buttons' labels keep one line.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
    }

    @Override
    public final void onBackPressed() {
        dismiss();
        if (cancelButton != null) {
            cancelButton.perform(this);
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The next alert may then be shown without dismissing this one again.
        if (AlertDialogs.toast == this) {
            AlertDialogs.toast = null;
        }
    }
}
