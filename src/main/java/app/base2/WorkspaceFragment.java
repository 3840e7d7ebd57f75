/*
 * Base screen fragment for the workspace. Each instance takes the shared stores from their
 * getInstance() calls when it is built, and its lifecycle overrides add it as a listener on the
 * settings and connection fields. onEvent turns those notifications into the empty update hooks
 * that subclasses override. Outgoing work runs the other way: the dispatch methods build Event or
 * AccountInfo objects stamped with this screen's sourceIndex, mainType and subType, and pass them
 * to the listener or controller when one is set. View changes are wrapped in task objects and
 * queued through MarketHelper.runOnUi or postToMain instead of being applied directly. A
 * lock-guarded list of selected codes, a popover host and one overlay slot in the host activity
 * make up the rest of the shared state.
 */
package app.base2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.UCUpdatingView;

import app.ui2.BaseActivity;
import app.api.ApiRequest;
import app.base.DataListener;
import app.base.DataSource;
import app.base.ListItem;
import app.base.LoginViews;
import app.base.SplitBarDrawable;
import app.config.ProfileRegistry;
import app.types.Theme;
import app.config.UrlBuilder;
import app.enums.EnumOrdinal;
import app.event.AccountInfo;
import app.event.Event;
import app.event.UiCommand;
import app.helper.EnumHelper;
import app.lang.Language;
import app.model.Entity;
import app.order.view.UiUpdateTask;
import app.anim.AnimationType;
import app.popover.FragmentHost;
import app.popover.PopoverHost;
import app.holder.ViewHolder2;
import app.model2.Quote;
import app.resources.AnimationIds;
import app.resources.AppBaseDelegate;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.store.DataStore;
import app.store.QuoteCache;
import app.store.TradeState;
import app.task.ViewUpdateTask;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.ConnStatus;
import app.types.OrderAction;
import app.types.QuoteField;
import app.ui.ColorBarTask;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.StyleType;
import app.view.QuoteViewTask;
import app.helper.ActivityHelper;
import app.watchlist.WatchList;
import switchmap.SwitchTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class WorkspaceFragment extends ListItem implements PopoverHost, DataListener {
    /**
     * When true, showOverlay sends the fragment to the controller as an AccountAction.Popup event
     * instead of using the activity's overlay frame, and hideOverlay only calls
     * notifyControllerAttached. Because the field is static, it applies to every screen at once.
     */
    public static boolean isPopupMode;
    /** Set when the app shows only the AI chat; other pages then hide their chat bar. */
    public static boolean chatOnlyMode;
    /**
     * Shared by every instance. The first constructor fills it under the list's own lock, and t1
     * and s1 pass the whole list to settings.addListeners and removeListeners.
     */
    public static final ArrayList<Object> globalConfigKeys = new ArrayList<>();
    /**
     * Filled the same way as globalConfigKeys. t1 and s1 add and remove this screen on the
     * TradeState connection for these five status fields, which onEvent then maps to the update
     * hooks.
     */
    public static final ArrayList<Object> connectionStatusKeys = new ArrayList<>();
    /**
     * Static, so it keeps the last CustEditText given to rememberEditText across screens; this
     * class only ever replaces it.
     */
    public static CustEditText focusedEditText = null;
    /**
     * x1 scales the root view only when this value lies strictly between 0 and 1. The field is
     * final and the constructor sets it to 1.0.
     */
    public final float scaleFactor;
    public boolean isReady;
    /**
     * When true, t1 and s1 still add and remove the settings and connection listeners. They skip
     * the activity's onItemAdded and onItemRemoved calls and the onResumeExtra and onBeforePause
     * hooks.
     */
    public boolean keepRegistered;
    public Activity activity;
    public AppBaseDelegate application;
    /**
     * Final references taken once from each type's getInstance() in the constructor. connection is
     * the TradeState that onEvent and the connection checks read.
     */
    public final QuoteCache quoteStore;
    public final DataStore marketData;
    public final UrlBuilder tradeState;
    public final ProfileRegistry quoteCache;
    public final AppSettings settings;
    public final TradeState connection;
    /**
     * Created by l1 the first time an Activity context arrives, with its host pointing back at
     * this screen. showPopover and showPopoverAt use it without a null check, so l1 must run
     * first.
     */
    public FragmentHost popover;
    /**
     * x1 stores the root view and the header views it finds by id into its slots. p1 and
     * updateTitleWidth read the button and title slots back.
     */
    public final android.support.v4.media.c_2 headerViews;
    public String pendingSymbol;
    public String pendingCode;
    public String pendingText;
    /**
     * All three are pixel values that the constructor sets from settings.toPixels of 60, 122 and
     * 95. updateTitleWidth uses minWidth as the floor for the measured title. It uses maxWidth
     * (when screenLayout is 3) or defaultWidth (otherwise) as the cap.
     */
    public int minWidth;
    public int defaultWidth;
    public int maxWidth;
    /**
     * Starts at 1. v1 maps it through EnumOrdinal.of to choose which header buttons show, and
     * applyDisplayMode passes it to MarketHelper.checkLayoutMode.
     */
    public int displayMode;
    /**
     * -1 means unset. It is copied onto every outgoing Event and AccountInfo, and
     * routeWithDefaults uses it only when the event's own sourceIndex is negative.
     */
    public int sourceIndex;
    /**
     * Most accessors below guard it by synchronizing on the list itself. hasSelectedCodes and the
     * exact-match path of isSelectedCode read it without taking the lock.
     */
    public final ArrayList<String> selectedCodes;
    /**
     * mainType and subType start as None. u1 writes them to the saved state as enum names and m1
     * parses them back, and they are stamped onto each Event and AccountInfo this screen sends.
     */
    public OrderAction mainType;
    public ChartMode subType;
    /**
     * Both may be null. Each dispatch method checks before calling, so with neither set, the event
     * it built goes nowhere.
     */
    public ScreenListener listener;
    public ScreenActions controller;
    /**
     * m1 creates each of these once, using activity, so l1 must have set activity first. x1 moves
     * progressView into the root view.
     */
    public UCUpdatingView updatingView;
    public ActivityHelper progressView;
    public int anchorY;
    /**
     * Set by showOverlay and cleared by hideOverlay. showOverlay does nothing while this is set,
     * and hideOverlay does nothing while it is null.
     */
    public Fragment overlayFragment;
    /**
     * Final, so setCurrentDate changes this Date in place, and anyone holding the reference sees
     * the new time.
     */
    public final Date currentDate;
    public int anchorX;
    public int titleWidth;
    public boolean hasInitialized;
    public boolean isInteractive;
    public boolean isRestoring;
    public boolean animationsEnabled;
    /**
     * Holds the last value passed to setOverlayShown; the view change itself runs later in a
     * UiUpdateTask.
     */
    public boolean isOverlayShown;
    /**
     * Set by markPendingRefresh and cleared by onPendingRefreshDone.
     */
    public boolean isPendingRefresh;
    public boolean isFullscreen;
    /**
     * When true, t1, s1, v1 and w1 skip all listener registration.
     */
    public boolean isDestroyed;
    /**
     * True from the end of a v1 that ran while the screen was not destroyed, until the start of
     * the next w1.
     */
    public boolean isStarted;
    public final ArrayList<Object> pendingRequests;

    public WorkspaceFragment() {
        this.headerViews = new android.support.v4.media.c_2(0);
        this.application = null;
        this.settings = AppSettings.getInstance();
        this.connection = TradeState.getInstance();
        this.quoteStore = QuoteCache.getInstance();
        this.marketData = DataStore.getInstance();
        this.tradeState = UrlBuilder.getInstance();
        this.quoteCache = ProfileRegistry.getInstance();
        this.minWidth = 0;
        this.defaultWidth = 0;
        this.maxWidth = 0;
        this.selectedCodes = new ArrayList<>();
        this.sourceIndex = -1;
        this.mainType = OrderAction.None;
        this.subType = ChartMode.None;
        this.displayMode = 1;
        this.pendingSymbol = null;
        this.pendingCode = null;
        this.pendingText = "";
        this.hasInitialized = false;
        this.isReady = false;
        this.isInteractive = true;
        this.isRestoring = false;
        this.keepRegistered = false;
        this.scaleFactor = 1.0F;
        this.currentDate = StringUtils.now();
        this.anchorX = 0;
        this.anchorY = 0;
        this.titleWidth = 0;
        this.isFullscreen = false;
        this.animationsEnabled = true;
        this.isOverlayShown = false;
        this.isPendingRefresh = false;
        this.isDestroyed = false;
        this.isStarted = false;
        this.pendingRequests = new ArrayList<>();
        this.updatingView = null;
        this.progressView = null;
        // These overwrite the zeros assigned above. They need settings, which is why they come
        // after the singleton lookups.
        this.minWidth = this.settings.toPixels(60);
        this.defaultWidth = this.settings.toPixels(122);
        this.maxWidth = this.settings.toPixels(95);
        // Checking the size inside the lock means the list is filled once. Two screens built on
        // different threads cannot both see it empty and add the four keys twice.
        synchronized (globalConfigKeys) {
            if (globalConfigKeys.size() == 0) {
                globalConfigKeys.add(QuoteField.CurrLang);
                globalConfigKeys.add(QuoteField.CurrTheme);
                globalConfigKeys.add(QuoteField.CurrRatio);
                globalConfigKeys.add(QuoteField.IsUpDownColor);
            }
        }

        synchronized (connectionStatusKeys) {
            if (connectionStatusKeys.size() == 0) {
                connectionStatusKeys.add(QuoteField.InfoConnStatus);
                connectionStatusKeys.add(QuoteField.FreeInfoConnStatus);
                connectionStatusKeys.add(QuoteField.TradeConnStatus);
                connectionStatusKeys.add(QuoteField.G2FFConnStatus);
                connectionStatusKeys.add(QuoteField.G2SOFConnStatus);
            }
        }
    }

    /**
     * A null view, or a view that is not a CustEditText, leaves the previously remembered field in
     * place.
     */
    public static void rememberEditText(View view) {
        if (view != null) {
            if (view instanceof CustEditText) {
                focusedEditText = (CustEditText) view;
            }
        }
    }

    /**
     * A null view is ignored. The color is applied as given, with no theme lookup.
     */
    public static void applyBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }

    }

    /**
     * These helpers use Integer.MIN_VALUE to mean no value, and a call with it changes nothing.
     * Otherwise colorId goes through MarketHelper.getThemeColor, so the same id can give a
     * different color per theme.
     */
    public static void applyThemeBackground(View view, int colorId) {
        if (colorId != Integer.MIN_VALUE) {
            if (view != null) {
                view.setBackgroundColor(MarketHelper.getThemeColor(colorId));
            }
        }

    }

    public static void applyBackgroundDrawable(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }

    }

    /**
     * The padding is read before the background is set and restored after it. Setting a background
     * drawable that has its own padding replaces the view's padding, so without this a themed
     * background could shift the content.
     */
    public static void applyBackgroundResource(View view, int resourceId) {
        if (view != null) {
            if (resourceId != Integer.MIN_VALUE) {
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                int paddingTop = view.getPaddingTop();
                int paddingBottom = view.getPaddingBottom();
                view.setBackgroundResource(MarketHelper.getThemeResourceId(resourceId));
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }

    }

    /**
     * As in applyBackgroundResource, the id is first mapped through
     * MarketHelper.getThemeResourceId. Integer.MIN_VALUE or a null view leaves the image
     * unchanged.
     */
    public static void applyImageResource(ImageView view, int resourceId) {
        if (view != null) {
            if (resourceId != Integer.MIN_VALUE) {
                resourceId = MarketHelper.getThemeResourceId(resourceId);
                ImageView target;
                if (view instanceof ImageButton) {
                    target = (ImageButton) view;
                } else {
                    target = view;
                }

                target.setImageResource(resourceId);
            }
        }

    }

    /**
     * Applies the text through the first type that matches. A null view, or a view of any other
     * type, is left untouched without error.
     */
    public static void applyText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else if (view instanceof CustEditText) {
            ((CustEditText) view).setText(text);
        } else if (view instanceof Button) {
            ((Button) view).setText(text);
        }

    }

    /**
     * Integer.MIN_VALUE skips the call; any other color is set as given on the first matching view
     * type.
     */
    public static void applyTextColor(View view, int color) {
        if (color != Integer.MIN_VALUE) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            } else if (view instanceof CustEditText) {
                ((CustEditText) view).setTextColor(color);
            } else if (view instanceof Button) {
                ((Button) view).setTextColor(color);
            }

        }
    }

    /**
     * Both Integer.MIN_VALUE and 0 count as no color here. Any other id is resolved through the
     * theme and then applied by applyTextColor.
     */
    public static void applyThemeTextColor(View view, int colorId) {
        if (colorId != Integer.MIN_VALUE) {
            if (colorId != 0) {
                applyTextColor(view, MarketHelper.getThemeColor(colorId));
            }
        }

    }

    public void onSettingChanged(Entity entity) {
    }

    /**
     * Handles two sources. From AppSettings, the field ordinal selects the ScreenCallTask mode: 4
     * gives mode 1, 5 and 8 give mode 2, and 6 gives mode 0. From TradeState, ordinals 28 to 31
     * each read one connection status and may call one of the update hooks. Other fields and other
     * sources do nothing.
     */
    @Override
    public void onEvent(DataSource source, QuoteField field) {
        if (source instanceof AppSettings) {
            AppSettings appSettings = (AppSettings) source;
            ScreenCallTask task;
            // cases are QuoteField ordinals
            switch (field.ordinal()) {
                case 4:
                    task = new ScreenCallTask(this, appSettings, 1);
                    break;
                case 5:
                case 8:
                    task = new ScreenCallTask(this, appSettings, 2);
                    break;
                case 6:
                    task = new ScreenCallTask(this, appSettings, 0);
                    break;
                case 15:
                    // Ordinal 15 is the only case posted through postToMain without the activity.
                    // It returns here, so the runOnUi call below is skipped.
                    MarketHelper.postToMain(new ScreenCallTask(this, appSettings, 3));
                    return;
                default:
                    return;
            }

            // Queues the chosen task through MarketHelper.runOnUi with the activity that l1
            // stored.
            MarketHelper.runOnUi(task, this.activity);
        } else if (source instanceof TradeState) {
            TradeState state = (TradeState) source;
            int status;
            // outer cases are QuoteField ordinals, inner checks ConnStatus ordinals
            switch (field.ordinal()) {
                case 27:
                    if (state == null) {
                        break;
                    }

                    state.tradeConnStatus.ordinal();
                    break;
                case 28:
                    if (state == null) {
                        break;
                    }

                    // A status ordinal of 4 calls onOrderUpdate, 1 or 6 calls onFundUpdate, and
                    // any other value calls nothing. The next three cases follow the same pattern
                    // with their own hooks.
                    status = state.g2ffConnStatus.ordinal();
                    if (status == 4) {
                        this.onOrderUpdate();
                    } else if (status == 1 || status == 6) {
                        this.onFundUpdate();
                    }
                    break;
                case 29:
                    if (state == null) {
                        break;
                    }

                    status = state.g2sofConnStatus.ordinal();
                    if (status == 4) {
                        this.onPositionUpdate();
                    } else if (status == 1 || status == 6) {
                        this.onConnectionUpdate();
                    }
                    break;
                case 30:
                    if (state == null) {
                        break;
                    }

                    // This case and the next drive the same pair of hooks, onTradeUpdate and
                    // onCashUpdate, so a change on either connection fires them.
                    status = state.infoConnStatus.ordinal();
                    if (status == 4) {
                        this.onTradeUpdate();
                    } else if (status == 1 || status == 6) {
                        this.onCashUpdate();
                    }
                    break;
                case 31:
                    if (state == null) {
                        break;
                    }

                    status = state.freeInfoConnStatus.ordinal();
                    if (status == 4) {
                        this.onTradeUpdate();
                    } else if (status == 1 || status == 6) {
                        this.onCashUpdate();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Dismissal, edit cancel, search cancel and symbol change all end in the same scheduleUpdate
     * task.
     */
    public void onDismissed() {
        this.scheduleUpdate();
    }

    /**
     * Adds this screen as a listener for the shared settings and connection keys. Unless
     * keepRegistered is set, it then adds the screen to the activity's item list and runs
     * onResumeExtra. application must be set here, which l1 does for an Activity context. A
     * destroyed screen does nothing.
     */
    @Override
    public void t1() {
        super.H = true;
        if (!this.isDestroyed) {
            if (globalConfigKeys.size() > 0) {
                this.settings.addListeners(this, globalConfigKeys);
            }

            if (connectionStatusKeys.size() > 0) {
                this.connection.addListeners(this, connectionStatusKeys);
            }

            if (!this.keepRegistered) {
                BaseActivity mainActivity = this.application.uiHelper;
                if (mainActivity != null) {
                    mainActivity.onItemAdded(this);
                }

                this.onResumeExtra();
            }
        }
    }

    public void onRefreshEvent(Boolean refreshed) {
        this.onReadyChanged();
    }

    public void onFlagChanged(Boolean flag) {
    }

    /**
     * onRefreshEvent, onRefreshPolled, onNavigateBack and onRefresh all call this hook. It is
     * empty here, so a subclass overrides this one method to react to any of them.
     */
    public void onReadyChanged() {
    }

    /**
     * Undoes t1 in reverse order. The onBeforePause hook and the activity's onItemRemoved run
     * first, while the screen is still registered; the settings and connection listeners are
     * removed last.
     */
    @Override
    public void s1() {
        super.H = true;
        if (!this.isDestroyed) {
            if (!this.keepRegistered) {
                this.onBeforePause();
                BaseActivity mainActivity = this.application.uiHelper;
                if (mainActivity != null) {
                    mainActivity.onItemRemoved(this);
                }
            }

            if (globalConfigKeys.size() > 0) {
                this.settings.removeListeners(this, globalConfigKeys);
            }

            if (connectionStatusKeys.size() > 0) {
                this.connection.removeListeners(this, connectionStatusKeys);
            }

        }
    }

    public void onBeforePause() {
    }

    public void onEditCancelled() {
        this.scheduleUpdate();
    }

    /**
     * Fragment.getView() is null before the view is created and after it is destroyed, so the
     * single element can be null.
     */
    public ArrayList<Object> getDefaultKeys() {
        ArrayList<Object> keys = new ArrayList<>();
        keys.add(this.getView());
        return keys;
    }

    /**
     * A language change alters the title text, so the title width is measured again.
     */
    public void onLayoutChanged(Language language) {
        this.updateTitleWidth();
    }

    /**
     * Skipped when settings.deviceType is 2, the same value that makes handleFocus always hide the
     * keyboard.
     */
    public void onStateChanged(Theme theme) {
        if (this.settings.deviceType != 2) {
            MarketHelper.runOnUi(new SwitchTask(this, 1), this.activity);
        }

    }

    public void onScaleChanged(float ratio) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Null resets the shared Date through StringUtils.resetDate. Otherwise only the millisecond
     * value is copied, so the caller's Date object is not kept.
     */
    public void setCurrentDate(Date date) {
        if (date == null) {
            StringUtils.resetDate(this.currentDate);
        } else {
            this.currentDate.setTime(date.getTime());
        }

    }

    /**
     * Acts only on an Activity context. It stores the activity, copies settings.displayMetrics
     * into that context's resources, and creates the popover host once. It then casts the
     * application context to AppBaseDelegate, which throws ClassCastException for any other
     * application type. For other contexts, activity and application keep their earlier values.
     */
    @Override
    public void l1(Context context) {
        super.l1(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            context.getResources().getDisplayMetrics().setTo(this.settings.displayMetrics);
            if (this.popover == null) {
                this.popover = new FragmentHost();
                this.popover.host = this;
            }

            this.application = (AppBaseDelegate) this.activity.getApplicationContext();
        }

    }

    public void onOrderUpdate() {
    }

    public void onTradeUpdate() {
    }

    public void onPositionUpdate() {
    }

    public void onFundUpdate() {
    }

    public void onCashUpdate() {
    }

    public void onConnectionUpdate() {
    }

    public void onTabChanged(int tab) {
    }

    public void onResumeExtra() {
    }

    /**
     * Restores mainType and subType from the keys that u1 writes. Then it creates updatingView and
     * progressView once each; both use activity, so l1 must have run first.
     */
    @Override
    public void m1(Bundle savedState) {
        super.m1(savedState);
        if (savedState != null) {
            this.mainType = (OrderAction) EnumHelper.parse(OrderAction.class, savedState.getString("MainType"), null);
            this.subType = (ChartMode) EnumHelper.parse(ChartMode.class, savedState.getString("SubType"), null);
        }

        if (this.updatingView == null) {
            this.updatingView = new UCUpdatingView(this.activity);
        }

        if (this.progressView == null) {
            this.progressView = new ActivityHelper(this, this.activity);
        }

    }

    /**
     * Collects the root and header views into headerViews and makes the root focusable in touch
     * mode. It moves progressView into the root and wires the zoom and menu buttons. Last, it may
     * scale the root and adds a global layout listener.
     */
    @Override
    public void x1(View view, Bundle savedState) {
        this.headerViews.a = (ViewGroup) view;
        this.headerViews.b = (ViewGroup) view.findViewById(ViewIds.view_Workspace);
        this.headerViews.d = view.findViewById(ViewIds.view_WSTitle);
        this.headerViews.e = view.findViewById(ViewIds.view_WSTitleCenter);
        this.headerViews.f = (TextView) view.findViewById(ViewIds.lblCap_WSTitle);
        this.headerViews.g = (ImageButton) view.findViewById(ViewIds.btn_Zoom);
        this.headerViews.h = (ImageButton) view.findViewById(ViewIds.btn_WSMenu);
        ((ViewGroup) this.headerViews.a).setFocusable(true);
        ((ViewGroup) this.headerViews.a).setFocusableInTouchMode(true);
        // progressView is removed from any earlier parent first, because ViewGroup.addView throws
        // IllegalStateException for a child that already has one. The -1, -1 arguments are
        // MATCH_PARENT for width and height.
        View progress = this.progressView;
        if (progress != null) {
            ViewGroup parent = (ViewGroup) progress.getParent();
            if (parent != null) {
                parent.removeView(this.progressView);
            }

            ((ViewGroup) this.headerViews.a).addView(this.progressView, -1, -1);
        }

        // The zoom button gets ToolbarClickListener tag 0 and the menu button tag 1; p1 clears
        // both.
        if (this.headerViews.g != null) {
            ((ImageButton) this.headerViews.g).setOnClickListener(new ToolbarClickListener(this, 0));
        }

        if (this.headerViews.h != null) {
            ((ImageButton) this.headerViews.h).setOnClickListener(new ToolbarClickListener(this, 1));
        }

        // Putting the pivot at the top-left corner keeps the scaled root anchored there instead of
        // shrinking toward its centre.
        if (this.scaleFactor > 0.0F && this.scaleFactor < 1.0F) {
            view.setPivotX(0.0F);
            view.setPivotY(0.0F);
            view.setScaleX(this.scaleFactor);
            view.setScaleY(this.scaleFactor);
        }

        // Each x1 call adds a new ViewHolder2 listener; this class never removes it.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewHolder2(this, view, 2));
    }

    /**
     * Clearing the click listeners stops the header buttons from calling back into this screen
     * after its view is torn down.
     */
    @Override
    public void p1() {
        if (this.headerViews.g != null) {
            ((ImageButton) this.headerViews.g).setOnClickListener(null);
        }

        if (this.headerViews.h != null) {
            ((ImageButton) this.headerViews.h).setOnClickListener(null);
        }

        super.H = true;
    }

    /**
     * Copies settings.displayMetrics again and adds listeners for four settings fields one at a
     * time. It calls onLayoutChanged, onStateChanged and onScaleChanged with the current values,
     * so the screen matches the settings even if no change event arrives. Then it picks header,
     * menu and zoom visibility from displayMode and queues a LoginViews task.
     */
    @Override
    public void v1() {
        super.H = true;
        DisplayMetrics displayMetrics = this.Z0().getResources().getDisplayMetrics();
        displayMetrics.setTo(this.settings.displayMetrics);
        if (!this.isDestroyed) {
            this.settings.addListener(this, QuoteField.CurrLang);
            this.settings.addListener(this, QuoteField.CurrTheme);
            this.settings.addListener(this, QuoteField.CurrRatio);
            this.settings.addListener(this, QuoteField.CurrOrientation);
            this.onLayoutChanged(this.settings.language);
            this.onStateChanged(this.settings.theme);
            this.onScaleChanged(this.settings.ratio);
            boolean headerVisible = false;
            boolean menuVisible = false;
            boolean zoomVisible = false;
            // Ordinals 0, 3 and 8 show only zoom, and 1, 2 and 7 show only the menu. Any other
            // value shows the header and zoom, plus the menu unless isFullscreen is set.
            switch (EnumOrdinal.of(this.displayMode)) {
                case 0:
                    zoomVisible = true;
                    break;
                case 1:
                case 2:
                    menuVisible = true;
                    break;
                case 3:
                    zoomVisible = true;
                    break;
                case 7:
                    menuVisible = true;
                    break;
                case 8:
                    zoomVisible = true;
                    break;
                default:
                    menuVisible = !this.isFullscreen;
                    headerVisible = true;
                    zoomVisible = true;
            }

            MarketHelper.runOnUi(new LoginViews(this, headerVisible, menuVisible, zoomVisible, 2), this.activity);
            this.isStarted = true;
        }
    }

    /**
     * isStarted is cleared before the destroyed check, so it becomes false in every case. Then the
     * four fields added in v1 are removed.
     */
    @Override
    public void w1() {
        super.H = true;
        this.isStarted = false;
        if (!this.isDestroyed) {
            this.settings.removeListener(this, QuoteField.CurrLang);
            this.settings.removeListener(this, QuoteField.CurrTheme);
            this.settings.removeListener(this, QuoteField.CurrRatio);
            this.settings.removeListener(this, QuoteField.CurrOrientation);
        }
    }

    public void onRefreshPolled() {
        this.onReadyChanged();
    }

    /**
     * Writes the enum names with toString under the keys that m1 reads back, so mainType and
     * subType must be non-null here.
     */
    @Override
    public final void u1(Bundle outState) {
        outState.putString("MainType", this.mainType.toString());
        outState.putString("SubType", this.subType.toString());
    }

    /**
     * The flag is stored at once while the view change is queued, so isOverlayShown can briefly
     * run ahead of the screen.
     */
    public void setOverlayShown(boolean shown) {
        this.isOverlayShown = shown;
        MarketHelper.runOnUi(new UiUpdateTask(this, shown, 5), this.activity);
    }

    /**
     * Queues a ViewUpdateTask with code 28 through runOnUi. showPopover and showPopoverAt call
     * this before setting up a popover.
     */
    public final void scheduleUpdate() {
        MarketHelper.runOnUi(new ViewUpdateTask(28, this), this.activity);
    }

    public void onSymbolChanged(String symbol) {
        this.scheduleUpdate();
    }

    public void onSearchCancelled() {
        this.scheduleUpdate();
    }

    public void onEditorClosed(CustEditText text) {
        this.hideKeyboard(text);
    }

    public void onLoadingChanged(boolean loading) {
    }

    public void onNavigateBack() {
        this.onReadyChanged();
    }

    /** Pull-to-refresh of a table this screen is the data source of (ListDataSource). */
    public void onRefresh() {
        this.onReadyChanged();
    }

    /**
     * Schedules an update only while hasInitialized is false; the pending flag is cleared either
     * way.
     */
    public void onPendingRefreshDone(boolean done) {
        if (!this.hasInitialized) {
            this.scheduleUpdate();
        }

        this.isPendingRefresh = false;
    }

    public void onDataChanged(Object data, boolean changed) {
    }

    public void onDataSubscribed(Entity entity, Quote quote) {
    }

    public void onDataReceived(Object data) {
    }

    /** A quote result: workspace pages take it with the quote it names. */
    public void onSubscribed(Entity entity) {
        // An empty entity.text gives a null quote; otherwise the quote for that text is fetched
        // from quoteStore.
        onDataSubscribed(entity, StringUtils.isEmpty(entity.text) ? null : quoteStore.getQuote(entity.text, false));
    }

    public void onRefreshRequest() {
    }

    public void markPendingRefresh() {
        this.isPendingRefresh = true;
    }

    /**
     * A quote counts only when it exists and its code is non-empty.
     */
    public boolean isValidRequest(Quote quote) {
        return quote != null && !StringUtils.isEmpty(quote.code);
    }

    /**
     * Stamps the caller's info with this screen's identity even when no listener is set, then
     * passes it with the request to listener.onItemError. info must be non-null.
     */
    public final void sendUpdate(ApiRequest request, AccountInfo info) {
        info.sourceIndex = this.sourceIndex;
        info.mainType = this.mainType;
        info.subType = this.subType;
        if (this.listener != null) {
            this.listener.onItemError(info, request);
        }

    }

    /**
     * Null data returns before info is touched. Otherwise info gets this screen's identity and
     * requestType 1, then goes to listener.onResultReceived.
     */
    public final void dispatchAccountData(Object data, AccountInfo info) {
        if (data == null) {
            return;
        }

        info.sourceIndex = this.sourceIndex;
        info.mainType = this.mainType;
        info.subType = this.subType;
        info.requestType = 1;
        if (this.listener != null) {
            this.listener.onResultReceived(this, info, data);
        }

    }

    /**
     * This method and the next two each forward one call to the controller when one is set:
     * onRetry, onScreenChanged with this screen, and onCompleted.
     */
    public final void refreshControllerData(boolean force) {
        if (this.controller != null) {
            this.controller.onRetry();
        }

    }

    public final void notifyControllerAttached() {
        if (this.controller != null) {
            this.controller.onScreenChanged(this);
        }

    }

    public final void refreshController(boolean force) {
        if (this.controller != null) {
            this.controller.onCompleted();
        }

    }

    public void onDetailShown(AccountAction action, Event event) {
        this.routeWithDefaults(action, event);
    }

    /**
     * Fills only the fields the event leaves unset, meaning a negative sourceIndex and types equal
     * to None. For example, an event with sourceIndex -1, mainType None and a set subType leaves
     * with this screen's sourceIndex and mainType but keeps its own subType. A null event is first
     * replaced by a new Event.
     */
    public final void routeWithDefaults(AccountAction action, Event event) {
        if (event == null) {
            event = new Event();
        }

        if (event.sourceIndex < 0) {
            event.sourceIndex = this.sourceIndex;
        }

        if (event.mainType == OrderAction.None) {
            event.mainType = this.mainType;
        }

        if (event.subType == ChartMode.None) {
            event.subType = this.subType;
        }

        if (this.controller != null) {
            this.controller.onDetailShown(action, event);
        }

    }

    /**
     * Unlike the Event senders, the UiCommand carries the given type rather than mainType. It also
     * carries one code, the extra text, the source view and the payload.
     */
    public final void dispatchViewRequest(View view, OrderAction type, String code, String extra, Object payload) {
        UiCommand command = new UiCommand(type);
        command.addCode(code);
        command.extra = extra;
        command.sourceView = view;
        command.payload = payload;
        if (this.listener != null) {
            this.listener.onStatusChanged(command);
        }

    }

    /**
     * Gets the input method service from application, so application must be set. A view with no
     * window token, such as one not attached to a window, is skipped.
     */
    public final void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.application.getSystemService("input_method");
            IBinder windowToken = view.getWindowToken();
            if (windowToken != null) {
                inputManager.hideSoftInputFromWindow(windowToken, 0);
            }

        }
    }

    /**
     * When deviceType is 2, the keyboard is always hidden. Otherwise only a CustEditText
     * qualifies, and only if force is set or its IME options contain both bits of 6.
     * IME_ACTION_PREVIOUS (7) passes, while IME_ACTION_NEXT (5) gives 5 & 6 = 4 and
     * IME_ACTION_SEARCH (3) gives 2, so those keep the keyboard.
     */
    public final void handleFocus(View view, boolean force) {
        if (view != null) {
            if (this.settings.deviceType == 2) {
                this.hideKeyboard(view);
            } else if (view instanceof CustEditText) {
                CustEditText editText = (CustEditText) view;
                // 6 is the IME "done" action
                if ((editText.getEditText().getImeOptions() & 6) == 6 || force) {
                    this.hideKeyboard(view);
                }
            }

        }
    }

    /**
     * Animation runs only if the caller asks for it and animationsEnabled is on. This method and
     * postTextWithFlags queue through runOnUi with the activity; the price and plain-text variants
     * go through postToMain.
     */
    public final void postDataUpdate(View view, StyleType style, Object data, boolean animate) {
        boolean animated = animate && this.animationsEnabled;
        MarketHelper.runOnUi(new androidx.fragment.app.g_2(this, view, style, data, animated, 4), this.activity);
    }

    public final void postPriceUpdate(TextView view, StyleType style, Double price, boolean animate) {
        boolean animated = animate && this.animationsEnabled;
        MarketHelper.postToMain(new androidx.fragment.app.g_2(this, view, style, price, animated, 3));
    }

    public final void postTextUpdate(TextView view, String text) {
        StyleType style = StyleType.None;
        MarketHelper.postToMain(new androidx.fragment.app.g_2(this, view, text, style, false, 2));
    }

    public final void postTextWithStatus(TextView view, String text, StyleType style, Object data) {
        MarketHelper.postToMain(new QuoteViewTask(this, view, text, style, data, false, 1));
    }

    /**
     * A null text is sent as an empty string, so the task always has a value to show.
     */
    public final void postTextWithFlags(View view, String text, StyleType style, Object data, boolean animate) {
        boolean animated = animate && this.animationsEnabled;
        String value;
        if (text == null) {
            value = "";
        } else {
            value = text;
        }

        MarketHelper.runOnUi(new QuoteViewTask(this, view, value, style, data, animated, 2), this.activity);
    }

    public final void postViewUpdate(View view, SplitBarDrawable update) {
        MarketHelper.runOnUi(new ColorBarTask(this, view, update, 13), this.activity);
    }

    /**
     * setViewText and setViewTextStatus wrap postTextWithFlags with no data and no animation.
     */
    public final void setViewText(View view, String text) {
        this.postTextWithFlags(view, text, StyleType.None, null, false);
    }

    /**
     * Unlike the other setters, this applies the text at once on the calling thread instead of
     * queueing a task. It must therefore be called on a thread that may touch the view.
     */
    public final void setViewTextRes(TextView view, int resourceId) {
        applyText(view, MarketHelper.getString2(resourceId));
    }

    public final void setViewTextStatus(View view, String text, StyleType style) {
        this.postTextWithFlags(view, text, style, null, false);
    }

    /**
     * A null or empty code sends nothing. This goes to onItemUpdated, while dispatchSymbolTextRaw
     * goes to onItemSelected and passes this screen along.
     */
    public final void dispatchSymbolRequest(String code, int requestType) {
        if (!StringUtils.isEmpty(code)) {
            Event event = new Event(this.mainType, this.subType);
            event.sourceIndex = this.sourceIndex;
            event.requestType = requestType;
            event.addCode(code);
            if (this.listener != null) {
                this.listener.onItemUpdated(event);
            }

        }
    }

    /**
     * dispatchSymbolText and dispatchSymbolDefault both use requestType 2 but reach different
     * listener methods: onItemSelected with this screen, and onItemUpdated.
     */
    public final void dispatchSymbolText(String code) {
        this.dispatchSymbolTextRaw(code, 2);
    }

    public final void dispatchSymbolDefault(String code) {
        this.dispatchSymbolRequest(code, 2);
    }

    public final void dispatchSymbolTextRaw(String code, int requestType) {
        if (!StringUtils.isEmpty(code)) {
            Event event = new Event(this.mainType, this.subType);
            event.sourceIndex = this.sourceIndex;
            event.requestType = requestType;
            event.addCode(code);
            if (this.listener != null) {
                this.listener.onItemSelected(this, event);
            }

        }
    }

    /**
     * Unlike routeWithDefaults, this overwrites the caller's event types and sourceIndex
     * unconditionally. It then adds the text and sends the event to listener.onItemRemoved. Empty
     * text sends nothing, and event must be non-null.
     */
    public final void dispatchRequestWithText(String text, Event event) {
        if (!StringUtils.isEmpty(text)) {
            event.mainType = this.mainType;
            event.subType = this.subType;
            event.sourceIndex = this.sourceIndex;
            event.text = text;
            if (this.listener != null) {
                this.listener.onItemRemoved(event);
            }

        }
    }

    /**
     * A null or empty list sends nothing. Otherwise all the codes go in one event to
     * onItemSelected, together with this screen.
     */
    public final void dispatchRequestList(ArrayList<String> codes, int requestType) {
        if (codes != null) {
            if (codes.size() != 0) {
                Event event = new Event(this.mainType, this.subType);
                event.sourceIndex = this.sourceIndex;
                event.requestType = requestType;
                event.addCodes(codes);
                if (this.listener != null) {
                    this.listener.onItemSelected(this, event);
                }

            }
        }
    }

    /**
     * Works like dispatchRequestList but sends to onItemUpdated. The list must be non-null, since
     * size() is called on it directly.
     */
    public final void dispatchSelectedCodes(ArrayList<String> codes, int requestType) {
        if (codes.size() != 0) {
            Event event = new Event(this.mainType, this.subType);
            event.sourceIndex = this.sourceIndex;
            event.requestType = requestType;
            event.addCodes(codes);
            if (this.listener != null) {
                this.listener.onItemUpdated(event);
            }

        }
    }

    /**
     * The request type is fixed at 36, and the instrument is passed beside the event rather than
     * as codes.
     */
    public final void dispatchInfoRequest(WatchList instrument) {
        if (instrument != null) {
            Event event = new Event(this.mainType, this.subType);
            event.sourceIndex = this.sourceIndex;
            event.requestType = 36;
            if (this.listener != null) {
                this.listener.onItemLoaded(event, instrument);
            }

        }
    }

    /**
     * An index at or past the end returns null; a negative index reaches ArrayList.get and throws
     * IndexOutOfBoundsException.
     */
    public final String getSelectedCode(int index) {
        synchronized (this.selectedCodes) {
            return index < this.selectedCodes.size() ? (String) this.selectedCodes.get(index) : null;
        }
    }

    public final boolean hasSelectedCodes() {
        return this.selectedCodes.size() > 0;
    }

    /**
     * The copy is made under the lock, so callers can iterate it while other threads change the
     * selection.
     */
    public final ArrayList<String> copySelectedCodes() {
        ArrayList<String> copy = new ArrayList<>();
        synchronized (this.selectedCodes) {
            copy.addAll(this.selectedCodes);
            return copy;
        }
    }

    /**
     * Keeps the input order and drops every code that isSameSecurity matches to a selected one.
     * With codes [A, B] and a selected code matching B, the result is [A]. Each check takes the
     * selection lock separately.
     */
    public final ArrayList<String> filterNotSelected(ArrayList<String> codes) {
        ArrayList<String> result = new ArrayList<>();
        if (codes != null && codes.size() > 0) {
            Iterator<String> iterator = codes.iterator();

            while (iterator.hasNext()) {
                String code = iterator.next();
                if (!this.isSelectedCode(code, true)) {
                    result.add(code);
                }
            }
        }

        return result;
    }

    /**
     * Returns the selected codes that match nothing in codes, in selection order. With selected
     * [X, Y] and codes [Y], the result is [X]. Null or empty codes return a copy of the whole
     * selection.
     */
    public final ArrayList<String> filterUnmatchedSelected(ArrayList<String> codes) {
        ArrayList<String> result = new ArrayList<>();
        synchronized (this.selectedCodes) {
            if (codes != null && codes.size() != 0) {
                Iterator<String> selectedIterator = this.selectedCodes.iterator();

                // Each pass takes the next selected code and scans codes. The do-while stops at
                // the first isSameSecurity match, which leaves that code out, or runs off the end,
                // adds the code and breaks. The method returns only when the selection is used up.
                while (true) {
                    while (true) {
                        while (true) {
                            if (!selectedIterator.hasNext()) {
                                return result;
                            }

                            String selected = selectedIterator.next();
                            Iterator<String> codeIterator = codes.iterator();

                            String code;
                            do {
                                if (!codeIterator.hasNext()) {
                                    result.add(selected);
                                    break;
                                }

                                code = codeIterator.next();
                            } while (!MarketHelper.isSameSecurity(code, selected));
                        }
                    }
                }
            } else {
                result.addAll(this.selectedCodes);
                return result;
            }
        }
    }

    /**
     * With matchSecurity, codes are compared through MarketHelper.isSameSecurity under the lock.
     * Without it, the check is an exact equals through contains. An empty code is never selected.
     */
    public final boolean isSelectedCode(String code, boolean matchSecurity) {
        if (StringUtils.isEmpty(code)) {
            return false;
        } else {
            if (matchSecurity) {
                synchronized (this.selectedCodes) {
                    Iterator<String> iterator = this.selectedCodes.iterator();

                    while (iterator.hasNext()) {
                        if (MarketHelper.isSameSecurity(iterator.next(), code)) {
                            return true;
                        }
                    }

                    return false;
                }
            } else {
                return this.selectedCodes.contains(code);
            }
        }
    }

    /**
     * With replace, the selection is cleared before the code is checked at all. An exact duplicate
     * is not added again.
     */
    public final void addSelectedCode(String code, boolean replace) {
        synchronized (this.selectedCodes) {
            if (this.hasSelectedCodes() && replace) {
                this.selectedCodes.clear();
            }

            if (!StringUtils.isEmpty(code) && !this.isSelectedCode(code, false)) {
                this.selectedCodes.add(code);
            }

            if (code != null) {
                if (code.length() > 0) {
                    if (!this.selectedCodes.contains(code)) {
                        this.selectedCodes.add(code);
                    }
                }
            }
        }
    }

    /**
     * codes must be non-null. Each code is checked against the selection as it grows, so a
     * duplicate inside codes is added once: [A, A] into an empty selection gives [A]. Codes are
     * not checked for emptiness here.
     */
    public final void addSelectedCodes(ArrayList<String> codes, boolean replace) {
        synchronized (this.selectedCodes) {
            if (this.hasSelectedCodes() && replace) {
                this.selectedCodes.clear();
            }

            Iterator<String> iterator = codes.iterator();

            while (iterator.hasNext()) {
                String code = iterator.next();
                if (!this.isSelectedCode(code, false)) {
                    this.selectedCodes.add(code);
                }
            }

        }
    }

    /**
     * ArrayList.remove(Object) removes the first equal entry. Every add method here skips exact
     * duplicates, so that entry is the only one.
     */
    public final void removeSelectedCode(String code) {
        if (!StringUtils.isEmpty(code)) {
            synchronized (this.selectedCodes) {
                if (this.isSelectedCode(code, false)) {
                    this.selectedCodes.remove(code);
                }

            }
        }
    }

    public final void clearSelectedCodes() {
        synchronized (this.selectedCodes) {
            if (this.hasSelectedCodes()) {
                this.selectedCodes.clear();
            }

        }
    }

    /**
     * codes must be non-null. removeSelectedCode locks the same list again, which Java allows
     * because monitors are reentrant.
     */
    public final void removeSelectedCodes(ArrayList<String> codes) {
        if (codes.size() != 0) {
            synchronized (this.selectedCodes) {
                Iterator<String> iterator = codes.iterator();

                while (iterator.hasNext()) {
                    String code = iterator.next();
                    if (this.isSelectedCode(code, false)) {
                        this.removeSelectedCode(code);
                    }
                }

            }
        }
    }

    /**
     * False until l1 has set application; after that, the answer comes from the application's
     * uiManager.
     */
    public final boolean isCoreReady() {
        return this.application != null && this.application.uiManager.isReady();
    }

    /**
     * These three read the TradeState fields that onEvent watches, each compared with
     * ConnStatus.Connected. isInfoConnected checks g2ffConnStatus, isTradeConnected accepts either
     * infoConnStatus or freeInfoConnStatus, and isG2Connected checks g2sofConnStatus.
     */
    public final boolean isInfoConnected() {
        return this.connection.g2ffConnStatus == ConnStatus.Connected;
    }

    public final boolean isTradeConnected() {
        return this.connection.infoConnStatus == ConnStatus.Connected || this.connection.freeInfoConnStatus == ConnStatus.Connected;
    }

    public final boolean isG2Connected() {
        return this.connection.g2sofConnStatus == ConnStatus.Connected;
    }

    public final void applyDisplayMode() {
        MarketHelper.checkLayoutMode(this.displayMode);
    }

    /**
     * Measures the screen title, stores its padded width in titleWidth, then queues a
     * TextLayoutTask with the label, params, padding, truncation flag and text. For example, with
     * minWidth 120 and a cap of 244 pixels, a title measuring 90 is raised to 120, so titleWidth
     * is 120 plus both paddings. A title measuring 300 keeps the cap of 244 and sets truncated.
     */
    public final void updateTitleWidth() {
        android.support.v4.media.c_2 headerViews = this.headerViews;
        if (headerViews != null) {
            TextView titleView = (TextView) headerViews.f;
            if (titleView != null) {
                AppSettings appSettings = MarketHelper.appSettings;
                boolean truncated = false;
                int paddingStart = appSettings.toPixels(0);
                int paddingEnd = appSettings.toPixels(5);
                String title = DisplayFormats.screenTitle(this.mainType, this.subType);
                ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
                TextPaint paint = titleView.getPaint();
                // Without layout params titleWidth keeps its old value, but the task below is
                // still queued with null params.
                if (layoutParams != null) {
                    int width = appSettings.toPixels(100);
                    int limit;
                    // screenLayout 3 uses maxWidth as the cap; every other layout uses
                    // defaultWidth.
                    if (AppSettings.getInstance().screenLayout == 3) {
                        limit = this.maxWidth;
                    } else {
                        limit = this.defaultWidth;
                    }

                    // Without a paint the text cannot be measured, so the width comes from the
                    // screen type instead. It starts at toPixels(100); VelnoTor and TLog
                    // take the full cap and News takes minWidth.
                    if (paint != null) {
                        // A copy is measured, so setting the toPixels(14) text size leaves the
                        // label's own paint unchanged.
                        Paint measurePaint = new Paint(paint);
                        measurePaint.setTextSize(appSettings.toPixels(14));
                        int textWidth = (int) measurePaint.measureText(title);
                        if (textWidth < this.minWidth) {
                            textWidth = this.minWidth;
                        }

                        if (textWidth > limit) {
                            truncated = true;
                        } else {
                            limit = textWidth;
                        }
                    } else {
                        OrderAction type = this.mainType;
                        boolean wide = type == OrderAction.VelnoTor || type == OrderAction.TLog;
                        if (wide) {
                            width = limit;
                        } else if (type == OrderAction.News) {
                            width = this.minWidth;
                        }

                        limit = width;
                    }

                    this.titleWidth = limit + paddingStart + paddingEnd;
                }

                MarketHelper.runOnUi(new TextLayoutTask(this, titleView, layoutParams, paddingStart, paddingEnd, truncated, title), this.activity);
            }
        }
    }

    /**
     * event.prepare() is called only when a controller is set, and the event then goes on as
     * AccountAction.None.
     */
    public final void sendRequest(Event event) {
        if (this.controller != null) {
            event.prepare();
            this.controller.onDetailShown(AccountAction.None, event);
        }

    }

    /**
     * Resets the host, stores the content fragment with contentMode 1 when one is given, and
     * records the anchor, the modal flag and the sizes before queueing PopoverShowTask. Positive
     * sizes get 8 added before toPixels, so width 300 becomes toPixels(308); zero or negative
     * sizes pass through unchanged. The host that l1 creates must exist.
     */
    public final void showPopover(int width, int height, View anchorView, WorkspaceFragment content, AnimationType animationType, boolean modal) {
        this.scheduleUpdate();
        FragmentHost host = this.popover;
        host.keepPosition = false;
        host.contentFragment = null;
        host.contentView = null;
        if (content != null) {
            host.contentMode = 1;
            host.contentFragment = content;
        }

        host.modal = modal;
        host.anchorView = anchorView;
        host.contentWidth = width;
        host.contentHeight = height;
        host.scaledSize = new int[2];
        host.scaledSize[0] = width > 0 ? MarketHelper.appSettings.toPixels(width + 8) : width;
        host.scaledSize[1] = height > 0 ? MarketHelper.appSettings.toPixels(height + 8) : height;
        host.needsLayout = true;
        host.animationType = animationType;
        MarketHelper.runOnUi(new PopoverShowTask(this, content, width, height), this.activity);
    }

    /**
     * Needs an anchor and a positive width and height; otherwise only the update is scheduled.
     * keepPosition is copied to the host, setup receives the sizes and content view, and the host
     * is shown under the tag popover_ws.
     */
    public final void showPopoverAt(View contentView, View anchorView, int width, int height, AnimationType animationType, boolean keepPosition) {
        this.scheduleUpdate();
        if (anchorView != null) {
            if (width > 0) {
                if (height > 0) {
                    FragmentHost host = this.popover;
                    host.keepPosition = keepPosition;
                    host.setup(width, height, anchorView, contentView, animationType);
                    this.popover.I1(this.Y0(), "popover_ws");
                }
            }
        }
    }

    /** Closes the popover this screen shows, if it is showing. */
    public final void dismissPopover() {
        FragmentHost host = this.popover;
        // The isAdded check skips dismissing a host that is not currently added.
        if (host != null && host.isAdded()) {
            host.G1(false, false);
        }
    }

    @Override
    public void onPopoverDismissed(FragmentHost host) {
    }

    /**
     * In popup mode, only the controller is told. Otherwise this needs a current overlay and an
     * activity. It commits a transaction that puts a new empty Fragment in frame_Overlay with the
     * left-slide animation ids. It then marks the overlay hidden and clears overlayFragment, so
     * showOverlay accepts the next one.
     */
    public final void hideOverlay(boolean animate) {
        if (isPopupMode) {
            this.notifyControllerAttached();
            return;
        }

        if (this.overlayFragment == null) {
            return;
        }

        FragmentActivity mainActivity = this.application.uiHelper;
        if (mainActivity == null) {
            return;
        }

        FragmentManager manager = mainActivity.getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
        transaction.j(AnimationIds.slide_in_left, AnimationIds.slide_out_right);
        transaction.i(ViewIds.frame_Overlay, new Fragment());
        transaction.c();
        transaction.e(false);
        this.setOverlayShown(false);
        this.overlayFragment = null;
    }

    /**
     * In popup mode, the fragment travels as the payload of a Popup event through
     * routeWithDefaults. Otherwise, a null fragment or a call made while an overlay is set does
     * nothing, so hideOverlay must run first to switch fragments.
     */
    public final void showOverlay(Fragment fragment) {
        if (isPopupMode) {
            Event event = new Event();
            event.payload = fragment;
            this.routeWithDefaults(AccountAction.Popup, event);
            return;
        }

        if (fragment != null) {
            if (this.overlayFragment == null) {
                this.setOverlayShown(false);
                BaseActivity mainActivity = this.application.uiHelper;
                if (mainActivity == null) {
                    return;
                }

                int frameId = ViewIds.frame_Overlay;
                View frame = (FrameLayout) mainActivity.findViewById(frameId);
                if (frame != null) {
                    // 0 is View.VISIBLE, so the overlay frame is shown before the fragment is
                    // placed in it.
                    frame.setVisibility(0);
                }

                this.overlayFragment = fragment;
                FragmentManager manager = mainActivity.y_3.y();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                transaction.j(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
                transaction.i(frameId, this.overlayFragment);
                transaction.c();
                transaction.e(false);
            }
        }

    }
}
