/*
 * Feeds a RecyclerView used as a pager with views built elsewhere: each added view becomes one
 * page in the order added. Each page is its own view type, so the adapter hands back the stored
 * view instead of inflating one.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Pager adapter over views a screen builds itself: page i shows the i-th view added.
 */
public class ItemList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<View> items = new ArrayList<>();

    public ItemList(Context context) {
        this.context = context;
    }

    public final void addItem(View view) {
        this.items.add(view);
        notifyItemInserted(this.items.size() - 1);
    }

    public final void clearItems() {
        int count = this.items.size();
        this.items.clear();
        // The count is read before clearing so the removal notice covers every page that was
        // there.
        notifyItemRangeRemoved(0, count);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /** Every page has its own view, so each position is its own view type. */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position (see getItemViewType), so this fetches that page's own
        // view. A view can have only one parent, hence the detach below.
        View view = this.items.get(viewType);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
