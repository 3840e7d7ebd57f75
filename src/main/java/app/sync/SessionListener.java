package app.sync;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiRequest;
import app.base.DataListener;
import app.base.DataSource;
import app.base2.ScreenActions;
import app.base2.ScreenListener;
import app.base2.WorkspaceFragment;
import app.config.DataSession;
import app.config.ProfileRegistry;
import app.config.UrlBuilder;
import app.equity.login.EquityLoginView;
import app.equity.login.LoginScreen;
import app.event.AccountInfo;
import app.event.Event;
import app.event.UiCommand;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.log.Log2;
import app.model.Region;
import app.net.JsonRequest;
import app.net.session.LoginClient;
import app.net.tcp.ConnError;
import app.net.tcp.TcpConnection;
import app.resources.AppBaseDelegate;
import app.session.SessionClient;
import app.store.AppSettings;
import app.store.ConfigStore;
import app.store.TradeState;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.ConnStatus;
import app.types.QuoteField;
import app.watchlist.WatchList;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;
import base.BaseComponent;
import net.NetworkClient;
import u6.RequestSender;
import u6.ResponseCallback;

/**
 * The connection controller ("NetworkMgr"): owns the trade client (G2), the futures (G2FF) and
 * stock-options (G2SOF) sessions, the info-server connection and the web fetcher; takes their
 * addresses from the config (UrlBuilder) and the app's resources; keeps the connection states in
 * TradeState; and hands what arrives to the DataSession queues.
 * <p>
 * Trade server URLs are the config's trade host with the paths {@link #LOGIN_PATH},
 * {@link #STREAM_PATH} and {@link #REQUEST_PATH}. Start-up configs are fetched from the
 * resource baseUrl with the paths of {@link #START_CONFIGS}.
 * <p>
 * It is the listener of the screens (ScreenListener): their web, trade, futures and quote requests
 * come here and go to the client that serves each.
 */
public final class SessionListener implements DataListener, TcpConnection.Listener, ScreenListener {
    public static boolean isMobileCore;

    public static final String LOGIN_PATH = "/g2/login";
    public static final String STREAM_PATH = "/g2/stream";
    public static final String REQUEST_PATH = "/g2/request";
    /** Trade path of the JSON mode (TradeState.isBlocked): one request envelope per POST. */
    public static final String JSON_PATH = "/g2/json";
    /** Resource (string) holding the trade server's login public key, when the app is given one. */
    public static final String PUBLIC_KEY_RESOURCE = "loginPublicKey";
    /**
     * WebResponseHandler case and path of each start-up config: the first eight are those the
     * splash waits for.
     */
    public static final Object[][] START_CONFIGS = {
            {48, "/config/config_info_srv.xml"},
            {49, "/config/def_template.xml"},
            {30, "/config/spreadtable.csv"},
            {32, "/config/config_info_tr.xml"},
            {41, "/config/config_info_news.xml"},
            {29, "/config/ricmapping.csv"},
            {28, "/config/config_trade_srv.xml"},
            {26, "/config/config_futures_srv.xml"},
            {27, "/config/config_stockopts_srv.xml"},
            {43, "/config/config_wlprofile.xml"},
            {42, "/config/advertisement.xml"},
            {24, "/config/announcement.txt"},
            {23, "/config/notice.xml"},
            {25, "/config/icconfig.xml"},
            {40, "/config/brokername.csv"},
            {33, "/config/solrotix.xml"},
    };
    /** WebResponseHandler case of the public-IP check. */
    public static final int CHECK_IP = 46;
    public static final String CHECK_IP_PATH = "/checkip";

