/*
 * Shows a title and a block of text in a themed screen that uses either a popup or a full-screen
 * layout, chosen by isPopupMode. onCreateView inflates the layout and stores its title-bar,
 * content, progress and icon views in the shared views holder. onViewCreated wires the back button
 * and hides the spinner, and onResume writes the stored title and content into their labels.
 * onDataReceived replaces the content whenever a String arrives, and the theme and scale callbacks
 * restyle the same views. Each callback skips any view the layout did not provide.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.view.helpers.WebResponseHandler;
import app.lang.Language;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.summary.ViewClickListener;
import app.types.QuoteField;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.ViewUtil;

/**
 * Simple dialog box to display text contents.
 */
public class TextAreaFragment extends WorkspaceFragment {

    // [ INSTANCE VARIABLES ]

    public final WebResponseHandler views = new WebResponseHandler((Object) null);

    public static final int DEFAULT_STATE;

    /**
     * Public so the caller can set it before the view exists; onResume pushes it into the title
     * label.
     */
    public String title = null;
    /**
     * Holds the body text; onDataReceived overwrites it and onResume redraws it.
     */
    public String content = null;

    static {
        DEFAULT_STATE = 0;
    }

    // [ ANDROID METHODS ]

    @Override
    public final void onStateChanged (Theme theme) {

        super.onStateChanged(theme);

        // Apply color skin to root view
        ViewGroup root = (ViewGroup) this.headerViews.c;
        // The root is the view that onCreateView stored in the same slot, so it has no background
        // colour until the view has been created.
        if (root != null) root.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));

        // Top title bar elements
        RelativeLayout view = (RelativeLayout) views.settings;
        if (view != null) {
            // Popup mode paints the title bar a flat colour, while full-screen mode uses a themed
            // background image instead.
            if (isPopupMode) view.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
            else view.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
        }

        ImageView image = (ImageView) views.cache;
        if (image != null) image.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP));

        // Back button image
        CustImageButton button = (CustImageButton) views.config;
        if (button != null) button.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK));

        // Title text view
        TextView textView = (TextView) views.state;
        if (textView != null) textView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));

        // Content text view
        textView = (TextView) views.registry;
        if (textView != null) textView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
    }

    @Override
    public final void onScaleChanged (float scale) {
        // The title always uses the extra-large size, and the content reuses this value outside
        // popup mode.
        float textSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);
        TextView textView = (TextView) views.state;
        if (textView != null) ViewUtil.setTextSize(textView, textSize, true);

        // The content text uses the medium font size in popup mode
        textView = (TextView) views.registry;
        // With isPopupMode true, the content gets the scaled medium size; otherwise it matches the
        // extra-large title.
        if (textView != null) ViewUtil.setTextSize(textView, isPopupMode ? MarketHelper.getScaledFontSize(DimenIds.fontsize_medium) : textSize, true);
    }

    @Override
    public final void onLayoutChanged (Language newConfig) {
        // A layout or language change only needs the title width recomputed; colours and sizes are
        // left as they are.
        updateTitleWidth();
    }

    @Override
    public final void onAttach (Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate (Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        // Both layouts must carry the same view IDs: findViewById returns null for an ID that is
        // missing, and the callbacks then skip that view.
        View view = inflater.inflate(isPopupMode ? LayoutIds.mx_text_area_view_ctrl : LayoutIds.text_area_view_ctrl, container, false);
        this.headerViews.c = (ViewGroup) view;

        // Look up the title bar and content views
        WebResponseHandler views = this.views;
        // A cast throws ClassCastException if an ID resolves to a view of a different type in the
        // chosen layout.
        views.state = (TextView) view.findViewById(ViewIds.lbl_Title);
        views.cache = (ImageView) view.findViewById(ViewIds.imgTitleTop);
        views.settings = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        views.config = (CustImageButton) view.findViewById(ViewIds.btn_Back);
        views.registry = (TextView) view.findViewById(ViewIds.lblVal_Content);
        views.app = (ProgressBar) view.findViewById(ViewIds.progressBar);
        views.worker = (ImageView) view.findViewById(ViewIds.imgIcon);

        return view;
    }

    @Override
    public final void onDestroy () {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView () {
        super.onDestroyView();
    }

    @Override
    public final void onDetach () {
        super.onDetach();
    }

    @Override
    public final void onPause () {
        super.onPause();
    }

    @Override
    public final void onResume () {
        // The text is reposted on every resume, so values set on title or content while the
        // fragment was away still appear.
        super.onResume();

        // Redraw text content
        postTextUpdate((TextView) views.state, this.title);
        postTextUpdate((TextView) views.registry, this.content);
    }

    @Override
    public final void onDataReceived (Object data) {
        // Only String payloads are taken, and any other object is ignored.
        if (data instanceof String) {
            content = (String) data;
            if (content == null) content = "";
            postTextUpdate((TextView) views.registry, content);
        }
    }

    @Override
    public final void onEvent (DataSource source, QuoteField field) {
        super.onEvent(source, field);
    }

    @Override
    public final void onStart () {
        super.onStart();
    }

    @Override
    public final void onStop () {
        super.onStop();
    }

    @Override
    public final void onViewCreated (View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        // Define click listeners for possible GUI Views
        WebResponseHandler views = this.views;
        CustImageButton button = (CustImageButton) views.config;
        // The click is handed to ViewClickListener with this fragment as its target.
        if (button != null) button.setOnClickListener(new ViewClickListener(11, this));

        // Hide the progress bar
        ProgressBar spinner = (ProgressBar) views.app;
        // Alpha 0 makes the spinner invisible while it still keeps its place in the layout.
        if (spinner != null) spinner.setAlpha(0.0f);
    }
}
