/*
 * Shows the login's quote-usage counts in a UCQuoteMeterView: onCreateView inflates one of three
 * layouts and looks up the title bar, title, back button and meter, any of which may be missing.
 * The meter is bound to connection.cacheStore on each resume and unbound on each pause, so it
 * follows the counts only while shown. Language, theme and scale callbacks restyle the title bar,
 * title and back button.
 */
package app.quotemeter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

import app.base2.WorkspaceFragment;
import app.lang.Language;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.types.ChartMode;
import app.types.OrderAction;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.ViewUtil;

/**
 * Quote meter: the real-time quote usage of a snapshot package, shown by UCQuoteMeterView. It is
 * a phone screen, or with subType Detail a page of the settings.
 */
public class QuoteMeterFragment extends WorkspaceFragment {

    public View rootView;
    public View titleBar;
    public TextView titleText;
    public ImageButton backButton;
    public UCQuoteMeterView meterView;

    public QuoteMeterFragment() {
        super();
        // Marks the screen as the quote meter for the base fragment before any view exists.
        this.mainType = OrderAction.QuoteMeter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = LayoutIds.quote_meter_view_ctrl;
        // Detail, the settings page, picks the mx layout in popup mode and the tc one otherwise;
        // any other subType gets the plain layout.
        if (this.subType == ChartMode.Detail) {
            layoutId = isPopupMode ? LayoutIds.mx_setting_quote_meter_view_ctrl : LayoutIds.tc_setting_quote_meter_view_ctrl;
        }
        View view = inflater.inflate(layoutId, container, false);
        this.rootView = view;
        // Lookups give null for views a layout lacks, which is why the back button, meter and
        // title bar are checked before use.
        this.titleBar = view.findViewById(ViewIds.viewTitle);
        this.titleText = (TextView) view.findViewById(ViewIds.lbl_Title);
        this.backButton = (ImageButton) view.findViewById(ViewIds.btn_Back);
        this.meterView = (UCQuoteMeterView) view.findViewById(ViewIds.quoteMeterView);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back goes through notifyControllerAttached, as the back button of the quote
                    // screen does.
                    notifyControllerAttached();
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.meterView != null) {
            // The meter shows the login's counts (TradeState.cacheStore) and follows them.
            this.meterView.data = this.connection.cacheStore;
            // Only changes to the meter's fieldKeys notify it; the matching removeListener in
            // onPause keeps the store from holding the meter while the screen is away.
            this.connection.cacheStore.addListener(this.meterView, this.meterView.fieldKeys);
            // Draws the current counts at once instead of waiting for the next change.
            this.meterView.refreshAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.meterView != null) {
            this.connection.cacheStore.removeListener(this.meterView);
        }
    }

    @Override
    public void onLayoutChanged(Language language) {
        super.onLayoutChanged(language);
        applyText(this.titleText, MarketHelper.getString2(StringIds.LBL_QUOTE_METER));
    }

    @Override
    public void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        applyThemeBackground(this.rootView, ColorRes.BGCOLOR_APPLICATION);
        if (this.titleBar != null) {
            // Popup mode fills the bar with a plain theme colour; otherwise it uses the themed
            // title image.
            if (isPopupMode) {
                this.titleBar.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
            } else {
                this.titleBar.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
            }
        }
        applyThemeTextColor(this.titleText, ColorRes.FGCOLOR_TEXT_TOP);
        if (this.backButton != null) {
            this.backButton.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK));
        }
    }

    @Override
    public void onScaleChanged(float ratio) {
        super.onScaleChanged(ratio);
        if (this.titleText != null) {
            ViewUtil.setTextSize(this.titleText, MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large), true);
        }
    }
}
