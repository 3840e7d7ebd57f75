package app.derivatives2;

import android.view.KeyEvent;
import android.view.View;

/**
 * Holds the views found in MainFragment.n1. Each stays null until then or when absent from the
 * layout. The int constructor ignores its argument.
 */
public final class MainViews {

    public View searchLabel = null;
    public View compositeCtrl = null;
    public View infoLabel = null;

    public View searchBarOverlay = null;
    public View accountButton = null;
    public View shareButton = null;
    public View topLogo = null;
    public View refreshLayout = null;

    public KeyEvent.Callback titleImage = null;

    public MainViews() {}

    public MainViews(int mode) {}
}
