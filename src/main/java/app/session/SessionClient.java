/*
 * Keeps one login session with a server over a WebSocketClient and passes its replies to a
 * SessionListener. connect stores the credentials and opens the socket, and onEvent sends the
 * login JSON once the socket reports it is connected. onData queues each incoming frame as text,
 * and receiveMessages takes frames from that queue, matches each reply with the entry newRequest
 * recorded for it, updates the login state and informs the listener. The state field, the requests
 * map and the receive queue are shared by the socket callbacks, the caller's thread and the
 * receiving thread; every shown access to requests is inside synchronized(requests). reset drops
 * the session, fails pending requests and puts the client back to state 1, so connect can run
 * again.
 */
package app.session;

import androidx.activity.k_2;
import androidx.fragment.app.j1_2;

import app.net.session.DispatchTimerTask;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.ArrayUtils;

import app.sync.SessionListener;

import websocket.ResultMessages;
import websocket.SocketCallback;
import websocket.WebSocketClient;

import tracker.RequestEntry;

import app.action.ActionType;
import app.api.ApiRequest;

import app.text.StringUtils;

import app.log.Log2;

import app.lang.Language;

public final class SessionClient implements SocketCallback {
    /*
     * GLOBALS
     */

    // App properties
    public SessionListener listener = null;
    /**
     * Set once in the constructor from the class's simple name and the optional name, and used as
     * the tag for every Log2 call.
     */
    public final String logTag;
    /**
     * Compared with 2 in onEvent, buildMessage and onLoginResponse. In mode 2 the login carries
     * device and app fields, messages get userID instead of custodianID, and a successful login
     * stores the session and forceChgPsw.
     */
    public int mode;
    /**
     * Raw map from an Integer sequence number (1 to 255, issued by newRequest) to its
     * RequestEntry. An entry stays until its reply arrives, an unsubscribe sends nothing, or reset
     * clears the map.
     */
    public final HashMap requests = new HashMap();
    public final LinkedBlockingQueue<String> sendQueue = new LinkedBlockingQueue<>();
    /**
     * Filled by onData and drained by the blocking take in receiveMessages, so frames are parsed
     * off the socket callback. reset empties it.
     */
    public final LinkedBlockingQueue<String> receiveQueue = new LinkedBlockingQueue<>();
    /**
     * appName, appVersion, osVersion and devBrand are only put into the login data when mode is 2.
     */
    public String appName = null;
    public String appVersion = null;
    public String osVersion = null;
    public String devBrand = null;

    // Request properties
    public String custodianId = "";
    /**
     * A non-empty password selects the userID/password login in onEvent. Otherwise the login sends
     * custodianID and session instead.
     */
    public String password = "";
    /**
     * Set from a successful mode-2 login reply. buildMessage adds it to every outgoing message
     * that lacks a session key, as long as it is non-empty.
     */
    public String session = "";
    /**
     * The token, tokenCreateTime and deviceId come from connect. In mode 2 they are sent with
     * OTPbyPass 1 when both token and deviceId are non-empty.
     */
    public String token = "";
    public int tokenCreateTime = 0;
    public String deviceId = null;
    /**
     * Passed through ArrayUtils.ordinal in onEvent. Results 1, 2 and 4 each pick their own
     * channelID, and any other result uses the default branch.
     */
    public int channelType = 1;
    /**
     * sendRequest casts its member g to a map from product id to a map of per-action counts, and
     * keeps a product in an unsubscribe only when q returns true. reset calls o on it.
     */
    public final j1_2 subscriptions = new j1_2(7);
    /**
     * Read from forceChgPsw in a successful mode-2 login. When true, the login ends in state 5
     * instead of 3 or 4.
     */
    public boolean forceChangePassword = false;
    /**
     * Created in connect only when null, and closed and set to null by reset. onEvent and onData
     * drop any callback whose source is not this current socket.
     */
    public WebSocketClient socket = null;
    // Login state: 1 offline, 2 connecting, 3 waiting for OTP, 4 logged in, 5 password change required
    public int state = 1;
    /**
     * Integer.MIN_VALUE while no login is under way. connect sets it to 0, and it becomes the
     * caller id of the Login and VerifyOTP entries.
     */
    public int loginRequestId = Integer.MIN_VALUE;
    /**
     * The last sequence number issued. newRequest starts searching just above it, and reset sets
     * it back to 0.
     */
    public int requestCounter = 0;
    /**
     * Refreshed when a login or OTP message is sent and for each reply received. reset sets it
     * back to StringUtils.emptyDate().
     */
    public Date lastActivityTime = StringUtils.emptyDate();
    /**
     * host and port are passed unchanged to socket.connect. No shown code assigns them, so the
     * caller must set them before connect.
     */
    public String host = "";
    public int port = Integer.MIN_VALUE;
    /**
     * Scheduled in the constructor and cancelled only in finalize.
     */
    public Timer heartbeatTimer = null;

