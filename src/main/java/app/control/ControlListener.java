package app.control;

import composite.CompositeListener;

/**
 * Listener of a screen's composite control: a pull to refresh, and a flag change.
 */
public interface ControlListener extends CompositeListener {
    void onFlagChanged(Boolean flag);
}