    public AppBaseDelegate delegate;
    public LoginClient tradeClient;
    public SessionClient futuresClient;
    public SessionClient stockOptsClient;
    public TcpConnection infoConnection;
    public NetworkClient webClient;
    private OtpUiTask replyTask;
    private OtpUiTask pushTask;
    private int seq;
    /** The info requests made before the info session logged in; onConnected sends them. */
    private final ArrayList<JSONObject> unsentInfo = new ArrayList<>();
    /** Writes the info-server requests, which the screens make on the main thread. */
    private final Executor infoSender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "InfoSendThread");
            thread.setDaemon(true);
            return thread;
        }
    });

    public final void start() {
        TradeState state = TradeState.getInstance();
        LoginClient.publicKeyOverride = resourceString(PUBLIC_KEY_RESOURCE);
        // Login type 3 is the VN server, 2 the HK one.
        tradeClient = new LoginClient(AppSettings.getInstance().region == Region.VN ? 3 : 2);
        tradeClient.listener = this;
        futuresClient = new SessionClient("G2FF");
        futuresClient.mode = 2;
        futuresClient.listener = this;
        stockOptsClient = new SessionClient("G2SOF");
        stockOptsClient.mode = 2;
        stockOptsClient.listener = this;
        infoConnection = new TcpConnection();
        infoConnection.listener = this;
        webClient = new NetworkClient();
        replyTask = new OtpUiTask(true);
        pushTask = new OtpUiTask(false);
        state.addListener(this, QuoteField.CfgCheckIPStatus);
        state.addListener(this, QuoteField.CfgInfoStatus);
        state.addListener(this, QuoteField.TradeReqStatus);
        state.addListener(this, QuoteField.G2FFConnStatus);
        state.addListener(this, QuoteField.G2SOFConnStatus);
        fetchStartConfigs();
    }

    /** Requests every start-up config; WebResponseHandler sets each status when it arrives. */
    public final void fetchStartConfigs() {
        String base = UrlBuilder.getInstance().baseUrl;
        if (StringUtils.isEmpty(base)) {
            Log2.warn("NetworkMgr", "No baseUrl, configs not requested");
            return;
        }
        for (Object[] config : START_CONFIGS) {
            Event event = new Event();
            // Event.type holds the case plus one (an int-kept enum, see ArrayUtils).
            event.type = (Integer) config[0] + 1;
            event.url = base + config[1];
            webClient.requestText(event);
        }
    }

    /**
     * Reopens what has dropped: the info server, and the trade stream of a logged-in session.
     * force also restarts connections that are up.
     */
    public final void reconnect(boolean force) {
        TradeState state = TradeState.getInstance();
        if (force || state.infoConnStatus != ConnStatus.Connected) {
            connectInfo();
        }
        if (tradeClient != null && tradeClient.loginState == 4 && (force || tradeClient.streamState != 4)) {
            tradeClient.abortStream();
            tradeClient.sendLoginStream(nextSeq(), 0, 30);
        }
    }

    /** Connects the info server named by the config. */
    public final void connectInfo() {
        UrlBuilder urls = UrlBuilder.getInstance();
        if (StringUtils.isEmpty(urls.infoHost) || infoConnection == null) {
            // The trade config also sets CfgInfoStatus: when it comes before the info server
            // config, the info config's own Connected must still be a change that reaches onEvent.
            TradeState.getInstance().cfgInfoStatus = ConnStatus.Connecting;
            return;
        }
        TradeState.getInstance().setInfoConnStatus(ConnStatus.Connecting);
        infoConnection.connect(urls.infoHost, urls.infoPort,
                tradeClient != null ? tradeClient.loginId : null, tradeClient != null ? tradeClient.sessionKey : null);
    }

    /**
     * Logs in to the trade server named by the config; the result comes to onResult.
     */
    public final boolean login(String loginId, String password, String otp) {
        String base = tradeBase();
        if (base == null) {
            return false;
        }
        DataSession session = DataSession.getInstance();
        session.userId = session.loginUserId = loginId;
        session.password = session.loginPassword = password;
        tradeClient.loginUrl = base + LOGIN_PATH;
        tradeClient.streamUrl = base + STREAM_PATH;
        tradeClient.messageUrl = base + REQUEST_PATH;
        TradeState.getInstance().setTradeReqStatus(ConnStatus.Connecting);
        return tradeClient.sendLogin(nextSeq(), loginId, password, otp, null, null, null);
    }

    /**
     * Logs in to the futures session (or, with stockOpts, the stock-options one) at the address
     * the config gives; the result comes to onSessionEvent and onSessionResponse.
     */
    public final void connect(boolean stockOpts, String user, String password, String otp) {
        UrlBuilder urls = UrlBuilder.getInstance();
        SessionClient client = stockOpts ? stockOptsClient : futuresClient;
        if (client.state == 3 && otp != null) {
            // The login waits for its one-time password: "" asks for a new one, a code verifies it.
            setSessionStatus(client, ConnStatus.WaitOTP);
            client.connect(0, user, password, otp, null, null, null);
            return;
        }
        client.host = stockOpts ? urls.regDevicePath : urls.assessmentUrlBase;
        client.port = stockOpts ? urls.httpsPortAlt2 : urls.assessmentPort;
        setSessionStatus(client, ConnStatus.Connecting);
        // A new login replaces the session the client may still hold.
        client.reset();
        client.connect(0, user, password, null, null, null, null);
    }

    /** Sends a trade request; false when it could not be sent. */
    public final boolean send(FixMessage message) {
        return send(message, null);
    }

    /**
     * Sends a trade request built by RequestBuilder (a FixMessage, or a JsonRequest in the JSON
     * mode) for the screen's request: the request is kept in the DataSession under the message's
     * sequence number until ResponseMapper has applied the reply. False when it could not be sent.
     */
    public final boolean send(Object message, AccountInfo request) {
        int id = nextSeq();
        DataSession session = DataSession.getInstance();
        if (request != null) {
            request.sendTime = StringUtils.now();
            if (message instanceof FixMessage) {
                request.category = request.messageType = ((FixMessage) message).messageType;
            }
            session.putRequest(id, request);
        }
        boolean sent;
        if (message instanceof JsonRequest) {
            sent = sendJson((JsonRequest) message, id);
        } else {
            sent = message instanceof FixMessage && tradeClient != null && tradeClient.sendMessage(id, (FixMessage) message);
        }
        if (!sent) {
            session.removeRequest(id);
        }
        return sent;
    }

    /**
     * The JSON mode: POSTs the request envelope to the trade host's {@link #JSON_PATH}; the reply
     * (or, when none came, a failed reply of the request's type) goes to DataSession.jsonQueue.
     */
    private boolean sendJson(final JsonRequest message, final int id) {
        String base = tradeBase();
        if (base == null) {
            return false;
        }
        message.requestId = id;
        RequestSender sender = new RequestSender(30, true);
        sender.callback = new ResponseCallback() {
            @Override
            public void onKeepAlive(long requestId) {
            }

            @Override
            public void onSuccess(long requestId, byte[] body) {
                JsonRequest reply = JsonRequest.parse(new String(body, java.nio.charset.StandardCharsets.UTF_8));
                queueReply(reply != null ? reply : failedReply(message, "-1", null));
            }

            @Override
            public void onFailure(int status, long requestId, String error) {
                queueReply(failedReply(message, String.valueOf(status), error));
            }
        };
        return sender.send(RequestSender.METHOD_POST, 0, base + JSON_PATH, message.toString()) != Long.MIN_VALUE;
    }

    private static JsonRequest failedReply(JsonRequest request, String errorCode, String error) {
        JsonRequest reply = new JsonRequest(request.type.replace("_REQUEST", "_RESPONSE"));
        reply.requestId = request.requestId;
        reply.errorCode = errorCode;
        reply.errorMessage = error;
        return reply;
    }

    private static void queueReply(JsonRequest reply) {
        DataSession.getInstance().jsonQueue.add(reply);
    }

    // LoginClient results: tradeReqStatus is the login, tradeConnStatus the stream.
    public final void onResult(int code, FixMessage msg) {
        TradeState state = TradeState.getInstance();
        Log2.log("NetworkMgr", "G2 result %d", code);
        switch (code) {
            case 3:
                // Logged in: the credentials are kept as the saved login, and the reply's
                // IS_SAFE_MODE flag (read as ResponseMapper reads it) asks for a new password first.
                DataSession session = DataSession.getInstance();
                FixFieldStore reply = msg != null ? msg.getFieldStore(GroupType.DEFAULT) : null;
                state.sessionKey = tradeClient.sessionKey;
                state.contactEmail = session.loginUserId;
                state.contactPhone = session.loginPassword;
                state.setTradeReqStatus(reply != null && reply.getBoolean(FieldId.IS_SAFE_MODE, false)
                        ? ConnStatus.ForceChgPW : ConnStatus.Connected);
                state.setTradeConnStatus(ConnStatus.Connecting);
                tradeClient.sendLoginStream(nextSeq(), 0, 30);
                break;
            case 2:
            case 12:
                state.setTradeReqStatus(ConnStatus.WaitOTP);
                break;
            case 4:
                state.setTradeConnStatus(ConnStatus.Connected);
                retryInitTradeDataReq();
                retryInitPositionReq();
                retryInitOrderReq();
                break;
            case 6:
            case 14:
            case 15:
                state.setTradeConnStatus(ConnStatus.Disconnected);
                break;
            case 5:
            case 8:
            case 17:
                tradeClient.disconnect();
                state.setTradeReqStatus(ConnStatus.Disconnected);
                state.setTradeConnStatus(ConnStatus.Disconnected);
                break;
            default:
                break;
        }
        if (msg != null && (code == 3 || code == 5 || code == 2 || code == 12)) {
            DataSession.getInstance().fixQueue.add(msg);
        }
        // A refused login or one-time password: the server's code and text on the login screen.
        if (msg != null && (code == 5 || code == 12) && delegate != null && delegate.uiHelper instanceof RootTCViewCtrl) {
            EquityLoginView view = ((RootTCViewCtrl) delegate.uiHelper).firstLoginView;
            if (view != null) {
                view.onCredentialsChanged(msg.message, msg.reason);
            }
        } else if (msg != null && (code == 5 || code == 12) && delegate != null && delegate.uiHelper instanceof BaseComponent
                && ((BaseComponent) delegate.uiHelper).loginPage != null) {
            ((BaseComponent) delegate.uiHelper).loginPage.onCredentialsChanged(msg.message, msg.reason);
        }
    }

    // Replies and pushes of the trade session.
    public final void onMessage(int seq, FixMessage msg) {
        if (msg != null) {
            DataSession.getInstance().fixQueue.add(msg);
        }
    }

    /** 15: the trade stream has been quiet longer than its timeout; it is reopened. */
    public final void signal(int code, FixMessage msg) {
        if (code == 15 && tradeClient != null && tradeClient.loginState == 4 && tradeClient.streamState != 3) {
            TradeState.getInstance().setTradeConnStatus(ConnStatus.Connecting);
            tradeClient.abortStream();
            tradeClient.sendLoginStream(nextSeq(), 0, 30);
        }
    }

    /** The forced password change was left unfinished: the trade session is closed. */
    public final void handleForceChangePassword() {
        TradeState state = TradeState.getInstance();
        if (tradeClient != null) {
            tradeClient.disconnect();
        }
        state.setTradeReqStatus(ConnStatus.Disconnected);
        state.setTradeConnStatus(ConnStatus.Disconnected);
    }

    /**
     * The login's OTP step was left unanswered: the pending trade login is dropped, so the next
     * login opens a new connection.
     */
    public final void connectTradeRequest() {
        handleForceChangePassword();
    }

    /** The same for the futures session. */
    public final void connectDerivatives() {
        futuresClient.reset();
        setSessionStatus(futuresClient, ConnStatus.End);
    }

    public final void dispatch(SessionClient client, int code, ApiRequest reply) {
        onSessionEvent(client, code, reply);
    }

    // SessionClient events: 2 one-time password wanted, 3 password change required, 4 bad
    // parameters, 6 login refused, 8 disconnected, 9 no answer in time, 10 empty frame, 11 not connected. A session that ends
    // is End, so that the next login (ConnectionStateTask: Disconnected) is a change.
    public final void onSessionEvent(SessionClient client, int code, ApiRequest reply) {
        Log2.log("NetworkMgr", "%s event %d", client.logTag, code);
        switch (code) {
            case 2:
                setSessionStatus(client, ConnStatus.WaitOTP);
                break;
            case 3:
                setSessionStatus(client, ConnStatus.ForceChgPW);
                break;
            case 4:
            case 6:
            case 8:
                setSessionStatus(client, ConnStatus.End);
                break;
            default:
                break;
        }
        // A refused login: the server's code and text on the session's login screen, as the
        // equity login shows its refusal.
        if (code == 6 && reply != null && delegate != null && delegate.uiHelper instanceof RootTCViewCtrl) {
            RootTCViewCtrl root = (RootTCViewCtrl) delegate.uiHelper;
            LoginScreen view = client == stockOptsClient ? root.thirdLoginView : root.secondLoginView;
            if (view != null) {
                view.onCredentialsChanged(String.valueOf(reply.resultCode), reply.messages.get(AppSettings.getInstance().language));
            }
        }
    }

    public final void onSessionResponse(SessionClient client, ApiRequest reply) {
        if (client.state == 4) {
            // Logged in: the credentials are kept as the saved derivatives (bank) or stock-options
            // (advisor) login, as onResult keeps the equity one; the profile reads them.
            TradeState state = TradeState.getInstance();
            if (client == stockOptsClient) {
                state.advisorCode = client.custodianId;
                state.advisorName = client.password;
            } else {
                state.bankCode = client.custodianId;
                state.bankBranch = client.password;
            }
            setSessionStatus(client, ConnStatus.Connected);
        }
        DataSession session = DataSession.getInstance();
        if (reply.requestId > 0) {
            session.priorityRequestQueue.add(reply);
        } else {
            session.requestQueue.add(reply);
        }
    }

    /** Asks again for the spread tables, sent after the trade stream opens. */
    public final void retryInitOrderReq() {
        send(new FixMessage(MessageType.SpreadTable));
    }

    /** Asks again for the system parameters, sent after the trade stream opens. */
    public final void retryInitPositionReq() {
        send(new FixMessage(MessageType.SystemParamList));
    }

    /** Asks again for the instrument list, sent after the trade stream opens. */
    public final void retryInitTradeDataReq() {
        send(new FixMessage(MessageType.InstrumentInfoAll));
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        TradeState state = TradeState.getInstance();
        if (field == QuoteField.CfgCheckIPStatus && state.cfgCheckIpStatus == ConnStatus.Connecting) {
            String base = UrlBuilder.getInstance().baseUrl;
            if (!StringUtils.isEmpty(base)) {
                Event event = new Event();
                event.type = CHECK_IP + 1;
                event.url = base + CHECK_IP_PATH;
                webClient.requestText(event);
            }
        } else if (field == QuoteField.CfgCheckIPStatus && state.cfgCheckIpStatus == ConnStatus.Connected) {
            // The live mode's connection check (DispatchTimerTask kind 3, a network that comes
            // back) found the network up: what has dropped is reopened, as the other mode does.
            reconnect(false);
        } else if (field == QuoteField.CfgInfoStatus && state.cfgInfoStatus == ConnStatus.Connected
                && state.infoConnStatus != ConnStatus.Connected) {
            connectInfo();
        } else if (field == QuoteField.TradeReqStatus && state.tradeReqStatus == ConnStatus.Disconnected) {
            // The equity login screen stored the credentials (ConnectionStateTask), or the account
            // menu logs out: the session is closed, and opened again when credentials were given.
            String password = state.firstPassword;
            state.firstPassword = null;
            tradeClient.disconnect();
            state.setTradeConnStatus(ConnStatus.Disconnected);
            if (password == null || !login(state.firstLoginId, password, state.firstExtra)) {
                state.setTradeReqStatus(ConnStatus.End);
            }
        } else if (field == QuoteField.G2FFConnStatus && state.g2ffConnStatus == ConnStatus.Disconnected) {
            // A login screen stored the credentials and asked for the session (ConnectionStateTask);
            // without them the session is ended, so that the next request is a change again.
            String password = state.secondPassword;
            state.secondPassword = null;
            if (password != null) {
                connect(false, state.secondLoginId, password, state.secondExtra);
            } else {
                state.setG2ffConnStatus(ConnStatus.End);
            }
        } else if (field == QuoteField.G2SOFConnStatus && state.g2sofConnStatus == ConnStatus.Disconnected) {
            String password = state.thirdPassword;
            state.thirdPassword = null;
            if (password != null) {
                connect(true, state.thirdLoginId, password, state.thirdExtra);
            } else {
                state.setG2sofConnStatus(ConnStatus.End);
            }
        }
    }

    @Override
    public final void onConnected(TcpConnection connection, ConfigStore loginReply) {
        int packageCode = loginReply.getInt(3);
        TradeState state = TradeState.getInstance();
        if (packageCode != Integer.MIN_VALUE) {
            state.packageCode = packageCode;
        }
        synchronized (unsentInfo) {
            for (JSONObject line : unsentInfo) {
                connection.send(line);
            }
            unsentInfo.clear();
        }
        state.setInfoConnStatus(ConnStatus.Connected);
        // The stock list (WebResponseHandler case 12) is on the data host the info config names.
        if (state.cfgSLStatusAll != ConnStatus.Connected) {
            ArrayList markets = new ArrayList();
            markets.add(app.types.Market.Local);
            Event event = new Event();
            event.type = 12 + 1;
            event.url = UrlBuilder.getInstance().marketListUrl(markets, null);
            webClient.requestText(event);
        }
    }

    @Override
    public final void onError(TcpConnection connection, ConnError error, String text) {
        TradeState.getInstance().setInfoConnStatus(ConnStatus.Disconnected);
    }

    // ScreenListener: the requests of the screens.

    /** A screen changed a watchlist: it is kept, and the quotes of its codes are asked for. */
    @Override
    public final void onItemLoaded(Event request, WatchList list) {
        ProfileRegistry.getInstance().saveProfile(list);
        synchronized (list.symbols) {
            request.addCodes(list.symbols);
        }
        requestInfo(request, false);
    }

    /** A screen's trade request (a FixMessage, or a JsonRequest in the JSON mode). */
    @Override
    public final void onResultReceived(WorkspaceFragment screen, Event request, Object message) {
        send(message, (AccountInfo) request);
    }

    /** A screen gives up the quotes of the request's codes. */
    @Override
    public final void onItemUpdated(Event request) {
        requestInfo(request, true);
    }

    /** A screen asks for the page of one of its views (a ticket for a code): the root opens it. */
    @Override
    public final void onStatusChanged(UiCommand command) {
        if (delegate == null || !(delegate.uiHelper instanceof ScreenActions)) {
            return;
        }
        Event event = new Event(command.action, ChartMode.None);
        event.addCodes(command.codes);
        event.payload = command.payload;
        ((ScreenActions) delegate.uiHelper).onDetailShown(AccountAction.None, event);
    }

    /** A screen's web request: fetched by the web fetcher. */
    @Override
    public final void onItemRemoved(Event request) {
        webClient.requestText(request);
    }

    /** A screen asks for the quotes of the request's codes. */
    @Override
    public final void onItemSelected(WorkspaceFragment screen, Event request) {
        requestInfo(request, false);
    }

    /** A screen's futures or stock-options request, sent on the session of the screen's mode. */
    @Override
    public final void onItemError(Event request, ApiRequest message) {
        (request.subType == ChartMode.StockOpts ? stockOptsClient : futuresClient).sendRequest(message, nextSeq());
    }

    /**
     * A quote request to the info server: one line {"type":requestType,"senderId":id,
     * "symbols":[codes],"release":bool}; release gives the codes up. An asked-for request is kept
     * in TradeState under its senderId until ResponseMapper.onResponse has had the type 14 record
     * of each code, and its request type comes back to the screen as the result's level. Until the
     * info session has logged in, the line waits in unsentInfo.
     */
    private void requestInfo(Event request, boolean release) {
        final JSONObject line = new JSONObject();
        try {
            int id = nextSeq();
            line.put("type", request.requestType);
            line.put("senderId", id);
            line.put("release", release);
            synchronized (request.symbols) {
                line.put("symbols", new JSONArray(request.symbols));
                if (!release) {
                    request.items.addAll(request.symbols);
                }
            }
            if (!release) {
                request.level = request.requestType;
                request.requestTime = StringUtils.now();
                TradeState.getInstance().putOrderBook(id, request);
            }
        } catch (JSONException e) {
            return;
        }
        infoSender.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (unsentInfo) {
                    if (infoConnection.stateCode != 1 || !unsentInfo.isEmpty()) {
                        unsentInfo.add(line);
                        return;
                    }
                }
                infoConnection.send(line);
            }
        });
    }

    private void setSessionStatus(SessionClient client, ConnStatus status) {
        TradeState state = TradeState.getInstance();
        if (client == stockOptsClient) {
            state.setG2sofConnStatus(status);
        } else {
            state.setG2ffConnStatus(status);
        }
    }

    /** The trade server's address from the config, with its scheme and port; null when none. */
    private static String tradeBase() {
        UrlBuilder urls = UrlBuilder.getInstance();
        if (StringUtils.isEmpty(urls.tradeHost)) {
            // Else the app's trade URL setting.
            return StringUtils.isEmpty(urls.tradeUrl) ? null : urls.tradeUrl;
        }
        return urls.tradeHost.startsWith("http") ? urls.tradeHost
                : "http://" + urls.tradeHost + (urls.tradePort > 0 ? ":" + urls.tradePort : "");
    }

    private synchronized int nextSeq() {
        seq = seq >= 99999 ? 1 : seq + 1;
        return seq;
    }

    private static String resourceString(String name) {
        Context context = AppBaseDelegate.appContext;
        if (context == null) {
            return null;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? res.getString(id) : null;
    }
}
