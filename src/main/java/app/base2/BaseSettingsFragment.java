/*
 * A base list item that keeps a screen in step with three app-wide settings: the current language,
 * the theme and the scale ratio. When t1 runs, it pushes the present values into the three empty
 * hook methods, subscribes to AppSettings for changes and registers with the app's BaseActivity
 * helper; s1 undoes both. Changes arrive through onEvent and are replayed on the host activity
 * through ScreenUpdateTask, which calls the same hooks, so a subclass only overrides the hooks.
 * The display metrics from AppSettings are copied onto the host's resources in l1 and again in v1.
 */
package app.base2;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.base.ListItem;
import app.config.UrlBuilder;
import app.dialog.ViewGroupHolder;
import app.resources.AppBaseDelegate;
import app.settings.ui.ProfileFragment;
import app.store.AppSettings;
import app.store.TradeState;
import app.ui2.BaseActivity;
import app.util.MarketHelper;
import app.util.StyleType;
import app.lang.Language;
import app.types.QuoteField;
import app.types.Theme;

@SuppressWarnings("all")
public class BaseSettingsFragment extends ListItem implements DataListener 
{    
    public ProfileFragment connection;
    public final ViewGroupHolder eventBus;
    public final AppBaseDelegate appContext;
    public final AppSettings settings;
    public final TradeState userPrefs;
    public Activity hostActivity;
    public static boolean sRunning;

    
    public BaseSettingsFragment() {
        super();
        this.connection = null;
        this.eventBus = new ViewGroupHolder();
        this.appContext = (AppBaseDelegate)AppBaseDelegate.appContext;
        this.settings = AppSettings.getInstance();
        this.userPrefs = TradeState.getInstance();
        UrlBuilder.getInstance();
        // hostActivity stays null until l1 receives an Activity, so any tasks posted from onEvent
        // before that are handed a null activity.
        this.hostActivity = null;
    }
    
    /**
     * These hooks are left empty for subclasses. Each is called once from t1 with the current
     * value, and again from ScreenUpdateTask on every matching settings change.
     */
    public void onUserSettingsChanged(final Language language) {
    }
    
    public void onFontScaleChanged(final float n) {
    }
    
    public void onThemeChanged(final Theme theme) {
    }
    
    public final void postTextUpdate(final TextView textView, final String s) {
        MarketHelper.runOnUi(new androidx.fragment.app.g_2(this, textView, s, StyleType.None, false, 1));
    }
    
    /**
     * Only an Activity context is stored. Any other context leaves hostActivity unchanged and
     * skips copying AppSettings.displayMetrics onto its resources.
     */
    @Override
    public void l1(final Context context) {
        super.l1(context);
        if (context instanceof Activity) {
            this.hostActivity = (Activity)context;
            context.getResources().getDisplayMetrics().setTo(this.settings.displayMetrics);            
        }
    }
    
    /**
     * Current values are delivered before the listeners are added, so a subclass sees its starting
     * state even if no setting changes afterwards.
     */
    @Override
    public void t1() {
        super.H = true;
        final AppSettings settings = this.settings;
        this.onUserSettingsChanged(settings.language);
        this.onThemeChanged(settings.theme);
        this.onFontScaleChanged(settings.ratio);
        settings.addListener(this, QuoteField.CurrLang);
        settings.addListener(this, QuoteField.CurrTheme);
        settings.addListener(this, QuoteField.CurrRatio);
        final BaseActivity b = this.appContext.uiHelper;
        if (b != null) {
            b.onItemAdded(this);
        }
    }
    
    /**
     * The three removeListener calls must stay matched to the three addListener calls in t1.
     */
    @Override
    public void s1() {
        super.H = true;
        final BaseActivity b = this.appContext.uiHelper;
        if (b != null) {
            b.onItemRemoved(this);
        }
        final AppSettings settings = this.settings;
        settings.removeListener(this, QuoteField.CurrLang);
        settings.removeListener(this, QuoteField.CurrTheme);
        settings.removeListener(this, QuoteField.CurrRatio);
    }
    
    /**
     * Ordinals 4, 5 and 6 map to ScreenUpdateTask kinds 0, 1 and 2, which call the language, theme
     * and scale hooks. Other fields, and sources other than AppSettings, are ignored. The task
     * reads the value from AppSettings when it runs, not when the event fires.
     */
    @Override
    public void onEvent(final DataSource dataSource, final QuoteField quoteField) {
        if (dataSource instanceof AppSettings) {
            final AppSettings appSettings = (AppSettings)dataSource;
            switch (quoteField.ordinal()) {
                case 4:  
                    MarketHelper.runOnUi(new ScreenUpdateTask(this, appSettings, 0), this.hostActivity);
                    return;
                case 5: 
                    MarketHelper.runOnUi(new ScreenUpdateTask(this, appSettings, 1), this.hostActivity);
                    return;
                case 6: 
                    MarketHelper.runOnUi(new ScreenUpdateTask(this, appSettings, 2), this.hostActivity);
                    return;
            }
        }
    }
    
    /**
     * This repeats the metrics copy done in l1, but against the context returned by Z0 rather than
     * the stored hostActivity.
     */
    @Override
    public void v1() {
        super.H = true;
        this.Z0().getResources().getDisplayMetrics().setTo(AppSettings.getInstance().displayMetrics);
    }
    
    @Override
    public void w1() {
        super.H = true;
    }
 
}
