/*
 * Mutable holder for one ViewGroup reference, starting out null.
 */
package app.dialog;

import android.view.ViewGroup;

public final class ViewGroupHolder {
	public ViewGroup container;
}
