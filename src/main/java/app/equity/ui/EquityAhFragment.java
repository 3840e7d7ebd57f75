/*
 * A screen that shows six index price boxes and two pairs of balance boxes inside one composite
 * control, with a popup layout variant and a normal one. onCreateView inflates the layout and
 * fills the view holder. onViewCreated moves the sections into the composite control.
 * onResumeExtra binds quotes to the boxes, rebuilds the list of subscribed codes and asks for a
 * refresh, and onBeforePause unbinds the boxes again. The code list is shared between
 * onResumeExtra and onRefreshRequest and guarded by its own lock. onSubscribed hides the loading
 * overlay that a refresh request shows.
 */
package app.equity.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.c_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tasks.ViewPostTask;
import app.banner.ItemListener;
import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.base2.WorkspaceFragment;
import app.common.ArrayUtils;
import app.lang.Language;
import app.model.Entity;
import app.model2.Quote;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.sync.ModuleRegistry;
import app.task.OtpUiTask;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.util.MarketHelper;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCBalanceBoxView;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;

import java.util.ArrayList;
import java.util.Date;

public class EquityAhFragment extends WorkspaceFragment implements ItemListener, OtpUiTask {

    /**
     * Holds the codes sent with each refresh request: six normalized index symbols followed by
     * four fixed codes. onResumeExtra rebuilds it and onRefreshRequest reads it, both inside
     * synchronized blocks on this same list. The field is final, so the lock object never changes.
     */
    public final ArrayList subscribedCodes = new ArrayList();
    /**
     * Filled by onCreateView. Every method casts and null-checks each view before use, because
     * findViewById returns null for an id the chosen layout lacks, and menuView is looked up only
     * in popup mode.
     */
    public final CompositeHolder views = new CompositeHolder(0);

    /**
     * Sets the two type fields inherited from the base fragment, so the base class can tell which
     * screen this is.
     */
    public EquityAhFragment() {
        this.mainType = OrderAction.EquityInfo;
        this.subType = ChartMode.AH;
    }

    /**
     * Pushes one scale factor to every box view and the menu. Price boxes and the menu take it
     * through applyTextSize, and balance boxes through applyTextSizes. Any view the layout lacks
     * is skipped.
     */
    @Override
    public void onScaleChanged(float f) {
        CompositeHolder compositeHolder = this.views;
        UCPriceBoxView uCPriceBoxView = (UCPriceBoxView) compositeHolder.priceBox2;
        if (uCPriceBoxView != null) {
            uCPriceBoxView.applyTextSize(f);
        }
        UCPriceBoxView uCPriceBoxView2 = (UCPriceBoxView) compositeHolder.priceBox1;
        if (uCPriceBoxView2 != null) {
            uCPriceBoxView2.applyTextSize(f);
        }
        UCPriceBoxView uCPriceBoxView3 = (UCPriceBoxView) compositeHolder.priceBox3;
        if (uCPriceBoxView3 != null) {
            uCPriceBoxView3.applyTextSize(f);
        }
        UCBalanceBoxView uCBalanceBoxView = (UCBalanceBoxView) compositeHolder.balanceBox1;
        if (uCBalanceBoxView != null) {
            uCBalanceBoxView.applyTextSizes(f);
        }
        UCBalanceBoxView uCBalanceBoxView2 = (UCBalanceBoxView) compositeHolder.balanceBox2;
        if (uCBalanceBoxView2 != null) {
            uCBalanceBoxView2.applyTextSizes(f);
        }
        UCPriceBoxView uCPriceBoxView4 = (UCPriceBoxView) compositeHolder.priceBox5;
        if (uCPriceBoxView4 != null) {
            uCPriceBoxView4.applyTextSize(f);
        }
        UCPriceBoxView uCPriceBoxView5 = (UCPriceBoxView) compositeHolder.priceBox4;
        if (uCPriceBoxView5 != null) {
            uCPriceBoxView5.applyTextSize(f);
        }
        UCPriceBoxView uCPriceBoxView6 = (UCPriceBoxView) compositeHolder.priceBox6;
        if (uCPriceBoxView6 != null) {
            uCPriceBoxView6.applyTextSize(f);
        }
        UCBalanceBoxView uCBalanceBoxView3 = (UCBalanceBoxView) compositeHolder.balanceBox3;
        if (uCBalanceBoxView3 != null) {
            uCBalanceBoxView3.applyTextSizes(f);
        }
        UCBalanceBoxView uCBalanceBoxView4 = (UCBalanceBoxView) compositeHolder.balanceBox4;
        if (uCBalanceBoxView4 != null) {
            uCBalanceBoxView4.applyTextSizes(f);
        }
        UCMenuView uCMenuView = (UCMenuView) compositeHolder.menuView;
        if (uCMenuView != null) {
            uCMenuView.applyTextSize(f);
        }
    }

