/*
 * Builds a paged menu bar: a ViewPager2, a page indicator and a separator line, with one icon
 * Button per menu. Callers pass a menu list to setMenus, which copies it into pendingMenus, then
 * into visibleMenus, and hands a refresh to the UI thread. refreshLabels, applyTextSize and
 * applyTheme style the Button that buttonMap holds for each visible menu, and onLayoutReady splits
 * the view width among those buttons and shrinks text that would wrap mid-word. pendingMenus and
 * visibleMenus double as their own locks. The inherited quietMode flag picks a compact layout of
 * four buttons per page or a roomy one of up to 100 per page.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.k_2;
import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

import app.banner.BaseAdLayout;
import app.banner.ItemListener;
import app.base.UiUpdateRunnable;
import app.ui.dispatch.PageChangeCallback;
import drawable.DrawableLoader;
import app.list.ItemList;
import app.lang.Language;
import app.types.AccountAction;
import app.types.Theme;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ThemeAttrs;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.viewholder.SeparatorViews;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Paged menu bar showing one icon button per menu.
 */
public class UCMenuView extends BaseAdLayout {
    /** Default page index. */
    public static final int DEFAULT_PAGE_INDEX = 0;

    public ItemListener listener;
    /**
     * Holds the pager, indicator, separator and page-change callback set up in initViews;
     * findViewById gives null for an id the layout lacks, so each use of a view checks for null
     * first.
     */
    public final SeparatorViews viewHolder = new SeparatorViews();
    /**
     * Hashtable forbids null keys and values, so a containsKey hit always yields a non-null
     * Button; every loop below skips menus that have no entry.
     */
    public final Hashtable buttonMap = new Hashtable(); //menu buttons keyed by menu
    public final ArrayList allMenus = new ArrayList();
    /**
     * Filled by setMenus and copied into visibleMenus by syncVisibleMenus; code that reads or
     * changes it locks on the list itself.
     */
    public final ArrayList pendingMenus = new ArrayList(); //ArrayList of pending menus
    /**
     * Locked on itself by every loop below; its size sets the button width in onLayoutReady and
     * the page count in getTotalPage, which reads the size without locking.
     */
    public final ArrayList visibleMenus = new ArrayList(); //ArrayList of visible menus
    /**
     * Replaced by setMenus; None until the first call.
     */
    public AccountAction selectedMenu  = AccountAction.None;
    /**
     * Page index that updateIndicator marks as selected.
     */
    public int selectedPage = 0;
    public ItemList callback = null;
    /**
     * Changes the title of ordinal 3 in getMenuTitle and the icons of several ordinals in
     * createMenuDrawable.
     */
    public boolean simpleMode = true;
    public boolean visible = true;
    /**
     * Overwritten in initViews from quietMode; getTotalPage divides by it, so it must stay above
     * zero.
     */
    public int itemsPerPage = 4;

    /**
     * Used when the view is created in code; both constructors end in initViews, so the pager
     * callback is registered either way.
     */
    public UCMenuView(Activity activity) {
        super(activity);

        initViews(activity);
    }

