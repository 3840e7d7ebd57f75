package x7;

import java.util.HashMap;

import app.service.ServiceLocator;

/**
 * Services registered here by class; subclasses decide where a lookup goes when none is.
 */
public abstract class ServiceContainerBase implements ServiceLocator {
    public final HashMap services;

    public ServiceContainerBase(int capacity) {
        services = new HashMap(capacity);
    }

    @Override
    public Object getService(Class clazz) {
        synchronized (services) {
            return services.get(clazz);
        }
    }

    public abstract void clear();

    public abstract void setServices(ServiceLocator container);

    public abstract boolean isAttached();
}
