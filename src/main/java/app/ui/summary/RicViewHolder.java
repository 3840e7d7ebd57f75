/*
 * List cell holder that shows a code with a one-character suffix over a background with 5dp
 * rounded corners. updateLabel builds the text from the bound DataItem and hands it to the UI
 * thread. applyTheme rebuilds the label, and applyFontSize sets it to the medium scaled size.
 */
package app.ui.summary;

import android.view.View;
import android.widget.TextView;

import androidx.emoji2.text.n_2;

import java.util.Locale;

import app.text.StringUtils;
import app.model.DataItem;
import app.table.BaseViewHolder;
import app.lang.Language;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.common.ArrayUtils;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.view.helpers.ViewHelperDelegate;

public final class RicViewHolder extends BaseViewHolder {

    public final ViewHelperDelegate views = new ViewHelperDelegate();
    public DataItem data = null;

    public RicViewHolder(View view) {
        super(view);

        this.views.primary = view.findViewById(ViewIds.viewBG);
        this.views.secondary = (TextView) view.findViewById(ViewIds.lblRic);

        View background = (View) this.views.primary;
        // The background and corner radius are applied only when the layout has the viewBG child.
        if (background != null) {
            background.setBackgroundResource(DrawableIds.bg_dummy);
            StringUtils.setCornerRadius((View) this.views.primary, MarketHelper.appSettings.toPixels(5));
        }
    }

    @Override
    public final void onLanguageChanged(Language language) {
    }

    @Override
    public final void applyFontSize(float multiplier) {
        TextView label;
        label = (TextView) this.views.secondary;
        if (label != null)
            ViewUtil.setTextSize(label, MarketHelper.getScaledFontSize(DimenIds.fontsize_medium), true);

    }

    @Override
    public final void applyTheme(Theme theme) {

        updateLabel();
    }

    public final void updateLabel() {
        DataItem v;

        v = data;

        // With no item bound, a placeholder DataItem(null, -1) is labelled instead.
        if (v == null)
            v = new DataItem(null, -1);

        String code = MarketHelper.normalizeCode(v.code, 4);
        int c = ArrayUtils.ordinal(v.type);
        String suffix;
        // Type ordinal 1 appends "c", 2 appends "p", and anything else appends a space, so the
        // label is always one character longer than the code. A null code with ordinal 2 gives
        // "p".
        switch (c) {
            case 1:
                suffix = "c";
                break;
            case 2:
                suffix = "p";
                break;
            default:
                suffix = " ";
                break;
        }
        String label = String.format(Locale.US, "%s%s", code == null ? "" : code, suffix);

        // The label is applied on the UI thread through n_2, which receives this holder, the text
        // and the item.
        MarketHelper.runOnUi(new n_2(this, label, v, 2));
    }
}
