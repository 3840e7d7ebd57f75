/*
 * Empty class with no members or behaviour of its own.
 */
package render;

public class RenderContext {
}
