/*
 * A holder for the view references of a login layout. The int constructor assigns null to a set of
 * fields chosen by kind. Kind 3 covers 24 fields: the 17 that other kinds cover, plus actionView,
 * bannerText, labelText, spacerView, contentView, statusView and detailView. Neither constructor
 * touches rootView, extraView, hintText, helpView, cancelView, tailView, tailLayout or boxView.
 */
package app.equity.login;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * LoginViews - holder for view references of a login layout. The int
 * constructor resets the fields that belong to the given layout kind.
 */
public final class LoginViews {
    /**
     * Neither constructor assigns this field; it keeps Java's default of null until set from
     * outside.
     */
    public View rootView;
    public ImageButton backButton;
    public View headerLayout;
    public View titleRow;
    public View wrapperView;
    public View subtitleView;
    public View footerView;
    public View logoView;
    public View dividerView;
    public View bannerView;
    public View bannerLayout;
    public TextView titleText;
    public TextView messageText;
    public View bannerLabel;
    public View closeView;
    public View iconView;
    public View iconLayout;
    public View iconImage;
    public View actionView;
    public TextView bannerText;
    public TextView labelText;
    public View spacerView;
    public View contentView;
    public View statusView;
    public View detailView;
    public View extraView;
    public TextView hintText;
    public View helpView;
    public View cancelView;
    public View tailView;
    public View tailLayout;
    public View boxView;

    /**
     * kind picks which group of fields is reset. Only the value 3 selects the larger group.
     */
    public LoginViews(int kind) {
        // Every value other than 3, including 0 and negative numbers, resets the 17 shared fields
        // and returns early.
        if (kind != 3) {
            backButton = null;
            headerLayout = null;
            titleRow = null;
            wrapperView = null;
            subtitleView = null;
            footerView = null;
            logoView = null;
            dividerView = null;
            bannerView = null;
            bannerLayout = null;
            titleText = null;
            messageText = null;
            bannerLabel = null;
            closeView = null;
            iconView = null;
            iconLayout = null;
            iconImage = null;
            return;
        }
        // layout kind 3 uses the extended field set
        wrapperView = null;
        // The kind-3 path repeats every field of the short path and adds the seven kind-3-only
        // fields listed in the overview.
        actionView = null;
        titleText = null;
        messageText = null;
        bannerText = null;
        labelText = null;
        headerLayout = null;
        titleRow = null;
        subtitleView = null;
        backButton = null;
        iconImage = null;
        spacerView = null;
        contentView = null;
        closeView = null;
        footerView = null;
        logoView = null;
        dividerView = null;
        bannerView = null;
        bannerLayout = null;
        bannerLabel = null;
        iconView = null;
        iconLayout = null;
        statusView = null;
        detailView = null;
    }

    /**
     * Leaves every field at Java's default null.
     */
    public LoginViews() {}
}
