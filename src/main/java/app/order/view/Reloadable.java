package app.order.view;

/**
 * Callback for components that can reload their content
 *
 */

public interface Reloadable
{
	/**
	 * Called by ClickHandler after it switches the owner into loading state.
	 */
	void reload();
}
