/*
 * Single click handler shared by many screens: each instance pairs a kind number with the object
 * that owns the tapped view, and onClick switches on the kind, casts the owner to the type that
 * kind expects and calls into it. Most cases only forward the tap after a null check on the
 * owner's callback, dialog or host; a few also read the tapped view's tag or its place in a list.
 * An owner of the wrong type fails with a ClassCastException, and any kind without its own case
 * falls to the default branch.
 */
package app.ui.summary;

import android.view.View;

import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;

import app.banner.AdBannerView;
import app.base.UiUpdateRunnable2;
import app.base2.BaseSettingsFragment;
import app.base2.WorkspaceFragment;
import app.derivatives.FuturesInfoFragment;
import app.derivatives.OptionsInfoFragment;
import app.equity.hk.HkEquityFragment;
import app.event.Event;
import app.futures.hkex.HkexFuturesFragment;
import app.melvetec.GreyMktDetailFragment;
import app.melvetec.RefreshTask;
import app.model.Advertisement;
import app.quote.QuoteDetailFragment;
import app.quote.ui.EquityUsFragment;
import app.store.TradeState;
import app.types.AccountAction;
import app.types.QuoteField;
import app.util.MarketHelper;
import app.watchlist.HeaderViewHolder;

/**
 * Taps on the app's views, by kind: 1 the login button of a login prompt; 2 an account summary;
 * 3, 4, 13, 14 and 15 a selector that opens its dropdown; 5 an ad of the home banner; 7 the
 * status bar's refresh; 8 an item of a text selector; 10 retry on the splash; 11, 12, 17, 26 and
 * 28 a screen's back button; 16 and 19 expand or shrink the order queue; 18 and 20 the sort or
 * mode button of a list header; 21 add a search result to the watch list; 22 to 24 back on a
 * settings page; 29 a row of an order queue.
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick and fixes the type owner must have; it is final, so one listener
     * serves one role for its lifetime.
     */
    public final int kind;
    public final Object owner;

    public ViewClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        final Object owner = this.owner;
        switch (this.kind) {
            case 1: {
                UCLoginMiniView login = (UCLoginMiniView) owner;
                // All three must hold: logins enabled, none in progress and a helper present;
                // otherwise the tap is ignored, so taps during loading do nothing.
                if (login.enableLogin && !login.loading && login.loginHelper != null) {
                    login.loginHelper.onLoginClicked();
                }
                return;
            }
            case 2:
                ((PortfolioSummaryView) owner).onLoginClicked();
                return;
            case 3:
                if (((FuturesInfoFragment) owner).dialog != null) ((FuturesInfoFragment) owner).dialog.show();
                return;
            case 4:
                if (((OptionsInfoFragment) owner).dialog != null) ((OptionsInfoFragment) owner).dialog.show();
                return;
            case 5: {
                AdBannerView banner = (AdBannerView) owner;
                // The tapped view's tag must carry the Advertisement; a null tag or a missing page
                // host drops the tap, and the ad's imageUrl goes out as the payload of a
                // BrowserURL action.
                Advertisement ad = (Advertisement) view.getTag();
                if (ad != null && banner.pageHost != null) {
                    Event event = new Event();
                    event.payload = ad.imageUrl;
                    banner.pageHost.dispatchToViewCtrl(AccountAction.BrowserURL, event);
                }
                return;
            }
            case 7: {
                UCStatusView status = (UCStatusView) owner;
                if (status.rootViewCtrl != null) status.rootViewCtrl.statusView(view);
                return;
            }
            case 8: {
                UCTextSelectView select = (UCTextSelectView) owner;
                // The tag must hold an Integer item index, and a null tag throws a
                // NullPointerException on unboxing. The selection is set on the view before the
                // listener hears of it, so the listener sees the new state.
                int index = (Integer) view.getTag();
                select.setSelected(index);
                if (select.selectListener != null) select.selectListener.onItemSelected(select, index);
                return;
            }
            case 10: {
                SplashBaseActivity splash = (SplashBaseActivity) owner;
                splash.appDelegate.mainController.fetchStartConfigs();
                splash.startOtpTimer();
                return;
            }
            case 13:
                if (((HkEquityFragment) owner).views.stockInfo != null) ((HkEquityFragment) owner).views.stockInfo.show();
                return;
            case 14:
                if (((EquityUsFragment) owner).views.stockInfo != null) ((EquityUsFragment) owner).views.stockInfo.show();
                return;
            case 15:
                if (((HkexFuturesFragment) owner).views.h != null) ((android.app.Dialog) ((HkexFuturesFragment) owner).views.h).show();
                return;
            case 16: {
                // The queue shows 5 levels, or 10 when expanded.
                GreyMktDetailFragment detail = (GreyMktDetailFragment) owner;
                // Toggles by threshold, not by flag: 10 becomes 5, 5 becomes 10, and any value of
                // 5 or less, such as 0, becomes 10. Both refresh steps are posted after the change
                // so they read the new depth.
                detail.queueDepth = detail.queueDepth > 5 ? 5 : 10;
                MarketHelper.runOnUi(new RefreshTask(detail, 1));
                MarketHelper.runOnUi(new RefreshTask(detail, 2));
                return;
            }
            case 18: {
                app.index2.QuoteRowHolder row = (app.index2.QuoteRowHolder) owner;
                if (row.owner != null) row.owner.onSortChanged(row, row.section, row.sortColumn);
                return;
            }
            case 19: {
                // Depth comes from the shared TradeState: at 5 or less the task gets expand true
                // and depth 10; above 5 it gets false and 5. This case does not write depthLevel
                // itself.
                boolean expand = TradeState.getInstance().depthLevel <= 5;
                MarketHelper.runOnUi(new UiUpdateRunnable2((QuoteDetailFragment) owner, expand, expand ? 10 : 5, 6));
                return;
            }
            case 20: {
                HeaderViewHolder header = (HeaderViewHolder) owner;
                if (header.owner != null) header.owner.onSortChanged(header, header.row, header.sortField);
                return;
            }
            case 21: {
                app.symbolsearch.QuoteRowHolder row = (app.symbolsearch.QuoteRowHolder) owner;
                // Reuses the sort callback with the fixed field BtnCheck, so the listener tells
                // this add tap apart from a sort by that field.
                if (row.listener != null) row.listener.onSortChanged(row, row.row, QuoteField.BtnCheck);
                return;
            }
            case 22:
            case 23:
            case 24: {
                BaseSettingsFragment page = (BaseSettingsFragment) owner;
                if (page.connection != null) page.connection.hideOverlay(true);
                return;
            }
            case 29: {
                UCOrderQueueView queue = (UCOrderQueueView) owner;
                // Finds the row by the tapped view's place in cells; a view not in that list gives
                // -1 and the tap is dropped.
                int index = queue.cells.indexOf(view);
                if (queue.listener != null && index >= 0) queue.listener.onQueueItemClick(queue, index);
                return;
            }
            // Covers every other kind, including the back buttons listed in the class comment; the
            // owner must be a WorkspaceFragment.
            default:
                ((WorkspaceFragment) owner).notifyControllerAttached();
        }
    }
}
