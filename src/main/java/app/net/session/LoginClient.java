/*
 * Logs a device into a trade server and then carries its encrypted session. sendLogin RSA-encrypts
 * a key=value login string that carries a freshly generated DESede key, and handleLoginResponse
 * decrypts the reply with that key to get the session key; sessionKey plus loginId becomes
 * sessionSecret, which encryptParam and decryptStream use for all later traffic. After login
 * (loginState 4), sendLoginStream opens a stream with a one-second health timer, and sendMessage
 * posts encrypted FIX strings. Each request waits in pendingRequests under its sender id until
 * onSuccess or onFailure routes it by mode and reports to the listener; disconnect and abortStream
 * reset this shared state.
 */
package app.net.session;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import app.text.StringUtils;

import app.log.Log2;

import app.text.ChineseConverter;

import app.common.ArrayUtils;

import logger.LogLevel;

import ta.TicketListener;

import u6.RequestSender;
import u6.ResponseCallback;

import app.sync.SessionListener;

import app.fix.FieldId;
import app.fix.FixConstants;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;

/**
 * 처음 거래서버와 접속을 위한 클라이언트 객체
 */
public final class LoginClient implements ResponseCallback {

    // 멤버들..
    public int loginType = 1;
    /**
     * The constructor's configure call overwrites this with 4 and languageType with 2, so a new
     * client sends channel "IH" and lang "en" until configure is called again.
     */
    public int channelType = 1;
    public int languageType = 2;
    public String clientIp = null;
    /**
     * Set by sendLogin, cleared to "" by disconnect; it is the second half of sessionSecret, so it
     * must not change between a successful login and later encryption.
     */
    public String loginId = null;
    public String userId = null;
    /**
     * Filled only from the SESSION_KEY field of a successful login reply; sendMessage refuses to
     * send while it is empty.
     */
    public String sessionKey = null;

    /** SessionKey 에 LoginId 를 붙인 암복호화를 위한 비밀번호 문자열 */
    public String sessionSecret = null;

    /** 현재 사용중인 RSA 공개키 */
    public String rsaPublicKey = null;

    /** DES 3Key */
    public SecretKey desKey = null;

    /** The trade server's public key from the app's settings; when set it is used for every login type. */
    public static String publicKeyOverride = null;

    /**
     * Puts the client in the idle state (1) with no request ids, 30 as the default timeouts and
     * 1000 as the cipher parameter, then applies configure with channel 4 and language 2.
     */
    public LoginClient(final int loginType) {

        // load 및 초기 상태.
        cipherParam = 1000;
        // MIN_VALUE marks "no request"; putRequest and getRequest ignore this value, and
        // disconnect and abortStream restore it.
        loginRequestId = Integer.MIN_VALUE;
        streamRequestId = Long.MIN_VALUE;
        // State 1 is idle, 3 means a request is in flight and 4 (loginState only) means a session
        // key has been received.
        loginState = 1;
        streamState = 1;
        loginTimeout = 30;
        streamTimeout = 30;
        keepAliveSeconds = Integer.MIN_VALUE;
        verifyArg1 = Integer.MIN_VALUE;
        verifyArg2 = Integer.MIN_VALUE;
        streamThread = null;
        loginUrl = null;
        streamUrl = null;
        messageUrl = null;
        StringUtils.now();
        lastActivity = StringUtils.now();

        // 설정..
        configure(loginType, 4, 2);

    }


    /**
     * Turns a reply into the listener's result code. A null message or one without rawData gives
     * 9. A Disconnect gives 17 when SM_SYSTEM_CODE is "KO1" and 8 otherwise. Other messages are
     * judged by their message code, e.g. "SEE509" gives 18 and "CMM501" gives 1, which the
     * handlers treat as success. Unknown codes fall back to SYS_CODE: "KO1" gives 17, any other
     * non-empty value 13, and no value 1.
     */
    public static int toResultCode(final FixMessage msg) {
        if (msg == null || msg.rawData == null) {
            return 9;
        }
        if (msg.messageType == MessageType.Disconnect) {
            final FixFieldStore store = msg.getFieldStore(GroupType.DEFAULT);
            if (store == null || !store.containsField(FieldId.SM_SYSTEM_CODE)) {
                return 8;
            }
            final String systemCode = store.getString(FieldId.SM_SYSTEM_CODE);
            if (StringUtils.isEmpty(systemCode)) {
                return 8;
            }
            switch (systemCode) {
                case "KO1":
                    return 17;
                default:
                    return 8;
            }
        }
        // 메시지 코드별로 결과를 리턴한다.
        final String infoCode = StringUtils.isEmpty(msg.message) ? "" : msg.message;
        switch (infoCode) {
            case "CMM507":
            case "CMM501":
                return 1;
            case "SEE502":
                return 10;
            case "SEW002":
                return 11;
            case "SEE505":
            case "SEE506":
            case "SEE517":
                return 8;
            case "SEE509":
                return 18;
            case "SEE520":
                return 17;
            // 그 외에는 시스템코드로 판단한다.
            default:
                final FixFieldStore store = msg.getFieldStore(GroupType.DEFAULT);
                if (store != null && store.containsField(FieldId.SYS_CODE)) {
                    final String statusCode = store.getString(FieldId.SYS_CODE);
                    if (!StringUtils.isEmpty(statusCode)) {
                        return statusCode.equals("KO1") ? 17 : 13;
                    }
                }
                return 1;
        }
    }


    // 커맨드 식별자 (그중에 요것만 일단.. 먼저..)
    public int loginRequestId;
    /**
     * Id returned by the stream sender for the open stream; onSuccess keeps this entry in
     * pendingRequests while all other entries are removed after their reply.
     */
    public long streamRequestId;
    // 현재 상태값 (커맨드 등..)
    public int loginState;
    /**
     * Set to 3 once the stream request is sent; abortStream and handleVerifyResponse put it back
     * to 1.
     */
    public int streamState;
    /**
     * Handed to the RequestSender constructor in sendLogin; sendLogin sets it back to 30 on each
     * call.
     */
    public int loginTimeout;
    public int streamTimeout;
    /**
     * Set to 60 on a successful login and back to MIN_VALUE by disconnect.
     */
    public int keepAliveSeconds;
    /**
     * Passed unchanged to TicketListener.encrypt and decrypt with the salt, so both directions use
     * the same value.
     */
    public final int cipherParam;

    /**
     * Both stay Integer.MIN_VALUE, so when handleVerifyResponse reopens the stream with them
     * sendLoginStream adds no rebuildSeq (not > 0) and uses the default stream timeout of 30 (not
     * > 0).
     */
    public final int verifyArg1;
    public final int verifyArg2;

    // 시간타이머
    public Timer healthTimer;
    /**
     * healthTimer runs a DispatchTimerTask every 1000 ms once a stream is open; onKeepAlive
     * replaces this thread when it is missing or has terminated.
     */
    public StreamThread streamThread;
    /**
     * Cleared to null when a stream is started and when it is aborted.
     */
    public Date lastActivity;

    /**
     * Guards streamSender, streamThread and the stream fields so sendLoginStream and abortStream
     * cannot interleave.
     */
    public final Object streamLock = new Object();

    /**
     * Receives onResult codes and onMessage deliveries; every call site checks it for null first.
     */
    public SessionListener listener;    // 외부로 전달인자

