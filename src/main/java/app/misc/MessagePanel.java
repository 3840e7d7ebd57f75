package app.misc;

import android.widget.TextView;

/**
 * A panel that shows one message line (SocketTask kind 10 writes it).
 */
public final class MessagePanel {
    public final Views views = new Views();

    public static final class Views {
        public TextView messageText;
    }
}
