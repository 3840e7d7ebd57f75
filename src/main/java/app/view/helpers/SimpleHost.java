package app.view.helpers;

/**
 * Selects the WebResponseHandler constructor of its role.
 */
public interface SimpleHost {
}
