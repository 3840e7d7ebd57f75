package tablekit;

import android.widget.AbsListView;

public final class RecyclerListener implements AbsListView.RecyclerListener {
}