    /**
     * Keyed by the id the sender returns. Send-and-put blocks and getRequest also lock on this
     * map, so a reply arriving on the sender's thread cannot look up an id before it is stored.
     */
    public final ConcurrentHashMap<Long, PendingRequest> pendingRequests = new ConcurrentHashMap<>();

    /**
     * Carries login and message requests; replaced on every sendLogin and dropped by disconnect.
     */
    public RequestSender sender = null;
    /**
     * Reader for the long-lived stream; its frames are handed to each new StreamThread in
     * onKeepAlive.
     */
    public LengthPrefixedReader streamSender = null;

    /**
     * All three URLs start as null and are not set here; sendMessage returns false while
     * messageUrl is empty.
     */
    public String loginUrl;        // 로그인을 위한 URL
    public String streamUrl;       // 스트림을 위한 URL
    public String messageUrl;      // 메시지를 위한 URL

    /**
     * Device details used only to build the remark value sent with the login.
     */
    public String appName = null;
    public String appVersion = null;
    public String osVersion = null;
    public String deviceBrand = null;
    /**
     * MIN_VALUE and NaN mean unknown; any unknown or non-positive screen value makes the remark
     * say "UnknownSize".
     */
    public int screenWidth = Integer.MIN_VALUE;
    public int screenHeight = Integer.MIN_VALUE;
    public double screenSize = Double.NaN;


    // 채널코드를 리턴한다.
    public final String channelCode(final int channelType) {
        // Maps 2 to "VP", 3 to "VT", 4 to "IH", and 5 to "IA" unless loginType is 2, in which case
        // 5 also gives "IH"; any other type leaves result null and returns "".
        String result = null;
        switch (channelType) {
            case 2:
                result = "VP";
                break;
            case 3:
                result = "VT";
                break;
            case 4:
                result = "IH";
                break;
            case 5:
                result = (loginType != 2) ? "IA" : "IH";
                break;
        }
        return StringUtils.isEmpty(result) ? "" : result;
    }

    // 언어코드를 리턴한다.
    public static String languageCode(final int languageType) {
        // Maps 3 to "tw", 4 to "cn" and 5 to "vn"; everything else, including the default 2, gives
        // "en".
        String result;
        switch (languageType) {
            case 3:
                result = "tw";
                break;
            case 4:
                result = "cn";
                break;
            case 5:
                result = "vn";
                break;
            default:
                result = "en";
                break;
        }
        return StringUtils.isEmpty(result) ? "" : result;
    }


    /**
     * 현재작업등록
     */
    public final void putRequest(final long requestId, final int seq, final int mode, final MessageType type) {
        // Records or refreshes the pending entry for a sent request. Sentinel ids or sequences are
        // ignored. An existing entry is updated in place, copying the sent time into its own Date,
        // so any holder of that PendingRequest sees the new seq, mode and type; otherwise the new
        // entry is stored. The lock makes the check-then-put atomic with the send blocks and
        // getRequest.
        if (requestId == Long.MIN_VALUE || seq == Integer.MIN_VALUE) {
            return;
        }
        final Long key = requestId;
        final PendingRequest req = new PendingRequest(requestId, seq, mode, type);
        synchronized (pendingRequests) {
            if (pendingRequests.containsKey(key)) {
                final PendingRequest p = pendingRequests.get(key);
                p.seq = req.seq;
                p.mode = req.mode;
                p.type = req.type;
                final Date q = req.sentAt;
                if (!StringUtils.isNull(q)) {
                    p.sentAt.setTime(q.getTime());
                }
            } else {
                pendingRequests.put(key, req);
            }
        }
    }

