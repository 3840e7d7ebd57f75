package app.types;

/**
 * State of a server connection or config download. Login screens switch on ordinal(): 1/6 stop the
 * progress, 3/5 show it, 4 is logged in, 7 asks for the OTP, 8 forces a password change.
 */
public enum ConnStatus {
    None,
    Disconnected,
    Failed,
    Connecting,
    Connected,
    LoggingIn,
    End,
    WaitOTP,
    ForceChgPW
}
