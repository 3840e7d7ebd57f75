package app.settings;

import app.text.StringUtils;

import app.prefs.PrefWriter;

import app.session.UserSession;

/**
 * Writes user settings to the preference file: preferences, login state, and tokens.
 */
public final class SettingsSaver extends PrefWriter {
  /** Settings to persist; set by the caller before {@link #saveSettings()}. */
  public UserSession settings;
  public boolean loggedIn;
  /** Whether to persist the delay setting. */
  public boolean saveDelay;

  public SettingsSaver(int openMode) { super(openMode); }

  /** Writes all user settings to the preference file. Returns false if no settings are set. */
  @Override
  public boolean saveSettings() {
    boolean ok = false;
    UserSession s = settings;
    if (s != null) {
      beginEdit("UserPref", null);
      putString("Language", s.language.toString(), null);
      putString("Theme", s.theme.toString(), null);
      boolean login = loggedIn;
      if (login) {
        putString("OrderType", s.orderType, null);
        // store the trading token
        if (!StringUtils.isEmpty(s.token))
          putString("Token", s.token, null);
        // store futures token
        if (!StringUtils.isEmpty(s.futuresToken))
          putString("FuturesToken", s.futuresToken, null);
        if (!StringUtils.isEmpty(s.futuresTokenDeviceId))
          putString("FuturesTokenDeviceID", s.futuresTokenDeviceId, null);
        if (s.futuresCreateTime > 0)
          putInt(s.futuresCreateTime, "FuturesTokenCreateTime", null);
        // store stock options token
        if (!StringUtils.isEmpty(s.stockOptsToken))
          putString("StockOptsToken", s.stockOptsToken, null);
        if (!StringUtils.isEmpty(s.stockOptsTokenDeviceId))
          putString("StockOptsTokenDeviceID", s.stockOptsTokenDeviceId, null);
        if (s.soCreateTime > 0)
          putInt(s.soCreateTime, "StockOptsTokenCreateTime", null);
      } else {
        putString("LoginPassword", s.rememberPassword ? s.password : "", null);
        putBoolean("RememberPassword", s.rememberPassword);
        putBoolean("AutoLogin", s.autoLogin);
      }
      putBoolean("RememberLoginID", login ? s.rememberLoginId : true);
      putBoolean("ShowAgreement", s.showAgreement);
      putBoolean("ShowDataUsage", s.showDataUsage);
      if (saveDelay) {
        putInt(s.delayUsed,"DelayUsed",null);
      }
      commit("UserPref");
      ok = true;
    }
    return ok;
  }
}
