/*
 * Shows a two-page welcome pager with skip and next buttons and calls back into a
 * SplashBaseActivity when the flow ends. onCreateView inflates the layout and stores the skip
 * button, next button, pager and page indicator in the viewHolder fields f, g, h and j.
 * onViewCreated then wires the buttons to WelcomeClickListener, builds the ItemList adapter and
 * the page-change callback, creates two ClickListener page views added to both the pages list and
 * the adapter, and fills their texts. Language, theme and scale callbacks restyle the buttons and
 * every page, and onDestroyView unregisters the callback and detaches the adapter. The pages list
 * is shared state, and every read or write of it synchronizes on the list.
 */
package app.ui;

import app.ui.summary.ClickListener;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.activity.k_2;
import androidx.activity.q_2;
import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

import app.base.UiUpdateRunnable2;
import app.base2.WorkspaceFragment;
import app.config.ConfigCache;
import app.lang.Language;
import app.list.ItemList;
import app.derivatives2.MainViews;
import app.types.Theme;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.dispatch.PageChangeCallback;
import app.util.MarketHelper;
import app.text.StringUtils;
import app.util.ViewUtil;

import java.util.ArrayList;

public class WelcomeFragment extends WorkspaceFragment {
    public static final int NO_ACTION = 0;
    /**
     * Host activity set from outside this class; finishWelcome reads its config, settings and
     * overlay fields.
     */
    public SplashBaseActivity activity2 = null;
    /**
     * Holds this fragment's views: f is the skip button, g the next button, h the pager, i the
     * page-change callback and j the indicator; i is set in onViewCreated and cleared in
     * onDestroyView.
     */
    public final androidx.fragment.app.f_2 viewHolder = new androidx.fragment.app.f_2();
    /**
     * Page views in pager order; onViewCreated appends each page here and to the adapter in the
     * same step, so index i here is adapter position i.
     */
    public final ArrayList pages = new ArrayList();
    public ItemList pagerAdapter = null;
    /**
     * Zero-based index of the shown page; isValidPage rejects it as a target, and
     * refreshNextButton compares the next index with the page count.
     */
    public int currentPage = 0;

    @Override
    public final void onLayoutChanged(Language language) {
        updateTitleWidth();
        this.refreshTexts();
    }

    @Override
    public final void onReadyChanged() {
        return;
    }