    /*
     * CONSTRUCTORS
     */
    public SessionClient(final String name) {
        this.heartbeatTimer = new Timer();
        // Delay 0 and period 1000 ms: the task first runs at once, then once a second for the
        // client's whole life, whatever the login state.
        this.heartbeatTimer.schedule(new DispatchTimerTask(1, this), 0, 1000);
        new Thread(new k_2(5, this), "G2FF-RecvThread").start();
        final boolean isNameNotEmpty = !StringUtils.isEmpty(name);
        // With name "Main" the tag is "SessionClient-Main". When isEmpty reports the name empty,
        // both the dash and the name are left out.
        this.logTag = String.format(Locale.US, "%s%s%s", SessionClient.class.getSimpleName(), isNameNotEmpty ? "-" : "", isNameNotEmpty ? name : "");
    }

    /*
     * METHODS
     */

    @Override
    public final void onEvent(final Object objPara, final int result) {
        // 1 means there is nothing to report. Any branch that changes it leads to the log line and
        // the listener call after the switch.
        int errorCode = 1;
        // Events from a socket that reset has already closed and replaced are ignored here.
        if (objPara != this.socket) {
            return;
        }
        String evtMsg = "";

        switch (result) {
            case 3:
                // Connected: send login command
                final RequestEntry request = this.newRequest(loginRequestId, ActionType.Login);
                final int requestId = (request != null ? request.id : 0);
                final String loginToken = token;
                final int loginTokenCreateTime = this.tokenCreateTime;
                final String loginDeviceId = this.deviceId;

                String message = "";
                final JSONObject data = new JSONObject();
                // Choosing by password: a non-null, non-empty password gives a credential login.
                // Otherwise the stored session is offered, under custodianID.
                if ((password != null) && (password.length() > 0)) {
                    StringUtils.putString(data, "userID", this.custodianId);
                    StringUtils.putString(data, "password", this.password);
                } else {
                    StringUtils.putString(data, "custodianID", this.custodianId);
                    StringUtils.putString(data, "session", this.session);
                }

                String channelID = "";
                switch (ArrayUtils.ordinal(channelType)) {
                    case 1:
                        channelID = "VP";
                        break;
                    case 2:
                        channelID = "VT";
                        break;

                    case 4:
                        channelID = "IA";
                        break;

                    default:
                        channelID = "IH";
                        break;
                }
                StringUtils.putString(data, "channelID", StringUtils.isEmpty(channelID) ? "" : channelID);

                // Only mode 2 adds the device and app description and the OTP-bypass fields.
                if (ArrayUtils.isEqual(mode, 2)) {
                    // For example, token "t1" with deviceId "d1" gives OTPbyPass 1 and adds
                    // tokenCreateTime, token and deviceID. If either one is empty, OTPbyPass is 0
                    // and those three fields are left out.
                    final boolean otpbypassFlag = !StringUtils.isEmpty(loginToken) && !StringUtils.isEmpty(loginDeviceId);
                    int iOTPbyPass = 0;
                    if (otpbypassFlag) {
                        iOTPbyPass = 1;
                    }
                    StringUtils.putString(data, "osName", "Android");
                    StringUtils.putString(data, "osVersion", this.osVersion);
                    StringUtils.putString(data, "appName", this.appName);
                    StringUtils.putString(data, "appVersion", this.appVersion);
                    StringUtils.putString(data, "devBrand", this.devBrand);
                    StringUtils.putInt(data, "rebuildMethod", 1);

                    StringUtils.putInt(data, "OTPbyPass", iOTPbyPass);
                    if (iOTPbyPass != 0) {
                        StringUtils.putInt(data, "tokenCreateTime",
                                loginTokenCreateTime);
                        StringUtils.putString(data, "token", loginToken);
                        StringUtils.putString(data, "deviceID", loginDeviceId);
                    }

                }

                final ApiRequest apiRequest = new ApiRequest(requestId, ActionType.Login);
                apiRequest.data = data;
                // buildMessage adds custodian and session keys only where absent, then wraps
                // everything into a one-element JSON array with request "Login".
                message = this.buildMessage(apiRequest);
                if (!StringUtils.isEmpty(message)) {
                    // The message text is not passed to the log, only the fixed label.
                    Log2.log(this.logTag, "SendLogin: %s", "");
                    this.lastActivityTime = StringUtils.now();
                    this.socket.send(message);
                } else {
                    // With no message the session is dropped and the listener gets 4 through the
                    // common report below.
                    errorCode = 4;
                    this.reset();
                }
                break;

            case 4:
            case 7:
                // Disconnected
                errorCode = 8;
                evtMsg = "Websocket Disconnected";
                // If the client was in state 4 or 5, reset first sends a logout and fails the
                // pending requests. It then ends in state 1.
                this.reset();
                break;

            case 5:
                // Server not reachable
                errorCode = 8;
                evtMsg = "Cannot connect to Server!!!";
                this.reset();
                break;

            case 6:
                // Invalid server configuration
                errorCode = 8;
                evtMsg = "Invalid Server Config!!!";
                this.reset();
                break;
            // A send failure is logged and reported below.
            case 8:
                // Send failed
                errorCode = 11;
                evtMsg = "Cannot send msg to server";
                break;
        }
        // For example, result 5 sets errorCode 8 and resets. It then logs and calls
        // onSessionEvent(this, 8, null). A result 3 whose login was sent keeps 1 and reports
        // nothing.
        if (errorCode != 1) {
            Log2.log(this.logTag, "RespMessage:  >>> [%s]%s - %s", ResultMessages.eventText(result), ResultMessages.errorText(errorCode), evtMsg);
            if (this.listener != null) {
                this.listener.onSessionEvent(this, errorCode, null);
            }
        }

    }

