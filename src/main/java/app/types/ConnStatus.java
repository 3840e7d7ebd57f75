package app.types;

public enum ConnStatus {
    None,
    Connected,
    Connecting,
    Disconnected,
    End,
    ForceChgPW,
    WaitOTP
}
