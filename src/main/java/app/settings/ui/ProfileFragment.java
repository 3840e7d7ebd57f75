/*
 * Shows the profile screen: a two-section table whose first section lists the equity, derivatives
 * and stock-options accounts enabled by ModuleRegistry, and whose second lists the setting rows
 * held in rows. The fragment is the table's own data source, so getRowCount, bindRowHolder and
 * onRowClick all read the same show flags and rows list, and account rows are mapped to an account
 * kind through getSectionForPosition. A click opens a settings page or overlay, flips a flag in
 * AppSettings or TradeState and saves it through SettingsStore, or starts a login, logout or
 * log-report flow. onStart sets the show flags and starts a one-second timer, and onResume
 * subscribes to TradeState for watchedKeys; any watched change, or any theme, language or scale
 * change, calls refresh, which rebuilds rows and posts a UI update.
 */
package app.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.base.DataSource;
import app.base2.ScreenActions;
import app.base2.BaseSettingsFragment;
import app.base2.WorkspaceFragment;
import app.text.StringUtils;
import app.config.AlertDialogs;
import app.prefs.SettingsStore;
import app.config.UrlBuilder;
import app.dialog.BrowserFragment;
import app.dialog.TextAreaFragment;
import app.common.ArrayUtils;
import app.exchange.ExchangeInfo;
import app.lang.Language;
import logger.BaseLogger;
import logger.FileLogger;
import logger.LoggerRegistry;
import logger.RegexFileFilter;
import app.event.Event;
import app.types.AccountAction;
import app.types.AccountType;
import app.types.AccountType2;
import app.types.ChartMode;
import app.types.ConnStatus;
import app.types.OrderAction;
import app.types.QuoteField;
import app.model.SettingKey;
import app.types.Theme;
import app.net.session.DispatchTimerTask;
import app.quotemeter.QuoteMeterFragment;
import app.resources.AppBaseDelegate;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.store.TradeState;
import app.sync.ModuleRegistry;
import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.text.ChineseConverter;
import app.ui.AccountDialog;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;
import app.view.helpers.ButtonViews;
import app.view.helpers.WebResponseHandler;
import app.views.RowLabels;
import switchmap.ButtonStateUpdater;

/**
 * 功能：交易帳號資訊、系統相關訊息。
 */
