package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager of a carousel; o0 lays the items out again.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public final void o0() {
        requestLayout();
    }
}
