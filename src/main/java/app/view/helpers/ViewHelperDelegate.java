/*
 * Packs many small helpers into one class, where the int mode decides two things: what the untyped
 * slots primary and secondary hold, and which branch each method runs. Constructors set mode and
 * fill the slots. Methods then cast the slots to the types their mode needs, so a method called on
 * a delegate built for another mode ends in a ClassCastException or NullPointerException. The
 * roles cover window-inset handling for a pager or a bottom sheet, number formatting of chart
 * labels, item matching, gradient color stops, a fragment lifecycle callback list, emoji support
 * for an EditText and factories for renderers and paint.
 */
package app.view.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.d0_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import chart.ChartItem;
import chart.ChartStyle;
import app.types.DisplayMode;
import chart.LabelElement;
import chart.LineElement;
import chart.NamedChartItem;
import data.DataSeries;
import data.SeriesEntry;
import data.SeriesPointEntry;
import emoji.EmojiHelper;
import app.ui.ColorBarTask;
import events.MessageEvent;
import filter.ItemPredicate;
import app.format.FormatUtils;
import formatting.LabelFormatter;
import formatting.ScaleFormatter;
import geometry.Anchor;
import graphics.InsetValues;
import layout.RelativePadding;
import pager.PagerLayout;
import render.DoubleRenderer;
import render.FloatRenderer;
import render.PaintStyle;
import app.resources.Styleable;
import app.result.ResultHolder;
import series.ChartSeries;
import sheet.SheetInsetsConfig;
import tasks.StatusTask;
import theme.ThemeConfig;
import app.ticket.TicketConfirmFragment;
import app.derivatives2.MainViews;
import app.log.Log2;
import viewcompat.InsetsListener;
import viewcompat.ViewInsets;
import viewcompat.WindowInsetsImpl;
import viewcompat.WindowInsetsState;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViewHelperDelegate implements InsetsListener, ItemPredicate, LabelFormatter {
    /**
     * Selects the branch each method takes and fixes what primary and secondary hold. It is public
     * and mutable, so changing it after construction leaves the slots typed for the mode they were
     * built for.
     */
    public int mode;
    /**
     * Per-mode payload: the EditText in mode 0, a scratch Rect in mode 6, the color array in mode
     * 2, the list of d0_2 holders in mode 5, the y-value DecimalFormat in mode 20, the active
     * LabelFormatter in mode 19 and the DisplayMetrics in mode 23.
     */
    public Object primary;
    /**
     * Companion payload: the EmojiHelper in mode 0, the PagerLayout in mode 6, the stop positions
     * in mode 2, the FragmentManager in mode 5, the x-value DecimalFormat in mode 20, the
     * DisplayMode the current formatter was built for in mode 19 and the Context in mode 23.
     */
    public Object secondary;
    /**
     * Mode 7 with both slots left null, so they must be assigned before any method that casts
     * them.
     */
    public ViewHelperDelegate() {
        this(7, null);
    }

    /**
     * Static, so a single value is shared by every instance.
     */
    public static ViewHelperDelegate sInstance;
    /**
     * Mode 0: primary is the EditText and secondary the emoji helper built from it.
     * filterKeyListener, applyEmojiAttributes and wrapInputConnection all reach it there.
     */
    public ViewHelperDelegate(EditText editText) {
        this(0);
        this.primary = editText;
        this.secondary = new EmojiHelper(editText);
    }

    /**
     * Mode 1 keeps only the TextView; secondary stays null.
     */
    public ViewHelperDelegate(TextView textView) {
        this(1);
        this.primary = textView;
    }

    /**
     * Mode 23: the Context goes to secondary for the renderer factories, and its DisplayMetrics go
     * to primary for createDefaultPaint.
     */
    public ViewHelperDelegate(Context context) {
        this(23);
        this.secondary = context;
        primary = context.getResources().getDisplayMetrics();
    }

    /**
     * Chooses by ordinal rather than by constant, so reordering DisplayMode's constants changes
     * which formatter each value gets. Ordinal 1 gives a ScaleFormatter with true, ordinal 2 gives
     * one with false, and any other ordinal gives a mode 20 delegate holding two fresh
     * DecimalFormats.
     */
    public static ViewHelperDelegate createForMode(DisplayMode displayMode) {
        switch (displayMode.ordinal()){
            case 1:
                return new ScaleFormatter( true);
            case 2:
                return new ScaleFormatter( false);
            default:
                return new ViewHelperDelegate(20);
        }
    }

    public ViewHelperDelegate(DelegateOwner owner) {
        this(10, null);
    }
    /**
     * Needs primary to be a ResultHolder and secondary a Handler, both set through one of the
     * generic constructors. A status of 0 posts a ColorBarTask carrying the event's value, and any
     * other status posts a StatusTask carrying the status. Either task runs later on the Handler's
     * thread, not within this call.
     */
    public final void postResult(MessageEvent mEvent) {
        ResultHolder resultHolder = (ResultHolder) primary;
        if (mEvent.status == 0) {
            ((Handler) secondary).post(new ColorBarTask(this, resultHolder, mEvent.value, 0));
        } else {
            ((Handler) secondary).post(new StatusTask(this, resultHolder, mEvent.status, 2));
        }
    }

    /**
     * Mode 6: the pager whose children receive insets goes to secondary. Primary gets a Rect that
     * onApplyInsets overwrites on every pass as scratch space.
     */
    public ViewHelperDelegate(PagerLayout viewGroup) {
        this(6);
        this.secondary = viewGroup;
        this.primary = new Rect();
    }

    public ViewHelperDelegate(DelegateHost bounds) {
        this(11, null);
    }

    /**
     * Mode 2 gradient stops: index n of the color array pairs with index n of the position array.
     * Here two colors sit at 0 and 1; the three-color form adds a stop at 0.5.
     */
    public ViewHelperDelegate(int a1, int a2) {
        this(2);
        this.primary = new int[]{a1, a2};
        this.secondary = new float[]{0.0F, 1.0F};
    }

    public ViewHelperDelegate(int a1, int a2, int a3) {
        this(2);
        this.primary = new int[]{a1, a2, a3};
        this.secondary = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * The first argument lands in secondary and the second in primary, the reverse of the other
     * generic form, and the mode comes last.
     */
    public ViewHelperDelegate(Object a1, Object a2, int a3) {
        this(a3, null);
        this.secondary = a1;
        this.primary = a2;
    }

    public ViewHelperDelegate(Object primary, int mode, Object secondary) {
        this(mode, null);
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Mode 5: a CopyOnWriteArrayList lets the dispatch loops iterate a snapshot, so
     * onFragmentViewDestroyed can remove a holder while a loop over the same list is running.
     */
    public ViewHelperDelegate(FragmentManager fragmentManager) {
        this(5);
        this.primary = new CopyOnWriteArrayList<>();
        this.secondary = fragmentManager;
    }

    /**
     * Mode 2 built from lists. Positions needs at least as many entries as colors, or get throws
     * IndexOutOfBoundsException; extra positions are ignored, and a null entry throws
     * NullPointerException on unboxing.
     */
    public ViewHelperDelegate(ArrayList<Integer> colors, ArrayList<Float> positions) {
        this(2);
        int size = colors.size();
        primary = new int[size];
        secondary = new float[size];

        for (int index = 0; index < size; index++) {
            ((int[]) primary)[index] = colors.get(index);
            ((float[]) secondary)[index] = positions.get(index);
        }
    }

    public ViewHelperDelegate(Object primary) {
        this(8, null);
    }

    public ViewHelperDelegate(Anchor from, Anchor to) {
        this(13);
        if (0.0F <= 0.0F) {
            this.primary = from;
            this.secondary = to;
        } else {
            throw new IllegalArgumentException();
        }
    }
    public ViewHelperDelegate(androidx.activity.o_2 lifecycleRegistry) {
        this(9);
    }

    public ViewHelperDelegate(TicketConfirmFragment ticketConfirmFragment, int i) {
        this(ticketConfirmFragment);
    }

    /**
     * Mode 12: the fragment goes to secondary, and primary is set to null explicitly.
     */
    public ViewHelperDelegate(TicketConfirmFragment ticketConfirmFragment) {
        this(12);
        this.secondary = ticketConfirmFragment;
        this.primary = null;
    }

    /**
     * The common base for most other constructors. Modes 19, 20 and 24 get initial objects. Every
     * other mode starts with both slots null, which the calling constructor then overwrites where
     * it needs to.
     */
    public ViewHelperDelegate(int i) {
        this.mode = i;
        if (i!= 19) {
            if (i == 20) {
            // Mode 20: primary formats y values and secondary formats x values; both keep
            // DecimalFormat's default pattern until applyFormats sets one.
            primary = new DecimalFormat();
            secondary = new DecimalFormat();
                return;
            }

            if (i != 24) {
            primary = null;
            secondary = null;
                return;

            }
            primary = new ChartStyle();
            secondary = new ThemeConfig();
            return;
        }
            // Mode 19 starts at DisplayMode.None. Secondary records which DisplayMode the
            // formatter in primary was built for, so applyFormats rebuilds it only when the mode
            // changes.
            DisplayMode displayMode = DisplayMode.None;
            secondary = displayMode;
            primary = createForMode(displayMode);


    }

    /**
     * Records only the id; the second parameter is not stored, and both slots keep their default
     * null.
     */
    public ViewHelperDelegate(int id, Object mode) {
        this.mode = id;
    }


    @Override
    public final WindowInsetsState onApplyInsets(View v, WindowInsetsState insets) {
        switch (this.mode) {
            case 6: {
                // The pager applies the insets to itself first. If that consumes them, the
                // children get nothing and the result is returned as is.
                WindowInsetsState initialInsets = ViewInsets.onApplyWindowInsets(v, insets);
                if (!initialInsets.impl.isConsumed()) {
                    // Each side starts at the full inset and shrinks to the smallest remainder any
                    // child reports.
                    Rect rect = (Rect) primary;
                    rect.left = initialInsets.getLeftInset();
                    rect.top = initialInsets.getTopInset();
                    rect.right = initialInsets.getRightInset();
                    rect.bottom = initialInsets.getBottomInset();
                    int childCount = ((PagerLayout) secondary).getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        // Every child receives the same initialInsets rather than what the
                        // previous child left, so one child's consumption does not reduce what the
                        // next one sees.
                        WindowInsetsState childInsets = ViewInsets.dispatchApplyWindowInsets(((PagerLayout) secondary).getChildAt(i), initialInsets);
                        rect.left = Math.min(childInsets.getLeftInset(), rect.left);
                        rect.top = Math.min(childInsets.getTopInset(), rect.top);
                        rect.right = Math.min(childInsets.getRightInset(), rect.right);
                        rect.bottom = Math.min(childInsets.getBottomInset(), rect.bottom);
                    }
                    // Per side, the pager consumes as much as the most-consuming child did.
                    // Example: with a top inset of 80, one child returns 80 and another returns 0.
                    // Rect.top becomes 0, the insets shrink by 80 - 0 = 80, and the top reaches
                    // the parent as 0. With no children, rect stays at the full insets and nothing
                    // is reduced.
                    insets = initialInsets.inset(initialInsets.getLeftInset() - rect.left, initialInsets.getTopInset() - rect.top, initialInsets.getRightInset() - rect.right, initialInsets.getBottomInset() - rect.bottom);
                } else {
                    insets = initialInsets;
                }
                return insets;
            }
            default: {
                // RelativePadding holds the padding to build on, so each pass adds the insets to
                // that base instead of stacking them on padding an earlier pass already applied.
                SheetInsetsConfig bSAHelper = (SheetInsetsConfig) this.primary;
                RelativePadding initialPadding = (RelativePadding) this.secondary;
                int paddingLeft = initialPadding.start;
                int paddingRight = initialPadding.end;
                int paddingBottom = initialPadding.bottom;
                WindowInsetsImpl bar2 = insets.impl;
                InsetValues systemBarInsets = bar2.getInsets(7);
                InsetValues imeInsets = bar2.getInsets(32);

                BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) bSAHelper.behavior;
                // InsetTop follows the system-bar top on every pass, whatever the flags say.
                bSAHelper.insetTop = systemBarInsets.top;

                // In right-to-left layout, start padding sits on the right, so left padding builds
                // on end and right padding builds on start. Example: RTL with start 16, end 4 and
                // a left system-bar inset of 24 gives leftPadding 4 + 24 = 28.
                boolean layoutDirection = Log2.isLayoutRtl(v);
                int bottomPadding = v.getPaddingBottom();
                int leftPadding = v.getPaddingLeft();
                int rightPadding = v.getPaddingRight();

                // Without bottom padding from the insets, the view's current bottom padding is kept.
                if (bSAHelper.paddingBottomSystemWindowInsets) {
                    // Example: a base bottom padding of 8 and a bottom inset of 48 give a bottom
                    // padding of 56, and insetBottom keeps the 48 for the sheet.
                    bSAHelper.insetBottom = insets.getBottomInset();
                    bottomPadding = bSAHelper.insetBottom + paddingBottom;
                }
                if (bSAHelper.paddingLeftSystemWindowInsets) {
                    leftPadding = (layoutDirection ? paddingRight : paddingLeft) + systemBarInsets.left;
                }
                if (bSAHelper.paddingRightSystemWindowInsets) {
                    rightPadding = (layoutDirection ? paddingLeft : paddingRight) + systemBarInsets.right;
                }

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // Left and right margin changes are collected so that at most one setLayoutParams
                // call is made, and none when no margin changed, which avoids a needless layout
                // request.
                boolean marginsUpdated = false;

                int rightInset;
                int leftInset;

                // Short-circuit evaluation means leftInset is only read when the flag is set, and
                // the margin is rewritten only when it differs.
                if (bSAHelper.marginLeftSystemWindowInsets && layoutParams.leftMargin != (leftInset = systemBarInsets.left)) {
                    layoutParams.leftMargin = leftInset;
                    marginsUpdated = true;
                }

                if (bSAHelper.marginRightSystemWindowInsets && layoutParams.rightMargin != (rightInset = systemBarInsets.right)) {
                    layoutParams.rightMargin = rightInset;
                    marginsUpdated = true;
                }

                int topMarginInset;
                if (bSAHelper.marginTopSystemWindowInsets && layoutParams.topMargin != (topMarginInset = systemBarInsets.top)) {
                    layoutParams.topMargin = topMarginInset;
                    // This call also carries any left or right change made above, which is why the
                    // else branch is needed only when the top margin stayed the same.
                    v.setLayoutParams(layoutParams);
                } else if (marginsUpdated) {
                    v.setLayoutParams(layoutParams);
                }

                // Top padding keeps the view's current value; only left, right and bottom follow
                // the insets.
                v.setPadding(leftPadding, v.getPaddingTop(), rightPadding, bottomPadding);

                // Without imeEnabled, gestureInsetBottom keeps whatever value it had before.
                if (bSAHelper.imeEnabled) {
                    bSAHelper.gestureInsetBottom = imeInsets.bottom;
                }

                // A collapsed sheet lays out again whenever the bottom inset or the gesture inset may
                // have been stored above, so its peek height follows them.
                if (bSAHelper.paddingBottomSystemWindowInsets || bSAHelper.imeEnabled) {
                    if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        v.requestLayout();
                    }
                }

                // The sheet branch hands the insets on unchanged, so views further down still see
                // them in full.
                return insets;
            }
        }
    }

    @Override
    public final void update(LabelElement event) {
        switch (mode) {
            case 19:
                applyFormats((LabelElement) event);
                break;
            default:
                applyFormats((LabelElement) event);
                return;
        }
    }
    /**
     * Mode 19 swaps the delegate formatter when the element's display mode has changed, then
     * passes the element on. Every other mode expects the two DecimalFormats of mode 20.
     */
    public final void applyFormats(LabelElement element) {
        switch (mode) {
            case 19: {
                DisplayMode displayMode = (DisplayMode) element.displayMode.value;
                // Reference comparison is enough for enum constants.
                if ((DisplayMode) secondary != displayMode) {
                    primary = createForMode(displayMode);
                    secondary = displayMode;
                }
                ((LabelFormatter) primary).update(element);
                return;
            }
            default: {
                String yValueFormat = (String) element.yFormat.value;
                String timeFormat = (String) element.xFormat.value;
                // An absent y pattern becomes "0.###": at most three fraction digits with trailing
                // zeros dropped, so 2.5 prints "2.5" and 1.23456 prints "1.235".
                if (yValueFormat == null || yValueFormat.isEmpty()) {
                    yValueFormat = "0.###";
                }
                if (timeFormat == null || timeFormat.isEmpty()) {
                    // The x pattern falls back to the y pattern after the y pattern's own default
                    // is applied, so when both are empty both formats use "0.###".
                    timeFormat = yValueFormat;
                }
                ((DecimalFormat) primary).applyPattern(yValueFormat);
                ((DecimalFormat) secondary).applyPattern(timeFormat);
                return;
            }
        }
    }
    /**
     * Objects.equals makes a null r() equal a null primary. Modes 17 and 18 compare the name only;
     * any other mode also needs g.b and z() to be true.
     */
    public final boolean matchesName(ChartSeries series) {
        switch (mode) {
            case  17:
                return Objects.equals(((com.scichart.charting.visuals.renderableSeries.a_2) series).r(), (String) primary);
            case 18:
                return Objects.equals(((com.scichart.charting.visuals.renderableSeries.a_2) series).r(), (String) primary);
            default:
                com.scichart.charting.visuals.renderableSeries.a_2 baseRenderableSeries = (com.scichart.charting.visuals.renderableSeries.a_2) series;
                return Objects.equals(baseRenderableSeries.r(), (String) primary) && baseRenderableSeries.g.b && baseRenderableSeries.z();
        }
    }

    @Override
    public final boolean matches(Object object) {
        switch (mode) {
            case 21:
                return matchesName((ChartSeries) object);
            case 17:
                return matchesName((ChartSeries) object);
            case 18:
                return matchesName((ChartSeries) object);
            case 16:
                return Objects.equals(((NamedChartItem) (ChartItem) object).name, (String) primary);
            default:
                SeriesEntry dataPoint = (SeriesEntry) object;
                DataSeries dataSeries = (DataSeries) primary;
                return ((SeriesPointEntry) dataPoint).series == dataSeries;
        }
    }



    @Override
    public CharSequence formatX(Comparable time) {
        return mode == 19? ((LabelFormatter) primary).formatX(time) : ((DecimalFormat) secondary).format(FormatUtils.toNumber(time));
    }

    @Override
    public CharSequence formatY(Comparable time, Object yValue) {
        switch (mode) {
            default:
                return ((DecimalFormat) primary).format(FormatUtils.toNumber(time));
            case 19:
                return ((LabelFormatter) primary).formatY(time, yValue);
            }
    }
    /**
     * A false argument lets every holder through, while true admits only holders whose b flag is
     * set. Each dispatch method below follows the same pattern. The parent fragment's callbacks
     * are the FragmentManager's own to call: AndroidX keeps its parent and dispatcher to itself.
     */
    public final void dispatchActivityCreated(boolean b) {
        FragmentManager fragmentManager = (FragmentManager) secondary;
        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) this.primary) {
            if (!b || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }

    public final void dispatchAttach(boolean b) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) this.primary) {
            if (!b || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }
    public final void dispatchPreAttach(boolean b) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) this.primary) {
            if (!b || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }
    public final void dispatchCreate(boolean b) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) primary) {
            if (!b || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }

    public final void dispatchDestroy(boolean b) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) this.primary) {
            if (!b || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }

    public final void dispatchDestroyView(boolean b) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) this.primary) {
            if (!b || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }

    public final void dispatchDetach(boolean forParent) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) primary) {
            if (!forParent || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }

    public final void dispatchPause(boolean f) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) this.primary) {
            if (!f || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }

    public final void dispatchPostResume(boolean b) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) primary) {
            if (!b || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }
    public final void dispatchResume(boolean resume) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) primary) {
            if (!resume || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }


    public final void dispatchStart(boolean f) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) primary) {
            if (!f || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }

    public final void dispatchStop(boolean exclusive) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) primary) {
            if (!exclusive || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }
    public final void dispatchSaveInstanceState(boolean b) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) primary) {
            if (!b || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;
            }
        }
    }

    /**
     * For the holder whose callback belongs to the destroyed fragment, its entry is removed from
     * the list of this dispatcher. The view is then passed with the callback's container to
     * c_2.m.
     */
    public final void onFragmentViewDestroyed(Fragment f, View view, boolean b) {
        FragmentManager fragmentManager = (FragmentManager) secondary;

        // The loop keeps going after a match, so every holder whose callback belongs to the
        // fragment is handled.
        for (d0_2 fragmentLifecycleCallbacksHolder : (CopyOnWriteArrayList<d0_2>) primary) {
            if (!b || fragmentLifecycleCallbacksHolder.b) {
                MainViews fragmentManagerCallback = fragmentLifecycleCallbacksHolder.a;

                Fragment fragment = (Fragment) fragmentManagerCallback.fragment;
                // Fragments are matched by identity, not by equals.
                if (f == fragment) {
                    ViewHelperDelegate fragmentStateManager = this;
                    // Unregister this callback before attaching the view to its container
                    synchronized (fragmentStateManager.primary) {
                        int index = -1;

                        int size = ((CopyOnWriteArrayList<d0_2>) fragmentStateManager.primary).size();
                        for (int i = 0; i < size; i++) {
                            // Matches by callback identity and removes only the first match. If
                            // another thread already removed it, index stays -1 and the list is
                            // left as is.
                            if (((CopyOnWriteArrayList<d0_2>) fragmentStateManager.primary).get(i).a == fragmentManagerCallback) {
                                index = i;
                                break;
                            }
                        }

                        if (index >= 0) {
                            ((CopyOnWriteArrayList<d0_2>) fragmentStateManager.primary).remove(index);
                        }
                    }
                    // The callback's container must be a FrameLayout, or the cast throws
                    // ClassCastException.
                    androidx.viewpager2.adapter.c_2.m(view, (FrameLayout) fragmentManagerCallback.container);
                }
            }
        }
    }

    /**
     * NumberKeyListener instances pass through unchanged. Any other listener, null included, goes
     * to the emoji helper, so this needs mode 0.
     */
    public final KeyListener filterKeyListener(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener) ? ((EmojiHelper) secondary).getKeyListener(keyListener) : keyListener;
    }

    public final void applyEmojiAttributes(AttributeSet attrs, int defStyle) {
        EditText editText = (EditText) primary;
        Context context = editText.getContext();
        int[] attrsArray = Styleable.AppCompatTextView;
        // The finally block recycles the TypedArray even when reading it throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray, defStyle, 0);
        // Emoji support stays on when neither the XML nor the style sets the attribute.
        boolean emojiCompatEnabled = true;
        try {
            int emojiCompatEnabledAttr = Styleable.AppCompatTextView_emojiCompatEnabled;
            if (ta.hasValue(emojiCompatEnabledAttr)) {
                emojiCompatEnabled = ta.getBoolean(emojiCompatEnabledAttr, true);
            }
        } finally {
            ta.recycle();
        }
        EmojiHelper emojiHelper = (EmojiHelper) secondary;
        emojiHelper.setEnabled(emojiCompatEnabled);

    }
    /**
     * Mode 23: each call builds a new element and renderer, and the step size is set on the
     * element after it has been passed to the renderer.
     */
    public final DoubleRenderer createDoubleRenderer() {
        Context context = (Context) secondary;
        LineElement entry = new LineElement(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        DoubleRenderer renderer = new DoubleRenderer(entry, displayMetrics);
        entry.setStepSize(0.01);
        return renderer;
    }

    /**
     * Same steps as createDoubleRenderer, with a LabelElement and a FloatRenderer.
     */
    public final FloatRenderer createFloatRenderer() {
        Context context = (Context) this.secondary;
        LabelElement modifier = new LabelElement(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        FloatRenderer renderer = new FloatRenderer(modifier, displayMetrics);
        modifier.setStepSize(0.01);
        return renderer;
    }

    public final PaintStyle createDefaultPaint() {
        // Uses the DisplayMetrics stored by the Context constructor; the black color overrides
        // whatever PaintStyle sets.
        DisplayMetrics displayMetrics = (DisplayMetrics) this.primary;
        PaintStyle paint = new PaintStyle(displayMetrics);
        paint.color = Color.BLACK;
        return paint;
    }

    public final InputConnection wrapInputConnection(InputConnection c, EditorInfo editorInfo) {
        InputConnection createInputConnection;
        // A null connection yields null without touching the emoji helper.
        if (c == null) {
            createInputConnection = null;
        } else {
            EmojiHelper proxy = (EmojiHelper) secondary;
            createInputConnection = proxy.onCreateInputConnection(c, editorInfo);
        }
        return createInputConnection;
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            // Mode 4 reads the slots as lower and upper InsetValues, giving e.g. "Bounds{lower=X
            // upper=Y}" with each part from InsetValues' toString. Every other mode uses Object's
            // default.
            case 4:

                InsetValues lower = (InsetValues) this.primary;
                InsetValues upper = (InsetValues) this.secondary;
                String lowerStr = "lower=" + lower;
                String upperStr = " upper=" + upper;
                String string = "Bounds{" + lowerStr + upperStr + "}";
                return string;
            default:
                return super.toString();
        }
    }
}
