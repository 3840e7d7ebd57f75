package app.quote.ui2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base2.WorkspaceFragment;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.MarketHelper;

/**
 * One row of the info bar. Its display type (InfobarFragment.getColumnSpan) picks the layout:
 * 0 index, 1 futures with premium, 2 turnover pair, 3 quota balance, 4 index futures, 5 to 8
 * their compact twins, 9 and 10 the Vietnamese index rows, 11 and 12 the Vietnamese futures
 * rows. The labels found in it are kept in views; hidden tells whether the top bar is hidden and
 * the bottom bar shown (the market of the row is trading).
 */
public class FieldOwner extends RelativeLayout {
    private static final int[] LAYOUTS = {
            LayoutIds.uc_index_price_chg_view, LayoutIds.uc_index_price_chg_pd_view,
            LayoutIds.uc_index_turnover_view, LayoutIds.uc_infobar_share_a_view,
            LayoutIds.uc_ic_price_chg_view, LayoutIds.uc_index_price_chg_mini_view,
            LayoutIds.uc_index_price_chg_pd_mini_view, LayoutIds.uc_index_turnover_mini_view,
            LayoutIds.uc_infobar_share_a_mini_view, LayoutIds.uc_infobar_vn_view,
            LayoutIds.uc_infobar_compact_vn_view, LayoutIds.uc_infobar_pd_vn_view,
            LayoutIds.uc_infobar_pd_vn_view};

    public final Activity activity;
    public AmendViews views = null;
    public int displayType = Integer.MIN_VALUE;
    public boolean hidden = false;
    public boolean compact = false;

    public FieldOwner(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Integer.MIN_VALUE (a row without a code) leaves the row empty. */
    public final void setDisplayType(int type) {
        if (type != displayType) {
            displayType = type;
            updateLayout();
        }
    }

    /** Inflates the layout of the display type again and looks its labels up. */
    public final void updateLayout() {
        removeAllViews();
        views = null;
        if (displayType < 0 || displayType >= LAYOUTS.length) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(LAYOUTS[displayType], this, true);
        AmendViews v = new AmendViews();
        v.topBar = findViewById(ViewIds.view_HeadingBar);
        v.bottomBar = findViewById(ViewIds.view_EndingBar);
        v.symbolLabel = (TextView) findViewById(ViewIds.lblVal_Name);
        v.nominalLabel = findViewById(ViewIds.lblVal_Nominal);
        v.netChgLabel = findViewById(ViewIds.lblVal_NetChg);
        v.netChgArrow = findViewById(ViewIds.img_Arrow);
        v.pctChgLabel = findViewById(ViewIds.lblVal_PctChg);
        v.premiumLabel = findViewById(ViewIds.lblVal_PD);
        v.volumeLabel = findViewById(ViewIds.lblVal_Volume);
        v.turnoverLabel = findViewById(ViewIds.lblVal_Turnover);
        v.pairedTurnoverLabel = findViewById(ViewIds.lblVal_WTover);
        v.tradeVolumeLabel = findViewById(ViewIds.lblVal_PT_Volume);
        v.altTurnoverLabel = findViewById(ViewIds.lblVal_PT_Value);
        v.indexNominalLabel = findViewById(ViewIds.lblVal_AFEEst_Nominal);
        v.indexNetChgLabel = findViewById(ViewIds.lblVal_AFEEst_NetChg);
        v.indexPctChgLabel = findViewById(ViewIds.lblVal_AFEEst_PctChg);
        v.indexArrow = findViewById(ViewIds.img_AFEEst_Arrow);
        v.balanceLabel = findViewById(ViewIds.lblVal_Remain);
        v.usedBalanceLabel = findViewById(ViewIds.lblVal_Used);
        v.captionLabel = findViewById(ViewIds.lblCap_Used);
        v.pctRemainLabel = findViewById(ViewIds.lblVal_PctRemain);
        views = v;
        // Each label keeps 8 dp after it (the empty ones are 8 dp wide), so the values do not run together.
        int gap = MarketHelper.appSettings.toPixels(8);
        v.symbolLabel.setPadding(0, 0, gap, 0);
        if (v.captionLabel != null) {
            v.captionLabel.setPadding(0, 0, gap, 0);
        }
        for (View label : valueLabels()) {
            if (label != null) {
                label.setPadding(0, 0, gap, 0);
            }
        }
        if (v.topBar != null) {
            v.topBar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
        if (v.bottomBar != null) {
            v.bottomBar.setVisibility(hidden ? View.VISIBLE : View.INVISIBLE);
        }
        applyTheme();
    }

    private View[] valueLabels() {
        AmendViews v = views;
        return new View[]{v.nominalLabel, v.netChgLabel, v.pctChgLabel, v.premiumLabel, v.volumeLabel,
                v.turnoverLabel, v.pairedTurnoverLabel, v.tradeVolumeLabel, v.altTurnoverLabel,
                v.indexNominalLabel, v.indexNetChgLabel, v.indexPctChgLabel, v.balanceLabel,
                v.usedBalanceLabel, v.pctRemainLabel};
    }

    /** Empties the values; the symbol and captions stay. */
    public final void clearValues() {
        if (views == null) {
            return;
        }
        for (View label : valueLabels()) {
            if (label instanceof TextView) {
                ((TextView) label).setText("");
            }
        }
    }

    public final void applyTheme() {
        if (views == null) {
            return;
        }
        int valueColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        for (View label : valueLabels()) {
            WorkspaceFragment.applyTextColor(label, valueColor);
        }
        int captionColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
        WorkspaceFragment.applyTextColor(views.symbolLabel, captionColor);
        WorkspaceFragment.applyTextColor(views.captionLabel, captionColor);
        int barColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_QUOTE_STATUS);
        WorkspaceFragment.applyBackgroundColor(views.topBar, barColor);
        WorkspaceFragment.applyBackgroundColor(views.bottomBar, barColor);
    }
}
