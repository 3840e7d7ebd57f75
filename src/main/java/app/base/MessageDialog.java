package app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Small info message dialog
 *
 */
public final class MessageDialog extends Dialog implements View.OnClickListener {
	/** Reference to message title */
	public String title;
	/** Reference to message content */
	public String message;
	/** Reference to positive button text */
	public String positiveText;
	/** Reference to negative button text, null if not to show */
	public String negativeText;
	/** Reference to positive button click handler */
	public DialogInterface.OnClickListener positiveListener;
	/** Reference to negative button click handler */
	public DialogInterface.OnClickListener negativeListener;
	/** UI component */
	public TextView titleView;
	/** UI component */
	public ImageView iconView;
	/** UI component */
	public TextView messageView;
	/** UI component */
	public Button positiveButton;
	/** UI component */
	public Button negativeButton;
	/** UI component */
	public View divider;

	/**
	 * Class constructor
	 * @param iContext Reference to parent context
	 */
	public MessageDialog(Context iContext) {
		// Set title, message, button texts and listeners before the dialog is shown, because
		// onCreate copies them into the views only once.
		super(iContext);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

	@Override
	public final void onClick(View iSender) {
		int id;

		id = iSender.getId();
		// The listener runs before the dismiss below, and a null listener still dismisses.
		if(id == ViewIds.btn_Positive) {
			if(positiveListener != null) {
				positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			}
		} else if(id == ViewIds.btn_Negative) {
			if(negativeListener != null) {
				negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			}
		}
		// Every click dismisses, whichever button was pressed.
		super.dismiss();
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(LayoutIds.cust_dialog);
		
		// Init UI
		iconView = (ImageView) findViewById(ViewIds.imgView_Icon);
		titleView = (TextView) findViewById(ViewIds.lblVal_Title);
		messageView = (TextView) findViewById(ViewIds.lblVal_Message);
		positiveButton = (Button) findViewById(ViewIds.btn_Positive);
		negativeButton = (Button) findViewById(ViewIds.btn_Negative);
		divider = findViewById(ViewIds.view_VSep);
		
		// Add listener
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);

        // Set values
		messageView.setText(message);
		positiveButton.setText(positiveText);
		// The positive button's shape follows whether negativeText shows the negative button.
		positiveButton.setBackgroundResource(negativeText == null || negativeText.length() == 0 ?
				DrawableIds.btn_alertmsg_round : DrawableIds.btn_alertmsg_round_right);
		
		// Hide unused parts
		iconView.setVisibility(View.GONE);
		// A null or empty title hides the title row.
		if(title != null && title.length() > 0) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		// A null or empty negativeText hides both the negative button and the divider.
		if(negativeText != null && negativeText.length() > 0) {
			negativeButton.setText(negativeText);
			negativeButton.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			negativeButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		
		if(negativeText != null && !negativeText.isEmpty()) {
			negativeButton.setBackgroundResource(DrawableIds.btn_alertmsg_round_left);
		}
	}

	@Override
	public final void setTitle(CharSequence iTitle) {
		// A null title is stored as "". Before onCreate titleView is null, so only the field
		// changes and onCreate applies it later.
		title = iTitle != null ? iTitle.toString() : "";
		if(title != null && titleView != null) {
			titleView.setText(iTitle);
		}
	}
}
