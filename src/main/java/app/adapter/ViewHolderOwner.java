package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the list adapter whose rows a posted change payload redraws.
 */
public interface ViewHolderOwner {
    RecyclerView.Adapter<?> getHolder();
}
