package com.google.android.material.sidesheet;

import drag.DragHelper;

/**
 * Side sheet state: h is the current state (2 while settling), i the drag helper; r sets the state.
 */
public class SideSheetBehavior {
    public int h;
    public DragHelper i;

    public final void r(int state) {
        this.h = state;
    }
}
