package app.stocktransfer;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.index.UiUpdateRunnable;
import app.lang.Language;
import app.model.Instrument;
import app.quote.ui2.ActionRunnable;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.types.QuoteField;
import app.types.Theme;
import app.util.MarketHelper;
import app.viewholder.SeparatorViews;

/**
 * One caption and value row of a transfer confirmation list, bound to an Instrument. Header rows
 * (header true) use the header colours. Text goes to the views on the UI thread.
 */
public final class TitleFragment {
    public final Activity activity;
    public final boolean header;
    public final SeparatorViews views = new SeparatorViews(this);
    public Instrument item = null;
    public String title = "";
    public QuoteField field = QuoteField.None;
    /** While set, the row keeps language in step with the settings. */
    public boolean tracksLanguage = true;
    public Language language;

    public TitleFragment(Activity activity, ViewGroup parent, boolean header) {
        this.activity = activity;
        this.header = header;
        this.views.root = (ViewGroup) activity.getLayoutInflater().inflate(LayoutIds.ticket_confirm_row_ctrl, parent, false);
        this.views.titleView = (TextView) this.views.root.findViewById(ViewIds.lbl_Title);
        this.views.valueView = (TextView) this.views.root.findViewById(ViewIds.lbl_Value);
        this.views.root.setTag(this);
        this.language = AppSettings.getInstance().language;
    }

    /** A null item clears the value; visible false binds without touching the views. */
    public final void bind(Instrument item, String title, QuoteField field, boolean visible) {
        this.item = item;
        this.title = title == null ? "" : title;
        this.field = field;
        if (!visible) {
            return;
        }
        MarketHelper.runOnUi(new ActionRunnable(14, this), this.activity);
        String value = item != null && field != QuoteField.None && item.code != null ? item.code : "";
        MarketHelper.runOnUi(new UiUpdateRunnable(this, 18, value), this.activity);
    }

    public final void applyStyle(Theme theme) {
        int background = header ? MarketHelper.getThemeColor(ColorRes.BGCOLOR_HEADER_TOP) : 0;
        ViewGroup root = (ViewGroup) this.views.root;
        if (root != null) {
            root.setBackgroundColor(background);
        }
        TextView caption = (TextView) this.views.titleView;
        if (caption != null) {
            caption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
        }
        TextView value = (TextView) this.views.valueView;
        if (value != null) {
            value.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        }
    }
}
