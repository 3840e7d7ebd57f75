/*
 * Shows a titled warrant list for the current quote. onCreateView stores the title label in
 * views.secondary and the list in views.primary, onViewCreated makes this fragment the list's
 * controller, and later callbacks cast the two back to TextView and UCMxWntView. The quote field
 * is the only data state: onDataChanged always updates it, onStart binds it to the list and onStop
 * clears the list's binding, so the list is bound between onStart and onStop.
 */
package app.quote2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.mxuicomponent.UCMxWntView;

import app.base2.WorkspaceFragment;
import app.model2.Quote;
import app.lang.Language;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.view.helpers.ViewHelperDelegate;

public class WarrantLinkFragment extends WorkspaceFragment
{
    /**
     * Untyped view slots (secondary holds the title label, primary the warrant list), so every use
     * casts.
     */
    public final ViewHelperDelegate views = new ViewHelperDelegate((Object) null);

    public Quote quote = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.mx_warrant_view_ctrl, container, false);
        // The root is kept in headerViews.c from the base fragment.
        headerViews.c = (ViewGroup)root;

        views.secondary = root.findViewById(ViewIds.lblTitle);
        views.primary = root.findViewById(ViewIds.viewBoxList);

        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (views.primary != null) {
            ((UCMxWntView) views.primary).controller = this;
        }
    }

    @Override
    public final void onLayoutChanged(Language lang) {
        // Title width is recomputed before the title text is replaced for the new language.
        updateTitleWidth();

        if (views.secondary != null) {
            ((TextView) views.secondary).setText(MarketHelper.getString2(StringIds.LBL_TITLE_WNTLINK));
        }

        if (views.primary != null) {
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Binds the quote stored by onDataChanged, which may have arrived while the fragment was
        // stopped.
        if (views.primary != null) {
            ((UCMxWntView) views.primary).setDataContext(quote);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Clearing on stop pairs with the bind in onStart, so a stopped fragment leaves the list
        // without a quote.
        if (views.primary != null) {
            ((UCMxWntView) views.primary).setDataContext(null);
        }
    }

    @Override
    public final void onStateChanged(Theme params) {
        super.onStateChanged(params);

        if (views.secondary != null) {
            // The title takes the value text colour of the current theme.
            int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
            ((TextView) views.secondary).setTextColor(color);
        }
    }

    @Override
    public final void onReadyChanged() {
    }

    @Override
    public final void onScaleChanged(float value) {
        // Only the title takes the small font size.
        float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);

        if (views.secondary != null) {
            ViewUtil.setTextSize((TextView) views.secondary, fontSize, true);
        }

        if (views.primary != null) {
        }
    }

    @Override
    public final void onDataChanged(Object data, boolean partial) {
        // Non-Quote data, including null, clears the stored quote; the field changes even when the
        // list is not touched.
        quote = data instanceof Quote ? (Quote) data : null;

        if (partial) {
            // Before the view exists or while stopped, the list is not touched. onStart binds the
            // stored quote later.
            if (getView() != null && isStarted) {
                if (views.primary != null) {
                    ((UCMxWntView) views.primary).setDataContext(quote);
                }
            }
        }
    }
}
