package summary;

/**
 * The owner of a login prompt panel (UCLoginMiniView): told when the user asks to log in.
 */
public interface OrderScreen {
    void onLoginClicked();
}
