package app.list;

import android.view.View;
import android.widget.TextView;

import collection.CollectionCell;

import app.banner.TextUpdateTask;
import app.lang.Language;
import app.store.AppSettings;
import app.store.TradeState;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.StyleType;

/**
 * Cell of a collection view that follows the user settings: language, text size and theme.
 */
public abstract class BaseCellHolder extends CollectionCell {
    public static final TradeState dataStore = TradeState.getInstance();
    public static final AppSettings settings = AppSettings.getInstance();

    /** Cleared when the cell starts redrawing its labels, set once the redraw has been posted. */
    public boolean layoutReady;

    public BaseCellHolder(View view) {
        super(view);
    }

    public final void setLabelText(TextView view, String text) {
        MarketHelper.runOnUi(new TextUpdateTask(view, text, StyleType.None, false));
    }

    public final void applyStyle(TextView view, StyleType style, Number value, boolean animate) {
        MarketHelper.runOnUi(new TextUpdateTask(view, style, value != null ? value.doubleValue() : null, animate));
    }

    public abstract void onLanguageChanged(Language lang);

    public abstract void onTextSizeChanged(float textSize);

    public abstract void onThemeChanged(Theme theme);
}
