/*
 * Marks a swipe-to-refresh host; it adds no methods of its own.
 */
package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface RefreshHost extends SwipeRefreshLayout.OnRefreshListener {
}
