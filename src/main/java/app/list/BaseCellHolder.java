package app.list;

import android.view.View;

import collection.CollectionCell;

import app.lang.Language;
import app.store.AppSettings;
import app.store.TradeState;
import app.types.Theme;

/**
 * Cell of a collection view that follows the user settings: language, text size and theme.
 */
public abstract class BaseCellHolder extends CollectionCell {
    public static final TradeState dataStore = TradeState.getInstance();
    public static final AppSettings settings = AppSettings.getInstance();

    public BaseCellHolder(View view) {
        super(view);
    }

    public abstract void onLanguageChanged(Language lang);

    public abstract void onTextSizeChanged(float textSize);

    public abstract void onThemeChanged(Theme theme);
}
