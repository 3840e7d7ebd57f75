package app.otp;

/**
 * Result hook for the fragment hosting OtpFragment; receives the
 * entered text, or null when cancelled.
 */
public interface TextCallback {
    /**
     * null means cancelled. ActionClickListener action 2 sends an empty string.
     */
    void onResult(String text);
}
