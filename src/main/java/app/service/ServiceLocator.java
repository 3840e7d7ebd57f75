/*
 * Resolves a service object by its class; FallbackServiceContainer falls back to one when its own
 * lookup returns null.
 */
package app.service;

public interface ServiceLocator {
    Object getService(Class clazz);
}
