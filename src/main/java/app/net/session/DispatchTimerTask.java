/*
 * Runs one of many periodic jobs as a TimerTask: the integer taskType picks a branch in run, and
 * that branch casts target to the type it expects, so the pair given to the constructor must
 * match. The branches fall into three groups. Some are connection watchdogs for the login stream,
 * the session client, the TCP socket and the config reconnect. One shifts exchange update times by
 * the time passed since the last tick. The rest refresh the UI by polling dirty counters or
 * timestamps on views and fragments and posting work to the UI thread. Each run reads and writes
 * fields of the target directly, so all changing state lives in the target; the task keeps only
 * its type.
 */
package app.net.session;

import app.quote.QuoteFragment;
import app.quote.AnalysisFragment;
import app.derivatives.DerivativesFragment;
import app.derivatives2.LayoutUpdater;
import app.main.MainFragment;
import app.portfolio.PortfolioFragment;
import app.settings.ui.ProfileFragment;
import app.equity.login.OtpFragment;
import app.quote.ui2.TlogTableAdapter;
import app.banner.AdBannerView;
import app.banner.UiUpdateTask;
import app.caldalio.CaldaLioView;
import app.config.AlertDialogs;
import app.resources.AppBaseDelegate;
import app.resources.StringIds;
import app.store.TradeState;
import app.sync.ModuleRegistry;
import app.session.SessionClient;
import app.ui.summary.ViewClickListener;
import app.ui2.ClickHandler;
import app.util.MarketHelper;

import androidx.activity.k_2;
import androidx.viewpager2.widget.ViewPager2;

import app.table.ChartStatics;

import app.net.tcp.TcpConnection;
import app.net.tcp.ConnError;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.mxuicomponent.UCMTCMiniView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import com.taltelin.mobilecore.uicomponent.wsview.TLogTableView.UCTLogTableView;

import app.text.StringUtils;

import app.exchange.ExchangeInfo;

import app.model2.Quote;

import app.event.Event;

import app.text.ChineseConverter;

import app.common.ArrayUtils;

import app.types.AccountType2;
import app.types.ConnStatus;
import app.types.QuoteField;

import app.log.Log2;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

/**
 * Periodic task whose work is chosen by the task type and applied to the target object.
 */
public final class DispatchTimerTask extends TimerTask {
    /**
     * Type used by the LoginClient constructor; it selects the login stream watchdog in run.
     */
    public static final int DEFAULT_TYPE = 0;

    // Shifts the exchanges' last update times by the time passed since the last tick.
    private void adjustSessionTimes() {
        // Used by type 4, whose target must be an AppCoreDelegate. On the first run lastTick is
        // empty, so only the current time is recorded. Later runs add the elapsed time to each
        // exchange that already has an update time: a tick 1250 ms after the previous one moves
        // each lastUpdate 1250 ms later.
        AppCoreDelegate coreDelegate = (AppCoreDelegate) this.target;
        int i = AppCoreDelegate.tickRate;
        coreDelegate.getClass();
        Date localTime = StringUtils.now();
        if (!StringUtils.isEmptyDate(coreDelegate.lastTick)) {
            long diff = localTime.getTime() - coreDelegate.lastTick.getTime();
            // The session state as AppBaseDelegate.onCreate sets it before it starts this timer;
            // AppCoreDelegate.state takes the same object only once onCreate has returned.
            TradeState state = coreDelegate.coreService;
            // The loop holds the map's lock, so other code that synchronizes on the same map
            // cannot change entries mid-iteration. Exchanges whose lastUpdate is empty stay empty.
            synchronized (state.exchangeInfos) {
                for (String key : state.exchangeInfos.keySet()) {
                    ExchangeInfo info = state.exchangeInfos.get(key);
                    if (info != null && !StringUtils.isEmptyDate(info.lastUpdate)) {
                        info.setLastUpdate(new Date(info.lastUpdate.getTime() + diff));
                    }
                }
            }
        }
        // This is recorded after the loop, so the next run measures from this tick whether or not
        // any exchange was shifted.
        StringUtils.setDate(coreDelegate.lastTick, localTime, false);
    }

