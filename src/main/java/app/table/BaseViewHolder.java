package app.table;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.banner.TextUpdateTask;
import app.banner.ViewUpdateTask;
import app.base.DataListener;
import app.base.DataSource;
import app.lang.Language;
import app.store.AppSettings;
import app.store.TradeState;
import app.types.QuoteField;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.StyleType;

/**
 * Row or header holder of a UITableView. The table calls applyTheme, onLanguageChanged and
 * applyFontSize when the holder is created and again when the user settings change; subclasses
 * override the ones they need. Text is always written on the UI thread.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements DataListener {
    /** Set once at start-up from the app mode; selects the MobileX layouts and colours. */
    public static boolean isMobileX;
    public static final AppSettings settings = AppSettings.getInstance();
    public static final TradeState tradeState = TradeState.getInstance();

    /** The row's root view (the holder's itemView). */
    public final View contentView;
    /** Taps on this holder's row are reported to the data source only while set. */
    public boolean clickable = true;
    /** Cleared by rows the table must not recycle while they show live data. */
    public boolean recyclable = true;
    /** Value changes flash their colour while set. */
    public boolean highlightChanges = true;
    /** Set when the row's data changed and the next bind has to redraw it. */
    public boolean dirty;
    public boolean needsRefresh;
    /** Set once the row has been laid out. */
    public boolean layoutReady;
    /** Bound section and row, -1 while unbound. */
    public int section = -1;
    public int row = -1;

    public BaseViewHolder(View view) {
        super(view);
        this.contentView = view;
    }

    public void applyTheme(Theme theme) {
    }

    public void onLanguageChanged(Language language) {
    }

    public void applyFontSize(float ratio) {
    }

    /** Applies the current theme, language and font size. */
    public final void applySettings() {
        applyTheme(settings.theme);
        onLanguageChanged(settings.language);
        applyFontSize(settings.ratio);
    }

    /** Settings changes; subclasses that listen to data sources call this first. */
    @Override
    public void onEvent(DataSource source, QuoteField field) {
        if (!(source instanceof AppSettings) || field == null) {
            return;
        }
        if (field == QuoteField.CurrTheme || field == QuoteField.CurrLang || field == QuoteField.CurrRatio) {
            MarketHelper.runOnUi(new HolderTask(this, field));
        }
    }

    /** Marks the row changed; the next bind redraws it. */
    public void notifyChanged() {
        this.dirty = true;
    }

    public final void setText(TextView view, String text) {
        MarketHelper.runOnUi(new TextUpdateTask(view, text, StyleType.None, false));
    }

    public final void setStyledText(TextView view, String text, StyleType style, Object value, boolean animate) {
        MarketHelper.runOnUi(new ViewUpdateTask(view, text, style, value, animate && this.highlightChanges, 0));
    }

    /** Text in a style that does not depend on a value. */
    public final void setStyledText(TextView view, String text, StyleType style, boolean animate) {
        setStyledText(view, text, style, null, animate);
    }

    public final void applyStyle(TextView view, StyleType style, double value, boolean animate) {
        MarketHelper.runOnUi(new TextUpdateTask(view, style, Double.valueOf(value), animate && this.highlightChanges));
    }

    /** Runs one settings hook on the UI thread. */
    static final class HolderTask implements Runnable {
        final BaseViewHolder holder;
        final QuoteField field;

        HolderTask(BaseViewHolder holder, QuoteField field) {
            this.holder = holder;
            this.field = field;
        }

        @Override
        public void run() {
            if (field == QuoteField.CurrTheme) {
                holder.applyTheme(settings.theme);
            } else if (field == QuoteField.CurrLang) {
                holder.onLanguageChanged(settings.language);
            } else {
                holder.applyFontSize(settings.ratio);
            }
        }
    }
}
