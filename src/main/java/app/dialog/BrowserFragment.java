/*
 * WorkspaceFragment that hosts a WebView under one of two title bars, driven by
 * BrowserChromeClient mode 0 and BrowserWebViewClient. onCreateView only binds views from the
 * layout. onViewCreated then detaches both title bars, puts back the one that fits the popup mode
 * and subType, and places the WebView below it. The page address arrives through onDataChanged or
 * onDataReceived into initialUrl and is posted to the UI thread on refresh or in t1. Theme, scale
 * and language callbacks restyle the bound views, and refreshTitle writes one title into both
 * title text views.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.q_2;

import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.text.StringUtils;
import app.types.ChartMode;
import app.types.QuoteField;
import app.types.Theme;
import app.lang.Language;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.summary.StatusViewHolder;
import app.util.MarketHelper;
import app.util.ViewUtil;

import com.taltelin.mobilecore.customctrl.CustImageButton;

public class BrowserFragment extends WorkspaceFragment {
	/**
	 * Holds every view looked up in onCreateView; an entry is null when the layout lacks its id,
	 * which is why later code checks each one.
	 */
	public final StatusViewHolder views = new StatusViewHolder();
	public String initialUrl = null;
	public String pageTitle = null;
	public String certData = null;
	/**
	 * Base action id for ControlClickListener: the plain back button gets 0 and the popup back
	 * button gets 1.
	 */
	public static final int ACTION_ID = 0;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(LayoutIds.browser_view_ctrl, container, false);
		this.views.titleText = (TextView) view.findViewById(ViewIds.lbl_Title);
		this.views.titleImage = (ImageView) view.findViewById(ViewIds.imgTitleTop);
		this.views.titleLayout = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
		this.views.backButton = (CustImageButton) view.findViewById(ViewIds.btn_Back);
		this.views.webView = (WebView) view.findViewById(ViewIds.webView);
		this.views.progressBar = (ProgressBar) view.findViewById(ViewIds.progressBar);
		this.views.titleMxLayout = (RelativeLayout) view.findViewById(ViewIds.viewTitleMx);
		this.views.titleMxText = (TextView) view.findViewById(ViewIds.lblTitleMx);
		this.views.logoImage = (ImageView) view.findViewById(ViewIds.imgLogo);
		this.views.backMxButton = (CustImageButton) view.findViewById(ViewIds.btn_BackMx);
		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final ControlClickListener clickListener =
			new ControlClickListener(this, ACTION_ID);

		if (this.views.backButton != null) {
			this.views.backButton.setOnClickListener(clickListener);
		}
		if (this.views.backMxButton != null) {
			this.views.backMxButton.setOnClickListener(
				new ControlClickListener(this, ACTION_ID + 1));
		}
		// Both title bars are detached first, so at most one of them is re-added below.
		final RelativeLayout toRemove = (RelativeLayout) this.views.titleMxLayout;

		if (toRemove != null) {
			((ViewGroup) this.getView()).removeView(toRemove);
		}
		final RelativeLayout toRemove2 = (RelativeLayout) this.views.titleLayout;

		if (toRemove2 != null) {
			((ViewGroup) this.getView()).removeView(toRemove2);
		}
		final boolean isCompact = this.subType.equals(ChartMode.Compact);
		// In popup mode a Compact subType keeps no title bar, and any other subType uses the Mx
		// bar. Outside popup mode the plain bar is used even when Compact, and it is hidden
		// further down.
		final RelativeLayout titleLayout =
			(((WorkspaceFragment.isPopupMode)
				? ((this.subType == ChartMode.Compact) ? null : (RelativeLayout) this.views.titleMxLayout)
				: (RelativeLayout) this.views.titleLayout));

		if (titleLayout != null) {
			((ViewGroup) this.getView()).addView(titleLayout);
		}
		if (this.views.webView != null) {
			final WebSettings settings = ((WebView) this.views.webView).getSettings();
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setJavaScriptEnabled(true);

			// The WebView is anchored BELOW whichever bar was re-added, using that bar's id. This
			// needs the WebView's layout params to be RelativeLayout.LayoutParams. With no bar,
			// its existing rules stay.
			if (titleLayout != null) {
				final RelativeLayout.LayoutParams layoutParams =
					(RelativeLayout.LayoutParams) ((WebView) this.views.webView).getLayoutParams();

				layoutParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
				((WebView) this.views.webView).setLayoutParams(layoutParams);
			}
			((WebView) this.views.webView).setWebChromeClient(new BrowserChromeClient(this, 0));
			((WebView) this.views.webView).setWebViewClient(new BrowserWebViewClient(this));
		}
		// When Compact outside popup mode, the plain bar was added and anchors the WebView, but it
		// is set GONE here, so no title shows.
		if (isCompact) {
			if (this.views.titleLayout != null) {
				this.views.titleLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public final void m1(Bundle savedInstanceState) {
		super.m1(savedInstanceState);
	}

	@Override
	public final void o1() {
		// Besides setting H, clears the WebView's back history and its cache, with
		// clearCache(true) also asking for disk files to be removed.
		H = true;

		if (this.views != null) {
			if (this.views.webView != null) {
				((WebView) this.views.webView).clearHistory();
				((WebView) this.views.webView).clearCache(true);
			}
		}
	}

	@Override
	public final void p1() {
		super.p1();
	}

	@Override
	public final void q1() {
		H = true;
	}

	@Override
	public final void s1() {
		super.s1();
	}

	@Override
	public final void t1() {
		super.t1();

		// A blank or null initialUrl posts nothing. Otherwise a q_2 built from this fragment, 23
		// and the URL is run through MarketHelper.runOnUi.
		if (!StringUtils.isBlank(this.initialUrl)) {
			MarketHelper.runOnUi(new q_2(this, 23, this.initialUrl));
		}
	}

	@Override
	public final void onEvent(DataSource source, QuoteField field) {
		super.onEvent(source, field);
	}

	@Override
	public final void v1() {
		super.v1();
	}

	@Override
	public final void w1() {
		super.w1();
	}

	@Override
	public final void onDataChanged(Object data, boolean refresh) {

		// A null data fails instanceof and leaves initialUrl as it was, and so does any non-String
		// object. A refresh can still repost the stored URL in that case.
		if (data instanceof String) {
			this.initialUrl = (((String)data) != null) ? (String)data : "";
		}
		if (refresh) {
			if (!StringUtils.isBlank(this.initialUrl)) {
				MarketHelper.runOnUi(new q_2(this, 23, this.initialUrl));
			}
		}
	}

	@Override
	public final void onDataReceived(Object data) {
		// Stores the value without posting it, since refresh is false.
		onDataChanged(data, false);
	}

	@Override
	public final void onLayoutChanged(Language language) {
		// The title width is recomputed before the title text is set again for the new language.
		updateTitleWidth();
		refreshTitle();
	}

	/**
	 * Only the Mx title text is rescaled, to the scaled x-large font size.
	 */
	@Override
	public final void onScaleChanged(float s) {
		if (this.views.titleMxText != null) {
			ViewUtil.setTextSize(this.views.titleMxText,
				MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large), true);
		}
	}

	@Override
	public final void onStateChanged(Theme tmpTheme) {
		super.onStateChanged(tmpTheme);

		if (this.getView() != null) {
			((ViewGroup) this.getView()).setBackgroundColor(
				MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
		}
		if (this.views.titleLayout != null) {
			((RelativeLayout) this.views.titleLayout).setBackgroundResource(
				MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
		}
		if (this.views.titleImage != null) {
			((ImageView) this.views.titleImage).setImageResource(
				MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP));
		}
		if (this.views.backButton != null) {
			((CustImageButton) this.views.backButton).setImageResource(
				MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK));
		}
		if (this.views.titleText != null) {
			this.views.titleText.setTextColor(
				MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
		}
		if (this.views.titleMxText != null) {
			this.views.titleMxText.setTextColor(
				MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
		}
		if (this.views.titleMxLayout != null) {
			((RelativeLayout) this.views.titleMxLayout).setBackgroundColor(
				MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
		}
		if (this.views.backMxButton != null) {
			((CustImageButton) this.views.backMxButton).setImageResource(
				MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK));
		}
	}

	/**
	 * A mainType ordinal of 68 takes the title from the TT_MENU_OPEN_ACCOUNT string. Any other
	 * ordinal uses pageTitle, which may be null.
	 */
	public final void refreshTitle() {
		final int resourceId =
			((this.mainType.ordinal() == 68) ? StringIds.TT_MENU_OPEN_ACCOUNT : 0);
		final String tmpTitle =
			((resourceId != 0) ? MarketHelper.getString2(resourceId) : this.pageTitle);

		// Both title text views get the same text, whichever bar is attached.
		postTextUpdate(this.views.titleText, tmpTitle);
		postTextUpdate(this.views.titleMxText, tmpTitle);
	}

	/**
	 * Refreshes the views at once, but with ordinal 68 the resource string is still what shows.
	 */
	public final void setPageTitle(final String title) {
		this.pageTitle = title;
		refreshTitle();
	}
}
