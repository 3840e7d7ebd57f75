/*
 * Looks up a service in the base container first. Only when that returns null and a locator is
 * attached does it ask the attached ServiceLocator. setServices attaches a non-null locator and
 * clear detaches it, and the attached flag records which state holds.
 */
package app.service;

import runtime.Intrinsics;
import x7.ServiceContainerBase;

public final class FallbackServiceContainer extends ServiceContainerBase {
    public ServiceLocator services;
    public boolean attached;

    @Override
    public final Object getService(Class clazz) {
        Object ret = super.getService(clazz);
        if (ret == null && attached) {
            return services.getService(clazz);
        }
        return ret;
    }

    @Override
    public final void clear() {
        services = null;
        attached = false;
    }

    @Override
    public final void setServices(ServiceLocator container) {
        // A null container fails here before any field changes, so a locator attached earlier
        // stays in place.
        Intrinsics.requireNonNull(container, "IServiceContainer should be not null");
        services = container;
        attached = true;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    public FallbackServiceContainer(int capacity) {
        super(capacity);
    }
}