    @Override
    public final void onData(WebSocketClient socketPara, byte[] msgBuffer, int msgLength) {
        if (socketPara != this.socket) {
            return;
        }

        // msgLength is only tested for being positive; the whole array is decoded as UTF-8. A null
        // or empty frame instead raises event 10.
        if (msgBuffer != null && msgLength > 0) {
            String recvMessage = new String(msgBuffer, Charset.forName("UTF-8"));
            if (!StringUtils.isEmpty(recvMessage)) {
                this.receiveQueue.add(recvMessage);
            }
        } else {
            if (this.listener != null) {
                this.listener.onSessionEvent(this, 10, null);
            }
        }
    }

    /**
     * Body of the G2FF-RecvThread: takes each received frame, pairs every reply in it with its
     * tracked request (which is released) and hands it to onLoginResponse or onResponse. A login
     * reply, or the one-time password's (a refused code), is also passed on to the listener, as
     * every other reply is.
     */
    public final void receiveMessages() {
        // Runs until the thread is interrupted. An interrupt during take ends the method at once,
        // without handling the rest of the queue.
        while (!Thread.currentThread().isInterrupted()) {
            final String text;
            try {
                text = this.receiveQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            // One frame may hold several replies, and each is handled in order.
            for (final ApiRequest reply : ApiRequest.parse(text)) {
                synchronized (this.requests) {
                    // Removing the entry frees its sequence number for newRequest. A reply whose
                    // id is not tracked, for example after reset cleared the map, keeps whatever
                    // callerRequestId parse gave it.
                    final RequestEntry entry = (RequestEntry) this.requests.remove(reply.requestId);
                    if (entry != null) {
                        reply.callerRequestId = entry.callerRequestId;
                    }
                }
                this.lastActivityTime = StringUtils.now();
                // onLoginResponse runs first, so the state is already updated when the listener
                // sees the reply.
                if (reply.action == ActionType.Login || reply.action == ActionType.VerifyOTP) {
                    this.onLoginResponse(reply);
                    if (this.listener != null) {
                        this.listener.onSessionResponse(this, reply);
                    }
                } else {
                    this.onResponse(reply);
                }
            }
        }
    }

    /**
     * Allocates a tracked request with a free sequence number (1-255), or returns null if none is free.
     */
    public final RequestEntry newRequest(final int requestId, final ActionType actionType) {
        // The whole search holds the requests lock, so two threads cannot take the same number.
        synchronized (this.requests) {
            RequestEntry result = null;
            do {
                this.requestCounter += 1;
                // Wraps the counter: from 255 the next try is 256, which becomes 1. The starting
                // value 0 after reset also yields 1.
                if ((this.requestCounter < 1) || (this.requestCounter > 255)) {
                    this.requestCounter = 1;
                }

                // First free number wins. For example, with the counter at 10 and ids 11 and 12
                // taken, the loop returns an entry with id 13.
                if (!this.requests.containsKey(this.requestCounter)) {
                    final int counter = this.requestCounter;
                    final RequestEntry newEntry = new RequestEntry();
                    newEntry.id = Integer.MIN_VALUE;
                    newEntry.callerRequestId = Integer.MIN_VALUE;
                    newEntry.actionType = ActionType.None;
                    StringUtils.emptyDate();
                    newEntry.id = counter;
                    newEntry.callerRequestId = requestId;
                    newEntry.actionType = actionType;
                    this.requests.put(this.requestCounter, newEntry);
                    result = newEntry;
                    break;

                } else if (this.requests.size() >= 255) {
                    break;
                }
            } while (true);
            return result;
        }
    }

    /*
     * Clears all tracked requests.
     */
    public final void clearRequests() {
        // Entries are dropped without any reply to their callers. reset sends its -99 replies
        // before calling this.
        synchronized (this.requests) {
            if (this.requests.size() > 0) {
                this.requests.clear();
            }
        }
    }


    /**
     * Runs in two phases. In state 1 it opens a new login with the credentials. In state 3 it
     * either requests a one-time password (empty otpPassword) or verifies the given one.
     */
    public final void connect(
            final int tokencreatetime,
            final String username,
            final String passwordPara,
            final String otpPassword,
            final String mobNo,
            final String tokenPara,
            final String deviceIdPara

    ) {
        // Outside state 1, only a call with a non-null otpPassword gets past here. That is the OTP
        // step; in states 2, 4 and 5 such a call does nothing.
        if ((this.state != 1) && (otpPassword == null)) {
            return;
        }

        String message = "";
        boolean result = false;
        int errorCode = 4;

        // The entry is tracked as VerifyOTP even for the RetriveOTP message, and its caller id is
        // loginRequestId.
        if (this.state == 3) {
            // Send otp command
            final RequestEntry request = this.newRequest(this.loginRequestId, ActionType.VerifyOTP);
            final int requestId = (request != null ? request.id : 0);
            // An empty string means fetch an OTP, and any other non-null text is the code to
            // verify. A null never gets here, because state 3 returns at the first check.
            final boolean getOtp = (otpPassword != null) && (otpPassword.length() == 0);

            if (getOtp) {
                final JSONObject data = new JSONObject();
                final ApiRequest apiRequest = new ApiRequest(requestId, ActionType.RetriveOTP);
                apiRequest.data = data;
                message = this.buildMessage(apiRequest);
            } else if (!StringUtils.isEmpty(otpPassword)) {
                final JSONObject data = new JSONObject();
                StringUtils.putString(data, "OTPPassword", otpPassword);
                StringUtils.putInt(data, "needBypassCode", 1);

                final ApiRequest apiRequest = new ApiRequest(requestId, ActionType.VerifyOTP);
                apiRequest.data = data;
                message = this.buildMessage(apiRequest);
            }

            if (!StringUtils.isEmpty(message)) {
                final String strCommand = (getOtp ? "RetriveOTP:  " : "SendLogin VerifyOTP: ");
                Log2.log(this.logTag, strCommand);
                this.lastActivityTime = StringUtils.now();
                // The send result becomes the return status. If send reports false, errorCode is
                // still 1, so nothing is reported.
                result = this.socket.send(message);
                errorCode = 1;
            } else {
                errorCode = 4;
                this.reset();
            }
        } else if (this.state == 1) {
            // Connect G2FF server
            if (this.state == 1) {
                // Both username and password must be non-empty. Otherwise result stays false and
                // the listener gets 4 as an invalid-parameter event.
                if ((username != null) && (username.length() > 0) && (passwordPara != null) && (passwordPara.length() > 0)) {

                    this.custodianId = username;
                    this.password = passwordPara;
                    this.token = tokenPara;
                    this.deviceId = deviceIdPara;
                    this.tokenCreateTime = tokencreatetime;

                    Log2.log(this.logTag, "Connect Server: ");

                    // Init socket
                    if (this.socket == null) {
                        this.socket = new WebSocketClient();
                        this.socket.callback = this;
                    }

                    if ((this.socket != null)) {
                        this.socket.lastError = null;
                        // State 2 lasts until onEvent gets result 3 and sends the login. It is set
                        // before the socket connects: the login's reply (state 3) may come first.
                        this.state = 2;
                        this.loginRequestId = 0;
                        this.lastActivityTime = StringUtils.now();
                        this.socket.connect(this.host, this.port);
                        result = true;
                        errorCode = 1;

                    }
                }

                // Invalid parameter
                if (!result) {
                    // errorCode is set back to 1 after this report, so the final check does not
                    // send the same event a second time.
                    if (this.listener != null) {
                        this.listener.onSessionEvent(this, errorCode, null);
                    }
                    errorCode = 1;
                }
            }
        } else {
            // Reached only for states 2, 4 and 5 with a non-null otpPassword: nothing is sent or
            // reported.
            errorCode = 1;
        }
        // Here this only fires for the state-3 path when no message could be built; the listener
        // then gets 4, after the reset.
        if (!result && (errorCode != 1)) {

            if (this.listener != null) {
                this.listener.onSessionEvent(this, errorCode, null);
            }

        }
    }

    /*
     * Logs out when required, then clears requests, queues, socket and login data.
     */
    public final void reset() {
        // Logout
        if ((this.state == 4) || (this.state == 5)) {
            Log2.log(this.logTag, "disconnectG2FF");

            // Each pending request except None and Login gets a reply with resultCode -99 and the
            // English message "Disconnected", so its caller sees an end.
            synchronized (this.requests) {
                for (final Object reqIdObj : this.requests.keySet()) {
                    final Integer reqId = (Integer) reqIdObj;
                    final RequestEntry entry = (RequestEntry) this.requests.get(reqId);
                    if ((entry.actionType == ActionType.None) || (entry.actionType == ActionType.Login)) {
                        continue;
                    }

                    final ApiRequest resp = new ApiRequest(reqId, entry.actionType);
                    resp.session = this.session;
                    resp.resultCode = -99;
                    resp.callerRequestId = entry.callerRequestId;
                    resp.messages.put(Language.English, "Disconnected");
                    if (this.listener != null) {
                        this.listener.onSessionResponse(this, resp);
                    }
                }
            }

            final JSONObject data = new JSONObject();
            StringUtils.putString(data, "custodianID", this.custodianId);
            StringUtils.putString(data, "session", this.session);

            // The logout uses the fixed id 999, outside the 1-255 range, and is not tracked.
            final ApiRequest apiRequest = new ApiRequest(999, ActionType.Logout);
            apiRequest.data = data;
            final String message = this.buildMessage(apiRequest);
            if (!StringUtils.isEmpty(message)) {
                Log2.log(this.logTag, "SendLogout: %s", "");
                if (this.socket != null) {
                    this.socket.send(message);
                }
            }
        }

        // Clear requests
        this.clearRequests();

        // Clear queues
        if (this.sendQueue.size() > 0) {
            this.sendQueue.clear();
        }

        if (this.receiveQueue.size() > 0) {
            this.receiveQueue.clear();
        }

        // Clear socket
        if (this.socket != null) {
            // The callback is cleared before close. onEvent and onData also ignore any socket
            // other than this.socket, which is null afterwards.
            this.socket.callback = null;
            this.socket.close();
            this.socket = null;
        }

        this.subscriptions.o();
        this.custodianId = "";
        this.session = "";
        this.token = "";
        this.deviceId = null;
        this.tokenCreateTime = 0;

        // Back in state 1, connect accepts a new login. loginRequestId and requestCounter return
        // to their initial values.
        this.state = 1;
        this.loginRequestId = Integer.MIN_VALUE;
        this.requestCounter = 0;
        this.lastActivityTime = StringUtils.emptyDate();
        this.forceChangePassword = false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    @Override
    public final void finalize() throws Throwable {
        // cancel stops further runs of the heartbeat task and purge drops it from the timer's
        // queue.
        super.finalize();
        if (this.heartbeatTimer != null) {
            this.heartbeatTimer.cancel();
            this.heartbeatTimer.purge();
            this.heartbeatTimer = null;
        }
    }

    /*
     * Builds the JSON text sent for a request, or returns null if there is nothing to send.
     */
    public final String buildMessage(final ApiRequest apiRequest) {
        // Stays null when the action is None or data is null, and callers test for that with
        // StringUtils.isEmpty.
        String result = null;
        if ((apiRequest.action != ActionType.None) && (apiRequest.data != null)) {
            if (apiRequest.data == null) {
                apiRequest.data = new JSONObject();
            }
            final JSONObject data = apiRequest.data;

            // Fill CustodianId and Session
            if (this.mode == 2) {
                if (!StringUtils.hasKey(data, "userID")) {
                    StringUtils.putString(data, "userID", this.custodianId);
                }
            } else if (!StringUtils.hasKey(data, "custodianID")) {
                StringUtils.putString(data, "custodianID", this.custodianId);
            }

            if ((!StringUtils.hasKey(data, "session")) &&
                    (this.session != null) && (this.session.length() > 0)) {
                StringUtils.putString(data, "session", this.session);
            }

            JSONArray dataList = null;
            if (apiRequest.data != null) {
                try {

                    dataList = new JSONArray();

                    // Add data
                    final JSONObject newObject = new JSONObject(apiRequest.data.toString());
                    newObject.put("request", apiRequest.action.name());
                    newObject.put("requestID", apiRequest.requestId);
                    dataList.put(newObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (dataList != null) {

                // For example, a mode-2 Login with id 5 and userID "u1" gives
                // [{"userID":"u1",...,"request":"Login","requestID":5}]; the request name comes
                // from the enum constant.
                result = dataList.toString();
            }
        }

        return result;
    }

    /*
     * Handles the login response and updates the login state.
     */
    public final void onLoginResponse(final ApiRequest apiResponse) {
        int errCode;
        // The outcomes: a forced change gives state 5 and event 3, needOTP gives state 3 and event
        // 2, otherwise state 4 with no event. A failure gives event 6 and leaves the state
        // unchanged.
        if (apiResponse.isSuccess()) {
            // Update session
            if (this.mode == 2) {
                // Outside mode 2 the session is not updated and forceChangePassword keeps its
                // value, which reset sets to false.
                this.session = apiResponse.session;

                // Check force change password
                this.forceChangePassword = StringUtils.getBoolean(apiResponse.data, "forceChgPsw", false);
            }
            // Update login state
            if (this.forceChangePassword) {
                this.state = 5;
                errCode = 3;
            } else if (StringUtils.getBoolean(apiResponse.data, "needOTP", false)) {
                // The server has sent a one-time password; VerifyOTP completes the login.
                this.state = 3;
                errCode = 2;
            } else {
                this.state = 4;
                errCode = 1;
            }
        } else {
            errCode = 6;
        }

        // Listener
        Log2.log(this.logTag, "RespLogin:  >>> %s", apiResponse.data != null ? apiResponse.data.toString() : ResultMessages.errorText(errCode));
        // A plain successful login is not sent to the listener; an OTP step gives 2, a password
        // change 3 and a failure 6.
        if (errCode != 1) {
            if (this.listener != null) {
                this.listener.onSessionEvent(this, errCode, apiResponse);
            }
        }

    }

    /*
     * Logs a server response, checks for a forced password change and passes it to the listener.
     */
    public final void onResponse(final ApiRequest apiResponse) {

        final ActionType eventType = apiResponse.action;

        // Log response
        if ((eventType != ActionType.None)
                && ((eventType == ActionType.PriceDepthUpdate)
                || (eventType == ActionType.InstrumentList)
                || (eventType == ActionType.ProductDef)
                || (eventType == ActionType.BasePriceUpdate)
                || (eventType == ActionType.FutTrdProdList)
                || (eventType == ActionType.OptTrdProdList)
                || (eventType == ActionType.TickerUpdate))) {
            Log2.log(this.logTag, "Response: %s", apiResponse.data != null
                    ? String.format("%s (Big Data)", eventType.toString()) : "Extract Fail");
        } else {
            Log2.log(this.logTag, "Response: %s", apiResponse.data != null ? apiResponse.data : "Extract Fail");
        }

        // Handle force to change password
        if (this.state == 4) {
            if (apiResponse.action == ActionType.Rebuild) {
                final JSONObject data = apiResponse.data;
                if ((data != null) && StringUtils.hasContent(data)) {
                    final int status = StringUtils.getInt(data, "status", Integer.MIN_VALUE);
                    if (apiResponse.isSuccess() && (status == 2)) {
                        this.state = 5;
                        if (this.listener != null) {
                            this.listener.onSessionEvent(this, 3, apiResponse);
                        }
                    }
                }
            }
        }

        // Every non-login reply reaches onSessionResponse, including the Rebuild reply that raised
        // event 3.
        if (this.listener != null) {
            this.listener.onSessionResponse(this, apiResponse);
        }
    }

    /*
     * Sends a request when the socket is connected; reports a send error to the listener otherwise.
     */
    public final boolean sendRequest(final ApiRequest apiRequest, final int requestId) {
        boolean result = false;
        // Check connection
        if ((this.socket != null) && (this.socket.state == 3)) {
            // The caller's requestId becomes the entry's caller id, and the sequence number
            // replaces apiRequest.requestId in the outgoing message.
            final RequestEntry entry = this.newRequest(requestId, apiRequest.action);
            if (entry != null) {
                apiRequest.requestId = entry.id;


                // Each distinct product in a MarketPrice request raises its count. For example,
                // two MarketPrice requests for "P1" leave the count map of "P1" at {MarketPrice:
                // 2}.
                if (apiRequest.action == ActionType.MarketPrice) {
                    final ArrayList<String> productIds = SessionClient.getProductIds(apiRequest);
                    for (final String productID : productIds) {
                        final ActionType actionType = apiRequest.action;
                        // Count subscriptions per product and action
                        if (productID != null && productID.length() != 0 && actionType != ActionType.None) {
                            final HashMap subscribed = (HashMap) this.subscriptions.g;
                            // The count map is locked itself, not the requests map.
                            synchronized (subscribed) {
                                HashMap counts = (HashMap) subscribed.get(productID);
                                if (counts == null) {
                                    counts = new HashMap<>();
                                    subscribed.put(productID, counts);
                                }
                                Integer count = (Integer) counts.get(actionType);
                                if (count == null) {
                                    count = 0;
                                }
                                counts.put(actionType, count.intValue() + 1);
                            }
                        }
                    }
                }

                String message;
                if (apiRequest.action == ActionType.UnsubscribePrice) {
                    final ArrayList<String> productIds = SessionClient.getProductIds(apiRequest);
                    final ArrayList<String> unsubIds = new ArrayList<>();
                    for (final String productId : productIds) {
                        // Only products for which q returns true stay in the unsubscribe.
                        if (this.subscriptions.q(productId, apiRequest.action)) {
                            unsubIds.add(productId);
                        }
                    }

                    // When no product is kept, nothing is sent. The method still returns true and
                    // the id from newRequest is released.
                    if (unsubIds.size() > 0) {
                        JSONArray array = null;
                        if (unsubIds.size() > 0) {
                            array = new JSONArray();
                            for (final String id : unsubIds) {
                                final JSONObject obj = new JSONObject();
                                StringUtils.putString(obj, "productID", id);
                                array.put(obj);
                            }
                        }

                        if (apiRequest.data == null) {
                            apiRequest.data = new JSONObject();
                        }
                        if (apiRequest.data != null) {
                            // The request's productList is replaced by the kept products only.
                            StringUtils.putArray(apiRequest.data, "productList", array);
                        }

                        message = this.buildMessage(apiRequest);
                        Log2.log(this.logTag, "SendMessage: %s, %s", apiRequest.action.toString(), "");
                        this.socket.send(message);
                    } else {
                        synchronized (this.requests) {
                            this.requests.remove(entry.id);
                        }
                    }
                } else {
                    message = this.buildMessage(apiRequest);
                    Log2.log(this.logTag, "SendMessage: %s, %s", apiRequest.action.toString(), "");
                    this.socket.send(message);
                }

                // Also true when an unsubscribe sent nothing.
                result = true;
            }
        }

        // False here means no connected socket or no free sequence number, and the listener gets
        // 11.
        if (!result) {
            if (this.listener != null) {
                this.listener.onSessionEvent(this, 11, null);
            }
        }

        return result;
    }


    /**
     * Gets the product ids.
     */
    public static ArrayList<String> getProductIds(final ApiRequest request) {
        final ArrayList<String> result = new ArrayList<>();
        // Has a side effect: a request with null data gets an empty JSONObject.
        if (request.data == null) {
            request.data = new JSONObject();
        }
        final JSONObject data = request.data;
        // A request without productList gives an empty list.
        if (StringUtils.hasKey(data, "productList")) {
            final JSONArray productList = StringUtils.getArray(data, "productList");
            for (int lc = 0; lc < productList.length(); lc++) {
                JSONObject product = null;
                try {
                    product = productList.getJSONObject(lc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String productId = StringUtils.getString(product, "productID");
                // Duplicates are dropped and the first-seen order is kept. For example, products
                // P1, P2, P1 give [P1, P2].
                if (!result.contains(productId)) {
                    result.add(productId);
                }
            }
        }

        return result;
    }
}