    /**
     * Dispatches on taskType. Each branch casts target to its own type, so a mismatched pair
     * throws ClassCastException on the first run. Every branch returns after its work; none falls
     * through to the next.
     */
    @Override
    public final void run() {
        Date date;
        // j holds the idle seconds for type 0. It stays 0 if the subtraction throws, and then no
        // timeout is signalled.
        long j = 0;
        switch (this.taskType) {
            case 0:
                // Type 0 is the login stream watchdog. Stream states 5, 1 and 2 cancel this task
                // permanently, so it stops firing once the stream reaches any of them.
                LoginClient loginClient = (LoginClient) this.target;
                if (loginClient.streamState == 5 || loginClient.streamState == 1 || loginClient.streamState == 2) {
                    cancel();
                    return;
                }
                // Without a recorded lastActivity nothing is checked, and that includes the
                // keep-alive countdown below.
                if (loginClient.lastActivity != null) {
                    Date date2 = new Date();
                    try {
                        // Whole seconds since the last activity, truncated, so a gap of 2999 ms
                        // gives 2.
                        j = (date2.getTime() - ((LoginClient) this.target).lastActivity.getTime()) / 1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listener gets signal 15 on every run while idle time exceeds
                    // streamTimeout, not just once.
                    if (j > loginClient.streamTimeout && loginClient.listener != null) {
                        loginClient.listener.signal(15, null);
                    }
                    // Integer.MIN_VALUE switches the countdown off. Otherwise it drops by one per
                    // run, and once it goes below 0 it restarts at 60 and resolves the host of
                    // messageUrl. From 0 it takes one more run to trigger.
                    if (loginClient.keepAliveSeconds != Integer.MIN_VALUE) {
                        loginClient.keepAliveSeconds--;
                        if (loginClient.keepAliveSeconds < 0) {
                            loginClient.keepAliveSeconds = 60;
                            String str = loginClient.messageUrl;
                            if (!StringUtils.isEmptyString(str)) {
                                ArrayList arrayList = new ArrayList();
                                try {
                                    // Resolves every address for the URL's host. A malformed URL
                                    // or an unknown host only prints a stack trace.
                                    InetAddress[] allByName = InetAddress.getAllByName(new URL(str).getHost());
                                    for (int i = 0; i < allByName.length; i++) {
                                        arrayList.add(allByName[i].getHostAddress());
                                    }
                                    return;
                                } catch (MalformedURLException e2) {
                                    e2.printStackTrace();
                                    return;
                                } catch (UnknownHostException e3) {
                                    e3.printStackTrace();
                                    return;
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Type 1 is the session client watchdog. The elapsed time since lastActivityTime
                // is held in a Date whose millisecond value is the gap.
                SessionClient sessionClient = (SessionClient) this.target;
                if (sessionClient.lastActivityTime != StringUtils.emptyDate()) {
                    Date now = StringUtils.now();
                    date = new Date(now.getTime() - sessionClient.lastActivityTime.getTime());
                } else {
                    date = StringUtils.emptyDate();
                }
                // The normalized state is tested against 1, 3 and 4 below; any other value does
                // nothing on this run.
                int normalize = ArrayUtils.normalize(sessionClient.state);
                String str2 = sessionClient.logTag;
                // Cases 1 and 3 (connecting, waiting for the OTP) share the login timeout: after
                // 30000 ms the listener gets code 8 and the client is reset. The 30 in the log message is in seconds and must match
                // this limit.
                if (normalize == 1 || normalize == 3) {
                    if (date.getTime() > 30000) {
                        String str3 = "G2FF Login >> Timeout: Over %d Seconds...";
                        Log2.warnf(str2, str3, 30);
                        if (sessionClient.listener != null) {
                            sessionClient.listener.dispatch(sessionClient, 8, null);
                        }
                        sessionClient.reset();
                        return;
                    }
                    return;
                }
                // Case 4 (logged in) times out with code 9 after the same 30000 ms, without
                // resetting the client.
                if (normalize == 4 && date.getTime() > 30000) {
                    String str4 = "G2FF Req >> Timeout: Over %d Seconds...";
                    Log2.warnf(str2, str4, 30);
                    if (sessionClient.listener != null) {
                        sessionClient.listener.dispatch(sessionClient, 9, null);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Type 2 is the TCP watchdog and is skipped until something has been received.
                // State 1 is checked against recvTimeoutMs, and states 2 and 3 against
                // connectTimeoutMs. For example, with recvTimeoutMs 15000, a gap of 15001 ms in
                // state 1 gives ERR_TIMEOUT_RECV.
                TcpConnection tcpConnection = (TcpConnection) this.target;
                if (!StringUtils.isEmptyDate(tcpConnection.lastRecvTime)) {
                    ConnError connError = ConnError.NONE;
                    String format = null;
                    long millsSince = StringUtils.millisSince(tcpConnection.lastRecvTime);
                    int normalize2 = ArrayUtils.normalize(tcpConnection.stateCode);
                    if (normalize2 == 1) {
                        if (millsSince > tcpConnection.recvTimeoutMs) {
                            connError = ConnError.ERR_TIMEOUT_RECV;
                            format = String.format(Locale.US, "Recv Timeout %d ms", millsSince);
                        }
                    } else if ((normalize2 == 2 || normalize2 == 3) && millsSince > tcpConnection.connectTimeoutMs) {
                        connError = ConnError.LOGIN_FAIL;
                        format = String.format(Locale.US, "Fail to access Server %d ms", millsSince);
                    }
                    if (connError != ConnError.NONE) {
                        Log2.info("a", String.format(Locale.US, "Disconnected - %s", format));
                        // The socket is closed before the error is reported, so the error handler
                        // already sees a closed connection.
                        tcpConnection.close();
                        tcpConnection.notifyError(connError, null);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Type 3 is the config reconnect. The first run only stamps startTime, and later
                // runs act once more than 60 seconds have passed. For example, secondsSince 61
                // times -1 gives -61, which is below -60.
                AppBaseDelegate appBaseDelegate = (AppBaseDelegate) this.target;
                if (StringUtils.isEmptyDate(appBaseDelegate.startTime)) {
                    appBaseDelegate.startTime = StringUtils.now();
                    return;
                }
                if (StringUtils.secondsSince(appBaseDelegate.startTime) * -1.0d < -60.0d) {
                    ConnStatus connStatus = appBaseDelegate.coreService.cfgCheckIpStatus;
                    // Only an ended or connected check restarts the cycle. While the check is
                    // still in another state, startTime is left alone and the test repeats on the
                    // next run.
                    if (connStatus == ConnStatus.End || connStatus == ConnStatus.Connected) {
                        appBaseDelegate.startTime = StringUtils.now();
                        // In live mode the status is set to Connecting through the setter;
                        // otherwise the main controller reconnects directly.
                        if (TradeState.liveMode) {
                            appBaseDelegate.coreService.setCfgCheckIpStatus(ConnStatus.Connecting);
                            return;
                        } else {
                            appBaseDelegate.mainController.reconnect(false);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 4:
                // Type 4 is the only caller of adjustSessionTimes.
                adjustSessionTimes();
                return;
            // Type 5 starts the target thread. Thread.start throws IllegalThreadStateException if
            // this type runs a second time for the same thread.
            case 5:
                ((Thread) this.target).start();
                return;
            case 6:
                // Type 6 coalesces mini view updates. A redraw is posted to the UI thread only
                // when updates are pending and no draw is running. The counter is cleared before
                // posting, so updates that arrive meanwhile count toward the next run.
                UCMTCMiniView ucmtcMiniView = (UCMTCMiniView) this.target;
                if (!ucmtcMiniView.drawing && ucmtcMiniView.updateCount > 0) {
                    ucmtcMiniView.updateCount = 0;
                    MarketHelper.runOnUi(new k_2(12, this));
                    return;
                }
                return;
            case 7:
                // Type 7 restores the portfolio session on every run.
                int i2 = PortfolioFragment.ZERO_MODE;
                ((PortfolioFragment) this.target).restoreSession();
                return;
            case 8:
                // Type 8 refreshes quotes at most once per 60000 ms. A null lastRefresh gives -1,
                // which never passes the test, so refreshes begin only after lastRefresh has been
                // set.
                DerivativesFragment derivativesFragment = (DerivativesFragment) this.target;
                Date date3 = derivativesFragment.lastRefresh;
                boolean z = (date3 != null ? StringUtils.millisSince(date3) : -1L) > 60000L;
                if (z) {
                    derivativesFragment.lastRefresh = StringUtils.now();
                    Quote quote = derivativesFragment.quote;
                    if (quote != null && quote.items.size() > 0) {
                        derivativesFragment.updateQuotes(derivativesFragment.quote.items);
                    }
                }
                // The started flag makes loadQuotes run on the first run only.
                if (!derivativesFragment.started) {
                    derivativesFragment.started = true;
                    derivativesFragment.loadQuotes();
                    return;
                }
                return;
            case 9:
                MainFragment mainFragment = (MainFragment) this.target;
                int i3 = MainFragment.DEFAULT_TAB;
                // Type 9 asks the main fragment to request quotes on every run.
                mainFragment.requestQuotesIfConnected();
                return;
            case 10:
                // Type 10 scrolls the banner to the next page once more than 5 seconds have passed
                // since lastAttachTime, then resets that time. A null lastAttachTime gives -1 and
                // never scrolls.
                AdBannerView adBannerView = (AdBannerView) this.target;
                Date date4 = adBannerView.lastAttachTime;
                if ((date4 != null ? StringUtils.secondsSince(date4) : -1.0d) > 5.0d) {
                    adBannerView.lastAttachTime = StringUtils.now();
                    adBannerView.scrollToPage(adBannerView.currentIndex + 1, true);
                    return;
                }
                return;
            case 11:
                // Type 11 refreshes the status view's mode.
                int i4 = UCStatusView.INITIAL_VALUE;
                ((UCStatusView) this.target).updateMode();
                return;
            case 12:
                // Type 12 redraws the mini chart through the view's static redraw method.
                UCChartMiniView.redraw((UCChartMiniView) this.target);
                return;
            case 13:
                Boolean valueOf;
                // Type 13 tracks splash progress. Nothing happens until appDelegate is set and
                // ready is true.
                SplashBaseActivity splashBaseActivity = (SplashBaseActivity) this.target;
                if (splashBaseActivity.appDelegate != null && splashBaseActivity.ready) {
                    // With no required statuses the splash counts as finished at once, and
                    // resumedOnce and overlayDisabled keep their earlier values.
                    if (splashBaseActivity.requiredStatuses.size() == 0) {
                        valueOf = Boolean.TRUE;
                    } else {
                        int i;
                        int size;
                        ConnStatus connStatus2;
                        ConnStatus connStatus3;
                        boolean z2 = false;
                        Integer valueOf2 = 0;
                        // The list is locked while size and both tallies are taken, so all three
                        // describe the same set of fields.
                        synchronized (splashBaseActivity.requiredStatuses) {
                            size = splashBaseActivity.requiredStatuses.size();
                            i = 0;
                            for (QuoteField quoteField : splashBaseActivity.requiredStatuses) {
                                ConnStatus connStatus4 = ConnStatus.None;
                                // Each field is mapped by its ordinal to a config status, and an
                                // unlisted ordinal yields None and is skipped. Such a field still
                                // counts toward size, so neither flag below can become true while
                                // it is required.
                                switch (quoteField.ordinal()) {
                                    case 30:
                                        connStatus2 = splashBaseActivity.config.infoConnStatus;
                                        break;
                                    case 31:
                                        connStatus2 = splashBaseActivity.config.freeInfoConnStatus;
                                        break;
                                    case 33:
                                        connStatus2 = splashBaseActivity.config.cfgInfoStatus;
                                        break;
                                    case 34:
                                        // The ordinal-34 status is waited for only when an OTP is
                                        // required; otherwise it counts as Connected.
                                        if (splashBaseActivity.appDelegate.uiManager.otpRequired) {
                                            connStatus2 = splashBaseActivity.config.cfgG2ffStatus;
                                            break;
                                        } else {
                                            connStatus2 = ConnStatus.Connected;
                                            break;
                                        }
                                    case 36:
                                        splashBaseActivity.appDelegate.uiManager.getClass();
                                        // The trade status is waited for only in the paid or free
                                        // tier; otherwise it counts as Connected.
                                        if (!ModuleRegistry.isPaidTier()) {
                                            splashBaseActivity.appDelegate.uiManager.getClass();
                                            if (!ModuleRegistry.isFreeTier()) {
                                                connStatus3 = ConnStatus.Connected;
                                                connStatus2 = connStatus3;
                                                break;
                                            }
                                        }
                                        connStatus3 = splashBaseActivity.config.cfgTradeStatus;
                                        connStatus2 = connStatus3;
                                        break;
                                    case 37:
                                        connStatus2 = splashBaseActivity.config.cfgSupportStatus;
                                        break;
                                    case 38:
                                        connStatus2 = splashBaseActivity.config.cfgInfoTrStatus;
                                        break;
                                    case 39:
                                        connStatus2 = splashBaseActivity.config.cfgSpreadTableStatus;
                                        break;
                                    case 40:
                                        connStatus2 = splashBaseActivity.config.cfgRICMappingStatus;
                                        break;
                                    case 48:
                                        connStatus2 = splashBaseActivity.config.cfgNewsStatus;
                                        break;
                                    case 52:
                                        connStatus2 = splashBaseActivity.config.cfgSmsStatus;
                                        break;
                                    case 53:
                                        connStatus2 = splashBaseActivity.config.cfgStockStatus;
                                        break;
                                    default:
                                        connStatus2 = connStatus4;
                                        break;
                                }
                                // valueOf2 counts Connected fields, and i counts fields that are
                                // either Connected or End.
                                if (connStatus2 != connStatus4) {
                                    Boolean valueOf3 = Boolean.valueOf(connStatus2 == ConnStatus.Connected);
                                    boolean booleanValue = valueOf3.booleanValue();
                                    ConnStatus connStatus5 = ConnStatus.End;
                                    boolean z3 = booleanValue || connStatus2 == connStatus5;
                                    if (valueOf3.booleanValue()) {
                                        valueOf2 = Integer.valueOf(valueOf2.intValue() + 1);
                                    }
                                    if (z3) {
                                        i++;
                                    }
                                }
                            }
                        }
                        // The connected share as a percentage. For example, 3 of 4 gives 75.0,
                        // shown as "75.0%", with 75 as the integer progress.
                        double percent = ((double) valueOf2.intValue()) / size * 100.0d;
                        int intValue = (int) percent;
                        String format2 = String.format(Locale.US, "%.1f%%", Double.valueOf(percent));
                        String str5;
                        AccountType2 accountType2;
                        // The progress text is white, or black when settings are restricted or the
                        // client type is JMC or SB.
                        if (!splashBaseActivity.settings.restricted
                                && (accountType2 = splashBaseActivity.config.clientType) != AccountType2.JMC
                                && accountType2 != AccountType2.SB) {
                            str5 = "#FFFFFFFF";
                        } else {
                            str5 = "#FF000000";
                        }
                        MarketHelper.runOnActivityUi(new UiUpdateTask(splashBaseActivity, str5, format2, intValue), splashBaseActivity);
                        // resumedOnce means every field is Connected or End, and overlayDisabled
                        // means every field is Connected. Either one ends the polling below.
                        splashBaseActivity.resumedOnce = i == size;
                        splashBaseActivity.overlayDisabled = valueOf2.intValue() == size;
                        if (splashBaseActivity.resumedOnce || splashBaseActivity.overlayDisabled) {
                            z2 = true;
                        }
                        valueOf = Boolean.valueOf(z2);
                    }
                    if (valueOf.booleanValue()) {
                        // The timer is stopped before any dialog so it does not fire again. If
                        // every field finished but not every field connected, the user sees the
                        // no-internet or server-config message with a retry action.
                        splashBaseActivity.stopOtpTimer();
                        if (!splashBaseActivity.overlayDisabled) {
                            if (splashBaseActivity.resumedOnce) {
                                splashBaseActivity.stopOtpTimer();
                                String string = MarketHelper.getString2(!splashBaseActivity.settings.hasInternet ? StringIds.MSG_NO_INTERNET : StringIds.MSG_SERVER_CONFIG_ERROR);
                                String string2 = MarketHelper.getString2(StringIds.LBL_RETRY);
                                AlertDialogs.showOkCancel(string, string2, new ViewClickListener(10, splashBaseActivity));
                                return;
                            }
                            return;
                        }
                        if (!StringUtils.isEmptyString(splashBaseActivity.settings.appVersion)) {
                            String str6 = splashBaseActivity.settings.appVersion.split("\\.").length == 2 ? ".0." : ".";
                            String trimEnd = ChineseConverter.trimEnd(splashBaseActivity.settings.appVersion, ")");
                            String replace = trimEnd.replace("(", str6);
                            int compareVersions = SplashBaseActivity.compareVersions(splashBaseActivity.settings.minVersion, replace);
                            int compareVersions2 = SplashBaseActivity.compareVersions(splashBaseActivity.settings.maxVersion, replace);
                            // A result of -1 against minVersion shows the must-upgrade dialog.
                            // Otherwise, -1 against maxVersion offers a later-or-now upgrade
                            // choice. Otherwise the splash moves on.
                            if (compareVersions == -1) {
                                String string3 = MarketHelper.getString2(StringIds.MSG_APP_VERSION_TOO_OLD);
                                String string4 = MarketHelper.getString2(StringIds.MSG_APP_VERSION_UPGRADE);
                                AlertDialogs.showOkCancel(string3, string4, new ClickHandler(splashBaseActivity, 1));
                                return;
                            } else if (compareVersions2 == -1) {
                                String string5 = MarketHelper.getString2(StringIds.MSG_NEW_VERSION_FOUND);
                                String str7 = MarketHelper.getString2(StringIds.MSG_NEW_VERSION_UPGRADE);
                                String string6 = MarketHelper.getString2(StringIds.BTN_LATER);
                                String string7 = MarketHelper.getString2(StringIds.BTN_NOW);
                                AlertDialogs.showConfirmWithCode(string5, str7, "", true, string6, string7,
                                        new ClickHandler(splashBaseActivity, 2), new ClickHandler(splashBaseActivity, 3));
                                return;
                            }
                        }
                        splashBaseActivity.showOverlayOrNavigate();
                        return;
                    }
                    return;
                }
                return;
            case 14:
                app.derivatives2.MainFragment mainFragment2 = (app.derivatives2.MainFragment) this.target;
                // Type 14 rotates through pendingItems. z4 marks the last item, and an index past
                // the list sends 0. With 3 items, pageIndex runs 0, 1, 2, then wraps to 0, and z4
                // is true when item 2 is sent.
                int i5 = mainFragment2.pageIndex + 1;
                boolean z4 = i5 == mainFragment2.pendingItems.size();
                MarketHelper.runOnUi(new LayoutUpdater(mainFragment2, z4, mainFragment2.pageIndex < mainFragment2.pendingItems.size() ? mainFragment2.pendingItems.get(mainFragment2.pageIndex).intValue() : 0));
                mainFragment2.pageIndex++;
                if (mainFragment2.pageIndex >= mainFragment2.pendingItems.size()) {
                    mainFragment2.pageIndex = 0;
                    return;
                }
                return;
            case 15:
                // Type 15 casts views.rightEdge to ViewPager2, so that field must hold a
                // ViewPager2 or be null.
                QuoteFragment quoteFragment = (QuoteFragment) this.target;
                // Swipe paging is off while the mini chart is zoomed. The setter runs only when z5
                // differs from viewPager2.isUserInputEnabled().
                boolean z5 = !UCChartMiniView.zoomed;
                ViewPager2 viewPager2 = (ViewPager2) quoteFragment.views.rightEdge;
                if (viewPager2 != null && z5 != viewPager2.isUserInputEnabled()) {
                    viewPager2.setUserInputEnabled(z5);
                    return;
                }
                return;
            case 16:
                // Type 16 requests one chunk of trade history, the last 5000 entries at most. For
                // example, count 7000 asks from 2000 for 5000 entries, and count 300 asks from 1
                // for 300. The quote must have a code and more than one entry.
                AnalysisFragment analysisFragment = (AnalysisFragment) this.target;
                if (!analysisFragment.chunkRequested) {
                    boolean z6 = false;
                    if (analysisFragment.quote != null && !StringUtils.isEmptyString(analysisFragment.quote.code) && analysisFragment.quote.count > 1 && !StringUtils.isEmptyString(analysisFragment.quote.code)) {
                        int min = Math.min(analysisFragment.quote.count, 5000);
                        int i6 = analysisFragment.quote.count < 5000 ? 1 : analysisFragment.quote.count - 5000;
                        String buildQuery = analysisFragment.tradeState.tradeUrl(analysisFragment.quote.code, i6, min);
                        if (!StringUtils.isEmptyString(buildQuery)) {
                            Event event = new Event();
                            event.text = buildQuery;
                            event.type = 15;
                            event.offset = i6;
                            event.setSymbol(analysisFragment.quote.code);
                            analysisFragment.dispatchRequestWithText(event.text, event);
                            z6 = true;
                        }
                    }
                    // chunkRequested stays false when the quote is unusable or the query is empty,
                    // so later runs try again. After a dispatch, no further request is made.
                    analysisFragment.chunkRequested = z6;
                }
                return;
            case 17:
                OtpFragment otpFragment = (OtpFragment) this.target;
                // Types 17 and 21 both refresh an OTP request button, each on a different
                // OtpFragment class.
                int i7 = OtpFragment.DEFAULT_FLAG;
                otpFragment.updateRequestButton();
                return;
            case 18:
                // Type 18 refreshes the profile's version label.
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                int i8 = ProfileFragment.DEFAULT_VALUE;
                profileFragment.updateVersionLabel();
                return;
            case 19:
                // Type 19 works like type 6: a pending revision posts one UI update and sets
                // paused, so no further posts happen until paused is cleared.
                UCTLogTableView uctlTableView = (UCTLogTableView) this.target;
                if (uctlTableView.revision > 0 && !uctlTableView.paused) {
                    uctlTableView.revision = 0;
                    uctlTableView.paused = true;
                    MarketHelper.runOnUi(new app.fund.list.UiUpdateTask(27, this));
                    return;
                }
                return;
            case 20:
                // Type 20 refreshes the adapter when updates are pending and it is not loading,
                // after copying maxIndex from the quote.
                TlogTableAdapter tlogTableAdapter = (TlogTableAdapter) this.target;
                if (tlogTableAdapter.updateCount > 0 && !tlogTableAdapter.isLoading) {
                    tlogTableAdapter.updateCount = 0;
                    Quote quote2 = tlogTableAdapter.chartData;
                    if (quote2 != null) {
                        tlogTableAdapter.maxIndex = quote2.maxIndex;
                        // The rows run from maxIndex down to the first tick held, as getRowView
                        // walks them: maxIndex 120 and firstSeqNo 100 give fallbackCount 21. A
                        // maxIndex of 0 or less gives 0.
                        tlogTableAdapter.fallbackCount = tlogTableAdapter.maxIndex > 0 ? (tlogTableAdapter.maxIndex - quote2.firstSeqNo) + 1 : 0;
                    }
                    // refresh runs even when chartData is null, using the previously stored
                    // counts.
                    tlogTableAdapter.refresh();
                    return;
                }
                return;
            case 21:
                app.otp.OtpFragment otpFragment2 = (app.otp.OtpFragment) this.target;
                int i9 = app.otp.OtpFragment.DEFAULT_STATE;
                otpFragment2.updateRequestButton();
                return;
            default:
                // Any type not listed above, including negative values, lands here and treats the
                // target as an CaldaLioView.
                CaldaLioView caldaLioView = (CaldaLioView) this.target;
                ChartStatics columns = CaldaLioView.columnsBasic;
                caldaLioView.updateTimeoutLabel();
                return;
        }
    }

    /**
     * The object that the chosen branch casts and changes; its type must match taskType.
     */
    public final Object target;
    /**
     * Selects the branch in run. It is not final, so it can change between runs.
     */
    public int taskType;

    /**
     * Binds an app.otp.OtpFragment to type 21.
     */
    public DispatchTimerTask(app.otp.OtpFragment otpFragment) {
        this(21, otpFragment);
    }


    /**
     * General constructor. Nothing checks that i matches the type of obj.
     */
    public DispatchTimerTask(int i, Object obj) {
        this.taskType = i; this.target = obj;
    }

    /**
     * Binds a LoginClient to type 0.
     */
    public DispatchTimerTask(LoginClient loginClient) {
        this(DEFAULT_TYPE, loginClient);
    }
}
