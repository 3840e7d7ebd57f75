/*
 * Shows a login button whose label embeds a highlighted subscribe phrase. The constructor inflates
 * the layout and keeps the button in loginHolder. updateSubscribeLabel rebuilds the styled label
 * from the loading and enableLogin flags and hands it to a UI-thread task. setLoading and
 * onThemeChanged both call it, so the label follows those changes.
 */
package com.taltelin.mobilecore.mxuicomponent;

import app.banner.BaseAdLayout;
import app.types.Theme;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import summary.OrderScreen;
import app.ui.summary.ViewClickListener;
import app.util.MarketHelper;
import app.util.ViewUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.activity.q_2;
import androidx.fragment.app.j1_2;

import java.util.Locale;

public class UCLoginMiniView extends BaseAdLayout
{

	public boolean enableLogin = true;
	public boolean loading = false;
	public final j1_2 loginHolder = new j1_2();
	public OrderScreen loginHelper;


	public UCLoginMiniView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.uc_login_mini_view, this, true);

		// The button is stored even when null; each later use checks loginHolder.g for null first.
		Button button = (Button)findViewById(ViewIds.btnLogin);
		loginHolder.g = button;
		if (button != null)
			button.setOnClickListener(new ViewClickListener(1, this));
	}

	public void setLoading(boolean loading)
	{
		this.loading = loading;
		updateSubscribeLabel();
	}


	public void setEnableLogin(boolean enableLogin)
	{
		// Only stores the flag; the button's clickability and label colour change at the next
		// updateSubscribeLabel call.
		this.enableLogin = enableLogin;
	}


	public final void updateSubscribeLabel()
	{
		String text = MarketHelper.getString2(StringIds.LBL_SUBSCRIBE);
		String complement = MarketHelper.getString2(StringIds.LBL_SUBSCRIBE_S);
		// The subscribe text is a format pattern that takes the complement as its argument, e.g.
		// "Tap %s now" with "Subscribe" gives "Tap Subscribe now"; Locale.US keeps the formatting
		// independent of the device locale.
		String str = String.format(Locale.US, text, complement);
		int start = str.indexOf(complement);
		int end = start + complement.length();

		if (loginHolder.g != null)
			((Button)loginHolder.g).setClickable(enableLogin);


		SpannableString sb = new SpannableString(str);

		// Spans need the complement located and ending before the last character (start 4, end 13,
		// length 17 in the example above), and nothing is styled while loading; bold is applied
		// whenever these hold, colour only when login is enabled.
		if ((start >= 0 && end < str.length()) && !this.loading)
		{
			if (enableLogin)
			{
				ForegroundColorSpan fcs = new ForegroundColorSpan(MarketHelper.getThemeColor(ColorRes.FGCOLOR_MENU_D));
				sb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
			sb.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// The finished text is handed to a task run on the UI thread instead of being set on the
		// button directly.
		MarketHelper.runOnUi(new q_2(this, 9, sb));
	}


	public final void applyFontSize(final float fontsize)
	{
		if (loginHolder.g != null)
		{
			float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
			ViewUtil.setTextSize((Button)loginHolder.g, fontSize, true);
		}
	}


	public final void onThemeChanged(Theme e)
	{
		setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_PORTFOLIO));
		updateSubscribeLabel();
	}

	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}


	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

}
