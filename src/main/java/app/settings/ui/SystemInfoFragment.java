/*
 * Shows the system information page. n1 inflates one of two layouts, chosen by sRunning, and
 * stores the views it finds. x1 then wires the back button to close the overlay through
 * connection. onUserSettingsChanged fills the labels from string resources and settings, while
 * onFontScaleChanged and onThemeChanged restyle the same views. Each callback checks its views for
 * null, so a call that comes before n1 has stored them changes nothing.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import app.base2.BaseSettingsFragment;
import app.lang.Language;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.ViewUtil;

/**
 * System information page: the app version, the OS version, the device type and the copyright.
 */
public class SystemInfoFragment extends BaseSettingsFragment {

    /**
     * The title bar, title image, title label and back button are held in the shared SettingViews;
     * the four info labels are this page's own fields.
     */
    public final SettingViews views = new SettingViews();
    public TextView versionLabel;
    public TextView osLabel;
    public TextView deviceLabel;
    public TextView copyrightLabel;

    @Override
    public void onUserSettingsChanged(Language newValue) {
        if (views.titleLabel != null) {
            views.titleLabel.setText(MarketHelper.getString2(StringIds.LBL_SYSTEM_INFO));
        }
        // The device type follows the layout type, as the start-up log reports it.
        String device = MarketHelper.getString2(settings.layoutType == 2 ? StringIds.LBL_DEVICE_TYPE_TABLET : StringIds.LBL_DEVICE_TYPE_HANDSET);
        // Each line is built again from settings on every language change, so the caption and the
        // value stay in the same language.
        setLine(versionLabel, StringIds.LBL_APP_VERSION, settings.appVersion);
        setLine(osLabel, StringIds.LBL_OS_VERSION, settings.osVersion);
        setLine(deviceLabel, StringIds.LBL_DEVICE_TYPE, device);
        if (copyrightLabel != null) {
            copyrightLabel.setText(MarketHelper.getString2(StringIds.LBL_COPYRIGHT));
        }
    }

    /** Shows "caption: value" in the label. */
    public final void setLine(TextView label, int captionId, String value) {
        if (label != null) {
            // A null value prints as an empty string instead of "null". For example, caption "A"
            // with a null value shows "A: ".
            label.setText(String.format(Locale.US, "%s: %s", MarketHelper.getString2(captionId), value != null ? value : ""));
        }
    }

    @Override
    public void onFontScaleChanged(float newValue) {
        if (views.titleLabel != null) {
            // The title uses the extra-large size and the info lines the medium size, both scaled
            // to the user's font setting.
            ViewUtil.applyFontSize(views.titleLabel, MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large), true);
        }
        float size = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        TextView[] labels = {versionLabel, osLabel, deviceLabel, copyrightLabel};
        for (TextView label : labels) {
            if (label != null) {
                ViewUtil.applyFontSize(label, size, true);
            }
        }
    }

    @Override
    public void onThemeChanged(Theme oldValue) {
        if (eventBus.container != null) {
            eventBus.container.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }
        if (views.titleBar != null) {
            // The plain colour or the image background must match the layout n1 inflated for the
            // same sRunning value.
            if (sRunning) {
                views.titleBar.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
            } else {
                views.titleBar.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
            }
        }
        if (views.titleImage != null) {
            views.titleImage.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP));
        }
        if (views.titleLabel != null) {
            views.titleLabel.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
        }
        if (views.backButton != null) {
            views.backButton.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK));
        }
        // All four info labels share the value text colour of the theme.
        int textColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        TextView[] labels = {versionLabel, osLabel, deviceLabel, copyrightLabel};
        for (TextView label : labels) {
            if (label != null) {
                label.setTextColor(textColor);
            }
        }
    }

    @Override
    public View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts should carry every id looked up below. An id that is missing leaves its
        // field null, and the callbacks then skip that view.
        int layoutId = sRunning ? LayoutIds.mx_setting_sys_info_view_ctrl : LayoutIds.tc_setting_sys_info_view_ctrl;
        View ret = inflater.inflate(layoutId, container, false);
        // The root is stored so onThemeChanged can paint the page background. The cast requires
        // the layout root to be a ViewGroup.
        eventBus.container = (ViewGroup) ret;

        views.titleLabel = ret.findViewById(ViewIds.lblTitle);
        views.titleImage = ret.findViewById(ViewIds.imgTitleTop);
        views.titleBar = ret.findViewById(ViewIds.viewTitle);
        views.backButton = ret.findViewById(ViewIds.btnBack);
        versionLabel = ret.findViewById(ViewIds.lbl_Version);
        osLabel = ret.findViewById(ViewIds.lblCap_OS);
        deviceLabel = ret.findViewById(ViewIds.lblCap_Device);
        copyrightLabel = ret.findViewById(ViewIds.lbl_Copyright);
        return ret;
    }

    @Override
    public void x1(View view, Bundle savedInstanceState) {
        if (views.backButton != null) {
            views.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back closes this page over the profile screen.
                    if (connection != null) {
                        connection.hideOverlay(true);
                    }
                }
            });
        }
    }
}
