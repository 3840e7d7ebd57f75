package app.view.helpers;

/**
 * Selects the ViewHelperDelegate constructor of its role (mode 10).
 */
public interface DelegateOwner {
}
