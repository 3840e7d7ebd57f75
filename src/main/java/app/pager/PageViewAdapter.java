package app.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * ViewPager2 adapter whose pages are views made by the screen, one page per added view, in the
 * order they were added.
 */
public final class PageViewAdapter extends RecyclerView.Adapter<PageViewAdapter.PageHolder> {
    public final Context context;
    public final ArrayList<View> pages = new ArrayList<>();

    public PageViewAdapter(Context context) {
        this.context = context;
    }

    public final void addPage(View page) {
        this.pages.add(page);
        notifyItemInserted(this.pages.size() - 1);
    }

    @Override
    public final int getItemCount() {
        return this.pages.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(this.context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View page = this.pages.get(viewType);
        // A view has one parent, so the page leaves any container it sat in before.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        frame.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return new PageHolder(frame);
    }

    @Override
    public final void onBindViewHolder(PageHolder holder, int position) {
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View itemView) {
            super(itemView);
        }
    }
}
