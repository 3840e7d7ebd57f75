/*
 * Maps numbers to short names for log lines: eventText covers the WebSocketClient states and
 * SocketCallback events, errorText covers session error codes. A number with no case comes back as
 * its decimal text, so an unexpected code still shows up in a log.
 */
package websocket;

/**
 * Log texts for WebSocketClient events and for the session error codes SessionClient reports.
 */
public final class ResultMessages {
    private ResultMessages() {
    }

    /**
     * Values 1 to 4 match the client's state values, and 3 to 8 match the SocketCallback events,
     * so one table names both. For example, eventText(9) returns "9".
     */
    public static String eventText(int event) {
        switch (event) {
            case 1:
                return "Idle";
            case 2:
                return "Connecting";
            case 3:
                return "Connected";
            case 4:
                return "Closed";
            case 5:
                return "Unreachable";
            case 6:
                return "InvalidConfig";
            case 7:
                return "Error";
            case 8:
                return "SendFailed";
            default:
                return String.valueOf(event);
        }
    }

    /**
     * Codes 2, 5 and 7 have no case and fall to the default, so errorText(5) returns "5".
     */
    public static String errorText(int code) {
        switch (code) {
            case 1:
                return "OK";
            case 3:
                return "ForceChangePassword";
            case 4:
                return "InvalidParameter";
            case 6:
                return "LoginFailed";
            case 8:
                return "Disconnected";
            case 9:
                return "Timeout";
            case 10:
                return "EmptyData";
            case 11:
                return "NotConnected";
            default:
                return String.valueOf(code);
        }
    }
}
