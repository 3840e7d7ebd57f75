package app.equity.login;

import android.text.TextWatcher;

public final class LoginTextWatcher implements TextWatcher {
}