    /**
     * 거래서버에 로그인시도
     */
    public final boolean sendLogin(final int seq, final String loginId, final String password, final String otp, final String fsec, final String keepOtp, final String ip) {
        // Sends the encrypted login and returns true only when the sender accepted it. The steps
        // run in this order: reset a stale session, make a new sender, find the client IP,
        // generate the DESede key, build the key=value string, RSA-encrypt it, then post it and
        // register it in pendingRequests with mode 2.
        boolean requestResult = false;
        if (StringUtils.isEmpty(loginId) || StringUtils.isEmpty(password)) {
            return requestResult;
        }
        Log2.logf("c", "sendLogin");

        loginTimeout = 30;

        // 지난 정보를 초기화한다.
        if (StringUtils.isEmpty(sessionKey) || StringUtils.isEmpty(sessionSecret) || loginState != 1) {
            // A missing session key or secret, or any state other than idle, tears the old session
            // down first; disconnect clears loginId too, which is why it is set again below.
            disconnect();
        }

        // 로그인 식별자 저장
        this.loginRequestId = seq;

        if (sender != null) {
            sender = null;
        }
        // The new sender reports replies back to onSuccess and onFailure through this client as
        // its callback.
        sender = new RequestSender(loginTimeout, true);
        sender.callback = this;

        this.loginId = loginId;
        this.userId = loginId;

        String clientIp = "";
        // A do/while(false) so break can skip the interface scan once the caller has supplied an
        // IP.
        do {
            if (ip != null && ip.length() > 0) {
                clientIp = ip;
                break;
            }
            final Pattern pattern = ChineseConverter.IP_PATTERN;
            boolean found = false;
            try {
                // The first non-loopback address on any interface whose upper-cased text matches
                // IP_PATTERN wins; any exception during the scan is swallowed and leaves clientIp
                // as "".
                final List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                // 기기의 모든 인터넷 연결을 순회하면서
                allInterface:
                for (final NetworkInterface intf : interfaces) {
                    // 그 인터넷 연결의 모든 IP 주소를 확인한다.
                    final List<InetAddress> addresses = Collections.list(intf.getInetAddresses());
                    for (final InetAddress addr : addresses) {
                        // 루프백 주소[127.0.0.1]는 제외한다.
                        if (addr.isLoopbackAddress()) {
                            continue;
                        }
                        // Upper-casing with Locale.US makes IPv6 hex digits uppercase before
                        // matching and avoids locale-specific case rules.
                        final String ipString = addr.getHostAddress().toUpperCase(Locale.US);
                        // 형식과 일치하면
                        found = pattern.matcher(ipString).matches();
                        if (found) {
                            // ip를 저장하고 루프에서 빠진다.
                            clientIp = ipString;
                            break allInterface;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        } while (false);
        this.clientIp = clientIp;

        // DES 3Key 새로 만든다.
        SecretKey desKey = null;
        try {
            // A fresh DESede key per login; its bytes are sent inside the RSA-encrypted content,
            // and handleLoginResponse uses it to decrypt the server's reply.
            final KeyGenerator keyGen = KeyGenerator.getInstance("DESede");
            desKey = keyGen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        this.desKey = desKey;

        // 스트링을 만든다.
        final List<String> stringKvs = new ArrayList<String>();
        stringKvs.add(String.format(Locale.US, "channel=%s", channelCode(channelType)));
        String countryCode;
        // The country follows ArrayUtils.ordinal(loginType): 1 gives HK, 2 VN, 3 ID, and any other
        // value an empty country.
        switch (ArrayUtils.ordinal(loginType)) {
            case 1:
                countryCode = "HK";
                break;
            case 2:
                countryCode = "VN";
                break;
            case 3:
                countryCode = "ID";
                break;
            default:
                countryCode = null;
                break;
        }
        stringKvs.add(String.format(Locale.US, "country=%s", !StringUtils.isEmpty(countryCode) ? countryCode : ""));
        stringKvs.add(String.format(Locale.US, "lang=%s", languageCode(languageType)));
        stringKvs.add(String.format(Locale.US, "lid=%s", this.loginId));
        stringKvs.add(String.format(Locale.US, "pwd=%s", password));
        // fsec is URL-encoded while otp is sent as is; keep_otp_flg is added only for loginType 3
        // and only when an OTP is given.
        if (!StringUtils.isEmpty(fsec)) {
            stringKvs.add(String.format(Locale.US, "fsec=%s", ChineseConverter.urlEncode(fsec)));
        }
        if (!StringUtils.isEmpty(otp)) {
            stringKvs.add(String.format(Locale.US, "otp=%s", otp));
            if (loginType == 3) {
                stringKvs.add(String.format(Locale.US, "keep_otp_flg=%s", keepOtp));
            }
        }
        // The DES key travels Base64-encoded without line breaks, so it forms one value in the
        // joined string.
        stringKvs.add(String.format(Locale.US, "key=%s", Base64.encodeToString(this.desKey.getEncoded(), Base64.NO_WRAP)));
        stringKvs.add(String.format(Locale.US, "ip=%s", this.clientIp));

        // 빌드정보도 집어넣는다.
        final StringBuilder androidString = new StringBuilder();
        final String appName = StringUtils.isEmpty(this.appName) ? "AppXXX" : this.appName;
        final String appVersion = StringUtils.isEmpty(this.appVersion) ? "x.x.x(x)" : this.appVersion;
        final String osVersion = StringUtils.isEmpty(this.osVersion) ? "x.x" : this.osVersion;
        final String deviceBrand = StringUtils.isEmpty(this.deviceBrand) ? "UnknownBrand" : this.deviceBrand;
        // For example 1080 by 1920 with size 6.1 gives "1080x1920_6.1in", and the full remark
        // looks like "AppXXX_x.x.x(x)|Ax.x|1080x1920_6.1in|UnknownBrand" when only the screen is
        // known.
        final String displaySize = (this.screenWidth != Integer.MIN_VALUE && this.screenWidth > 0
                && this.screenHeight != Integer.MIN_VALUE && this.screenHeight > 0
                && !Double.isNaN(this.screenSize) && this.screenSize > 0)
                ? String.format(Locale.US, "%dx%d_%.1fin", this.screenWidth, this.screenHeight, this.screenSize)
                : "UnknownSize";
        androidString.append(String.format(Locale.US, "%s_%s", appName, appVersion));
        androidString.append(String.format(Locale.US, "|A%s", osVersion));
        androidString.append(String.format(Locale.US, "|%s", displaySize));
        androidString.append(String.format(Locale.US, "|%s", deviceBrand));
        Log2.log("c", "AppVersionString[" + androidString.toString() + "]");
        stringKvs.add(String.format(Locale.US, "remark=%s", androidString.toString()));

        final String content = ChineseConverter.join("&", stringKvs);

        // Public Key 를 생성한다.
        PublicKey rsaPublicKey = null;
        do {
            // rsaPublicKey holds Base64 of an X.509 SubjectPublicKeyInfo; a value that cannot be
            // decoded or parsed leaves the key null, which skips encryption below.
            final byte[] decoded = StringUtils.decodeBase64(this.rsaPublicKey);
            if (decoded == null) {
                break;
            }
            try {
                final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
                final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                rsaPublicKey = keyFactory.generatePublic(keySpec);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                e.printStackTrace();
            }

        } while (false);

        // 암호화를 시도한다.
        byte[] clm = null;
        do {
            // RSA/ECB/PKCS1Padding encrypts a single block, so the whole content must be at most
            // the modulus length minus 11 bytes; larger content makes doFinal throw, and clm stays
            // null.
            if (content == null || content.length() <= 0 || rsaPublicKey == null) {
                break;
            }
            final byte[] originData = ChineseConverter.toBytes(content);
            if (originData == null) {
                break;
            }
            try {
                final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
                clm = cipher.doFinal(originData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } while (false);
        // The RSA output is hex-encoded and then URL-encoded; only a non-empty result is sent.
        final String loginD = ChineseConverter.urlEncode(StringUtils.toHex(clm));
        final String body = String.format(Locale.US, "re=1&clm=%s", loginD);
        Log2.log("c", "LoginG2 - %s [%s]", loginUrl, body);

        // 엔크립트 된 데이터와 같이 내보!~
        if (!StringUtils.isEmpty(loginD)) {
            // The reply comes on the sender's thread and finds the request (getRequest) only once it is put.
            synchronized (pendingRequests) {
                // Mode 2 marks the entry as the login request, and state 3 shows that a login is
                // in flight until handleLoginResponse runs.
                final long requestId = sender.send(1, 0, loginUrl, body);
                if (requestId != Long.MIN_VALUE) {
                    putRequest(requestId, this.loginRequestId, 2, MessageType.Login);
                    loginState = 3;
                    requestResult = true;
                }
            }

        } else {
            Log2.logf("c", "SecKeyRef AddPublicKey Fail");
        }
        return requestResult;
    }

    /**
     * 스트림을 생성한다
     */
    public final boolean sendLoginStream(final int seq, final int vArg1, final int vArg2) {
        // Opens the push stream after a successful login and returns true only when the stream
        // request got a positive id. It needs loginState 4 and non-empty loginId, clientIp and
        // sessionSecret, because the body carries clientIp encrypted with sessionSecret.
        boolean requestResult = false;
        if (loginState != 4) {
            return requestResult;
        }
        if (StringUtils.isEmpty(loginId) || StringUtils.isEmpty(clientIp) || StringUtils.isEmpty(sessionSecret)) {
            return requestResult;
        }
        synchronized (streamLock) {
            Log2.logf("c", "sendLoginStream");

            // A non-positive timeout, such as the MIN_VALUE passed from handleVerifyResponse,
            // falls back to 30.
            streamTimeout = vArg2 > 0 ? vArg2 : 30;

            // 비활성화 시간을 클리어한다.
            lastActivity = null;

            // 스트림을 새로 만든다.
            if (streamSender != null) {
                streamSender = null;
            }
            // The new reader is reset and prepared before it becomes streamSender, and its
            // callback routes stream replies to this client.
            final LengthPrefixedReader reader = new LengthPrefixedReader(streamTimeout, true);
            reader.aborted = false;
            reader.closed = false;
            reader.prepare();
            streamSender = reader;
            reader.callback = this;

            // 스트링을 만든다.
            final List<String> stringKvs = new ArrayList<String>();
            stringKvs.add(String.format(Locale.US, "param=login"));
            stringKvs.add(String.format(Locale.US, "channel=%s", channelCode(channelType)));
            stringKvs.add(String.format(Locale.US, "lid=%s", loginId));

            // rebuildSeq 값이 0보다 크면 넣는다.
            if (vArg1 > 0) {
                // rebuildSeq is sent only for positive values; 0 or MIN_VALUE leave it out of the
                // body.
                stringKvs.add(String.format(Locale.US, "rebuildSeq=%d", vArg1));
            }

            stringKvs.add(String.format(Locale.US, "msg=%s", encryptParam(clientIp)));

            final String body = ChineseConverter.join("&", stringKvs);
            Log2.log("c", "LoginG2Stream - %s [%s] from seq: %d", streamUrl, body, vArg1);

            final long requestId = streamSender.send(1, 0, streamUrl, body);
            // A positive id is required as well as a non-sentinel one; otherwise the stream state
            // stays unchanged and false is returned.
            if (requestId != Long.MIN_VALUE && requestId > 0) {
                streamRequestId = requestId;
                // Mode 3 marks the stream entry; onSuccess does not remove it because its id
                // equals streamRequestId.
                putRequest(requestId, seq, 3, MessageType.None);
                streamState = 3;
                requestResult = true;

                // 타이머를 생성하고 시작한다.
                if (healthTimer != null) {
                    healthTimer.cancel();
                    healthTimer = null;
                }
                healthTimer = new Timer("StreamHealthCheck");
                final DispatchTimerTask timerTask = new DispatchTimerTask(this);
                healthTimer.schedule(timerTask, 0L, 1000L);
            }
        }
        return requestResult;
    }

    /**
     * [암호화여부][원본길이][솔트 8바이트][길이 + 블록]... 형식의 데이터를 읽어 복호화한다.
     */
    public final byte[] decryptStream(final byte[] raw) {
        // Rebuilds the plain bytes of a reply. The layout is a one-byte flag, a four-byte
        // big-endian total length, eight salt bytes when encrypted, then [four-byte length][bytes]
        // chunks until four or fewer bytes remain. Encrypted chunks go through
        // TicketListener.decrypt with sessionSecret, salt and cipherParam. The result is returned
        // only when its length equals the declared total. Example: flag false, total 3, chunk
        // length 3 and "abc" leaves 0 bytes after the chunk, so "abc" is returned.
        byte[] result = null;
        // Five bytes or fewer hold at most the flag and total, so there is nothing to read.
        if (raw == null || raw.length <= 5) {
            return result;
        }
        byte[] salt;
        salt = new byte[8];

        try {
            final ByteArrayInputStream bais = new ByteArrayInputStream(raw);
            final DataInputStream dis = new DataInputStream(bais);

            final boolean enc = dis.readBoolean();
            final int source = dis.readInt();

            // 13 bytes is the flag, the total and the salt together; a shorter encrypted input
            // keeps an all-zero salt.
            if (enc && raw.length > 13) {
                dis.read(salt, 0, 8);
            }
            byte[] decrypted = null;
            if (source > 0) {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                do {
                    // Four or fewer remaining bytes cannot hold another chunk length, so this is
                    // the only exit that yields data; trailing bytes of this size are ignored.
                    if (dis.available() <= 4) {
                        decrypted = baos.toByteArray();
                        break;
                    }
                    final int length = dis.readInt();
                    // A non-positive or overlong chunk length, or a failed decryption, leaves
                    // decrypted null, so the whole call returns null.
                    if (length <= 0 || dis.available() < length) {
                        break;
                    }
                    final byte[] in = new byte[length];
                    int read = dis.read(in, 0, length);
                    if (read <= 0) {
                        continue;
                    }
                    byte[] out;
                    // 불러온 데이터가 암호화 된 자료라면 복호화를 시킨다.
                    if (enc) {
                        out = TicketListener.decrypt(in, this.sessionSecret, salt, cipherParam);
                        if (out == null) {
                            break;
                        }
                    } else {
                        out = in;
                    }
                    baos.write(out, 0, out.length);
                } while (true);
                // toByteArray already returned a copy, so resetting the buffer does not touch
                // decrypted.
                baos.reset();
            }
            if (decrypted != null) {
                // A declared total of zero or less never sets decrypted, so such input returns
                // null; a length mismatch also returns null.
                result = (decrypted.length == source) ? decrypted : null;
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return result;
    }

    // 연결을 모두 해제한다.
    public final void disconnect() {
        // Tears down the whole session. The Logout is sent only while logged in and before
        // loginId, sessionKey and desKey are cleared, because sendMessage needs them to build and
        // encrypt it. The stream is aborted, the credentials are blanked, the sender is detached
        // and dropped, and pendingRequests is emptied so any later reply finds no entry.
        if (loginState == 4) {
            sendMessage(0, new FixMessage(MessageType.Logout));
        }
        abortStream();
        this.loginId = "";
        this.clientIp = "";
        this.desKey = null;
        this.sessionSecret = "";
        this.sessionKey = "";
        if (sender != null) {
            Log2.logf("c", "disconnectG2");
            // Setting callback to null detaches this client from the sender before it is dropped.
            sender.callback = null;
            sender = null;
        }
        loginRequestId = Integer.MIN_VALUE;
        loginState = 1;
        keepAliveSeconds = Integer.MIN_VALUE;
        pendingRequests.clear();
    }

    // 스트림 연결을 종료한다.
    public final void abortStream() {
        // Under streamLock, marks the reader aborted and detaches it, flags the stream thread as
        // stopped and resets the stream id and state to idle. The thread is only flagged; it has
        // to check stopped itself.
        synchronized (streamLock) {
            if (streamSender != null) {
                Log2.logf("c", "disconnectG2Stream");
                final LengthPrefixedReader stream = streamSender;
                Log2.trace("e", "abortStream");
                stream.aborted = true;
                streamSender.callback = null;
                streamSender = null;
            }
            if (streamThread != null) {
                streamThread.stopped = true;
            }
            streamThread = null;
            streamRequestId = Long.MIN_VALUE;
            streamState = 1;
            lastActivity = null;
        }
    }

    // 메시지를 보낸다.
    public final boolean sendMessage(final int seq, final FixMessage msg) {
        // Builds a FIX string from msg, encrypts it and posts it to messageUrl, returning true
        // when the sender accepted it. The header and session fields are written into msg itself,
        // so the caller's object is changed. A failed send after encryption is reported to the
        // listener as 7.
        boolean requestResult = false;
        if (sender == null) {
            return requestResult;
        }
        /// FIX String 을 만들고..
        String fixString = null;
        if (msg != null) {
            // Request 메시지를 처리한다.
            msg.senderId = channelCode(channelType);
            msg.targetId = languageCode(languageType);
            msg.serverSeq = 0;
            msg.requestSeq = 0;
            // 기본 저장소가 없으면 새로 하나 추가한다.
            do {
                final GroupType key = GroupType.DEFAULT;
                if (!GroupType.None.equals(key)) {
                    boolean found = false;
                    synchronized (msg.groups) {
                        for (final SessionQueue q : msg.groups) {
                            if (q.key.equals(key)) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        break;
                    }
                }
                final SessionQueue q = new SessionQueue(GroupType.DEFAULT);
                q.enqueue(new FixFieldStore(), true);
                msg.addGroup(q);
            } while (false);
            // 필드들을 넣는다.
            final FixFieldStore store = msg.getFieldStore(GroupType.DEFAULT);
            // These fields are overwritten on every send so the message always carries the current
            // session values.
            store.putString(FieldId.LOGIN_ID, loginId);
            store.putString(FieldId.USER_ID, this.userId);
            store.putString(FieldId.SESSION_KEY, sessionKey);
            store.putString(FieldId.IP_ADDR, clientIp);
            store.putString(FieldId.PRODUCT_ID, "SE");
            store.putString(FieldId.ENCRYPT_METHOD, "");
            store.putString(FieldId.MSG_VERSION, "0.99");
            //
            if (seq != Integer.MIN_VALUE && seq > 0) {
                store.putInt(FieldId.REQ_TRAN_ID, seq);
            }
            // 기본스트링을 조합한다.
            final String SOH = FixConstants.FIELD_END;
            //
            final StringBuilder sb = new StringBuilder("");
            // Each header field is written as tag, "=", value and FixConstants.FIELD_END, starting
            // with tag 8 for beginString.
            sb.append(String.format(Locale.US, "%d%s%s%s", 8, "=", msg.beginString, SOH));
            // 코드를 조회한다.
            {
                // msg.sessionKey holds the market here; "US", "CN", "JP" and "TW" pick
                // market-specific codes for some message types.
                final String market = msg.sessionKey;
                boolean isUSStock = false;
                boolean isCNStock = false;
                boolean isJPStock = false;
                boolean isTWStock = false;
                if (!StringUtils.isEmpty(market)) {
                    isUSStock = market.equals("US");
                    isCNStock = market.equals("CN");
                    isJPStock = market.equals("JP");
                    isTWStock = market.equals("TW");
                }
                // 메시지 타입의 순번별로 메시지 코드를 정한다.
                String msgCode;
                // The code depends on the declaration order of MessageType, so reordering its
                // constants changes what is sent. Example: ordinal 5 with market "JP" gives
                // "UO403", with no market "UO3". Ordinals with no case, such as 0, 1, 25 to 28,
                // 39, 67 to 69 and 71 to 76, leave tag 35 empty.
                switch (msg.messageType.ordinal()) {
                    case 2:
                        if (isJPStock) {
                            msgCode = "UO401";
                        } else if (isTWStock) {
                            msgCode = "UO311";
                        } else if (isUSStock) {
                            msgCode = "UO201";
                        } else if (isCNStock) {
                            msgCode = "UO301";
                        } else {
                            msgCode = "UO1";
                        }
                        break;
                    case 3:
                        msgCode = "UO45";
                        break;
                    case 4:
                        msgCode = isTWStock ? "UO312" : "UO2";
                        break;
                    case 5:
                        if (isJPStock) {
                            msgCode = "UO403";
                        } else if (isTWStock) {
                            msgCode = "UO313";
                        } else if (isUSStock) {
                            msgCode = "UO203";
                        } else if (isCNStock) {
                            msgCode = "UO303";
                        } else {
                            msgCode = "UO3";
                        }
                        break;
                    case 6:
                        msgCode = "UO53";
                        break;
                    case 7:
                        msgCode = "UO4";
                        break;
                    case 8:
                        if (isJPStock) {
                            msgCode = "UO408";
                        } else if (isTWStock) {
                            msgCode = "UO318";
                        } else if (isUSStock) {
                            msgCode = "UO208";
                        } else if (isCNStock) {
                            msgCode = "UO308";
                        } else {
                            msgCode = "UO8";
                        }
                        break;
                    case 9:
                        msgCode = "UQ109";
                        break;
                    case 10:
                        msgCode = "UO10";
                        break;
                    case 11:
                    case 12:
                        msgCode = "A";
                        break;
                    case 13:
                        msgCode = "5";
                        break;
                    case 14:
                        msgCode = "US1";
                        break;
                    case 15:
                        msgCode = "UQ185";
                        break;
                    case 16:
                        msgCode = "US2";
                        break;
                    case 17:
                        // testMode is set by configure for loginType 3 and switches ordinals 17,
                        // 20 and 21 to alternate codes.
                        msgCode = TicketListener.testMode ? "US3" : "UQ189";
                        break;
                    case 18:
                        msgCode = "UQ09";
                        break;
                    case 19:
                        msgCode = "UQ236";
                        break;
                    case 20:
                        msgCode = TicketListener.testMode ? "UQ267" : "UQ184";
                        break;
                    case 21:
                        msgCode = TicketListener.testMode ? "UQ235" : "UQ188";
                        break;
                    case 22:
                    case 80:
                        msgCode = "UQ243";
                        break;
                    case 23:
                        msgCode = "UQ06";
                        break;
                    case 24:
                        msgCode = "UQ186";
                        break;
                    case 29:
                        msgCode = "UQ105";
                        break;
                    case 30:
                        msgCode = "UO5";
                        break;
                    case 31:
                        msgCode = "UO30";
                        break;
                    case 32:
                        msgCode = "UO16";
                        break;
                    case 33:
                        msgCode = "UQ187";
                        break;
                    case 34:
                        msgCode = "UQ182";
                        break;
                    case 35:
                        msgCode = "UQ01";
                        break;
                    case 36:
                        msgCode = "UQ08";
                        break;
                    case 37:
                        msgCode = "UQ02";
                        break;
                    case 38:
                        msgCode = "UQ34";
                        break;
                    case 40:
                        msgCode = "UQ191";
                        break;
                    case 41:
                        msgCode = "UQ190";
                        break;
                    case 42:
                        msgCode = "UQ206";
                        break;
                    case 43:
                        msgCode = "UQ253";
                        break;
                    case 44:
                        msgCode = "UQ254";
                        break;
                    case 45:
                        msgCode = "UQ255";
                        break;
                    case 46:
                        msgCode = "UQ256";
                        break;
                    case 47:
                        msgCode = "UQ257";
                        break;
                    case 48:
                        msgCode = "UQ258";
                        break;
                    case 49:
                        msgCode = "UQ259";
                        break;
                    case 50:
                        msgCode = "UQ260";
                        break;
                    case 51:
                        msgCode = "UQ261";
                        break;
                    case 52:
                        msgCode = "UQ262";
                        break;
                    case 53:
                        msgCode = "UQ263";
                        break;
                    case 54:
                        msgCode = "UQ264";
                        break;
                    case 55:
                        msgCode = "UQ265";
                        break;
                    case 56:
                        msgCode = "UQ280";
                        break;
                    case 57:
                        msgCode = "UQ268";
                        break;
                    case 58:
                        msgCode = "UQ269";
                        break;
                    case 59:
                        msgCode = "UQ270";
                        break;
                    case 60:
                        msgCode = "UQ276";
                        break;
                    case 61:
                        msgCode = "UQ277";
                        break;
                    case 62:
                        msgCode = "UQ278";
                        break;
                    case 63:
                        msgCode = "UQ279";
                        break;
                    case 64:
                        msgCode = "UQ115";
                        break;
                    case 65:
                        msgCode = "UQ274";
                        break;
                    case 66:
                        msgCode = "UQ07";
                        break;
                    case 70:
                        msgCode = "UO26";
                        break;
                    case 77:
                        msgCode = "UQ241";
                        break;
                    case 78:
                        msgCode = "UQ245";
                        break;
                    case 79:
                        msgCode = "UQ242";
                        break;
                    case 81:
                        msgCode = "UQ248";
                        break;
                    case 82:
                        msgCode = "UQ247";
                        break;
                    default:
                        msgCode = null;
                        break;
                }

                sb.append(String.format(Locale.US, "%d%s%s%s", 35, "=", !StringUtils.isEmpty(msgCode) ? msgCode : "", SOH));
                sb.append(String.format(Locale.US, "%d%s%s%s", 142, "=", msg.senderId, SOH));
                sb.append(String.format(Locale.US, "%d%s%s%s", 347, "=", msg.targetId, SOH));
                sb.append(String.format(Locale.US, "%d%s%s%s", 7800, "=", msg.exchangeId, SOH));
                sb.append(String.format(Locale.US, "%d%s%d%s", 34, "=", msg.serverSeq, SOH));
                sb.append(String.format(Locale.US, "%d%s%d%s", 369, "=", msg.requestSeq, SOH));
                sb.append(FixConstants.TRAILER_TAG);
                sb.append(FixConstants.TRAILER_END);
                // The groups are serialized after the header trailer, in the order they sit in
                // msg.groups.
                for (final SessionQueue group : msg.groups) {
                    sb.append(TicketListener.serialize(group, 0));
                }
                fixString = sb.toString();
            }
        }
        // An empty string makes the precondition below return false, so nothing is sent.
        if (StringUtils.isEmpty(fixString)) {
            fixString = "";
        }
        Log2.logf("c", "sendMessage: %s", msg.messageType);

        // 요청을 암호화 시작!!
        if (StringUtils.isEmpty(messageUrl) || desKey == null || StringUtils.isEmpty(sessionKey) || StringUtils.isEmpty(fixString)) {
            return requestResult;
        }
        final List<String> stringKvs = new ArrayList<String>();
        stringKvs.add(String.format(Locale.US, "encrypt=1"));
        stringKvs.add(String.format(Locale.US, "channel=%s", channelCode(channelType)));
        stringKvs.add(String.format(Locale.US, "lang=%s", languageCode(languageType)));
        stringKvs.add(String.format(Locale.US, "param=%s", encryptParam(fixString)));
        final String body = ChineseConverter.join("&", stringKvs);
        // 엔크립트 된 데이터와 같이 내보!~
        final RequestSender sender = this.sender;
        synchronized (pendingRequests) {
            final long requestId = (sender != null) ? sender.send(1, 0, messageUrl, body) : Long.MIN_VALUE;
            if (requestId != Long.MIN_VALUE) {
                // Mode 4 marks an ordinary message; its entry is removed once onSuccess or
                // onFailure has handled it.
                putRequest(requestId, seq, 4, msg.messageType);
                requestResult = true;
            }
        }
        if (!requestResult && listener != null) {
            listener.onResult(7, null);
        }
        return requestResult;
    }

    // 무작위 8바이트 키와 암호문을 16진수로 붙여서 URL 인코딩한다.
    public final String encryptParam(final String text) {
        // Encrypts text under sessionSecret with a fresh random eight-byte salt and returns
        // URL-encoded hex of the salt followed by hex of the ciphertext, so the first 16 hex
        // characters are the salt. Each call draws a new salt, so the same text gives different
        // output.
        byte[] clm;
        byte[] key = new byte[8];
        final Random r = new SecureRandom();
        r.nextBytes(key);

        final String keyD = StringUtils.toHex(key);
        clm = TicketListener.encrypt(ChineseConverter.toBytes(text), this.sessionSecret, key, cipherParam);
        return ChineseConverter.urlEncode(keyD + StringUtils.toHex(clm));
    }

    // 하트비트 처리한다.
    @Override
    public final void onKeepAlive(final long executeId) {
        // Starts a StreamThread for the current stream id and frames when none exists or the last
        // one has terminated; an old thread is flagged stopped before being replaced.
        if (streamThread == null || streamThread.getState() == Thread.State.TERMINATED) {
            if (streamThread != null) streamThread.stopped = true;
            streamThread = null;
            streamThread = new StreamThread(this, streamRequestId, streamSender.frames);
            streamThread.start();
        }
    }

    // 응답이 성공왔을때 호출된다.
    @Override
    public final void onSuccess(final long requestId, final byte[] body) {
        // Handles a successful reply. An id with no pending entry, e.g. after disconnect emptied
        // the map, is ignored. The entry's mode, through ArrayUtils.ordinal, picks the login
        // handler, nothing, a bare decryptStream, or the verify and general message handlers.
        final PendingRequest p = getRequest(requestId);
        if (p == null) {
            return;
        }
        Log2.logf("c", "respReq: %s >>> [OK]", p.type);
        switch (ArrayUtils.ordinal(p.mode)) {
            // 로그인 요청 처리
            case 1:
                handleLoginResponse(p, true, body);
                break;

            // 스트림 요청은 따로 처리하지 않는다.
            case 2:
                break;

            case 4:
            case 5:
            case 6:
                decryptStream(body);
                break;

            // MSG 를 넣고 처리한다.
            default:
                if (p.type == MessageType.VerifySession) {
                    handleVerifyResponse(p, true, body);
                } else {
                    handleResponse(p, true, body, false);
                }
                break;
        }
        // The stream's entry stays so later stream traffic still finds it; every other entry is
        // removed once handled.
        if (requestId != streamRequestId) {
            pendingRequests.remove(requestId);
        }
    }

    // 응답이 실패왔을때 호출된다.
    @Override
    public final void onFailure(final int status, final long requestId, final String error) {
        // Handles a failed request. Status 600 reports 8, 601 aborts the stream and reports 14,
        // 602 reports 9, and -1001 reports 15 for the stream or 16 for another request; 700 and
        // unknown statuses report nothing. The pending entry is then passed to its handler and
        // removed, including the stream entry.
        final PendingRequest p;
        int resultCode = 1;
        boolean needNotice = false;
        boolean streamReconnect = false;
        switch (status) {
            case 600:
                resultCode = 8;
                needNotice = true;
                break;
            case 601:
                abortStream();
                resultCode = 14;
                needNotice = true;
                break;
            case 602:
                resultCode = 9;
                needNotice = true;
                break;
            case 700:
                if (requestId == streamRequestId) {
                    resultCode = 6;
                }
                break;
            case -1001:
                needNotice = true;
                // 스트림 요청인지 체크
                if (requestId == streamRequestId) {
                    resultCode = 15;
                } else {
                    resultCode = 16;
                }
                // Passed to handleResponse as suppressed, so a -1001 already reported as 15 or 16
                // is not reported a second time.
                streamReconnect = true;
                break;
        }
        if (needNotice && resultCode != 1) {
            if (listener != null) {
                listener.onResult(resultCode, null);
            }
        }
        p = getRequest(requestId);
        if (p != null) {
            Log2.logf("c", "respReq: %s >>> [FAIL] %s", p.type, error);
            switch (ArrayUtils.ordinal(p.mode)) {
                // 로그인 처리..
                case 1:
                    handleLoginResponse(p, false, null);
                    break;
                case 2:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    if (p.type == MessageType.VerifySession) {
                        handleVerifyResponse(p, false, null);
                    } else {
                        handleResponse(p, false, null, streamReconnect);
                    }
                    break;
            }
        }
        if (requestId != Long.MIN_VALUE) {
            final Long key = requestId;
            if (pendingRequests.containsKey(key)) {
                pendingRequests.remove(key);
            }
        }
    }


    //////////////////////////////////////////////////////////////////////////////////
    ///// 내부처리 함수
    //////////////////////////////////////////////////////////////////////////////////

    // 셋팅하기
    public final void configure(final int loginType, final int channelType, final int languageType) {
        // Login Info
        this.loginType = loginType;
        // Selects the built-in RSA key for loginType 2 or 3 and null for any other type; a
        // non-empty publicKeyOverride replaces it for every type.
        String rsaPublicKey = null;
        switch (loginType) {
            case 2:
                // Base64 of an X.509 RSA public key, parsed by sendLogin; for loginType 2 the
                // reply is parsed as tag^value pairs.
                rsaPublicKey = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAsm75z7s852l6mToY8zv8B9DpOrhjD8FT1ganI3ppD1ZM6RF1JcHr5pFtD2L5BZLztOy1aUy9bwHGBDk5KZW7ZvWevjKqXVdOkpU/8RHG0QxBTWvyV/8zEVsADV9eKlEWdHM4uHKh8RH/G9BTPU5D67P/b/zVUYbVxfcmXAVrUt7gkBWSFxROqUiIq0fr3Xi+KY2BK3iARlWoEfLZk+0jpZsl0OsZsZRI8ZBoBPUx9d3orSNDhqPnNZTL3y9tGJ9j0ZHkayIW0vxTTbq8dwxCPdf+VOeA8C5s0qbdnYL2DRizf4KkJ50JjRxk5vEqy54PyT2Vw3296UyTWFClvIhtQNfLiLCGRyqk1vBrHKiAZgcpm0Cfyipa7hbM4taDQvEhwBiEd8hHd/oX/8kHvq+AZyY8BYX7aOI7G5P91wlb01jo7v4iFmi51jELEECmuvwANUo7Zhaf8cd7yVNm3eqLHzaE2H/6VesPcl93nBB6b4AgJJx9QgRgJ7qe4AnVeA4UlaBm+tRUhW1QVBIFg+glHKubaU6b7xPgHZqYdM/2pat8HpIIscK7LesegSoi13NSsfdR0oWm5x69th9HZWHR+lcfBqKTUqna+nFiQZXe4BsthUUFwBe0zG92GEAIwl1GMvlAErXFgu9kkcSm8mKasC8J8VpMB0QKniY3NUtBfI0CAwEAAQ==";
                break;
            case 3:
                rsaPublicKey = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAkndhXj8eKp0NY56bY7+sBkcnsyOUtICz/dsnURB1ZVJfwnoIZ8WN4ZzwaUDiLmeV7WjmYx5jYAMwx1LMfCRScIqSRELJJuOHEmRnpoEiFjatN6zHLhXdTktPzo1B2CXmO1dInytNyxjUUlAK5x2yWh89cKy2sxgT6bOpTQSjbcS3v9N3nyevgcnjlfXkXFhjQgICzOsbmBVRdKH3zSfYeaHQgC/MEKkFNwgp+wqY8kIkds45nG8Z7YjaPy+gVbqRU7i1WmNAzfrkVbuVR3Gp/XhMYzEBKwMTgwptZ1L4QOYcYgMmCPITs2S2cV/jx2zre0k/oWja23aF5QahlzTU/neC9v0v6j/xc1WtnQJyfvAWIUBUyt0NC37X5BhDokXBqV/zvLcf9ax906b4jIdk6v8YmMP4njGi7rv9OJr+ddwOmqrqG4CFFwlGm3KJ9bxVcQwTItx75GbOVhbpRHaSNZw8yKJ8FUoS2GcCzboaby5D3bf3tjdcRZUKZ/2EcTUvVgLdmRu06oD3yvc5xvIYNqOhO2rG1utAnXzO6CFH7NmCmhLJBFL2yuPlOiH1AfoMJSMtwpvWHKO3dLIT/k6TEWg/K99huP2PdzITBX9jK1XEFhqNaNWXJVGLTRYiMnobMdr5CSLrIyKM5wzVQqSkCMu9Mi5c0VPpm2njSUInHfkCAwEAAQ==";
                break;
        }
        // A key given in the app's settings replaces the built-in one.
        if (!StringUtils.isEmpty(publicKeyOverride)) {
            rsaPublicKey = publicKeyOverride;
        }
        // A null key makes sendLogin's encryption step fail and send nothing.
        this.rsaPublicKey = rsaPublicKey;
        this.channelType = channelType;
        //
        final boolean testPhase = (loginType == 3);
        // Both flags are static, so configuring any client with loginType 3 turns test mode on for
        // every client in the process.
        Log2.testMode = testPhase;
        TicketListener.testMode = testPhase;
        this.languageType = languageType;
    }

    // 현재작업 가져오기
    public final PendingRequest getRequest(final long requestId) {
        // Returns the pending entry for an id, or null for the sentinel or an unknown id; locking
        // the map makes it wait for a send-and-put block that is still running.
        if (requestId == Long.MIN_VALUE) {
            return null;
        }
        final Long key = requestId;
        synchronized (pendingRequests) {
            return pendingRequests.get(key);
        }
    }

    /**
     * 일반 메시지 응답을 처리한다.
     * @param p
     * @param success
     * @param body
     * @param suppressed 실패 통지를 생략할지 여부
     */
    public final void handleResponse(final PendingRequest p, final boolean success, final byte[] body, final boolean suppressed) {
        final byte[] extractBody = success ? decryptStream(body) : null;
        // 일단 중간 XML을 리턴하고..
        String extractXml = success ? "EMPTY CONTENT" : "FAIL";
        if (extractBody != null) {
            // Replies of 200000 bytes or more are logged as "<Huge Content>" instead of their
            // text.
            extractXml = (extractBody.length < 200000) ? TicketListener.normalize(ChineseConverter.toText(extractBody, 0, 0)) : "<Huge Content>";
        }
        Log2.logf("c", "respFix: %s >>> %s", p.type, StringUtils.isEmpty(extractXml) ? "-" : extractXml);

        FixMessage msg = Log2.extractMessage(extractBody);
        int result = toResultCode(msg);

        // 메시지 만드는 부분
        if (msg == null) {
            msg = new FixMessage(p.type);
        }
        // clientSeq carries the caller's sequence from putRequest so the listener can match the
        // reply to its request.
        msg.clientSeq = p.seq;

        // 실패처리.
        if (!ArrayUtils.isEqual(result, 1)) {
            msg.complete = false;
        }

        // 현재 로그인중일때만 통지를 받는다.
        if (loginState == 4) {
            if (!ArrayUtils.isEqual(result, 1)) {
                if (!suppressed && listener != null) {
                    listener.onResult(result, msg);
                }
            }
            new Date();
            if (listener != null) {
                listener.onMessage(msg.clientSeq, msg);
            }
        }
    }

    // 로그인 응답 처리..
    public final void handleLoginResponse(final PendingRequest p, final boolean success, final byte[] body) {
        // Decrypts and parses the login reply, stores the session on success and always reports
        // one result with a non-null message. The body is Base64-decoded and DESede-decrypted with
        // this login's key, then Base64-decoded again for loginType 3. Type 2 replies are
        // tag^value pairs and the others go through Log2.extractMessage. A complete reply with
        // SESSION_KEY gives 3; an OTP flag other than "0" gives 2 or 12.
        int inBase64Length = ((body != null) ? body.length : -1);
        // Base64 Decode -> DES Decrypt (-> 로그인타입 3 이면 다시 Base64 Decode)
        byte[] step1 = null;
        if (success && body != null && body.length != 0) {
            final byte[] decoded = (body.length == 0) ? null : Base64.decode(body, Base64.DEFAULT);
            final SecretKey desKey = this.desKey;
            try {
                final Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                // A null desKey or wrong padding throws here and leaves step1 null, which later
                // becomes result 9 and then 5.
                cipher.init(Cipher.DECRYPT_MODE, desKey);
                step1 = cipher.doFinal(decoded);
            } catch (Exception e) {
                e.printStackTrace();
                step1 = null;
            }
            if (loginType == 3) {
                if (step1 != null && step1.length != 0) {
                    step1 = Base64.decode(step1, Base64.DEFAULT);
                } else {
                    step1 = null;
                }
            }
        }
        int extractLength = ((step1 != null) ? step1.length : -1);
        FixMessage msg;
        if (loginType == 2) {
            msg = null;
            do {
                if (step1 == null || step1.length == 0) {
                    break;
                }
                // "태그^값|태그^값..." 형식을 읽는다.
                final FixFieldStore store = new FixFieldStore();
                // Splits on '|' and then on the first '^'. Example: "12^ab|7^c" gives key "12"
                // with value "ab", then "7" with "c". Empty segments are skipped, a segment
                // without '^' is only logged, and tags with no FieldId are dropped.
                int sBegin = 0;
                do {
                    int sEnd = ChineseConverter.indexOf(step1, (byte) '|', sBegin);
                    if (sEnd == -1) {
                        sEnd = step1.length;
                    }
                    if (sEnd > sBegin && sEnd <= step1.length) {
                        final byte[] pair = ChineseConverter.subBytes(step1, sBegin, sEnd - sBegin);
                        final int caret = ChineseConverter.indexOf(pair, (byte) '^', 0);
                        if (caret != -1) {
                            final String key = ChineseConverter.toText(pair, 0, caret);
                            final byte[] value = ChineseConverter.subBytes(pair, caret + 1, pair.length - caret - 1);
                            final int tag = ChineseConverter.parseInt(0, key, false);
                            // FieldId 를 키로 변환해서 추가한다.
                            final FieldId fId = (FieldId) FieldId.byTag.get(tag, FieldId.None);
                            if (fId != null && !fId.equals(FieldId.None)) {
                                store.putBytes(fId, value);
                            }
                        } else {
                            Log2.logAt(LogLevel.Warning, 1, "b", "LoginData Pair Problem: %s", ChineseConverter.toText(pair, 0, 0));
                        }
                    }
                    sBegin = sEnd + 1;
                } while (sBegin > 0 && sBegin < step1.length);
                final SessionQueue q = new SessionQueue(GroupType.DEFAULT);
                q.enqueue(store, false);
                msg = new FixMessage();
                // rawData is set so toResultCode judges this message by its codes instead of
                // returning 9.
                msg.rawData = (byte[]) step1.clone();
                msg.addGroup(q);
                // 뭔가 데이터가 있다면...
                if (store.hasEntries()) {
                    // RETURN_STATUS decides completeness, defaulting to false, and the error code
                    // becomes the message code that toResultCode switches on.
                    msg.complete = ChineseConverter.parseBoolean(store.getString(FieldId.RETURN_STATUS), false);
                    msg.message = store.getString(FieldId.RETURN_ERROR_CODE);
                    msg.reason = store.getText(FieldId.RETURN_ERROR_MSG);
                }
                // 기본 처리.
                if (msg.messageType == MessageType.None) {
                    msg.messageType = MessageType.Login;
                }
            } while (false);
        } else {
            msg = Log2.extractMessage(step1);
        }
        FixFieldStore store = null;
        if (msg != null) {
            store = msg.getFieldStore(GroupType.DEFAULT);
        }
        int result = toResultCode(msg);
        boolean success2 = false;
        if (msg != null && store != null) {
            // OTP 로그인 Flag 를 처리한다.
            final FieldId fieldId = (loginType == 3) ? FieldId.OTP_LOGIN_FLAG_VN : FieldId.OTP_LOGIN_FLAG;
            final String otpLoginFlag = store.containsField(fieldId) ? store.getString(fieldId) : null;
            do {
                // 성공처리
                if (msg.complete && store.containsField(FieldId.SESSION_KEY)) {
                    // Store SessionKey
                    sessionKey = store.getString(FieldId.SESSION_KEY);
                    // sessionSecret joins the session key with the loginId stored by sendLogin;
                    // encryptParam and decryptStream depend on it.
                    sessionSecret = sessionKey + loginId;
                    // Save Session
                    loginState = 4;
                    keepAliveSeconds = 60;
                    result = 3;
                    break;
                }
                // OTP 로그인 처리를 위한 조치..
                if (!StringUtils.isEmpty(otpLoginFlag) && !otpLoginFlag.equals("0")) {
                    msg.messageType = MessageType.LoginOTP;
                    result = msg.complete ? 2 : 12;
                }
            } while (false);
            msg.clientSeq = p.seq;
            success2 = true;
        }

        // Diagnostic "[body length|decrypted length|T or F]", e.g. "[344|120|T]", with -1 for a
        // missing body or decrypted data.
        final String temp = String.format("[%d|%d|%s]", inBase64Length, extractLength, (success2 ? "T" : "F"));
        // 실패 결과는 로그인 실패로 바꾼다.
        if (result == 1 || result == 9 || result == 8 || result == 13 || result == 18) {
            if (msg == null) {
                msg = new FixMessage();
            }
            if (ArrayUtils.ordinal(result) == 8) {
                msg.reason = "Fail to decrypt server message " + temp;
            }
            result = 5;
        }

        // 응답 결과를 기록한다.
        try {
            Log2.logf("c", "respLogin: %s >>> %s", p.type, temp);
            Log2.log("c", "respLogin: %s", (step1 != null) ? "/" : success ? "Empty Login Content" : "Login Fail");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 뭔가 통지 이제 보낸다.
        if (listener != null) {
            listener.onResult(result, msg);
        }
    }

    // Session 조회에 대한 결과처리를 한다.
    public final void handleVerifyResponse(final PendingRequest p, final boolean success, final byte[] body) {
        // Handles the session check: decrypts and logs the reply and resets streamState to idle. A
        // complete reply reopens the stream with the request's sequence and verifyArg1 and
        // verifyArg2, and anything else reports 8. sendLoginStream still requires loginState 4, so
        // no stream is opened after logout.
        final byte[] extractBody = success ? decryptStream(body) : null;
        String extractXml = success ? "EMPTY CONTENT" : "FAIL";
        if (extractBody != null) {
            extractXml = TicketListener.normalize(ChineseConverter.toText(extractBody, 0, 0));
        }
        Log2.logf("c", "respVerify: %s >>> %s", p.type, StringUtils.isEmpty(extractXml) ? "-" : extractXml);

        // Stream 상태는 초기화시켜준다.
        streamState = 1;

        // 결과 정보 만들기
        final FixMessage msg = Log2.extractMessage(extractBody);

        // 문제가 없을때 Stream 작업을 다시 건다.
        if (msg != null && msg.complete) {
            sendLoginStream(p.seq, verifyArg1, verifyArg2);
        }
        // 실패작업
        else {
            if (listener != null) {
                listener.onResult(8, null);
            }
        }
    }
}
