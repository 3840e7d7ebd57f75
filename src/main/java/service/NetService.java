package service;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import app.base2.WorkspaceFragment;
import app.model.BaseModel;
import app.model.Entity;
import app.resources.AppBaseDelegate;
import app.types.ChartMode;
import app.types.OrderAction;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

/**
 * Hands the results of network requests to the screens. A screen is registered from its creation
 * by the factory until it is released; one that is not keepRegistered only while it is resumed
 * (the root registers it on resume and unregisters it on pause). Each result goes, on the main
 * thread and before the thread that handled it takes its next record, to every registered screen:
 * trade results (BaseModel) to onSettingChanged, quote and web results to onSubscribed, and each
 * screen keeps the results that answer its own request (by id, code or type).
 */
public final class NetService {
    public static boolean isMobileCore;
    public static boolean isMobileX;

    private final ArrayList<WorkspaceFragment> screens = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void register(WorkspaceFragment screen) {
        synchronized (screens) {
            if (screen != null && !screens.contains(screen)) {
                screens.add(screen);
            }
        }
    }

    public final void unregister(WorkspaceFragment screen) {
        synchronized (screens) {
            screens.remove(screen);
        }
    }

    public final void dispatch(final Entity result) {
        if (result == null) {
            return;
        }
        final CountDownLatch delivered = new CountDownLatch(1);
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                ArrayList<WorkspaceFragment> targets;
                synchronized (screens) {
                    targets = new ArrayList<>(screens);
                }
                try {
                    for (WorkspaceFragment screen : targets) {
                        if (result instanceof BaseModel) {
                            screen.onSettingChanged(result);
                        } else {
                            screen.onSubscribed(result);
                        }
                    }
                } finally {
                    delivered.countDown();
                }
            }
        };
        mainHandler.post(delivery);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        // The handling thread goes on to its next record (a live update of the quote this result
        // answers) only once the screens hold the result.
        try {
            delivered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public final void post(Entity result) {
        dispatch(result);
    }

    public final void publish(Entity result) {
        dispatch(result);
    }

    public final void send(Entity result) {
        dispatch(result);
    }

    /**
     * The screen factory: builds the screen that serves an action and mode. The phone app
     * (isMobileCore) gets its phone screens, in the MobileX or TC skin by isMobileX; the
     * workspace root gets its workspace pages. The screen's mainType and subType are set from the
     * request (a None mode keeps the screen's own subType), and interactive is false for a screen
     * embedded in another one. Its requests go to the app's connection controller; a screen that
     * hosts it may take them instead. Returns null for a pair no screen serves.
     */
    public final Object createFragment(OrderAction action, ChartMode mode, boolean interactive) {
        if (action == null) {
            return null;
        }
        WorkspaceFragment screen = null;
        switch (action) {
            case PortfolioEquity:
                screen = isMobileX ? new app.portfolio.PortfolioFragment() : new app.alderel.AldeRelFragment();
                break;
            case PortfolioDerivatives:
            case PortfolioStockOptions:
                screen = new portfolio.derivatives.PortfolioDerivativesFragment();
                break;
            case HistOrderbook:
                screen = isMobileCore ? new app.orderlist.TradeHistoryFragment() : new app.order.ui.HistOrderBookFragment();
                break;
            case Ticket:
                if (!isMobileCore) {
                    screen = new app.ticket.OrderTicketFragment();
                } else if (mode == ChartMode.Derivatives || mode == ChartMode.StockOpts) {
                    screen = new app.ticket.derivatives.TicketDerivativesFragment();
                } else {
                    screen = new app.order.view.EquityTicketFragment();
                }
                break;
            case MelbeLio:
                screen = isMobileCore ? new app.cancelorder.MelbeLioFragment() : new app.melbelio.MelbeLioFragment();
                break;
            case CancelOrder:
                screen = new app.cancelorder.CancelOrderFragment();
                break;
            case Orderbook:
                screen = new app.orderbook.OrderBookFragment();
                break;
            case MultiCancelOrder:
                screen = new app.orderbook.MultiCancelOrderFragment();
                break;
            case OrderDetails:
                screen = (isMobileCore && mode != ChartMode.Historical) ? new app.ui.orderexec.OrderDetailFragment() : new app.order.ui2.OrderDetailsFragment();
                break;
            case News:
                screen = new app.news3.NewsHeadlineFragment();
                break;
            case NewsStory:
                screen = new app.news3.NewsStoryFragment();
                break;
            case AI:
                screen = new app.news2.NewsWebFragment();
                break;
            case Quote:
            case QuoteIndex:
                screen = isMobileX ? new app.quote2.QuoteFragment() : new app.quote.QuoteFragment();
                break;
            case QuoteMeter:
                screen = new app.quotemeter.QuoteMeterFragment();
                break;
            case Chart:
                screen = new app.chart.ChartFragment();
                break;
            case TLog:
                screen = new app.quote.tlog.TLogFragment();
                break;
            case Fundamental:
                screen = new app.fundamental.FundamentalView();
                break;
            case Options:
            case StockOptions:
                // The MobileX skin lists the derivatives option series first (its sibling of FuturesInfoFragment).
                screen = isMobileX && action == OrderAction.Options ? new app.derivatives.OptionsInfoFragment() : new app.options.OptionsFragment();
                break;
            case StockSearch:
                screen = isMobileCore ? new app.symbolsearch.SymbolSearchFragment() : new app.stocksearch.StockSearchFragment();
                break;
            case Watchlist:
                if (!isMobileCore) {
                    screen = new app.watchlist2.WatchlistFragment();
                } else if (isMobileX && mode == ChartMode.Compact) {
                    // The MobileX home shows its multi-market watchlist in the home's watchlist slot.
                    screen = new app.main.MainFragment();
                } else {
                    screen = new app.watchlist.WatchlistFragment();
                }
                break;
            case EquityInfo:
                if (mode == ChartMode.US) {
                    screen = new app.quote.ui.EquityUsFragment();
                } else if (mode == ChartMode.AH) {
                    screen = new app.equity.ui.EquityAhFragment();
                } else {
                    screen = new app.equity.hk.HkEquityFragment();
                }
                break;
            case IndexList:
                screen = isMobileCore ? new app.index2.IndexListFragment() : new app.index.IndexFragment();
                break;
            case Futures:
                if (!isMobileCore) {
                    screen = new app.futures.view.FuturesFragment();
                } else {
                    screen = isMobileX ? new app.derivatives.FuturesInfoFragment() : new app.futures.hkex.HkexFuturesFragment();
                }
                break;
            case GreyMkt:
                screen = new app.melvetec.MelveTecFragment();
                break;
            case GreyMktDetail:
                screen = new app.melvetec.StockDetailFragment();
                break;
            case SolroTix:
                screen = new app.solrotix.SolroTixFragment();
                break;
            case VelnoTor:
                screen = new app.velnotor.VelnoTorFragment();
                break;
            case Infobar:
                screen = new app.infobar.InfobarFragment();
                break;
            case StockHolding:
                screen = new app.portfolio2.StockHoldingFragment();
                break;
            case StockTransfer:
                screen = new app.stocktransfer.StockTransferFragment();
                break;
            case ClientInfo:
                screen = new app.clientinfo.ClientInfoFragment();
                break;
            case CashStatement:
            case StockStatement:
            case TransactionHistory:
                screen = new app.transactions.TransHistoryController();
                break;
            case CaldaLio:
                screen = new app.caldalio.CaldaLioView();
                break;
            case CaldaLioDetail:
                screen = new app.caldalio.CaldaLioDetailsFragment();
                break;
            case CashHolding:
                screen = new app.milavan.TableFragment();
                break;
            case EvnoTra:
                screen = new app.evnotra.EvnoTraFragment();
                break;
            case EvnoTraDetails:
                screen = new app.evnotra.EvnoTraDetailsFragment();
                break;
            case RightSubTicket:
                screen = new app.rightsub.SettingsFragment();
                break;
            case FundTicket:
                screen = new app.fund.list.FundTicketFragment();
                break;
            case FundList:
                screen = new app.fund.list.RedeemViewHolder();
                break;
            case UserProfile:
                screen = new app.settings.ui.ProfileFragment();
                break;
            case EService:
                screen = new app.eservice.EServiceFragment();
                break;
            case WebBrowser:
                screen = new app.dialog.BrowserFragment();
                break;
            case TextArea:
                screen = new app.dialog.TextAreaFragment();
                break;
            case ChangePassword:
                screen = new app.equity.login.ChangePwdTask();
                break;
            case ForgotPassword:
                screen = isMobileCore ? new app.equity.login.ForgotPwdFragment() : new app.otp.ForgotPasswordFragment();
                break;
            default:
                break;
        }
        if (screen != null) {
            screen.mainType = action;
            if (mode != null && mode != ChartMode.None) {
                screen.subType = mode;
            }
            screen.isInteractive = interactive;
            screen.listener = ((AppBaseDelegate) AppBaseDelegate.appContext).mainController;
            register(screen);
        }
        return screen;
    }

    /**
     * Hands back a screen from createFragment: it gets no more results and no longer reports to
     * its controller.
     */
    public final void release(WorkspaceFragment screen) {
        if (screen == null) {
            return;
        }
        // A screen the root shows now (a login's child step, shown in place of the login) is in use.
        Object root = ((AppBaseDelegate) AppBaseDelegate.appContext).uiHelper;
        if (root instanceof RootTCViewCtrl && ((RootTCViewCtrl) root).overlayStack.contains(screen)) {
            return;
        }
        unregister(screen);
        screen.controller = null;
        screen.listener = null;
    }
}
