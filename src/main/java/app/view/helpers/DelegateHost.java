package app.view.helpers;

/**
 * Selects the ViewHelperDelegate constructor of its role (mode 11).
 */
public interface DelegateHost {
}
