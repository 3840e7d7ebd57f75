package app.session;

import app.lang.Language;
import app.types.Theme;

/**
 * The signed-in user: the login id and session key of the trade login with the channel it came
 * in on, the remembered login settings and preferences, and the device tokens of the futures and
 * stock-options logins (with their creation times, in seconds), as SettingsSaver keeps them in the
 * user preferences.
 */
public final class UserSession {
    public String loginId;
    public String sessionKey;
    public String channel = "";
    public String password;
    public boolean rememberLoginId = true;
    public boolean rememberPassword;
    public boolean autoLogin;
    public boolean showAgreement = true;
    public boolean showDataUsage = true;
    public int delayUsed;
    public Language language = Language.English;
    public Theme theme = Theme.Black;
    public String orderType;
    public String token;
    public String futuresToken;
    public String futuresTokenDeviceId;
    public int futuresCreateTime;
    public String stockOptsToken;
    public String stockOptsTokenDeviceId;
    public int soCreateTime;

    /** The channel code of the trade login (VP, VT, IA or IH). */
    public final String getChannel() {
        return channel;
    }
}
