/*
 * Runs a font-size settings page that shows sample name, code, price, percent-change and exchange
 * labels next to a slider for the app font ratio. n1 inflates the layout and caches each child
 * view in views. x1 then wires the back button and the slider listeners and rounds the two panels.
 * The three change handlers restyle the cached views for language, font scale and theme, and every
 * view access is null-checked, so views that n1 did not find are skipped. Slider drags reach
 * applyFontScale through FontSizeSliderListener, which rounds the scale, stores it in
 * settings.fontRatio and saves.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.google.android.material.slider.Slider;

import java.util.Objects;

import app.base2.BaseSettingsFragment;
import app.banner.UiActionTask;
import app.text.StringUtils;
import app.lang.Language;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;
import app.prefs.SettingsStore;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.summary.ViewClickListener;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

public class FontSizeFragment extends BaseSettingsFragment {
    /**
     * Constants
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Members
     */
    public final FontSizeViews views = new FontSizeViews();




    /**
     * ============================================
     * User related Events
     * ============================================
     */
    @Override
    public void onUserSettingsChanged(Language oldValue) {
        // The title is re-read through MarketHelper.getString2, so it follows the language now in
        // effect.
        TextView titleLbl = views.titleLabel;
        if (titleLbl != null) {
            titleLbl.setText(MarketHelper.getString2(StringIds.LBL_FONTSIZE));
        }

        TextView exchgLbl = views.exchangeLabel;
        if (exchgLbl != null) {
            // The exchange label always shows the button label for Market.Local. The true flag is
            // passed unchanged to DisplayFormats.marketButtonLabel.
            Market mktCode = Market.Local;
            exchgLbl.setText(DisplayFormats.marketButtonLabel(mktCode, true));
        }
    }

    /**
     * ============================================
     * System font scale change
     * ============================================
     */
    @Override
    public void onFontScaleChanged(float fontScale) {
        // Each label gets its own tier from MarketHelper.getScaledFontSize: medium for name, price
        // and percent change, small for code, xx_small for exchange and large for the title.
        // baseSize is reassigned inside the later blocks, so moving a medium block below the code
        // block would give that label the small size.
        float baseSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);

        // The cast assumes these fields hold TextViews; any other view type would throw
        // ClassCastException.
        View view = views.nameLabel;
        if (!Objects.isNull(view)){
            ViewUtil.applyFontSize(((TextView)view), baseSize, true);
        }

        view = views.priceLabel;
        if (!Objects.isNull(view)){
            ViewUtil.applyFontSize(((TextView)view), baseSize, true);
        }

        view = views.pctChangeLabel;
        if (!Objects.isNull(view)){
            ViewUtil.applyFontSize(((TextView)view), baseSize, true);
        }

        view = views.codeLabel;
        if (!Objects.isNull(view)){
            baseSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
            ViewUtil.applyFontSize(((TextView)view), baseSize, true);
        }

        TextView tv = views.exchangeLabel;
        if (tv != null) {
            baseSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small);
            ViewUtil.applyFontSize(tv, baseSize, true);
        }

        tv = views.titleLabel;
        if(tv != null) {
            baseSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
            ViewUtil.applyFontSize(tv, baseSize, true);
        }
    }

    /**
     * ============================================
     * Theme change
     * ============================================
     */
    @Override
    public void onThemeChanged(Theme oldValue) {
        //set theme color
        int resId;
        // container is the inflated root that n1 stores on eventBus, so the whole page background
        // follows BGCOLOR_APPLICATION.
        if (eventBus.container != null) {
            eventBus.container.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }

        if (views.titleLabel != null) { //title
            views.titleLabel.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
        }

        // The cast assumes backButton holds a CustImageButton. Its image is swapped by the theme's
        // resource id.
        CustImageButton btn = (CustImageButton) views.backButton;
        if (btn != null) {
            resId = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK);
            btn.setImageResource(resId);
        }

        // fgCol is read once and shared by the left, right and name labels. The code label uses
        // FGCOLOR_TEXT_VAL_SUB instead.
        int fgCol = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        if (views.titleBar != null) {
            int bgCol = MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP);
            views.titleBar.setBackgroundColor(bgCol);
        }

        // Both panels use the table-row colour through setRoundedBackground and must be
        // RelativeLayouts for the cast to succeed. x1 sets their corner radius separately.
        if (views.backgroundView != null) {
            int bgCol = MarketHelper.getThemeColor(ColorRes.BGCOLOR_TABLE_ROW);
            StringUtils.setRoundedBackground((RelativeLayout) views.backgroundView, bgCol);
        }

        if (views.footerView != null) {
            int bgCol = MarketHelper.getThemeColor(ColorRes.BGCOLOR_TABLE_ROW);
            StringUtils.setRoundedBackground((RelativeLayout) views.footerView, bgCol);
        }

        if (views.leftLabel != null) {
            views.leftLabel.setTextColor(fgCol); //Sample Left
        }

        if (views.rightLabel != null) {
            views.rightLabel.setTextColor(fgCol); //Sample Right
        }

        if (views.nameLabel != null) {
            ((TextView) views.nameLabel).setTextColor(fgCol); //Sample Name

        }

        if (views.codeLabel != null) {
            ((TextView) views.codeLabel).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB)); //Sample Code

        }

        // Price and percent change take StyleUpDown rather than a fixed colour. The 10f and false
        // arguments go to ViewUtil.applyStyle unchanged.
        if (views.priceLabel != null) {
            ViewUtil.applyStyle((TextView) views.priceLabel, StyleType.StyleUpDown, 10f, false); //Sample price

        }

        if (views.pctChangeLabel != null) {
            ViewUtil.applyStyle((TextView) views.pctChangeLabel, StyleType.StyleUpDown, 10f, false); //Sample % change

        }

        if(views.exchangeLabel != null) {
            ViewUtil.applyMarketStyle(views.exchangeLabel, StyleType.Exchange, Market.Local, false);
        }

    }

    @Override
    public View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without attaching it to container. It must be a ViewGroup, because
        // it is cast and kept as eventBus.container for theme painting.
        View ret = inflater.inflate(LayoutIds.setting_fontsize_view_ctrl, container, false);

        //Set in base class
        eventBus.container = (ViewGroup) ret;

        // An id missing from the layout leaves its field null, and the handlers then skip that
        // view.
        views.titleLabel = ret.findViewById(ViewIds.lblTitle);
        views.leftLabel = ret.findViewById(ViewIds.lblLeft);
        views.rightLabel = ret.findViewById(ViewIds.lblRight);
        views.exchangeLabel = ret.findViewById(ViewIds.lblExchg);
        views.nameLabel  = ret.findViewById(ViewIds.lblName);
        views.codeLabel  = ret.findViewById(ViewIds.lblCode);
        views.priceLabel  = ret.findViewById(ViewIds.lblPrice);
        views.pctChangeLabel  = ret.findViewById(ViewIds.lblPctChg);

        views.titleBar  = ret.findViewById(ViewIds.viewTitle);
        views.backgroundView  = ret.findViewById(ViewIds.viewBG);
        views.footerView  = ret.findViewById(ViewIds.viewFooter);
        views.backButton  = ret.findViewById(ViewIds.btnBack);
        views.fontSlider  = ret.findViewById(ViewIds.viewSlider);

        return ret;
    }

    @Override
    public void t1() {
        super.t1();
    }

    @Override
    public void v1() {
        super.v1();

        // After the base v1 step, a UiActionTask tagged 22 is handed to MarketHelper.runOnUi;
        // applyFontScale posts the same task when dispFontScale is true.
        MarketHelper.runOnUi(new UiActionTask(22, this));
    }



    @Override
    public void x1(View view, Bundle savedInstanceState) {

        // x1 only reads views cached by n1, so it does nothing unless n1 has run first.
        CustImageButton btn = (CustImageButton) views.backButton;
        if (btn != null) {
            btn.setOnClickListener(new ViewClickListener(22, this));
        }

        // The change listener divides slider values by ten. For example, a value of 12 becomes
        // applyFontScale(1.2f, false), so drags store and save without posting the task.
        Slider seekBar = (Slider) views.fontSlider;
        if (!Objects.isNull(seekBar)) {
            seekBar.addOnChangeListener(new app.settings.ui.FontSizeSliderListener(this));
            seekBar.addOnSliderTouchListener(new app.settings.ui.FontSizeSliderTouchListener(this));
        }

        if(views.footerView != null) {
            // The radius of 15 is converted with appSettings.toPixels, and the footer and
            // background get the same value.
            StringUtils.setCornerRadius((RelativeLayout) views.footerView, MarketHelper.appSettings.toPixels(15));
        }

        if(views.backgroundView != null) {
            StringUtils.setCornerRadius((RelativeLayout) views.backgroundView, MarketHelper.appSettings.toPixels(15));
        }
    }

    public void applyFontScale(float fontScale, boolean dispFontScale) {
        // Math.round on the scale times ten keeps one decimal. For example, 1.26 gives 12.6, which
        // rounds to 13 and yields 1.3, while 0.04 rounds to 0 and is ignored by the check below.
        float latestFontScale = Math.round(fontScale * 10f) / 10f;

        if (latestFontScale > 0) {
            // CurrRatio observers are notified only when the rounded value differs, so repeated
            // events at the same step do not notify again.
            if(this.settings.fontRatio != latestFontScale) {
                this.settings.fontRatio = latestFontScale;
                this.settings.notifyChanged(QuoteField.CurrRatio);
            }
        }
        // The save runs on every call, even when the scale was rejected or unchanged.
        SettingsStore.save();

        if (dispFontScale) {
            MarketHelper.runOnUi(new UiActionTask(22, this));
        }
    }

}