    /**
     * Relayouts the composite control, then widens two price boxes from the root's measured width,
     * then tells the menu (popup mode only) that layout is ready.
     */
    @Override
    public void onReadyChanged() {
        CompositeHolder compositeHolder = this.views;
        CompositeCtrl compositeCtrl = (CompositeCtrl) compositeHolder.compositeCtrl;
        if (compositeCtrl != null) {
            compositeCtrl.updateLayout();
        }
        ViewGroup viewGroup = (ViewGroup) this.headerViews.c;
        int measuredWidth = viewGroup != null ? viewGroup.getMeasuredWidth() : 0;
        // Before the root has been measured its width is 0, and (0 - n) / 3 would give zero or a
        // negative width, so sizing waits until a later call.
        if (measuredWidth > 0) {
            // Price boxes take a third of the width left after the side margin
            int n = (this.isPopupMode ? 0 : MarketHelper.display.scaled(46)) + 0;
            UCPriceBoxView uCPriceBoxView = (UCPriceBoxView) compositeHolder.priceBox2;
            if (uCPriceBoxView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) uCPriceBoxView.getLayoutParams();
                // Integer division drops the remainder. For example, a width of 1000 with
                // scaled(46) returning 138 gives (1000 - 138) / 3 = 287. In popup mode it gives
                // 1000 / 3 = 333. Only priceBox2 and priceBox5 are resized; the other four keep
                // the widths their layout gives them.
                layoutParams.width = (measuredWidth - n) / 3;
                ((UCPriceBoxView) compositeHolder.priceBox2).setLayoutParams(layoutParams);
            }
            UCPriceBoxView uCPriceBoxView2 = (UCPriceBoxView) compositeHolder.priceBox5;
            if (uCPriceBoxView2 != null) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) uCPriceBoxView2.getLayoutParams();
                layoutParams2.width = (measuredWidth - n) / 3;
                ((UCPriceBoxView) compositeHolder.priceBox5).setLayoutParams(layoutParams2);
            }
        }
        // menuView is only looked up in popup mode, so in normal mode this step is skipped.
        UCMenuView uCMenuView = (UCMenuView) compositeHolder.menuView;
        if (uCMenuView != null) {
            uCMenuView.onLayoutReady();
        }
    }

    /**
     * Runs the base theme handling first, then restyles the composite control and the six price
     * boxes. The control is refreshed once more at the end, after the boxes have their new theme.
     * The balance boxes and the menu are not passed the theme here.
     */
    @Override
    public void onStateChanged(Theme properties) {
        super.onStateChanged(properties);
        CompositeHolder compositeHolder = this.views;
        CompositeCtrl compositeCtrl = (CompositeCtrl) compositeHolder.compositeCtrl;
        if (compositeCtrl != null) {
            compositeCtrl.refreshTheme();
        }
        UCPriceBoxView uCPriceBoxView = (UCPriceBoxView) compositeHolder.priceBox1;
        if (uCPriceBoxView != null) {
            uCPriceBoxView.applyTheme(properties);
        }
        UCPriceBoxView uCPriceBoxView2 = (UCPriceBoxView) compositeHolder.priceBox2;
        if (uCPriceBoxView2 != null) {
            uCPriceBoxView2.applyTheme(properties);
        }
        UCPriceBoxView uCPriceBoxView3 = (UCPriceBoxView) compositeHolder.priceBox3;
        if (uCPriceBoxView3 != null) {
            uCPriceBoxView3.applyTheme(properties);
        }
        UCPriceBoxView uCPriceBoxView4 = (UCPriceBoxView) compositeHolder.priceBox4;
        if (uCPriceBoxView4 != null) {
            uCPriceBoxView4.applyTheme(properties);
        }
        UCPriceBoxView uCPriceBoxView5 = (UCPriceBoxView) compositeHolder.priceBox5;
        if (uCPriceBoxView5 != null) {
            uCPriceBoxView5.applyTheme(properties);
        }
        UCPriceBoxView uCPriceBoxView6 = (UCPriceBoxView) compositeHolder.priceBox6;
        if (uCPriceBoxView6 != null) {
            uCPriceBoxView6.applyTheme(properties);
        }
        CompositeCtrl compositeCtrl2 = (CompositeCtrl) compositeHolder.compositeCtrl;
        if (compositeCtrl2 != null) {
            compositeCtrl2.refreshTheme();
        }
    }

    /**
     * Calls the superclass first. The context is kept as the activity only when it is an Activity;
     * any other context leaves the field as it was.
     */
    @Override
    public void l1(Context context) {
        super.l1(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Binds data when the screen resumes. It posts a UI update if the application is set, binds
     * the two balance quotes to the pair used by the current layout, and binds six index quotes to
     * price boxes 1 to 6 in that order. It then rebuilds the subscription list and requests a
     * refresh. The list must be filled before onRefreshRequest, because that method does nothing
     * while the list is empty.
     */
    @Override
    public void onResumeExtra() {
        UCBalanceBoxView balanceBox;
        if (this.application != null) {
            MarketHelper.runOnUi(new UiUpdateRunnable(this, ModuleRegistry.isReady(), 15));
        }
        Quote balanceQuote = this.quoteStore.getQuote("NBDQBAL", true);
        Quote szBalanceQuote = this.quoteStore.getQuote("NBSZDQBAL", true);
        CompositeHolder compositeHolder = this.views;
        // Popup mode binds balance boxes 1 and 2, and normal mode binds 3 and 4. The pair not used
        // stays unbound here, though onBeforePause clears all four.
        if (this.isPopupMode) {
            UCBalanceBoxView uCBalanceBoxView = (UCBalanceBoxView) compositeHolder.balanceBox1;
            if (uCBalanceBoxView != null) {
                uCBalanceBoxView.setDataContext(balanceQuote);
            }
            balanceBox = (UCBalanceBoxView) compositeHolder.balanceBox2;
            if (balanceBox != null) {
                balanceBox.setDataContext(szBalanceQuote);
            }
        } else {
            UCBalanceBoxView uCBalanceBoxView2 = (UCBalanceBoxView) compositeHolder.balanceBox3;
            if (uCBalanceBoxView2 != null) {
                uCBalanceBoxView2.setDataContext(balanceQuote);
            }
            balanceBox = (UCBalanceBoxView) compositeHolder.balanceBox4;
            if (balanceBox != null) {
                balanceBox.setDataContext(szBalanceQuote);
            }
        }
        // Each normalized symbol is used both as the quote key for a box and as a subscribed code,
        // so every box shows the quote for exactly the code that is requested. The first three
        // symbols pass 3 and the last three pass 2 to normalizeSymbol.
        Market market = Market.None;
        String normalizeSymbol = MarketHelper.normalizeSymbol(".SSEA", market, 3);
        String normalizeSymbol2 = MarketHelper.normalizeSymbol(".SSEC", market, 3);
        String normalizeSymbol3 = MarketHelper.normalizeSymbol("/.CSI300", market, 3);
        String normalizeSymbol4 = MarketHelper.normalizeSymbol(".SZSC1", market, 2);
        String normalizeSymbol5 = MarketHelper.normalizeSymbol(".SZS100", market, 2);
        String normalizeSymbol6 = MarketHelper.normalizeSymbol(".CHINEXTP", market, 2);
        Quote quote1 = this.quoteStore.getQuote(normalizeSymbol, true);
        Quote quote2 = this.quoteStore.getQuote(normalizeSymbol2, true);
        Quote quote3 = this.quoteStore.getQuote(normalizeSymbol3, true);
        Quote quote4 = this.quoteStore.getQuote(normalizeSymbol4, true);
        Quote quote5 = this.quoteStore.getQuote(normalizeSymbol5, true);
        Quote quote6 = this.quoteStore.getQuote(normalizeSymbol6, true);
        UCPriceBoxView uCPriceBoxView = (UCPriceBoxView) compositeHolder.priceBox1;
        if (uCPriceBoxView != null) {
            uCPriceBoxView.setDataContext(quote1);
        }
        UCPriceBoxView uCPriceBoxView2 = (UCPriceBoxView) compositeHolder.priceBox2;
        if (uCPriceBoxView2 != null) {
            uCPriceBoxView2.setDataContext(quote2);
        }
        UCPriceBoxView uCPriceBoxView3 = (UCPriceBoxView) compositeHolder.priceBox3;
        if (uCPriceBoxView3 != null) {
            uCPriceBoxView3.setDataContext(quote3);
        }
        UCPriceBoxView uCPriceBoxView4 = (UCPriceBoxView) compositeHolder.priceBox4;
        if (uCPriceBoxView4 != null) {
            uCPriceBoxView4.setDataContext(quote4);
        }
        UCPriceBoxView uCPriceBoxView5 = (UCPriceBoxView) compositeHolder.priceBox5;
        if (uCPriceBoxView5 != null) {
            uCPriceBoxView5.setDataContext(quote5);
        }
        UCPriceBoxView uCPriceBoxView6 = (UCPriceBoxView) compositeHolder.priceBox6;
        if (uCPriceBoxView6 != null) {
            uCPriceBoxView6.setDataContext(quote6);
        }
        // Clearing first means repeated resumes do not pile up duplicate codes. Ten codes are
        // added: the six normalized symbols, the two balance codes bound above, and two codes that
        // no box in this method is bound to.
        synchronized (this.subscribedCodes) {
            this.subscribedCodes.clear();
            this.subscribedCodes.add(normalizeSymbol);
            this.subscribedCodes.add(normalizeSymbol2);
            this.subscribedCodes.add(normalizeSymbol3);
            this.subscribedCodes.add(normalizeSymbol4);
            this.subscribedCodes.add(normalizeSymbol5);
            this.subscribedCodes.add(normalizeSymbol6);
            this.subscribedCodes.add("NBDQBAL");
            this.subscribedCodes.add(".SQUOTA.HS");
            this.subscribedCodes.add("NBSZDQBAL");
            this.subscribedCodes.add(".SQUOTA.HZ");
        }

        // Runs only after the list is complete. If trading is not connected, this call does
        // nothing.
        onRefreshRequest();
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void m1(Bundle bundle) {
        super.m1(bundle);
    }

    /**
     * Unbinds all ten boxes, including the balance pair the current mode never bound, so no box
     * keeps a quote from onResumeExtra while the screen is paused. onResumeExtra binds them again
     * on the next resume.
     */
    @Override
    public void onBeforePause() {
        CompositeHolder compositeHolder = this.views;
        UCBalanceBoxView uCBalanceBoxView = (UCBalanceBoxView) compositeHolder.balanceBox1;
        if (uCBalanceBoxView != null) {
            uCBalanceBoxView.setDataContext(null);
        }
        UCBalanceBoxView uCBalanceBoxView2 = (UCBalanceBoxView) compositeHolder.balanceBox2;
        if (uCBalanceBoxView2 != null) {
            uCBalanceBoxView2.setDataContext(null);
        }
        UCBalanceBoxView uCBalanceBoxView3 = (UCBalanceBoxView) compositeHolder.balanceBox3;
        if (uCBalanceBoxView3 != null) {
            uCBalanceBoxView3.setDataContext(null);
        }
        UCBalanceBoxView uCBalanceBoxView4 = (UCBalanceBoxView) compositeHolder.balanceBox4;
        if (uCBalanceBoxView4 != null) {
            uCBalanceBoxView4.setDataContext(null);
        }
        UCPriceBoxView uCPriceBoxView = (UCPriceBoxView) compositeHolder.priceBox1;
        if (uCPriceBoxView != null) {
            uCPriceBoxView.setDataContext(null);
        }
        UCPriceBoxView uCPriceBoxView2 = (UCPriceBoxView) compositeHolder.priceBox2;
        if (uCPriceBoxView2 != null) {
            uCPriceBoxView2.setDataContext(null);
        }
        UCPriceBoxView uCPriceBoxView3 = (UCPriceBoxView) compositeHolder.priceBox3;
        if (uCPriceBoxView3 != null) {
            uCPriceBoxView3.setDataContext(null);
        }
        UCPriceBoxView uCPriceBoxView4 = (UCPriceBoxView) compositeHolder.priceBox4;
        if (uCPriceBoxView4 != null) {
            uCPriceBoxView4.setDataContext(null);
        }
        UCPriceBoxView uCPriceBoxView5 = (UCPriceBoxView) compositeHolder.priceBox5;
        if (uCPriceBoxView5 != null) {
            uCPriceBoxView5.setDataContext(null);
        }
        UCPriceBoxView uCPriceBoxView6 = (UCPriceBoxView) compositeHolder.priceBox6;
        if (uCPriceBoxView6 != null) {
            uCPriceBoxView6.setDataContext(null);
        }
    }

    /**
     * Adds nothing to the superclass handling.
     */
    @Override
    public void onEvent(DataSource dataSource, QuoteField quoteField) {
        super.onEvent(dataSource, quoteField);
    }

    /**
     * Menu selections arrive here because onViewCreated sets this fragment as the menu's listener
     * in popup mode. The action is routed with a null second argument.
     */
    @Override
    public void onItemSelected(AccountAction i) {
        routeWithDefaults(i, null);
    }

    /**
     * Picks the popup or normal layout and stores its root in headerViews.c. onReadyChanged
     * measures that root, onViewCreated detaches sections from it, and onResume posts to it, so
     * this must run before those methods. The view holder is filled from the same root.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(this.isPopupMode ? LayoutIds.mx_equity_ah_view_ctrl : LayoutIds.equity_ah_view_ctrl, viewGroup, false);
        this.headerViews.c = (ViewGroup) inflate;
        View findViewById = inflate.findViewById(ViewIds.compCtrl);
        CompositeHolder compositeHolder = this.views;
        compositeHolder.compositeCtrl = (CompositeCtrl) findViewById;
        compositeHolder.swipeRefresh = (SwipeRefreshLayout) inflate.findViewById(ViewIds.dragToRefresh);
        compositeHolder.firstBalanceLayout = (RelativeLayout) inflate.findViewById(ViewIds.view_firstBalance);
        compositeHolder.balanceBox1 = (UCBalanceBoxView) inflate.findViewById(ViewIds.viewBalanceBox1);
        compositeHolder.balanceBox2 = (UCBalanceBoxView) inflate.findViewById(ViewIds.viewBalanceBox2);
        compositeHolder.sep1 = inflate.findViewById(ViewIds.view_Container_sep1);
        compositeHolder.sep2 = inflate.findViewById(ViewIds.view_Container_sep2);
        compositeHolder.priceLayout = (RelativeLayout) inflate.findViewById(ViewIds.view_Price);
        compositeHolder.priceBox1 = (UCPriceBoxView) inflate.findViewById(ViewIds.viewPriceBox1);
        compositeHolder.priceBox2 = (UCPriceBoxView) inflate.findViewById(ViewIds.viewPriceBox2);
        compositeHolder.priceBox3 = (UCPriceBoxView) inflate.findViewById(ViewIds.viewPriceBox3);
        compositeHolder.secondBalanceLayout = (RelativeLayout) inflate.findViewById(ViewIds.view_SecondBalance);
        compositeHolder.balanceBox3 = (UCBalanceBoxView) inflate.findViewById(ViewIds.viewBalanceBox3);
        compositeHolder.balanceBox4 = (UCBalanceBoxView) inflate.findViewById(ViewIds.viewBalanceBox4);
        compositeHolder.sep3 = inflate.findViewById(ViewIds.view_Container_sep3);
        compositeHolder.sep4 = inflate.findViewById(ViewIds.view_Container_sep4);
        compositeHolder.priceLayout2 = (RelativeLayout) inflate.findViewById(ViewIds.view_Price2);
        compositeHolder.priceBox4 = (UCPriceBoxView) inflate.findViewById(ViewIds.viewPriceBox4);
        compositeHolder.priceBox5 = (UCPriceBoxView) inflate.findViewById(ViewIds.viewPriceBox5);
        compositeHolder.priceBox6 = (UCPriceBoxView) inflate.findViewById(ViewIds.viewPriceBox6);
        // Outside popup mode menuView is not assigned here, and every later use null-checks it.
        if (this.isPopupMode) {
            compositeHolder.menuView = (UCMenuView) inflate.findViewById(ViewIds.viewMenu);
        }
        return inflate;
    }

    /**
     * Runs the base teardown, then releases the composite control. Its listener is cleared so the
     * control no longer refers back to this fragment after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CompositeHolder compositeHolder = this.views;
        CompositeCtrl compositeCtrl = (CompositeCtrl) compositeHolder.compositeCtrl;
        if (compositeCtrl != null) {
            compositeCtrl.release();
            ((CompositeCtrl) compositeHolder.compositeCtrl).listener = null;
        }
    }

    /**
     * Recomputes the title width, then redraws the six price boxes. The balance boxes are not
     * refreshed here.
     */
    @Override
    public void onLayoutChanged(Language language) {
        updateTitleWidth();
        CompositeHolder compositeHolder = this.views;
        UCPriceBoxView uCPriceBoxView = (UCPriceBoxView) compositeHolder.priceBox1;
        if (uCPriceBoxView != null) {
            uCPriceBoxView.refresh();
        }
        UCPriceBoxView uCPriceBoxView2 = (UCPriceBoxView) compositeHolder.priceBox2;
        if (uCPriceBoxView2 != null) {
            uCPriceBoxView2.refresh();
        }
        UCPriceBoxView uCPriceBoxView3 = (UCPriceBoxView) compositeHolder.priceBox3;
        if (uCPriceBoxView3 != null) {
            uCPriceBoxView3.refresh();
        }
        UCPriceBoxView uCPriceBoxView4 = (UCPriceBoxView) compositeHolder.priceBox4;
        if (uCPriceBoxView4 != null) {
            uCPriceBoxView4.refresh();
        }
        UCPriceBoxView uCPriceBoxView5 = (UCPriceBoxView) compositeHolder.priceBox5;
        if (uCPriceBoxView5 != null) {
            uCPriceBoxView5.refresh();
        }
        UCPriceBoxView uCPriceBoxView6 = (UCPriceBoxView) compositeHolder.priceBox6;
        if (uCPriceBoxView6 != null) {
            uCPriceBoxView6.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only a true value triggers a refresh. A null argument throws NullPointerException when it is
     * unboxed in the condition.
     */
    @Override
    public void onRefreshEvent(Boolean bool) {
        if (bool) {
            onRefreshRequest();
        }
    }

    /**
     * Does nothing unless trading is connected and the list holds at least one code. The overlay
     * is shown before dispatching, and onSubscribed hides it. Holding the lock during dispatch
     * stops onResumeExtra from clearing the list partway through.
     */
    @Override
    public void onRefreshRequest() {
        if (isTradeConnected()) {
            ArrayList arrayList = this.subscribedCodes;
            synchronized (arrayList) {
                if (arrayList.size() > 0) {
                    setOverlayShown(true);
                    dispatchRequestList(this.subscribedCodes, 7);
                }
            }
        }
    }

    /**
     * The task is posted to the root view, so it runs later from the view's message queue rather
     * than inside onResume. This needs onCreateView to have set the root first.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ViewGroup) this.headerViews.c).post(new ViewPostTask(6, this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Has the same one-line body as q1.
     */
    @Override
    public void o1() {
        this.H = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void q1() {
        this.H = true;
    }

    /**
     * Acts only for an entity whose level ordinal is 6 and which is active. It then hides the
     * overlay shown by onRefreshRequest and records the entity's date when one is present. For any
     * other entity the overlay stays as it was.
     */
    @Override
    public void onSubscribed(Entity entity) {
        if (ArrayUtils.ordinal(entity.level) == 6) {
            if (entity.active) {
                setOverlayShown(false);
                Date date = entity.date;
                if (date != null) {
                    this.marketData.setUpdateTime(date);
                }
            }
        }
    }

    /**
     * Repeats the UI update post from onResumeExtra, then requests a refresh with the current code
     * list. If trading is not connected, only the UI update happens.
     */
    @Override
    public void onTradeUpdate() {
        if (this.application != null) {
            MarketHelper.runOnUi(new UiUpdateRunnable(this, ModuleRegistry.isReady(), 15));
        }
        onRefreshRequest();
    }

    /**
     * Moves the four sections, and the menu when present, out of the root and into the composite
     * control, in an order that depends on the layout mode. The control is configured before
     * anything is added, and laid out once at the end.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        CompositeHolder compositeHolder = this.views;
        RelativeLayout relativeLayout = compositeHolder.firstBalanceLayout;
        c_2 header = this.headerViews;
        // Detach the sections from the root so the composite control can host them
        if (relativeLayout != null) {
            ((ViewGroup) header.c).removeView(relativeLayout);
        }
        RelativeLayout relativeLayout2 = compositeHolder.secondBalanceLayout;
        if (relativeLayout2 != null) {
            ((ViewGroup) header.c).removeView(relativeLayout2);
        }
        RelativeLayout relativeLayout3 = compositeHolder.priceLayout;
        if (relativeLayout3 != null) {
            ((ViewGroup) header.c).removeView(relativeLayout3);
        }
        RelativeLayout relativeLayout4 = compositeHolder.priceLayout2;
        if (relativeLayout4 != null) {
            ((ViewGroup) header.c).removeView(relativeLayout4);
        }
        // Present only in popup mode, so in normal mode there is nothing to detach here.
        UCMenuView uCMenuView = (UCMenuView) compositeHolder.menuView;
        if (uCMenuView != null) {
            ((ViewGroup) header.c).removeView(uCMenuView);
        }
        CompositeCtrl compositeCtrl = (CompositeCtrl) compositeHolder.compositeCtrl;
        if (compositeCtrl != null) {
            // Hands the control the fragment manager, turns its scrolling off, and attaches the
            // swipe-to-refresh layout. It then makes this fragment its listener, which
            // onDestroyView clears again.
            compositeCtrl.setFragmentManager(getFragmentManager());
            CompositeCtrl compositeCtrl2 = (CompositeCtrl) compositeHolder.compositeCtrl;
            compositeCtrl2.scrollEnabled = false;
            compositeCtrl2.setRefreshLayout((SwipeRefreshLayout) compositeHolder.swipeRefresh, true);
            ((CompositeCtrl) compositeHolder.compositeCtrl).listener = this;
        }
        // Popup order is first price row, first balance row, second price row, second balance row,
        // then the menu. The later casts assume compositeCtrl is not null.
        if (this.isPopupMode) {
            RelativeLayout relativeLayout5 = compositeHolder.priceLayout;
            if (relativeLayout5 != null) {
                ((CompositeCtrl) compositeHolder.compositeCtrl).addSubView(relativeLayout5);
            }
            RelativeLayout relativeLayout6 = compositeHolder.firstBalanceLayout;
            if (relativeLayout6 != null) {
                ((CompositeCtrl) compositeHolder.compositeCtrl).addSubView(relativeLayout6);
            }
            RelativeLayout relativeLayout7 = compositeHolder.priceLayout2;
            if (relativeLayout7 != null) {
                ((CompositeCtrl) compositeHolder.compositeCtrl).addSubView(relativeLayout7);
            }
            RelativeLayout relativeLayout8 = compositeHolder.secondBalanceLayout;
            if (relativeLayout8 != null) {
                ((CompositeCtrl) compositeHolder.compositeCtrl).addSubView(relativeLayout8);
            }
            UCMenuView uCMenuView2 = (UCMenuView) compositeHolder.menuView;
            if (uCMenuView2 != null) {
                // The menu starts hidden. With this fragment as its listener, picks go to
                // onItemSelected. Its entries come from the connection's session events, with
                // AccountAction.None passed as the second argument.
                uCMenuView2.visible = false;
                uCMenuView2.listener = this;
                uCMenuView2.setMenus(this.connection.sessionEvents, AccountAction.None);
                ((CompositeCtrl) compositeHolder.compositeCtrl).addSubView((UCMenuView) compositeHolder.menuView);
            }
        } else {
            // Normal order puts each balance row above its price row, and adds no menu.
            RelativeLayout relativeLayout9 = compositeHolder.firstBalanceLayout;
            if (relativeLayout9 != null) {
                ((CompositeCtrl) compositeHolder.compositeCtrl).addSubView(relativeLayout9);
            }
            RelativeLayout relativeLayout10 = compositeHolder.priceLayout;
            if (relativeLayout10 != null) {
                ((CompositeCtrl) compositeHolder.compositeCtrl).addSubView(relativeLayout10);
            }
            RelativeLayout relativeLayout11 = compositeHolder.secondBalanceLayout;
            if (relativeLayout11 != null) {
                ((CompositeCtrl) compositeHolder.compositeCtrl).addSubView(relativeLayout11);
            }
            RelativeLayout relativeLayout12 = compositeHolder.priceLayout2;
            if (relativeLayout12 != null) {
                ((CompositeCtrl) compositeHolder.compositeCtrl).addSubView(relativeLayout12);
            }
        }
        // Lays the sections out once, after all of them have been added.
        CompositeCtrl compositeCtrl3 = (CompositeCtrl) compositeHolder.compositeCtrl;
        if (compositeCtrl3 != null) {
            compositeCtrl3.layoutSubViews();
        }
    }

    /**
     * Ignores flag changes.
     */
    @Override
    public void onFlagChanged(Boolean object) {
    }
}
