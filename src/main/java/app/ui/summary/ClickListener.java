/*
 * Inflates the welcome page layout into itself and keeps its background, title and content views.
 * The title and the content text are posted to the UI thread as LabelTextTask kinds 0 and 1, which
 * go through labels. The background image is set directly on the calling thread.
 */
package app.ui.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.derivatives2.MainViews;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.MarketHelper;
import app.view.helpers.ViewHelperDelegate;

/**
 * One page of the welcome pager: a background image with a title and a comment over it. labels
 * holds the title (primary) and the comment (secondary) for LabelTextTask.
 */
public final class ClickListener extends RelativeLayout {
    public final MainViews views = new MainViews();
    public final ViewHelperDelegate labels = new ViewHelperDelegate();

    public ClickListener(Context context) {
        super(context);
        // With this view as the root and attach set to true, the layout becomes this view's
        // children, so findViewById searches the inflated views.
        View root = LayoutInflater.from(context).inflate(LayoutIds.uc_welcome_view, this, true);
        views.viewBG = root.findViewById(ViewIds.imgBG);
        views.titleView = root.findViewById(ViewIds.lblTitle);
        views.contentView = root.findViewById(ViewIds.lblContent);
        // labels is filled in the constructor, so it holds both views before any setTitle or
        // setContent call posts its task.
        labels.primary = views.titleView;
        labels.secondary = views.contentView;
    }

    public final void setTitle(String title) {
        MarketHelper.runOnUi(new LabelTextTask(this, title, 0));
    }

    public final void setContent(String content) {
        MarketHelper.runOnUi(new LabelTextTask(this, content, 1));
    }

    public final void setBGImage(int resId) {
        // The background view is cast to an ImageView, and a missing one is skipped.
        ImageView background = (ImageView) views.viewBG;
        if (background != null) {
            background.setImageResource(resId);
        }
    }
}