public class ProfileFragment extends WorkspaceFragment
        implements ListDataSource,
                ScreenActions
{
    public static final int DEFAULT_VALUE = 0;

    /* fields
     *******************************************************************/
    /* [VIEW] */
    public final ButtonViews views = new ButtonViews(0, 0);

    /**
     * Setting keys of the second table section, in display order. buildRows rebuilds the list
     * under the list's own monitor, and bindRowHolder and onRowClick index it directly by row.
     */
    public final ArrayList<SettingKey> rows = new ArrayList<>();
    /**
     * TradeState keys whose change triggers refresh. The list is passed to addListener in onResume
     * and checked again in onEvent.
     */
    public final ArrayList<QuoteField> watchedKeys = new ArrayList<>();

    /**
     * Account dialog used only in popup mode. onViewCreated creates it, the theme, language and
     * scale handlers update it, and onDestroy drops it. If it is null in popup mode, clicking a
     * logged-in account row shows nothing.
     */
    public AccountDialog themeManager = null;

    /** 是否顯示【證券帳號】 */
    public boolean showEquity = false;
    /** 是否顯示【期貨帳號】 */
    public boolean showDerivatives = false;
    /** 是否顯示【股票期權帳號】 */
    public boolean showStockOptions = false;

    /**
     * One-second timer created in onStart and cancelled and cleared in onStop. The null check in
     * onStart keeps a repeated start from scheduling a second timer.
     */
    public Timer refreshTimer = null;

    /* [INIT] */
    public ProfileFragment()
    {
        // Rows are built here before onStart has set the show flags, so this first list never
        // contains the order-confirmation row. Later refresh calls rebuild it with the real flags.
        this.buildRows();
        synchronized (this.watchedKeys)
        {
            // Clearing first keeps the key list free of duplicates if it already held entries.
            if (this.watchedKeys.size() > 0) this.watchedKeys.clear();

            this.watchedKeys.add(QuoteField.IsUpDownColor);
            this.watchedKeys.add(QuoteField.IsNeedConfirmOrder);
            this.watchedKeys.add(QuoteField.IsNeedBiometric);
            this.watchedKeys.add(QuoteField.IsShowAIChat);
            this.watchedKeys.add(QuoteField.CurrOrderType);
            this.watchedKeys.add(QuoteField.TradeReqStatus);
            this.watchedKeys.add(QuoteField.TradeConnStatus);
            this.watchedKeys.add(QuoteField.G2FFConnStatus);
            this.watchedKeys.add(QuoteField.G2SOFConnStatus);
            this.watchedKeys.add(QuoteField.InfoConnStatus);
            this.watchedKeys.add(QuoteField.FreeInfoConnStatus);
            this.watchedKeys.add(QuoteField.LastClientID);
            this.watchedKeys.add(QuoteField.LastFuturesClientID);
            this.watchedKeys.add(QuoteField.LastStockOptsClientID);
        }
    }

    /* properties
     *******************************************************************/
    /** 【UITableViewDataSource】Number Of Sections */
    @Override
    public final int getSectionCount() { return 2; }

    /**
     * 【UITableViewDataSource】Number of Rows In Section。
     * @param section Section Index
     */
    @Override
    public final int getRowCount(final int section)
    {
        // Section 0 has one row per account kind whose flag is set. With equity and stock options
        // shown and derivatives hidden it has 2 rows. Every other section index returns the size
        // of rows.
        int rowCount = 0;

        if (this.showEquity) rowCount++;
        if (this.showDerivatives) rowCount++;
        if (this.showStockOptions) rowCount++;

        if (section == 0) return rowCount;
        return this.rows.size();
    }

    /**
     * [UITableViewDelegate] Did Select Row In Section。
     * @param section 區別資料列表種類，0：帳號資訊，1：系統資訊
     * @param row Row Index
     */
    @Override
    public final void onRowClick(final UITableView tableView, final int section, final int row)
    {
        // Section 0 rows are first converted to an account kind with getSectionForPosition, so
        // with equity hidden a click on the first visible row reaches case 1, derivatives. An
        // account that lacks its stored details, or whose connection is not Connected, goes to the
        // login route. A connected account opens either the popup AccountDialog or an account
        // menu, each given change-password and logout callbacks as PostRunnable action codes.
        // Section 1 rows dispatch on the ordinal of the SettingKey at that row.
        final TradeState tradeState = this.connection;
        if (section == 0)
        {
            final int realSection = this.getSectionForPosition(row);
            final ConnStatus connected = ConnStatus.Connected;
            switch (realSection)
            {
            case 0:
                // Both conditions must hold for the account to count as logged in. bindRowHolder
                // uses the same test to decide whether to show the client ID instead of the
                // link-account label.
                if (!tradeState.isContactInfoComplete() || tradeState.tradeReqStatus != connected)
                    this.routeWithDefaults(AccountAction.LoginEquity, null);
                else
                {
                    // isPopupMode chooses between the reusable AccountDialog and the AlertDialogs
                    // account menu, and the same choice is made for all three account kinds.
                    if (isPopupMode)
                    {
                        if (this.themeManager != null)
                        {
                            // The dialog is shared by all accounts, so every field is reset before
                            // it is shown: cancelAction is cleared and both callbacks are
                            // replaced. Without this, the previous account's actions would stay
                            // attached.
                            this.themeManager.setAccount(AccountType.Equity, tradeState.lastClientId, true);
                            this.themeManager.cancelAction = null;
                            this.themeManager.changePasswordAction = new PostRunnable(this, 3);
                            this.themeManager.logoutAction = new PostRunnable(this, 4);
                            AlertDialogs.showViewInDialog(this.themeManager);
                        }
                    }
                    else
                    {
                        final String title = MarketHelper.getString2(StringIds.LBL_ACCOUNT_EQUITY);
                        AlertDialogs.showAccountMenu(title,
                                                     tradeState.lastClientId,
                                                     new PostRunnable(this, 3),
                                                     new PostRunnable(this, 4));
                    }
                }
                break;
            case 1:
                final boolean isDemo = (tradeState.accountKind == AccountType2.AFEDEMO);
                // Derivatives use the bank-info check and the G2FF connection status, while stock
                // options use the account-info check and the G2SOF status.
                if (!tradeState.isBankInfoComplete() || tradeState.g2ffConnStatus != connected)
                    this.routeWithDefaults(AccountAction.LoginDerivatives, null);
                else
                {
                    // Outside popup mode, only the AFEDEMO account kind gets the account menu;
                    // other derivatives accounts get a plain logout confirmation. In popup mode
                    // the demo flag is passed on to the dialog instead.
                    if (isPopupMode)
                    {
                        if (this.themeManager != null)
                        {
                            this.themeManager.setAccount(AccountType.Derivatives, tradeState.lastFuturesClientId, isDemo);
                            this.themeManager.cancelAction = null;
                            this.themeManager.changePasswordAction = new PostRunnable(this, 5);
                            this.themeManager.logoutAction = new PostRunnable(this, 6);
                            AlertDialogs.showViewInDialog(this.themeManager);
                        }
                    }
                    else
                    {
                        if (isDemo)
                        {
                            final String title = MarketHelper.getString2(StringIds.LBL_ACCOUNT_DERIVATIVES);
                            AlertDialogs.showAccountMenu(title,
                                                         tradeState.lastFuturesClientId,
                                                         new PostRunnable(this, 5),
                                                         new PostRunnable(this, 6));
                        }
                        else
                        {
                            // Action code 7 runs only if the user accepts the logout confirmation.
                            final PostRunnable onYes = new PostRunnable(this, 7);
                            AlertDialogs.showOkCancel(MarketHelper.getString2(StringIds.LBL_ACCOUNT_DERIVATIVES),
                                                      MarketHelper.getString2(StringIds.MSG_LOGOUT_CONFIRM),
                                                      onYes);
                        }
                    }
                }
                break;
            case 2:
                // Each account kind uses its own pair of action codes: equity 3 and 4, derivatives
                // 5 and 6, stock options 1 and 2.
                if (!tradeState.isAccountInfoComplete() || tradeState.g2sofConnStatus != connected)
                    this.routeWithDefaults(AccountAction.LoginStockOpts, null);
                else
                {
                    if (isPopupMode)
                    {
                        if (this.themeManager != null)
                        {
                            this.themeManager.setAccount(AccountType.StockOpts, tradeState.lastStockOptsClientId, true);
                            this.themeManager.cancelAction = null;
                            this.themeManager.changePasswordAction = new PostRunnable(this, 1);
                            this.themeManager.logoutAction = new PostRunnable(this, 2);
                            AlertDialogs.showViewInDialog(this.themeManager);
                        }
                    }
                    else
                    {
                        final String title = MarketHelper.getString2(StringIds.LBL_ACCOUNT_STOCKOPTS);
                        AlertDialogs.showAccountMenu(title,
                                                     tradeState.lastStockOptsClientId,
                                                     new PostRunnable(this, 1),
                                                     new PostRunnable(this, 2));
                    }
                }
                break;
            default: break;
            }
        }
        else
        {
            // A row index past the end of the current list falls back to SettingKey.None instead
            // of throwing.
            final SettingKey item = (row < this.rows.size()) ? this.rows.get(row) : SettingKey.None;
            final AppSettings appSettings = this.settings;
            final BaseSettingsFragment page;
            // Cases that create a BaseSettingsFragment break to the shared code at the end, which
            // attaches the page and shows it as an overlay. Cases that open another fragment, flip
            // a flag or send a report return early, and any ordinal not listed returns without
            // doing anything.
            switch (item.ordinal())
            {
            case 1: // 語言
                page = new LanguageSettingFragment();
                break;
            case 2: // 顯示風格
                page = new ThemeSettingFragment();
                break;
            case 3:
                page = new OrderTypeSettingFragment();
                break;
            case 8: // 報價表
            {
                // The quote meter is created through the net service as a detail-mode fragment and
                // shown as an overlay with this fragment as its controller. The method then
                // returns, skipping the generic page path.
                final QuoteMeterFragment quoteMeter = (QuoteMeterFragment) this.application.netService
                        .createFragment(OrderAction.QuoteMeter, ChartMode.Detail, false);
                quoteMeter.controller = this;
                this.showOverlay(quoteMeter);
                return;
            }
            case 9: // 系統資訊
                page = new SystemInfoFragment();
                break;
            case 10: // 免責聲明
            {
                final TextAreaFragment disclaimer = (TextAreaFragment) this.application.netService
                        .createFragment(OrderAction.TextArea, ChartMode.None, false);
                disclaimer.controller = this;
                // The title falls back to an empty string when the setting has no label. It is
                // written to the state view, while the registry view receives the fragment's
                // content field.
                final String dlgTitle = DisplayFormats.settingLabel(item);
                final String pageTitle = (dlgTitle != null) ? dlgTitle : "";
                disclaimer.title = pageTitle;
                final WebResponseHandler textViews = disclaimer.views;
                disclaimer.postTextUpdate((TextView) textViews.state, pageTitle);
                disclaimer.postTextUpdate((TextView) textViews.registry, disclaimer.content);

                // The disclaimer body comes from the trade state's tick map, looked up with the
                // current app language and English as the second argument, and is passed to the
                // fragment as received data.
                final String disclaimerText =
                        tradeState.tickMap.getText(appSettings.language, Language.English);
                disclaimer.onDataReceived(disclaimerText);
                this.showOverlay(disclaimer);
                return;
            }
            case 15: // 漲跌顏色
            {
                // Each click inverts the stored flag, notifies IsUpDownColor listeners and saves.
                // bindRowHolder then shows up-green and down-red when the flag is true, and up-red
                // and down-green when it is false.
                final boolean oldUpDownColor = appSettings.isUpDownColor;
                final boolean upDownColor = !oldUpDownColor;
                if (upDownColor != oldUpDownColor)
                {
                    appSettings.isUpDownColor = upDownColor;
                    appSettings.notifyChange(QuoteField.IsUpDownColor);
                }
                SettingsStore.save();
                return;
            }
            case 16: // 送單確認
            {
                // Each click inverts the confirm-orders flag on the trade state and notifies
                // IsNeedConfirmOrder, so this screen refreshes through onEvent; the change is then
                // persisted.
                final boolean oldConfirmOrder = tradeState.confirmOrders;
                final boolean confirmOrder = !oldConfirmOrder;
                if (oldConfirmOrder != confirmOrder)
                {
                    tradeState.confirmOrders = confirmOrder;
                    tradeState.notifyChange(QuoteField.IsNeedConfirmOrder);
                }
                SettingsStore.save();
                return;
            }
            case 19: // 寄送記錄檔
            {
                // The report needs the main controller; without it the click does nothing.
                final AppBaseDelegate controller = this.application;
                if (controller.mainController == null) return;

                // Builds an email intent with one recipient, a subject naming the app, build,
                // session and client, and one attachment per converted log file.
                final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZZ", Locale.US);
                final Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                sendIntent.setType("vnd.android.cursor.dir/email");
                final String[] reciptientEmails = new String[1];
                final UrlBuilder urlBuilder = controller.configSettings;
                // On an internal build with an empty support address, the recipient becomes an
                // empty string through the null check below. Otherwise the configured address is
                // used as it is, even when it is empty.
                final String testEmail = (StringUtils.isEmpty(urlBuilder.supportEmail) &&
                                          UrlBuilder.appConfig.uiManager.isInternal)
                                         ? null : urlBuilder.supportEmail;
                reciptientEmails[0] = (testEmail != null) ? testEmail : "";

                // "-" stands in for a missing client ID or session key (logged out) so the subject
                // keeps its shape.
                final String clientId = (!StringUtils.isEmpty(controller.coreService.currClientId))
                                        ? controller.coreService.currClientId : "-";
                final String sessionKey = (!StringUtils.isEmpty(controller.coreService.sessionKey))
                                        ? controller.coreService.sessionKey : "-";
                // The subject has the form [appId][buildName-A][sessionKey] log:clientId(time).
                // The time is written as yyyy-MM-dd HH:mm:ss plus the zone offset, in US locale,
                // so the text does not depend on the device language.
                final String subject = String.format(Locale.US, "[%s][%s-A][%s] log:%s(%s)",
                        controller.appState.appId,
                        controller.appState.getBuildName(),
                        sessionKey,
                        clientId,
                        format.format(StringUtils.now()));
                final ArrayList<Uri> uris = new ArrayList<>();

                // 收集各檔案記錄器目錄下符合檔名規則的記錄檔
                final ArrayList<File> files = new ArrayList<>();
                // The registry map is read under its read lock so that file loggers are listed
                // from a stable map. The finally block releases the lock even if listing throws.
                final ReentrantReadWriteLock lock = LoggerRegistry.lock;
                lock.readLock().lock();
                try
                {
                    final HashMap targets = LoggerRegistry.loggers;
                    if (targets.size() > 0)
                    {
                        // The map is raw, so its values are cast to BaseLogger, and only
                        // FileLogger entries contribute files.
                        for (final BaseLogger target : (Collection<BaseLogger>) targets.values())
                        {
                            if (target instanceof FileLogger)
                            {
                                final FileLogger fileTarget = (FileLogger) target;
                                // A matching file name is the logger name, an underscore, a
                                // two-digit day from 01 to 31, a two-digit month from 01 to 12,
                                // four more digits and log, optionally followed by a suffix of
                                // three or more digits.
                                final String pattern = String.format(Locale.US, "%s_%s",
                                        fileTarget.name,
                                        "(0[1-9]|[12][0-9]|3[01])(0[1-9]|1[012])\\d{4}.log(.[0-9]{3,})?");
                                final File dir = new File(fileTarget.logDir);
                                final File[] found;
                                // A log path that is missing or not a directory, or a listing that
                                // returns null, adds no files instead of failing the report.
                                if (dir.isDirectory() && !StringUtils.isEmpty(pattern))
                                    found = dir.listFiles(new RegexFileFilter(pattern));
                                else
                                    found = null;
                                if (found != null) files.addAll(Arrays.asList(found));
                            }
                        }
                    }
                }
                finally
                {
                    lock.readLock().unlock();
                }

                for (final File file : files)
                {
                    final String f = file.getName();
                    // Files whose name contains G2FF are left out unless the build is internal.
                    if (!controller.uiManager.isInternal && f.contains("G2FF")) continue;
                    try
                    {
                        // Each log is converted by ChineseConverter.encryptFile, and the returned
                        // bytes are written to a file beside it named after the log plus a fixed
                        // suffix. A null result skips that log.
                        final byte[] buffer = ChineseConverter.encryptFile(file.getPath());
                        final String aesFileName = String.format(Locale.US, "%s_%s", f, "ACME");
                        if (buffer != null)
                        {
                            final File aesFile = new File(file.getParent(), aesFileName);
                            try
                            {
                                // A failure to create the file is only printed; the write below
                                // still runs and decides whether the attachment is added.
                                if (!aesFile.exists()) aesFile.createNewFile();
                            }
                            catch (final IOException e) { e.printStackTrace(); }

                            FileOutputStream aesFileOutputStream = null;
                            try
                            {
                                // If the write fails, continue moves to the next file after
                                // finally has closed the stream, so a partly written file is never
                                // attached.
                                aesFileOutputStream = new FileOutputStream(aesFile);
                                aesFileOutputStream.write(buffer);
                            }
                            catch(final IOException e) { e.printStackTrace(); continue; }
                            finally
                            {
                                if (aesFileOutputStream != null)
                                {
                                    try { aesFileOutputStream.close(); }
                                    catch (final IOException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Attachments are shared through FileProvider with the authority
                            // packageName.provider, which must match the provider declared for the
                            // app. A failure here is caught by the outer handler, and only that
                            // file is lost.
                            final Uri attachment = FileProvider.getUriForFile(AppBaseDelegate.appContext,
                                    String.format(Locale.US, "%s.provider", controller.appState.packageName),
                                    aesFile);
                            uris.add(attachment);
                        }

                    }
                    catch (final Exception e)
                    {
                        // Any other failure on one file is printed and the loop goes on, so one
                        // bad log does not stop the report.
                        e.printStackTrace();
                    }
                }

                sendIntent.putExtra(Intent.EXTRA_EMAIL,   reciptientEmails);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The body is empty; all identifying details are in the subject.
                sendIntent.putExtra(Intent.EXTRA_TEXT,    "");
                // EXTRA_STREAM carries the list of content URIs as a parcelable ArrayList, which
                // is the form ACTION_SEND_MULTIPLE expects.
                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                try
                {
                    final String tip = "Send email...";
                    // The chooser is started from the current activity. If starting it throws, the
                    // exception is swallowed and the click ends without any message.
                    AppBaseDelegate.currentActivity.startActivity(Intent.createChooser(sendIntent, tip));
                    return;
                }
                catch (final Exception ex) { return; }
            }
            case 20: // 生理認證
            {
                // Turning the feature on requires BiometricManager.canAuthenticate to return
                // success, which is 0; otherwise a notice is shown and the flag stays off. Turning
                // it off needs no check.
                boolean isNeedBiometric = !tradeState.isNeedBiometric;
                if (isNeedBiometric)
                {
                    final boolean canAuthenticate =
                            BiometricManager.from(this.activity).canAuthenticate() == 0;
                    if (!canAuthenticate)
                        AlertDialogs.showNotice(MarketHelper.getString2(StringIds.LBL_BIOMETRIC_NOT_REG));
                    isNeedBiometric &= canAuthenticate;
                }
                // While the feature is on, the contact email, bank code and advisor code are
                // copied into the three ID fields. When it is off, all three are set to null. The
                // result is saved either way.
                tradeState.primaryId = isNeedBiometric ? tradeState.contactEmail : null;
                tradeState.secondaryId = isNeedBiometric ? tradeState.bankCode : null;
                tradeState.tertiaryId = isNeedBiometric ? tradeState.advisorCode : null;
                tradeState.setNeedBiometric(isNeedBiometric);
                SettingsStore.save();
                return;
            }
            case 21:
            {
                // A browser overlay is created, titled with the setting label, and loaded with the
                // trade state's diagnostic URL.
                final BrowserFragment browser = (BrowserFragment) this.application.netService
                        .createFragment(OrderAction.WebBrowser, ChartMode.None, false);
                browser.controller = this;
                browser.setPageTitle(DisplayFormats.settingLabel(item));
                browser.onDataChanged(this.tradeState.diagnosticUrl(), false);
                this.showOverlay(browser);
                return;
            }
            case 22: // 字體大小
                page = new FontSizeFragment();
                break;
            case 23: // AI聊天
            {
                // The AI chat row is backed by the trade state's autoRefresh field. Each click
                // inverts it, notifies IsShowAIChat and saves.
                final boolean oldShowAIChat = tradeState.autoRefresh;
                final boolean showAIChat = !oldShowAIChat;
                if (oldShowAIChat != showAIChat)
                {
                    tradeState.autoRefresh = showAIChat;
                    tradeState.notifyChange(QuoteField.IsShowAIChat);
                }
                SettingsStore.save();
                return;
            }
            default:
                return;
            }

            // Settings pages receive this fragment as their connection before being shown as an
            // overlay.
            page.connection = this;
            this.showOverlay(page);
        }
    }

    /** 【UITableViewDelegate】Did Select Section */
    @Override
    public final void onHeaderClick(final UITableView tableView, final int section) {}

    /**
     * 【UITableViewDataSource】資料列初始化
     * @param parent    資料列的父{@link View}對象
     * @return {@link BaseViewHolder}
     */
    @Override
    public final BaseViewHolder createRowHolder(final UITableView tableView, final RecyclerView parent)
    {
        // Popup mode inflates its own row layout, as it also does for headers and the root view.
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final int id = (isPopupMode) ? LayoutIds.mx_user_profile_row_ctrl
                                     : LayoutIds.user_profile_row_ctrl;
        final View itemView = inflater.inflate(id, parent, false);
        return new ProfileRowHolder(itemView);
    }

    /** 【UITableViewDataSource】資料列繫結 */
    @Override
    public final void bindRowHolder(final UITableView tableView, final BaseViewHolder holder, final int section, final int row)
    {
        // Holders of any other type are ignored.
        final ProfileRowHolder itemHolder = (holder instanceof ProfileRowHolder) ? (ProfileRowHolder) holder : null;
        if (itemHolder == null) return;

        // On every bind, the arrow view is sized to 60 dp converted to pixels.
        final int arrowSize = MarketHelper.dpToPx(60);
        ViewUtil.setSize(itemHolder.arrowView, arrowSize);
        final TradeState tradeState = this.connection;
        String textA, textB, textC;
        textA = textB = textC = null;
        SettingKey itemKey;
        // All account rows use the AccountEquity key for the icon lookup below. textA starts as
        // the link-account label and is replaced by the client ID only when the account passes the
        // same logged-in test as onRowClick.
        if (section == 0)
        {
            itemKey = SettingKey.AccountEquity;
            textA = MarketHelper.getString2(StringIds.LBL_LINK_ACCOUNT);
            final int realSection = this.getSectionForPosition(row);
            final ConnStatus connected = ConnStatus.Connected;
            switch (realSection)
            {
            case 0:
            {
                if (tradeState.isContactInfoComplete() && tradeState.tradeReqStatus == connected)
                    textA = tradeState.lastClientId;
                textB = MarketHelper.getString2(StringIds.LBL_ACCOUNT_EQUITY);
                break;
            }
            case 1:
            {
                if (tradeState.isBankInfoComplete() && tradeState.g2ffConnStatus == connected)
                    textA = ChineseConverter.appendSuffix(tradeState.lastFuturesClientId, "(F)");
                textB = MarketHelper.getString2(StringIds.LBL_ACCOUNT_DERIVATIVES);
                break;
            }
            case 2:
            {
                if (tradeState.isAccountInfoComplete() && tradeState.g2sofConnStatus == connected)
                    textA = ChineseConverter.appendSuffix(tradeState.lastStockOptsClientId, "(SO)");
                textB = MarketHelper.getString2(StringIds.LBL_ACCOUNT_STOCKOPTS);
                break;
            }
            default: break;
            }
        }
        else
        {
            // The label comes from the setting key, and textB holds the current value: the
            // language or theme name, the localized order-type name, or a turn-on or turn-off
            // label for the boolean rows.
            itemKey = (row < this.rows.size()) ? this.rows.get(row) : SettingKey.None;
            textA = DisplayFormats.settingLabel(itemKey);
            final AppSettings appSettings1 = this.settings;
            int resId;
            switch (itemKey.ordinal())
            {
            case 1: /* 語言 */
                textB = DisplayFormats.languageName(appSettings1.language);
                break;
            case 2: /* 顯示風格 */
                textB = DisplayFormats.themeName(appSettings1.theme);
                break;
            case 3:
                final String ordKey = tradeState.currOrderType;
                textB = tradeState.getLocalizedName(appSettings1.language, ordKey);
                break;
            case 15: /* 漲跌顏色 */
                // With isUpDownColor true the row shows up-green in textB and down-red in textC;
                // with it false, up-red and down-green. No other row sets textC.
                resId = (appSettings1.isUpDownColor) ? StringIds.LBL_UP_GREEN
                                                     : StringIds.LBL_UP_RED;
                textB = MarketHelper.getString2(resId);
                break;
            case 16: /* 送單確認 */
                resId = (!tradeState.confirmOrders) ? StringIds.LBL_TURN_OFF
                                                         : StringIds.LBL_TURN_ON;
                textB = MarketHelper.getString2(resId);
                break;
            case 20: /* 生理認證 */
                final boolean needBio = tradeState.isNeedBiometric;
                resId = (!needBio) ? StringIds.LBL_TURN_OFF
                                   : StringIds.LBL_TURN_ON;
                textB = MarketHelper.getString2(resId);
                break;
            case 23: /* AI聊天 */
                final boolean showAIChat = tradeState.autoRefresh;
                resId = (!showAIChat) ? StringIds.LBL_TURN_OFF
                                      : StringIds.LBL_TURN_ON;
                textB = MarketHelper.getString2(resId);
                break;
            default: break;
            }
            // Null texts become empty strings, so setTexts always receives non-null values for
            // section 1 rows.
            if (textB == null) textB = "";
            if (itemKey.ordinal() == 15)
            {
                textC = MarketHelper.getString2(appSettings1.isUpDownColor ? StringIds.LBL_DOWN_RED
                                                                           : StringIds.LBL_DOWN_GREEN);
            }
            if (textC == null) textC = "";

            // Only the UpDown row gets PctChg styling; every other row gets None.
            final StyleType dataStyle =
                    (itemKey.equals(SettingKey.UpDown)) ? StyleType.PctChg : StyleType.None;
            itemHolder.dataStyle = dataStyle;

            final StyleType styleVal = StyleType.StyleVal;
            final RowLabels labels = itemHolder.labels;
            if (!dataStyle.equals(styleVal))
            {
                itemHolder.applyStyle(labels.labelB, itemHolder.dataStyle, 1.0, false);
                itemHolder.applyStyle(labels.labelA, itemHolder.dataStyle, -1.0, false);
            }
            else
            {
                final boolean isFlash = false;
                MarketHelper.runOnUi(new ButtonStateUpdater(labels.labelB, styleVal, isFlash, 1));
                MarketHelper.runOnUi(new ButtonStateUpdater(labels.labelA, styleVal, isFlash, 1));
            }
        }

        // Each setting key that has an image maps to its themed icon. Keys without one, including
        // any ordinal not listed, get Integer.MIN_VALUE, which is passed to RowIconUpdater
        // unchanged.
        int iconId;
        switch (itemKey.ordinal())
        {
        case 1:  iconId = ColorRes.IMG_PROFILE_LANGUAGE;   break; //!< 語言
        case 2:  iconId = ColorRes.IMG_PROFILE_THEME;      break; //!< 顯示風格
        case 9:  iconId = ColorRes.IMG_PROFILE_SYSTEMINFO; break; //!< 系統資訊
        case 10: iconId = ColorRes.IMG_PROFILE_DISCLAIMER; break; //!< 免責聲明
        case 15: iconId = ColorRes.IMG_PROFILE_UDCOLOR;    break; //!< 漲跌顏色
        case 16: iconId = ColorRes.IMG_PROFILE_CONFIRM;    break; //!< 送單確認
        case 17: iconId = ColorRes.IMG_PROFILE_LINK;       break; //!< 帳號
        case 19: iconId = ColorRes.IMG_PROFILE_REPORT;     break;
        case 20: iconId = ColorRes.IMG_PROFILE_BIOMETRIC;  break; //!< 生理認證
        case 21: iconId = ColorRes.IMG_PROFILE_DIAGNOSTIC; break; //!< 診斷
        case 22: iconId = ColorRes.IMG_PROFILE_FONTSIZE;   break; //!< 字體大小
        case 23: iconId = ColorRes.IMG_PROFILE_AICHAT;     break; //!< AI聊天
        default: iconId = Integer.MIN_VALUE;               break;
        }

        final AppSettings globalSettings = MarketHelper.settings;
        final int w = 30;
        final int d = 30;
        // Icons are 30 by 30 before scaling. The icon update is posted to the UI thread through
        // runOnUi, while the texts are set directly on the holder.
        final int iconWidth  = globalSettings.scaledSize(w);
        final int iconHeight = globalSettings.scaledSize(d);
        final RowIconUpdater iconUpdater = new RowIconUpdater(itemHolder, iconId, iconWidth, iconHeight, 0);
        MarketHelper.runOnUi(iconUpdater);
        itemHolder.setTexts(textA, textB, textC);
    }

    /** 【UITableViewDataSource】資料列回收 */
    @Override
    public final void onViewRecycled(final BaseViewHolder holder)
    {
        // Texts are cleared when a holder is recycled, so it does not show a previous row's values
        // before it is bound again.
        final ProfileRowHolder itemHolder = (holder instanceof ProfileRowHolder) ? (ProfileRowHolder) holder : null;
        if (itemHolder != null)
        {
            itemHolder.setTexts(null, null, null);
        }
    }

    /* interface
    *******************************************************************/
    /* [look] 介面配色 */
    @Override
    public final void onStateChanged(final Theme theme)
    {
        // Applies the theme to the root background, the title bar (a plain colour in popup mode,
        // the title image otherwise), the top image, the back button and the labels. It then
        // passes the theme to the account dialog and refreshes, so rows rebind with the new
        // colours.
        super.onStateChanged(theme);
        final ProfileFragment _this = this;
        final ViewGroup root = (ViewGroup) _this.getView();
        if (root != null)
        {
            final int resId = ColorRes.BGCOLOR_APPLICATION;
            final int color = MarketHelper.getThemeColor(resId);
            root.setBackgroundColor(color);
        }
        final ButtonViews v = _this.views;
        final RelativeLayout titleBar = (RelativeLayout) v.titleBar;
        if (titleBar != null)
        {
            if (isPopupMode)
            {
                final int resId = ColorRes.BGCOLOR_VIEW_TOP;
                final int color = MarketHelper.getThemeColor(resId);
                titleBar.setBackgroundColor(color);
            }
            else
            {
                final int resId = ColorRes.IMG_BG_TITLE;
                final int bgTitleId = MarketHelper.getThemeResourceId(resId);
                titleBar.setBackgroundResource(bgTitleId);
            }
        }
        final ImageView titleTop = (ImageView) v.titleTop;
        if (titleTop != null)
        {
            final int resId = ColorRes.IMG_BG_TITLE_TOP;
            final int bgTitleTopId = MarketHelper.getThemeResourceId(resId);
            titleTop.setImageResource(bgTitleTopId);
        }
        /* [Title Bar Controls - components] */
        final CustImageButton backButton = (CustImageButton) v.backButton;
        if (backButton != null)
        {
            final int resId = ColorRes.IMG_BTN_BACK;
            final int btnBackId = MarketHelper.getThemeResourceId(resId);
            backButton.setImageResource(btnBackId);
        }
        /* [Title Bar Controls - labels] */
        final TextView title = (TextView) v.title;
        if (title != null)
        {
            final int resId = ColorRes.FGCOLOR_TEXT_TOP;
            final int color = MarketHelper.getThemeColor(resId);
            title.setTextColor(color);
        }
        // The version label beside the title takes the title's colour.
        if ((TextView) v.version != null)
            ((TextView) v.version).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
        if (_this.themeManager != null)
        {
            _this.themeManager.applyColors(theme);
        }
        _this.refresh();
    }

    /* inheritance
     *******************************************************************/
    /** [AppController] 建立及初始化 {@link View}對象 */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Inflates the popup or standard layout and caches the title, version label, title images,
        // back button and table in views. Later handlers read these references and skip any that
        // are null.
        final ProfileFragment _this = this;
        final int resId = (isPopupMode)
                          ? LayoutIds.mx_user_profile_view_ctrl
                          : LayoutIds.user_profile_view_ctrl;
        final View rootView = inflater.inflate(resId, container, false);

        final TextView title = (TextView) rootView.findViewById(ViewIds.lbl_Title);
        final ButtonViews v = _this.views;
        v.title = title;
        v.version = (TextView) rootView.findViewById(ViewIds.lbl_Version);
        v.titleTop = (ImageView) rootView.findViewById(ViewIds.imgTitleTop);
        v.titleBar = (RelativeLayout) rootView.findViewById(ViewIds.viewTitle);
        v.backButton = (CustImageButton) rootView.findViewById(ViewIds.btn_Back);
        v.table = (UITableView) rootView.findViewById(ViewIds.viewTable);

        return rootView;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        // Runs after onCreateView, so the cached views already exist. The back button gets
        // PostRunnable action 0, and the table gets this fragment as its data source.
        super.onViewCreated(view, savedInstanceState);

        /* [header components] */
        final View backBtn = (CustImageButton) this.views.backButton;
        if (backBtn != null)
        {
            backBtn.setOnClickListener(new PostRunnable(this, 0));
        }

        final UITableView listView = (UITableView) this.views.table;
        if (listView != null)
        {
            listView.dataSource = this;
        }

        // The account dialog is created once and kept across view recreation until onDestroy
        // clears it.
        if (isPopupMode && this.themeManager == null)
        {
            this.themeManager = new AccountDialog(this.activity);
        }
    }

    @Override
    public final void onStart()
    {
        // The show flags are read from ModuleRegistry on each start, before onResume calls
        // refresh, so the table reflects the modules enabled at that moment. Equity shows if
        // either the full or the lite equity module is present.
        super.onStart();
        this.showEquity = ModuleRegistry.hasEquity() || ModuleRegistry.hasEquityLite();
        this.showDerivatives = ModuleRegistry.hasDerivatives();
        this.showStockOptions = ModuleRegistry.hasStockOpts();
        if (this.refreshTimer == null)
        {
            // The task fires immediately and then every 1000 ms with dispatch code 18, until
            // onStop cancels the timer.
            this.refreshTimer = new Timer("TimerEvent_Second");
            this.refreshTimer.schedule(new DispatchTimerTask(18, this), 0L, 1000L);
        }
        this.updateVersionLabel();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // 資料來源註冊
        final TradeState tradeState = this.connection;
        // Registration happens on every resume and is undone in onStop, so updates for watchedKeys
        // reach onEvent only between onResume and onStop.
        tradeState.addListener(this, this.watchedKeys);
        this.refresh();
    }

    @Override
    public final void s1()
    {
        H = true;
    }

    @Override
    public final void q1()
    {
        H = true;
    }

    @Override
    public final void w1() { super.w1(); }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (this.themeManager != null)
        {
            this.themeManager = null;
        }
    }

    /* [event] */
    /** [DataObserver] 用戶資料異動事件 */
    @Override
    public final void onEvent(final DataSource sender, final QuoteField key)
    {
        // Only events from a TradeState for a key in watchedKeys trigger refresh; other senders
        // and keys are left to the superclass.
        super.onEvent(sender, key);
        if (sender != null && sender instanceof TradeState)
        {
            if (this.watchedKeys.contains(key))
                this.refresh();
        }
    }

    @Override
    public final void onDetailShown(final AccountAction action, final Event result) {}

    /* [UITableViewDataSource] */
    @Override
    public final void onViewAttached(final BaseViewHolder holder) {}

    /** 【UITableViewDataSource】Header holder初始化 */
    @Override
    public final BaseViewHolder createHeaderHolder(final UITableView listView, final ViewGroup parent)
    {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final int id = (isPopupMode) ? LayoutIds.mx_user_profile_header_ctrl
                                     : LayoutIds.user_profile_header_ctrl;
        final View itemView = inflater.inflate(id, parent, false);
        return new ProfileHeaderHolder(itemView);
    }

    /** 【UITableViewDataSource】Header holder資料繫結 */
    @Override
    public final void bindHeaderHolder(final UITableView tableView, final BaseViewHolder holder, final int section)
    {
        // Section 0 gets the trade-account title, section 1 the settings title, and any other
        // section an empty string.
        final ProfileHeaderHolder itemHolder = (holder instanceof ProfileHeaderHolder)
                                               ? (ProfileHeaderHolder) holder : null;
        if (itemHolder != null)
        {
            String text = null;
            switch (section)
            {
            case 0:
                final int resId0 = StringIds.LBL_TRADE_ACCOUNT;
                text = MarketHelper.getString2(resId0);
                break;
            case 1:
                final int resId1 = StringIds.LBL_SETTINGS;
                text = MarketHelper.getString2(resId1);
                break;
            }

            if (text == null) text = "";
            itemHolder.setText((TextView) itemHolder.binding.sectionTitle, text);
        }
    }

    /* [EventHandler]
     *******************************************************************/
    @Override
    public final void onRetry() {}

    @Override
    public final void onCompleted() {}

    @Override
    public final void onNavigateBack() {}

    @Override
    public final void onEditCancelled() {}

    @Override
    public final void onRefresh() {}

    public final void onSectionsChanged() {}

    @Override
    public final void onScrollToEnd() {}

    /**
     * Switching screens closes any overlay this fragment opened.
     */
    @Override
    public final void onScreenChanged(final WorkspaceFragment screen) { this.hideOverlay(true); }

    @Override
    public final void onRowMoved(final int ordinal, final int resId) {}

    @Override
    public final void onReset() {}

    /* [override] [UI] */
    /** 【Screen】UI顯示/語系異動 */
    @Override
    public final void onLayoutChanged(final Language newLang)
    {
        // Recomputes the title width, sets the localized title, passes the new language to the
        // account dialog and refreshes, so the row labels rebind in that language.
        final ProfileFragment _this = this;
        _this.updateTitleWidth();

        final TextView title = (TextView) _this.views.title;
        if (title != null)
        {
            final int resId1 = StringIds.LBL_PROFILE;
            final String title1 = MarketHelper.getString2(resId1);
            title.setText(title1);
        }

        if (_this.themeManager != null)
        {
            _this.themeManager.applyLabels(newLang);
        }
        _this.refresh();
    }

    /** 【Screen】文字大小異動事件 */
    @Override
    public final void onScaleChanged(final float ratio)
    {
        // Popup mode uses the extra-large title font and standard mode the large one, while the
        // version label always uses the small font. All sizes are scaled, then the dialog and
        // table are updated.
        final ProfileFragment _this = this;
        final ButtonViews v = _this.views;
        if ((TextView) v.title != null)
        {
            final int resId0 = (isPopupMode) ? DimenIds.fontsize_x_large
                                             : DimenIds.fontsize_large;
            ViewUtil.setTextSize((TextView) v.title, MarketHelper.getScaledFontSize(resId0), true);
        }
        if ((TextView) v.version != null)
        {
            final int resId1 = DimenIds.fontsize_small;
            ViewUtil.setTextSize((TextView) v.version, MarketHelper.getScaledFontSize(resId1), true);
        }
        if (_this.themeManager != null)
        {
            _this.themeManager.applyFontSizes(ratio);
        }
        _this.refresh();
    }

    /**
     * Posts ApplyRunnable action 7 through runLater. refresh instead rebuilds rows first and posts
     * action 0 through runOnUi.
     */
    public final void postRefresh()
    {
        final int action = 7;
        final ApplyRunnable onUiAction = new ApplyRunnable(this, action);
        MarketHelper.runLater(onUiAction);
    }

    public final void refresh()
    {
        // Rows are rebuilt on the calling thread under the rows lock before the UI update is
        // posted, so the table reads the new list when it redraws.
        this.buildRows();
        final int action = 0;
        final ApplyRunnable onUiAction = new ApplyRunnable(this, action);
        MarketHelper.runOnUi(onUiAction);
    }

    /* [EventHandler] */
    @Override
    public final void onStop()
    {
        // Undoes onStart and onResume. The timer is cancelled and cleared so the next onStart
        // creates a new one, and the trade-state listener is removed.
        super.onStop();
        final Timer timer = this.refreshTimer;
        if (timer != null)
        {
            timer.cancel();
            this.refreshTimer = null;
        }
        this.connection.removeListener(this);
    }

    public final void refreshIfDayChanged()
    {
        // Hides any overlay and refreshes only when ArrayUtils.ordinal(11) returns 10.
        if (ArrayUtils.ordinal(11) == 10)
        {
            this.hideOverlay(true);
            this.refresh();
        }
    }

    /* methods
     *******************************************************************/
    /** 【ProfileFragment】版本標籤異動處理 */
    public final void updateVersionLabel()
    {
        // Builds the version text from the localized version label, a colon and the app version
        // from settings, and posts it to the version label view.
        final String key = "SI_InfoSCSFree";
        final TradeState tradeState = this.connection;
        final ExchangeInfo exchangeInfo = tradeState.getExchange(key);
        if (exchangeInfo != null)
        {
            DisplayFormats.formatDateField(FormatType.Time, exchangeInfo.time);
        }

        tradeState.infoConnStatus.equals(ConnStatus.Connected);

        final String title0 = MarketHelper.getString2(StringIds.LBL_APP_VERSION);
        final String versionName = this.settings.appVersion;
        final String version = String.format(Locale.US, "%s: %s%s", title0, versionName, "");
        this.postTextUpdate((TextView) (this.views.version), version);
    }

    /** 重建顯示清單 */
    public final void buildRows()
    {
        /* [{section:1} 系統資訊] */
        synchronized (this.rows)
        {
            // The order here sets the row indices of section 1. With no optional rows the list is
            // UpDown, Language, Theme, AIChat, Disclaimer, SystemInfo, Diagnostic and Report, 8
            // rows; with every optional row it has 13.
            if (this.rows.size() > 0) this.rows.clear();

            this.rows.add(SettingKey.UpDown);

            // The order-confirmation row needs the equity module shown and an account kind other
            // than FF.
            if (this.showEquity && this.connection.accountKind != AccountType2.FF)
            {
                this.rows.add(SettingKey.ConfirmOrder);
            }
            // The default order type is offered once the trade server has listed its order types.
            if (!this.connection.supportOrderTypes.isEmpty()) this.rows.add(SettingKey.OrderType);
            /* [生理認證]: 至少一組帳號已連線 */
            if (this.settings.biometricEnabled)
            {
                // The biometric row needs the feature enabled in settings and at least one of the
                // three trade connections reporting Connected.
                final ConnStatus status = ConnStatus.Connected;
                if (this.connection.tradeReqStatus.equals(status)
                        || this.connection.g2ffConnStatus.equals(status)
                        || this.connection.g2sofConnStatus.equals(status))
                {
                    this.rows.add(SettingKey.Biometric);
                }
            }

            this.rows.add(SettingKey.Language);
            this.rows.add(SettingKey.Theme);
            // Font size is offered only in popup mode.
            if (isPopupMode)
            {
                this.rows.add(SettingKey.Fontsize);
            }
            this.rows.add(SettingKey.AIChat);

            // The quote meter row is added only when the application delegate exists and the quote
            // meter module is present.
            final AppBaseDelegate controller = this.application;
            if (controller != null)
            {
                if (ModuleRegistry.hasQuoteMeter())
                {
                    this.rows.add(SettingKey.QuoteMeter);
                }
            }

            this.rows.add(SettingKey.Disclaimer);
            this.rows.add(SettingKey.SystemInfo);
            this.rows.add(SettingKey.Diagnostic);
            this.rows.add(SettingKey.Report);
        }
    }

    /** 將帳號區的列位置換算為帳號種類索引(略過不顯示的帳號) */
    public final int getSectionForPosition(final int position)
    {
        // Negative positions map to account kind 0.
        if (position < 0) return 0;

        // offset counts the hidden kinds passed before the matching visible one, and curr counts
        // the visible kinds; the loop stops when curr reaches position. With equity hidden and the
        // other two shown, position 0 passes equity (offset 1), counts derivatives (curr 0) and
        // returns 1, while position 1 returns 2. A position past the visible rows runs the whole
        // loop and returns 3 or more, which both callers send to their default case.
        int offset = 0;
        int curr = -1;
        final ArrayList<Boolean> arr = new ArrayList<>();
        arr.add(this.showEquity);       //!< 0: 證券帳號
        arr.add(this.showDerivatives);  //!< 1: 期貨帳號
        arr.add(this.showStockOptions); //!< 2: 股票期權帳號
        loop:
        for (final boolean next : arr)
        {
            if (next) curr++;
            else offset++;

            if (curr == position)
            {
                break loop;
            }
        }

        return position + offset;
    }
}
