package attach;

import app.service.ServiceLocator;

/**
 * Something that is bound to the services of a container while it is in use.
 */
public interface Attachable {

    void bind(ServiceLocator locator);

    void reset();

    boolean isBound();
}