    /**
     * Used when the view is inflated from XML with attributes.
     */
    public UCMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        // Undoes the registration made in initViews and drops the callback reference; nothing is
        // done when the layout had no pager, since nothing was registered then.
        if (viewHolder.pager != null) {
            ((ViewPager2) viewHolder.pager).unregisterOnPageChangeCallback((PageChangeCallback) viewHolder.callback);
            viewHolder.callback = null;
        }
    }

    /**
     * Gives each visible button an equal share of the view width, caps its autosize text so no
     * word wraps, and then sizes the separator. Example: a 1080 px view in quiet mode (4 per page)
     * with 6 menus divides by min(4, 6) = 4, giving 270 px per button; outside quiet mode (100 per
     * page) the same 6 menus divide by 6, giving 180 px.
     */
    @Override
    public final void onLayoutReady() {
        int totalWidth = this.getWidth();

        // The number of buttons that share the width: one page's worth, or all the menus when
        // there are fewer.
        int totalPage = Math.min(itemsPerPage, visibleMenus.size());

        // Button sizing is skipped before the view has a width or when there are no menus, which
        // also keeps the division from dividing by zero.
        if (totalWidth > 0 && totalPage > 0) {
            int pageWidth = totalWidth / totalPage;
            synchronized (visibleMenus) {
                // Set button width.
                for (Iterator iter = visibleMenus.iterator(); iter.hasNext();) {
                    Button button =  null;
                    AccountAction menu = (AccountAction) iter.next();
                    if (buttonMap.containsKey(menu)) {
                        button = (Button)buttonMap.get(menu);
                    }
                    if (button != null) {
                        RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) button.getLayoutParams();
                        params.width = pageWidth;
                        button.setLayoutParams(params);
                        // No word of a label breaks: its largest size is one at which its longest word fits the button.
                        TextPaint paint = new TextPaint(button.getPaint());
                        int max = button.getAutoSizeMaxTextSize();
                        // max only goes down and carries from word to word, so after the loop it
                        // is the largest size at which every word fits the width inside the
                        // padding; it stops at 1 px if even that is too wide. Example: with 250 px
                        // free and a word measuring 280 px at 42 px, the size steps down by 1 px
                        // until the word measures 250 px or less.
                        for (String word : button.getText().toString().split(" ")) {
                            paint.setTextSize(max);
                            while (max > 1 && paint.measureText(word) > pageWidth - button.getPaddingLeft() - button.getPaddingRight()) paint.setTextSize(--max);
                        }
                        // Autosizing is reconfigured only when some word forced a smaller size;
                        // taking min of the old minimum and max keeps the lower bound from rising
                        // above the new upper bound, and the 1 px step matches the loop.
                        if (max < button.getAutoSizeMaxTextSize()) {
                            button.setAutoSizeTextTypeUniformWithConfiguration(Math.min(button.getAutoSizeMinTextSize(), max), max, 1, TypedValue.COMPLEX_UNIT_PX);
                        }
                    }
                }
            }
        }

        // The separator is 1 scaled unit thick in quiet mode and 3 otherwise; this runs even when
        // no button was sized.
        int sepHeight = quietMode ? 1 : 3;
        int sepSize = MarketHelper.appSettings.scale(sepHeight);

        // Set separator size
        if (viewHolder.separator != null) {
            ViewGroup.LayoutParams params = ((View) viewHolder.separator).getLayoutParams();
            params.height = sepSize;
            ((View) viewHolder.separator).setLayoutParams(params);
        }
    }

    /** Initialize views. */
    public final void initViews(Context context) {
        // quietMode is read once here; nothing in this class recomputes itemsPerPage if quietMode
        // changes later.
        itemsPerPage = quietMode ? 4 : 100; //all menus on one page unless in quiet mode

        // Inflate XML view.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes inflate return this view itself, so the lookups below
        // search its newly added children.
        View rootView = inflater.inflate(LayoutIds.uc_menu_view, this, true);

        // Get views.
        viewHolder.pager = (ViewPager2) rootView.findViewById(ViewIds.viewScroll);
        viewHolder.indicator = (CustPageIndicator)
                rootView.findViewById(ViewIds.viewIndicator);
        viewHolder.separator = rootView.findViewById(ViewIds.viewSep);

        // Add page-change listener.
        if (viewHolder.callback == null)
            viewHolder.callback = new androidx.viewpager2.adapter.a_2(5, this);

        // Without a pager the callback is created but never registered, and finalize then has
        // nothing to undo.
        if (viewHolder.pager != null)
            ((ViewPager2) viewHolder.pager).registerOnPageChangeCallback((PageChangeCallback) viewHolder.callback);
    }

    /**
     * Set list of menus with selected menu and refresh page.
     * @param menuList
     * @param selectedMenu
     */
    public final void setMenus(ArrayList menuList, AccountAction selectedMenu) {
        // The menus are copied rather than keeping menuList, so later changes by the caller don't
        // reach the view; a null or empty list leaves pendingMenus, and after the sync
        // visibleMenus, empty.
        synchronized(pendingMenus) {
            if (pendingMenus.size() > 0) pendingMenus.clear();
            if (menuList != null && menuList.size() > 0) {
                for (Iterator iter = menuList.iterator(); iter.hasNext();) {
                    pendingMenus.add((AccountAction) iter.next());
                }
            }
        }
        // Stored outside the lock; only the menu lists are guarded.
        this.selectedMenu = selectedMenu;

        // The sync runs before refresh, so visibleMenus already holds the new list when the UI
        // update is handed off.
        syncVisibleMenus();
        refresh();
    }

    /**
     * Replaces visibleMenus with a copy of pendingMenus while holding both locks, so neither list
     * changes midway. The pendingMenus lock is taken before visibleMenus; other code that needs
     * both locks should keep this order so two threads cannot each hold one and wait on the other.
     */
    public final void syncVisibleMenus() {
        synchronized(pendingMenus) {
            synchronized(visibleMenus) {
                //refresh pending menus to visible menus
                if (visibleMenus.size() > 0) visibleMenus.clear();
                if (pendingMenus.size() > 0) {
                    for (Iterator iter = pendingMenus.iterator(); iter.hasNext();) {
                        visibleMenus.add((AccountAction) iter.next());
                    }
                }
            }
        }
    }

    @Override
    public final void refresh() {
        // The UI work is handed to MarketHelper.runOnUi rather than done on the calling thread.
        MarketHelper.runOnUi(new k_2(29, this));
    }

    /**
     * Returns the title of the given menu, or "?" if it has none.
     * Cases are AccountAction ordinals.
     * @return java.lang.String
     */
    public final String getMenuTitle(AccountAction menu) {
        // Integer.MIN_VALUE marks a menu with no title; ordinals not listed keep it, and the
        // return maps it to "?".
        int rid = Integer.MIN_VALUE;
        // A null menu throws here because ordinal() is called on it. Several ordinals share one
        // title; for example, 10, 35, 36 and 47 all give TT_MENU_TRADE, and 8 and 21 both give
        // TT_MENU_DERIVATIVES_INFO.
        switch(menu.ordinal()) {
        case 1:
            rid = StringIds.TT_MENU_MAIN;
            break;
        case 10:
        case 35:
        case 36:
        case 47:
            rid = StringIds.TT_MENU_TRADE;
            break;
        case 14:
            rid = StringIds.TT_MENU_NEWS;
            break;
        case 8:
        case 21:
            rid = StringIds.TT_MENU_DERIVATIVES_INFO;
            break;
        case 28:
            rid = StringIds.TT_MENU_QUOTE;
            break;
        case 30:
            rid = StringIds.TT_MENU_TLOG;
            break;
        case 3:
            // Ordinal 3 gets the account title only when simpleMode and quietMode are both on, the
            // same test createMenuDrawable uses to pick its icon.
            rid = simpleMode && quietMode ? StringIds.TT_MENU_ACCOUNT : StringIds.TT_MENU_EQUITY_TRADE; 
            break;
        case 4:
            rid = StringIds.TT_MENU_TRADE_HIST;
            break;
        case 5:
            rid = StringIds.TT_MENU_DERIVATIVES_TRADE;
            break;
        case 7:
            rid = StringIds.TT_MENU_STOCKOPTIONS_TRADE;
            break;
        case 16:
            rid = StringIds.TT_MENU_EQUITY_INFO;
            break;
        case 17:
            rid = StringIds.TT_MENU_DERIVATIVES_WL;
            break;
        case 76:
            rid = StringIds.TT_MENU_AINEWS;
            break;
        case 77:
            rid = StringIds.TT_MENU_AICHAT;
            break;
        case 33:
            rid = StringIds.TT_MENU_OPTIONS;
            break;
        case 34:
            rid = StringIds.TT_MENU_STOCKOPTIONS;
            break;
        case 42:
            rid = StringIds.TT_MENU_USER_PROFILE;
            break;
        case 43:
            rid = StringIds.TT_MENU_OPEN_ACCOUNT;
            break;
        case 44:
            rid = StringIds.TT_MENU_EIPO;
            break;
        case 45:
            rid = StringIds.TT_MENU_ESERVICE;
            break;
        case 46:
            rid = StringIds.TT_MENU_FINI;
            break;
        case 48:
            rid = StringIds.TT_MENU_WL_ADD;
            break;
        case 49:
            rid = StringIds.TT_MENU_WL_REMOVE;
            break;
        case 68:
            rid = StringIds.TT_MENU_COMMUNITY;
            break;
        case 69:
            rid = StringIds.TT_MENU_DIMGU;
            break;
        case 70:
            rid = StringIds.TT_MENU_PATN;
            break;
        default:
            rid = Integer.MIN_VALUE; 
            break;
        }
        return rid != Integer.MIN_VALUE? MarketHelper.getString2(rid): "?";
    }

    /** Refresh indicators. */
    public final void refreshIndicator() {
        // The single-page flag is worked out on the calling thread and passed into the runnable
        // that runs on the UI thread.
        boolean singlePage = getTotalPage() <= 1;
        MarketHelper.runOnUi(new UiUpdateRunnable(this, singlePage, 10));
    }

    /**
     * Hides the indicator when all menus fit on one page; otherwise it shows it with one item per
     * page and selectedPage marked. Nothing happens when the layout has no indicator.
     */
    public static void updateIndicator(UCMenuView that, boolean singlePage) {
        if (that.viewHolder.indicator != null) {
            ((CustPageIndicator) that.viewHolder.indicator).setVisibility(
                    singlePage ? View.GONE : View.VISIBLE);
            ((CustPageIndicator) that.viewHolder.indicator).setItemCount(that.getTotalPage());
            ((CustPageIndicator) that.viewHolder.indicator).setItemSelected(that.selectedPage);
        }
    }

    /** Get total page. */
    private int getTotalPage() {
        // Rounds the menu count up over itemsPerPage: 9 menus at 4 per page give 8 / 4 + 1 = 3,
        // and 8 menus give 7 / 4 + 1 = 2. With no menus, -1 / 4 truncates to 0, so the result is
        // 1, never 0.
        int s = visibleMenus.size();
        return (s - 1) / itemsPerPage + 1;
    }

    /**
     * Resets each visible button's text from getMenuTitle, so labels follow the current simpleMode
     * and quietMode as well as the string table; menus without a button are left alone.
     */
    public final void refreshLabels(Language language) {
        synchronized(visibleMenus) {
            for (Iterator iter = visibleMenus.iterator(); iter.hasNext();) {
                // Get button.
                Button button = null;
                AccountAction menu = (AccountAction) iter.next();
                if (buttonMap.containsKey(menu)) {
                    button = (Button)buttonMap.get(menu);
                }
                // Set menu names.
                if (button != null) {
                    button.setText(getMenuTitle(menu));
                }
            }
        }
    }

    /**
     * Gives every visible button the same base size, fontsize_x_small in quiet mode and
     * fontsize_medium otherwise, scaled through MarketHelper.
     */
    public final void applyTextSize(float size) {
        float newsize = MarketHelper.getScaledFontSize(quietMode?
                DimenIds.fontsize_x_small:DimenIds.fontsize_medium);

        synchronized(visibleMenus) {
            for (Iterator iter = visibleMenus.iterator(); iter.hasNext();) {
                AccountAction menu = (AccountAction) iter.next();
                if (buttonMap.containsKey(menu)) {
                    Button button = (Button)buttonMap.get(menu);
                    // Autosizing is turned off before the fixed size is set so that it can't
                    // override that size; it is turned back on with the new size as the upper
                    // bound.
                    button.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                    ViewUtil.setTextSize(button, newsize, true);
                    // A label longer than its button takes two lines and shrinks to fit them, down to 8 dp.
                    button.setMaxLines(2);
                    // The min keeps the lower bound from passing newsize: if 8 dp is 24 px and
                    // newsize is 36 px, text ranges from 24 to 36 px in 1 px steps, while a
                    // newsize of 20 px makes both bounds 20. onLayoutReady may lower this maximum
                    // further, and calling this method after it restores the full size until
                    // onLayoutReady runs again.
                    button.setAutoSizeTextTypeUniformWithConfiguration(Math.min((int) MarketHelper.appSettings.getDimen(8), (int) newsize),
                            (int) newsize, 1, TypedValue.COMPLEX_UNIT_PX);
                }
            }
        }
    }

    /** Apply theme color to page. */
    public final void applyTheme(Theme theme) {
        // In quiet mode the view keeps its current background; the separator, indicator and
        // buttons are still themed.
        if (!quietMode) setBackgroundColor(MarketHelper.getThemeColor(ThemeAttrs.BGCOLOR_APPLICATION));
        if (viewHolder.separator != null) {
            ((View) viewHolder.separator).setBackgroundColor(MarketHelper.getThemeColor(ThemeAttrs.BDCOLOR_SEP_DEF));
        }
        if (viewHolder.indicator != null) {
            ((CustPageIndicator) viewHolder.indicator).setItemDrawable(MarketHelper.getThemeResourceId(ThemeAttrs.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
        }
        
        // Counted once before the loop; more than one page means smaller icons below.
        int totalPage = getTotalPage();
        synchronized(visibleMenus) {
            for (Iterator iter = visibleMenus.iterator(); iter.hasNext();) {
                // Get button.
                Button button = null;
                AccountAction menu = (AccountAction) iter.next();
                if (buttonMap.containsKey(menu)) {
                    button = (Button)buttonMap.get(menu);
                }
                if (button != null) {
                    // Set background and text colors.
                    button.setBackgroundResource(MarketHelper.getThemeResourceId(ThemeAttrs.IMG_BG_MENU));
                    StringUtils.setTextColors(button, MarketHelper.getThemeColor(ThemeAttrs.FGCOLOR_MENU_N),
                            MarketHelper.getThemeColor(ThemeAttrs.FGCOLOR_MENU_H), MarketHelper.getThemeColor(ThemeAttrs.FGCOLOR_MENU_D));

                    // Set image.
                    int iconSizeDp = (totalPage > 1 ? 50 : 70) - (quietMode ? 20 : 0);
                    // The icon side above is 70 dp on a single page and 50 dp across several, each
                    // 20 less in quiet mode. Example: quiet mode with 6 menus at 4 per page gives
                    // 2 pages and 50 - 20 = 30 dp, which is then scaled to pixels.
                    int iconSizePixel = MarketHelper.appSettings.scale(iconSizeDp);
                    Drawable icon = createMenuDrawable(getContext(), menu);
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first; a new icon is built for every button on each call.
                    icon.setBounds(0, 0, iconSizePixel, iconSizePixel);
                    button.setCompoundDrawables(null, icon, null, null);
                }
            }
        }
    }

    /** Builds the menu icon for the given menu; cases are AccountAction ordinals. */
    public final StateListDrawable createMenuDrawable(Context context, AccountAction menu) {
        // Zero means no image was chosen for that state; the switch fills the three theme
        // attributes for each ordinal, and the steps after it turn each nonzero one into a
        // drawable state.
        int normalDrawableId = 0;
        int focusedDrawableId = 0;
        int disabledDrawableId = 0;
        StateListDrawable drawable = new StateListDrawable();
        
        switch (menu.ordinal()) {
        case 1:
            normalDrawableId = ThemeAttrs.IMG_MENU_MAIN_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_MAIN_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_MAIN_D;
            break;
        case 10:
        case 35:
        case 36:
        case 47:
            // In simpleMode these ordinals show the ticket icon; otherwise they show the trade
            // icon.
            if (simpleMode) {
                normalDrawableId = ThemeAttrs.IMG_MENU_TICKET_N;
                focusedDrawableId = ThemeAttrs.IMG_MENU_TICKET_H;
                disabledDrawableId = ThemeAttrs.IMG_MENU_TICKET_D;
                break;
            }
            normalDrawableId = ThemeAttrs.IMG_MENU_TRADE_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_TRADE_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_TRADE_D;
            break;
        case 14:
        case 76:
            // These ordinals use the BW news icons in simpleMode and the regular news icons
            // otherwise.
            if (!simpleMode) {
                normalDrawableId = ThemeAttrs.IMG_MENU_NEWS_N;
                focusedDrawableId = ThemeAttrs.IMG_MENU_NEWS_H;
                disabledDrawableId = ThemeAttrs.IMG_MENU_NEWS_D;
                break;
            }
            normalDrawableId = ThemeAttrs.IMG_MENU_NEWS_BW_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_NEWS_BW_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_NEWS_BW_D;
            break;
        case 16:
        case 28:
        case 29:
            normalDrawableId = ThemeAttrs.IMG_MENU_EQUITY_INFO_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_EQUITY_INFO_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_EQUITY_INFO_D;
            break;
        case 8:
        case 21:
            normalDrawableId = ThemeAttrs.IMG_MENU_DERIVATIVES_INFO_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_DERIVATIVES_INFO_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_DERIVATIVES_INFO_D;
            break;
        case 3:
            // Same simpleMode and quietMode test as the ordinal 3 title in getMenuTitle.
            if (simpleMode && quietMode) {
                normalDrawableId = ThemeAttrs.IMG_MENU_ACCOUNT_N;
                focusedDrawableId = ThemeAttrs.IMG_MENU_ACCOUNT_H;
                disabledDrawableId = ThemeAttrs.IMG_MENU_ACCOUNT_D;
                break;
            }
            normalDrawableId = ThemeAttrs.IMG_MENU_EQUITY_TRADE_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_EQUITY_TRADE_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_EQUITY_TRADE_D;
            break;
        case 4:
            normalDrawableId = ThemeAttrs.IMG_MENU_TRADE_HIST_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_TRADE_HIST_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_TRADE_HIST_D;
            break;
        case 5:
            normalDrawableId = ThemeAttrs.IMG_MENU_DERIVATIVES_TRADE_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_DERIVATIVES_TRADE_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_DERIVATIVES_TRADE_D;
            break;
        case 7:
            normalDrawableId = ThemeAttrs.IMG_MENU_STKOPTS_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_STKOPTS_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_STKOPTS_D;
            break;
        case 30:
            normalDrawableId = ThemeAttrs.IMG_MENU_TLOG_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_TLOG_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_TLOG_D;
            break;
        case 33:
        case 34:
            normalDrawableId = ThemeAttrs.IMG_MENU_OPTIONS_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_OPTIONS_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_OPTIONS_D;
            break;
        case 42:
            normalDrawableId = ThemeAttrs.IMG_MENU_SETTING_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_SETTING_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_SETTING_D;
            break;
        case 43:
            normalDrawableId = ThemeAttrs.IMG_MENU_OPEN_ACCOUNT_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_OPEN_ACCOUNT_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_OPEN_ACCOUNT_D;
            break;
        case 46:
            if (!quietMode) {
                normalDrawableId = ThemeAttrs.IMG_MENU_FINI_N;
                focusedDrawableId = ThemeAttrs.IMG_MENU_FINI_H;
                disabledDrawableId = ThemeAttrs.IMG_MENU_FINI_D;
                break;
            }
            // in quiet mode falls through to the e-IPO icon
        case 44:
            normalDrawableId = ThemeAttrs.IMG_MENU_EIPO_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_EIPO_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_EIPO_D;
            break;
        case 45:
            normalDrawableId = ThemeAttrs.IMG_MENU_ESERVICE_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_ESERVICE_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_ESERVICE_D;
            break;
        case 48:
            normalDrawableId = ThemeAttrs.IMG_MENU_WL_ADD_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_WL_ADD_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_WL_ADD_D;
            break;
        case 49:
            normalDrawableId = ThemeAttrs.IMG_MENU_WL_REMOVE_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_WL_REMOVE_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_WL_REMOVE_D;
            break;
        case 68:
            normalDrawableId = ThemeAttrs.IMG_MENU_COMMUNITY_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_COMMUNITY_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_COMMUNITY_D;
            break;
        case 69:
            normalDrawableId = ThemeAttrs.IMG_MENU_DIMGU_N;
            focusedDrawableId = ThemeAttrs.IMG_MENU_DIMGU_H;
            disabledDrawableId = ThemeAttrs.IMG_MENU_DIMGU_D;
            break;
        case 70:
            // Ordinal 70 uses one image for the normal and pressed states and has no disabled
            // image, so a disabled button shows the normal icon.
            focusedDrawableId = ThemeAttrs.IMG_MENU_PATN_N;
            normalDrawableId = focusedDrawableId;
            break;
        // Unlisted ordinals leave all three ids at 0, giving a drawable whose only state is the
        // transparent image.
        default:
            break;
        }
        
        // StateListDrawable uses the first state set that matches, so order matters: the disabled
        // image wins even while pressed, the pressed image comes next, and the empty set goes last
        // because it matches any state.
        if (disabledDrawableId != 0) {
            Drawable dd = DrawableLoader.load(context,
                    MarketHelper.getThemeResourceId(disabledDrawableId));
            drawable.addState(
                    new int[] { -android.R.attr.state_enabled }, dd);
        }
        if (focusedDrawableId != 0) {
            Drawable fd = DrawableLoader.load(context,
                    MarketHelper.getThemeResourceId(focusedDrawableId));
            drawable.addState(
                    new int[] { android.R.attr.state_pressed }, fd);
        }
        // The default state is always added, falling back to ic_transparent, so the drawable
        // always has an image for the remaining states.
        Drawable nd = DrawableLoader.load(context,
                normalDrawableId != 0? 
                MarketHelper.getThemeResourceId(normalDrawableId): DrawableIds.ic_transparent);
        drawable.addState(new int[] {}, nd);
        return drawable;
    }
    
}
