/*
 * Supplies a ServiceLocator to callers that resolve services through it.
 */
package app.service;

public interface ServicesProvider {
    ServiceLocator getServices();
}
