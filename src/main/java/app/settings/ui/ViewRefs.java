package app.settings.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the statement page (TransHistoryController): the query button, the statement type
 * option, the from and to dates with their captions and separators, and the unavailable label.
 */
public final class ViewRefs {
    public Button queryButton;
    public RelativeLayout selectOptionContainer;
    public TextView selectOptionLabel;
    public View selectViewSeparator;
    public RelativeLayout dateFromContainer;
    public TextView dateFromCaption;
    public TextView dateFromValue;
    public View dateFromSeparator;
    public RelativeLayout dateToContainer;
    public TextView dateToCaption;
    public TextView dateToValue;
    public View dateToSeparator;
    public TextView unavailableLabel;
}
