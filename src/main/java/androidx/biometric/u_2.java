package androidx.biometric;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

/**
 * Biometric prompt of an activity; a(info) shows it with the texts of info.
 */
public final class u_2 extends BiometricPrompt {

    public u_2(Activity activity, Executor executor, AuthenticationCallback callback) {
        super((FragmentActivity) activity, executor, callback);
    }

    public final void a(t_2 info) {
        authenticate(info.e);
    }
}