    @Override
    public final void onScaleChanged(float scale) {
        float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        androidx.fragment.app.f_2 viewHolder = this.viewHolder;
        // Both buttons use the large font size, page titles xx-large and page content medium.
        Button skipButton = (Button) viewHolder.f;
        if(skipButton != null) {
            ViewUtil.applyTextSize(skipButton, fontSize, true);
        }

        Button nextButton = (Button) viewHolder.g;
        if(nextButton != null) {
            ViewUtil.applyTextSize(nextButton, fontSize, true);
        }

        int ord = 0;
        // The size is re-read on each pass and the page is fetched under the list lock with a
        // second bounds check, so a page removed meanwhile is skipped instead of throwing.
        while(ord < this.pages.size()) {
            ArrayList arrayList = this.pages;
            ClickListener itemView = (ClickListener)null;
            synchronized(arrayList) {
                if(ord != -1 && ord < pages.size()) {
                    itemView = (ClickListener) pages.get(ord);
                }
            }

            ClickListener page = itemView;
            if(itemView != null) {
                MainViews views = page.views;
                TextView lblText = (TextView) views.titleView;
                if(lblText != null) {
                    ViewUtil.applyTextSize(lblText, MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_large), true);
                }

                TextView lblComment = (TextView) views.contentView;
                if(lblComment != null) {
                    ViewUtil.applyTextSize(lblComment, MarketHelper.getScaledFontSize(DimenIds.fontsize_medium), true);
                }
            }

            ++ord;
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        androidx.fragment.app.f_2 viewHolder;
        super.onStateChanged(theme);
        int normalColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        int backgroundColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H);
        int textColorLight = MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_DEF);
        // The next button gets the button text color and two state backgrounds, the login color
        // for state code 1 and the panel color for state code 2; the skip button gets the value
        // text color and only the state code 2 background.
        TextView nextButtonHolder = (Button) (viewHolder = this.viewHolder).g;
        if(nextButtonHolder != null) {
            nextButtonHolder.setTextColor(textColorLight);
            StringUtils.setStateBackgroundColor((Button) viewHolder.g, MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_LOGIN), 1);
            StringUtils.setStateBackgroundColor((Button) viewHolder.g, backgroundColor, 2);
        }

        TextView skipButtonHolder = (Button) viewHolder.f;
        if(skipButtonHolder != null) {
            skipButtonHolder.setTextColor(normalColor);
            StringUtils.setStateBackgroundColor((Button) viewHolder.f, backgroundColor, 2);
        }

        for(int i = 0; i < pages.size(); ++i) {
            ArrayList pageHolder = this.pages;
            ClickListener itemView = null;
            synchronized(pageHolder) {
                if(i != -1 && i < pages.size()) {
                    itemView = (ClickListener) pages.get(i);
                }
            }

            if(itemView != null) {
                // Titles and contents of every page use the value text color.
                textColorLight = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
                MainViews views = itemView.views;
                TextView titleHolder = (TextView) views.titleView;
                if(titleHolder != null) {
                    titleHolder.setTextColor(textColorLight);
                }

                TextView contentHolder = (TextView) views.contentView;
                if(contentHolder != null) {
                    contentHolder.setTextColor(textColorLight);
                }
            }
        }

        CustPageIndicator indicatorHolder = (CustPageIndicator) viewHolder.j;
        if(indicatorHolder != null) {
            indicatorHolder.setItemDrawable(MarketHelper.getThemeResourceId(ColorRes.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment returns the view and the framework
        // attaches it; the container parameter is reused to hold the new root.
        viewGroup = (ViewGroup) layoutInflater.inflate(LayoutIds.welcome_view_ctrl, viewGroup, false);
        this.headerViews.c = viewGroup;
        viewHolder.f = (Button) viewGroup.findViewById(ViewIds.btnSkip);
        viewHolder.g = (Button) viewGroup.findViewById(ViewIds.btnNext);
        viewHolder.h = (ViewPager2) viewGroup.findViewById(ViewIds.viewPager);
        viewHolder.j = (CustPageIndicator) viewGroup.findViewById(ViewIds.viewIndicator);
        return viewGroup;
    }

    /**
     * Clearing and adding happen under one lock, so locked readers never see the list half
     * replaced; a null clearExisting throws on unboxing.
     */
    public final void addPage(ClickListener itemView, Boolean clearExisting) {
        synchronized(pages) {
            if(clearExisting.booleanValue() && pages.size() > 0) {
                pages.clear();
            }

            pages.add(itemView);
        }
    }

    /**
     * Returns silently without an activity. Only true saves the app's version as the last
     * welcome version (config.otpSeed, which the splash compares); the skip button passes false.
     */
    public final void finishWelcome(boolean skipAction) {
        SplashBaseActivity activity = this.activity2;
        if(activity == null) return;
        activity.isMxTheme = false;
        // persisted only when the flow was finished from the last page
        if(skipAction) {
            activity.config.otpSeed = activity.settings.appVersion;
            ConfigCache.getInstance();
            ConfigCache.save();
        }

        // When the activity holds an overlay fragment, the fragment found in the viewOverlay
        // container is passed to a transaction on the returned FragmentManager, then the overlay's
        // activity2 and the activity's overlayFragment are both cleared.
        if(activity.overlayFragment != null) {
            androidx.fragment.app.y_2.Fragments overlayHolder = activity.y_3;

            Fragment fragment = overlayHolder.y().findFragmentById(ViewIds.viewOverlay);
            if(fragment != null) {
                FragmentManager fragMgr = overlayHolder.y();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragMgr);
                transaction.h(fragment);
                transaction.e(false);
            }

            activity.overlayFragment.activity2 = null;
            activity.overlayFragment = null;
        }

        // Runs for every finish that has an activity, after the overlay cleanup, whether the flow
        // was skipped or completed.
        activity.showOverlayOrNavigate();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapter is dropped so the next onViewCreated builds a fresh one.
        if(this.pagerAdapter != null) {
            pagerAdapter = null;
        }

        androidx.fragment.app.f_2 holder = this.viewHolder;
        ViewPager2 viewPager = (ViewPager2) holder.h;
        if(viewPager != null) {
            PageChangeCallback pageChangeCallback = (PageChangeCallback) holder.i;
            if(pageChangeCallback != null) {
                // Unregistering before clearing i lets onViewCreated create and register a new
                // callback for the next view.
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                holder.i = null;
            }

            ((ViewPager2) holder.h).removeAllViews();
            ((ViewPager2) holder.h).setAdapter(null);
        }
    }

    public final boolean isValidPage(int index) {
        // Example with two pages and currentPage 0: index 1 is valid, 0 is rejected as the current
        // page, and 2 and -1 are out of range.
        return index >= 0 && index < pages.size() && index != this.currentPage;
    }

    public final void refreshTexts() {
        int i = 0;
        while(i < this.pages.size()) {
            // Index 1 uses the second title and background image, and every other index the first;
            // all pages share one content string, and each format string takes the company name as
            // its argument.
            String title = String.format(MarketHelper.getString2(i == 1 ? StringIds.LBL_WELCOME_T2 : StringIds.LBL_WELCOME_T1), MarketHelper.getString2(StringIds.LBL_COMPANY_NAME));
            String comment = String.format(MarketHelper.getString2(StringIds.LBL_WELCOME_C), MarketHelper.getString2(StringIds.LBL_COMPANY_NAME));
            int v = i == 1 ? ColorRes.IMG_BG_WELCOME2 : ColorRes.IMG_BG_WELCOME1;
            int bgImg = MarketHelper.getThemeResourceId(v);
            // getPage returns null for a page removed meanwhile, and that page is then skipped.
            ClickListener itemView = this.getPage(i);
            if(itemView != null) {
                itemView.setTitle(title);
                itemView.setContent(comment);
                itemView.setBGImage(bgImg);
            }

            ++i;
        }

        // The whole skip label is underlined and handed to a q_2 task posted on the UI thread.
        String skipText = this.getString(StringIds.LBL_SKIP);
        CharSequence spannedText = new SpannableString(skipText);
        ((SpannableString) spannedText).setSpan(new UnderlineSpan(), 0, skipText.length(), 0);
        MarketHelper.runOnUi(new q_2(this, 16,
                ((CharSequence) spannedText)));

        // The next button label is recomputed in the same pass, and a k_2 task is posted last.
        this.refreshNextButton();

        MarketHelper.runOnUi(new k_2(23, this));
    }

    public final void refreshNextButton() {
        int id;
        // With two pages, currentPage 0 gives 1 < 2 and the Next label; currentPage 1 gives 2 >= 2
        // and the Start label; an empty list also gives Start.
        if(this.currentPage + 1 >= this.pages.size()) {
            id = StringIds.LBL_START;
        }
        else {
            id = StringIds.LBL_NEXT;
        }

        String nextButtonText = MarketHelper.getString2(id);
        MarketHelper.runOnUi(new q_2(this, 15, nextButtonText));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public final ClickListener getPage(int index) {
        ArrayList pageHolder = this.pages;
        ClickListener itemView = null;
        synchronized(pageHolder) {
            // Returns null for -1 or any index at or past the end; the lookup is done under the
            // list lock.
            if(index != -1 && index < pages.size()) {
                itemView = (ClickListener) this.pages.get(index);
            }
        }

        return itemView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.refreshTexts();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listener id 0 is the skip action and id 1 the next action.
        if((Button) this.viewHolder.f != null) {
            ((Button) viewHolder.f).setOnClickListener(new WelcomeClickListener(this, 0));
        }

        if((Button) this.viewHolder.g != null) {
            ((Button) this.viewHolder.g).setOnClickListener(new WelcomeClickListener(this, 1));
        }

        int radius = MarketHelper.appSettings.dpToPx(100);
        if((Button) this.viewHolder.f != null) {
            StringUtils.setCornerRadius((Button) this.viewHolder.f, radius);
        }

        if((Button) this.viewHolder.g != null) {
            StringUtils.setCornerRadius((Button) this.viewHolder.g, radius);
        }

        // Created only when absent; onDestroyView clears it, so each new view normally gets a new
        // adapter.
        if(this.pagerAdapter == null) {
            this.pagerAdapter = new ItemList(this.activity);
        }

        androidx.fragment.app.f_2 pageChangeHolder = this.viewHolder;
        // A callback is created only when none is held, then registered with the pager below.
        if((PageChangeCallback) pageChangeHolder.i == null) {
            pageChangeHolder.i = new androidx.viewpager2.adapter.a_2(3, this);
        }

        ViewPager2 pagerHolder = (ViewPager2) pageChangeHolder.h;
        if(pagerHolder != null) {
            // Besides the adapter, the pager keeps two pages offscreen, opens at currentPage and
            // gets the page-change callback from field i.
            pagerHolder.setAdapter(this.pagerAdapter);
            ((ViewPager2) viewHolder.h).setOffscreenPageLimit(2);
            ((ViewPager2) viewHolder.h).setCurrentItem(this.currentPage);
            ((ViewPager2) viewHolder.h).registerOnPageChangeCallback((PageChangeCallback) viewHolder.i);
        }

        ArrayList arrayList = this.pages;
        // Old pages are cleared from both the list and the adapter before exactly two new page
        // views are appended to each in the same order.
        synchronized(arrayList) {
            if(this.pages.size() > 0) {
                this.pages.clear();
            }
        }

        if(this.pagerAdapter != null) {
            if(this.pagerAdapter.getItemCount() > 0) {
                this.pagerAdapter.clearItems();
            }

            int i = 0;
            while(i < 2) {
                ClickListener itemView = new ClickListener(this.activity);
                this.addPage(itemView, false);
                this.pagerAdapter.addItem(itemView);
                ++i;
            }
        }

        // The indicator count comes from the pages list: two after the loop above, zero when no
        // adapter exists.
        if((CustPageIndicator) this.viewHolder.j != null) {
            ((CustPageIndicator) this.viewHolder.j).setItemCount(this.pages.size());
        }

        // Texts are filled only now, because refreshTexts loops over the pages just created.
        this.refreshTexts();
        int currentPage = this.currentPage;
        if(this.isValidPage(currentPage)) {
            MarketHelper.runOnUi(new UiUpdateRunnable2(this, currentPage, false, 2));
        }

    }
}
