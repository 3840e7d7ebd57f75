package androidx.biometric;

import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

import app.base2.BaseTerminalFragment;

/**
 * Result of a biometric prompt. Kind 1 (splash): a pass goes on to the main screen with the
 * saved connections restored, an error or cancel goes on without them. Kind 2 (login screen): a
 * pass logs in with the credentials saved for biometrics.
 */
public final class v_2 extends BiometricPrompt.AuthenticationCallback {
    public final int a;
    public final Object b;

    public v_2(int kind, Object target) {
        a = kind;
        b = target;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        if (a == 1) {
            ((SplashBaseActivity) b).navigateToMain(false);
        }
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        switch (a) {
            case 1:
                ((SplashBaseActivity) b).navigateToMain(true);
                return;
            default:
                ((BaseTerminalFragment) b).onRefreshRequested();
                return;
        }
    }
}
