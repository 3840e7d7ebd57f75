package app.task;

import composite.CompositeListener;

/**
 * A screen whose composite control reports pulls on its refresh layout (CompositeListener).
 */
public interface OtpUiTask extends CompositeListener {
}
