package androidx.biometric;

/**
 * Texts of a biometric prompt: a the title, b the subtitle, d the negative button. a() builds
 * the prompt info from them (in e), failing as the library does on a missing title or button.
 */
public final class t_2 {
    public CharSequence a;
    public CharSequence b;
    public CharSequence d;
    public BiometricPrompt.PromptInfo e;

    public final t_2 a() {
        t_2 info = new t_2();
        info.a = a;
        info.b = b;
        info.d = d;
        info.e = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(a)
                .setSubtitle(b)
                .setNegativeButtonText(d)
                .build();
        return info;
    }
}
