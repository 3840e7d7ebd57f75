/*
 * Exposes the Java Class behind an object; ClassReference implements it.
 */
package app.reflect;

public interface KClassProvider {
    Class getJClass();
}
