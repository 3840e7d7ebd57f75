package app.lormedor;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCTLogMiniView;

import app.base2.WorkspaceFragment;

/**
 * Workspace quote page: a message line, a mini trade log, and a content panel and footer placed
 * by layoutMode.
 */
public class LormeDorFragment extends WorkspaceFragment {
    public final Views views = new Views();
    public final Binding binding = new Binding();
    public int layoutMode;

    /** Message line and trade log. */
    public static final class Views {
        public TextView messageLabel;
        public UCTLogMiniView logView;
    }

    /** Panels placed by layoutMode. */
    public static final class Binding {
        public View contentPanel;
        public View footerPanel;
    }
}
