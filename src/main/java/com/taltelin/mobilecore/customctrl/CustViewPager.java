/*
 * Sorts touch input into one-finger slides, two-finger slides, pinch in/out and double taps, and
 * decides for each event whether the pager intercepts it, handles it, or lets ViewPager or nested
 * pagers have it. The mode (None, OnePoint or TwoPoint) chooses which gestures count: each move is
 * recorded in touchTracker and compared with the start points, and the result goes in the static
 * gestureState. That state, and the static AppBaseDelegate.launchCount that CustTableBaseView also
 * reads, are shared by every instance. A single-pointer down or up resets gestureState to None;
 * while it is Done, no further gestures are classified.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.base.PagerListener;
import app.base.PinchMode;
import app.base.TouchGesture;
import app.resources.AppBaseDelegate;
import app.resources.StyleableIds;
import app.store.AppSettings;
import app.util.MarketHelper;

import touch.MainViews;


import geometry.TouchVector;

import androidx.viewpager.widget.ViewPager;

//ViewPager controller
public class CustViewPager extends ViewPager {

    /**
     * Extra distances, in scaled pixels, that a movement must exceed beyond touchSlop before it
     * counts as a slide.
     */
    public static final int slideLeadSlop, slideStartSlop, slideGapSlop;
    /**
     * A double-tap window 50 ms longer than the system timeout; a 300 ms timeout gives 350 ms.
     */
    public static final int DOUBLE_TAP_WINDOW = ViewConfiguration.getDoubleTapTimeout() + 50;
    /**
     * Static, so one gesture state is shared by all pager instances and read by canScroll on
     * nested pagers.
     */
    public static TouchGesture gestureState;
    /**
     * pointerCount holds the number of pointers in the latest event and is read by canScroll.
     */
    public int touchSlop, pointerCount;
    public final MainViews touchTracker;
    public PinchMode mode;
    public int lastPos;
    /**
     * lastPoint and lastTapTime hold the first tap of a possible double tap; lastTapTime 0 means
     * none is stored.
     */
    public TouchVector lastPoint;
    public long lastTapTime;
    /**
     * Set when onInterceptTouchEvent has already processed an event, so onTouchEvent skips
     * repeating that work for the same event; onTouchEvent clears it after each event.
     */
    public boolean pendingGesture;

    static {
        // Resources are refreshed before appSettings is read, and the slops are fixed once, when
        // the class loads.
        MarketHelper.refreshResources(0);
        AppSettings settings = MarketHelper.appSettings;
        slideLeadSlop = settings.scaled(25);
        slideStartSlop = settings.scaled(10);
        slideGapSlop = settings.scaled(10);
        gestureState = TouchGesture.None;
    }
    public CustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppSettings settings = MarketHelper.appSettings;
        // This scaled value stays only in edit mode, which returns before the system touch slop
        // replaces it below.
        touchSlop = settings.scaled(15);
        touchTracker = new MainViews(10);
        mode = PinchMode.None;
        pointerCount = 0;
        lastPoint = null;
        lastPos = 0;
        lastTapTime = 0;
        pendingGesture = false;
        if (isInEditMode()) return;
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.CustViewPager);
            // The mode attribute is read as an integer: 1 selects TwoPoint, any other value
            // OnePoint; without attributes the mode stays None.
            int pinchMode = attributes.getColor(StyleableIds.CustViewPager_vpMode, 0);
            attributes.recycle();
            mode = pinchMode == 1 ? PinchMode.TwoPoint : PinchMode.OnePoint;
        }
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        PagerListener listener = new PagerListener(this);
        addOnPageChangeListener(listener);
    }
    /**
     * Slide1F when the horizontal move of the first pointer is larger than touchSlop +
     * slideLeadSlop; with a 24 px slop and a 25 px lead, |dx| must exceed 49 px, and a null vector
     * gives None.
     */
    private TouchGesture getOnePtActionFromTouchMgr() {
        TouchGesture action = TouchGesture.None;
        MainViews tracker = touchTracker;
        TouchVector vectorChange = TouchVector.between(tracker.startPoint(0), tracker.currentPoint(0));
        if (vectorChange != null) {
            float slideLength = Math.abs(vectorChange.x);
            if ((slideLength - (touchSlop + slideLeadSlop)) > 0)
                action = TouchGesture.Slide1F;
        }
        return action;
    }
    /**
     * Compares the distance between two fingers at the start and now, and how far each finger
     * moved, to sort a two-finger gesture into a pinch or a slide.
     */
    private TouchGesture getTwoPtsActionFromTouchMgr() {
        TouchGesture action = TouchGesture.None;
        MainViews tracker = touchTracker;
        TouchVector v0StartToCurrent = TouchVector.between(tracker.startPoint(0), tracker.currentPoint(0));
        TouchVector v1StartToCurrent = TouchVector.between(tracker.startPoint(1), tracker.currentPoint(1));
        TouchVector currentVector = TouchVector.between(tracker.currentPoint(0), tracker.currentPoint(1));
        TouchVector startVector = TouchVector.between(tracker.startPoint(0), tracker.startPoint(1));

        if (v0StartToCurrent != null && v1StartToCurrent != null && currentVector != null && startVector != null) {
            float maxSlideLength = Math.max(v0StartToCurrent.length(), v1StartToCurrent.length());
            float slidePtGapChange = Math.abs(v0StartToCurrent.length() - v1StartToCurrent.length());
            float distance2FChange = startVector.length() - currentVector.length();
            float absDistance2FChange = Math.abs(startVector.length() - currentVector.length());
            int touchSlop = this.touchSlop;
            // A change in finger distance above touchSlop is a pinch: 300 px shrinking to 250 px
            // gives +50, PinchIn in OnePoint mode; a growing distance is PinchOut or PinchOut2F,
            // and None mode gets no pinch; otherwise both fingers moving alike, by more than
            // slideStartSlop + touchSlop and within touchSlop + slideGapSlop of each other, is
            // Slide2F.
            if (absDistance2FChange > touchSlop) {
                if (distance2FChange > 0) {
                    if (mode == PinchMode.OnePoint) {
                        action = TouchGesture.PinchIn;
                    }
                } else {
                    switch (mode) {
                        case OnePoint:
                            action = TouchGesture.PinchOut;
                            break;

                        case TwoPoint:
                            action = TouchGesture.PinchOut2F;
                            break;
                    }
                }
            } else if (maxSlideLength > (slideStartSlop + touchSlop) && slidePtGapChange < (touchSlop + slideGapSlop))
                action = TouchGesture.Slide2F;
        }
        return action;
    }
    /**
     * Returning true tells ViewPager the nested ViewPager can scroll, so the drag is left to it.
     */
    @Override
    protected final boolean canScroll(View child, boolean checkChild, int dx, int x, int y) {
        // Blocks scrolling of nested pagers while a gesture is being tracked
        if ((child instanceof ViewPager)) {
            // None mode lets a nested pager scroll unless a two-finger slide is under way.
            switch (mode) {
                case None:
                    if (gestureState != TouchGesture.Slide2F)
                        return true;
                    break;

                case OnePoint:
                    // OnePoint mode gives the drag to a nested pager when several pointers are
                    // down, or launchCount is 2 or more; otherwise ViewPager's own check decides.
                    if (pointerCount >= 2 || AppBaseDelegate.launchCount >= 2)

                        return true;

                    break;

                case TwoPoint:
                    // TwoPoint mode lets a nested pager scroll unless a two-finger slide or
                    // two-finger pinch-out has been recognised.
                    if ((gestureState != TouchGesture.Slide2F && gestureState != TouchGesture.PinchOut2F))
                        return true;
                    break;
            }
        }
        return super.canScroll(child, checkChild, dx, x, y);
    }
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int actionPointerCount = event.getPointerCount();
        pointerCount = actionPointerCount;
        boolean eventIntercepted = false;

        // A fresh single-finger down starts a new gesture; the two-point modes also clear
        // launchCount so CustTableBaseView handles touches again.
        if (pointerCount == 1 && action == MotionEvent.ACTION_DOWN) {
            gestureState = TouchGesture.None;
            if (mode == PinchMode.TwoPoint ||
                    mode == PinchMode.TwoPointCell) AppBaseDelegate.launchCount = 0;
        }

        // Once a gesture is Done, no classification runs and ViewPager's default intercept
        // decides.
        if (gestureState != TouchGesture.Done) {
            MainViews tracker = touchTracker;
            switch (mode) {
                case None:
                    // launchCount mirrors the pointer count, so a second finger stops
                    // CustTableBaseView from intercepting.
                    AppBaseDelegate.launchCount = event.getPointerCount();
                    if (pointerCount < 2 &&
                            gestureState != TouchGesture.Slide2F) {
                        action = event.getActionMasked();
                        if (action == MotionEvent.ACTION_DOWN)
                        {
                            tracker.reset();
                            tracker.recordDown(event);
                        }
                        else if (action == MotionEvent.ACTION_UP)
                        {
                            pendingGesture = true;
                            if (checkDoubleTap(event.getEventTime()))
                            {
                                eventIntercepted = true;
                            }
                        }
                    } else {//2 pts slide
                        // Several pointers, or a two-finger slide already under way, are taken by
                        // the pager.
                        eventIntercepted = true;
                    }
                    break;

                case OnePoint:
                    action = event.getActionMasked();
                    if (pointerCount >= 2) {
                        // pendingGesture stops onTouchEvent from running handleTwoPointTouch a
                        // second time for this event; its return value is not used here.
                        pendingGesture = true;
                        handleTwoPointTouch(event);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        tracker.reset();
                        tracker.recordDown(event);
                    }
                    else if (action == MotionEvent.ACTION_MOVE) {
                        tracker.recordMove(event);
                        int eventAction = event.getActionMasked();
                        if (eventAction == MotionEvent.ACTION_MOVE && gestureState == TouchGesture.None) {
                            // Classification happens only while the state is None, so the first
                            // gesture found sticks until the next reset; a Slide1F makes the pager
                            // take the swipe.
                            gestureState = getOnePtActionFromTouchMgr();
                            if (gestureState == TouchGesture.Slide1F) eventIntercepted = true;
                        }
                    }
                    else if (action == MotionEvent.ACTION_UP) {
                        pendingGesture = true;
                        if (checkDoubleTap(event.getEventTime())) {
                            eventIntercepted = true;
                        }
                    }
                    break;

                case TwoPoint:
                    AppBaseDelegate.launchCount = event.getPointerCount();
                    // TwoPoint mode only intercepts once a two-finger slide or pinch-out has been
                    // recognised, which happens in onTouchEvent.
                    if (gestureState == TouchGesture.Slide2F ||
                            gestureState == TouchGesture.PinchOut2F) eventIntercepted = true;
                    break;
            }
        }
        // Lifting the last finger clears the gesture, including Done, so the next touch starts
        // fresh.
        if (pointerCount == 1 &&
                (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
            gestureState = TouchGesture.None;
        }

        // When not intercepting, ViewPager's own intercept logic runs, which is how ordinary page
        // swipes are caught.
        return (!eventIntercepted ? super.onInterceptTouchEvent(event) :
                eventIntercepted);
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        pointerCount = event.getPointerCount();
        boolean eventHandled = false;
        boolean forwarded = false;

        if (gestureState != TouchGesture.Done) {
            switch (mode) {
                case None:
                    AppBaseDelegate.launchCount = event.getPointerCount();
                    // Recognised one-finger slides and pinches are passed to ViewPager, but the
                    // method then reports them as not handled.
                    if (gestureState == TouchGesture.Slide1F || gestureState == TouchGesture.PinchIn || gestureState == TouchGesture.PinchOut) {
                        forwarded = true;
                    }
                    break;

                case OnePoint:
                    // Tracking runs unless launchCount is 2 or more with a single pointer left,
                    // which happens after a two-finger gesture when one finger lifts.
                    if (AppBaseDelegate.launchCount < 2 || pointerCount != 1) {
                        if (gestureState != TouchGesture.Slide2F &&
                                gestureState != TouchGesture.PinchOut2F) {
                            action = event.getActionMasked();
                            if (pointerCount >= 2) {
                                // Skipped when onInterceptTouchEvent already fed this event to
                                // handleTwoPointTouch.
                                if (!pendingGesture) {
                                    eventHandled = handleTwoPointTouch(event);
                                }
                            } else if (pointerCount == 1) {
                                MainViews tracker = touchTracker;
                                if (action == MotionEvent.ACTION_DOWN) {
                                    tracker.reset();
                                    tracker.recordDown(event);
                                } else if (action == MotionEvent.ACTION_UP) {
                                    if (!pendingGesture) {
                                        // The up event is checked for a double tap here only if
                                        // onInterceptTouchEvent did not already check it.
                                        checkDoubleTap(event.getEventTime());
                                    }
                                } else if (action == MotionEvent.ACTION_MOVE) {
                                    tracker.recordMove(event);

                                    int eventAction = event.getActionMasked();
                                    if (eventAction == MotionEvent.ACTION_MOVE && gestureState == TouchGesture.None) {
                                        gestureState = getOnePtActionFromTouchMgr();
                                    }
                                }
                            }
                        } else {
                            forwarded = true;
                        }
                    } else {
                        forwarded = true;
                    }
                    break;

                case TwoPoint:
                    AppBaseDelegate.launchCount = event.getPointerCount();//possible cell's internal movement
                    if (gestureState == TouchGesture.PinchOut || gestureState == TouchGesture.Slide1F || gestureState == TouchGesture.PinchIn) {
                        forwarded = true;
                    } else {
                        action = event.getActionMasked();
                        if (pointerCount >= 2) {
                            if (gestureState == TouchGesture.Slide1F || gestureState == TouchGesture.PinchIn || gestureState == TouchGesture.PinchOut) {
                                forwarded = true;
                            } else {
                                // Gestures not yet recognised, or a two-finger slide or pinch-out,
                                // go to handleTwoPointTouch; if it returns true, ViewPager never
                                // sees the event.
                                eventHandled = handleTwoPointTouch(event);
                            }
                        } else {
                            if (action == MotionEvent.ACTION_MOVE && gestureState != TouchGesture.PinchOut && gestureState != TouchGesture.Slide2F) {
                                // Single-finger moves in TwoPoint mode are consumed and kept from
                                // ViewPager, except during a pinch-out or two-finger slide.
                                eventHandled = true;
                            }
                        }
                    }
                    break;
            }
        }

        // Cleared for every event, so the flag set during intercept covers only the event it was
        // set on.
        pendingGesture = false;
        if (pointerCount == 1 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP))
            gestureState = TouchGesture.None;

        if (forwarded) {
            // Forwarded events still move the pager, but returning false reports them as
            // unhandled.
            super.onTouchEvent(event);
            return false;
        } else {
            if (!eventHandled) {
                // An IllegalArgumentException from ViewPager's touch handling is printed and the
                // event is reported as unhandled.
                try {
                    eventHandled = super.onTouchEvent(event);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            return eventHandled;
        }
    }
    public void setMode(PinchMode m) {
        mode = m;
    }
    public final boolean checkDoubleTap(long time) {
        boolean doubleTampDetected = false;
        // A time of -1 clears any stored first tap without detecting anything.
        if (time == -1) {
            lastTapTime = 0;
            lastPoint = null;
        } else {
            long relativeMillSec = time - lastTapTime;
            MainViews touchTrackes = touchTracker;
            // A second tap within the window, and within touchSlop + 20 px of the first, is a
            // double tap: taps at 1000 and 1250 ms with a 350 ms window and 10 px of drift match
            // when touchSlop is 24.
            if (lastTapTime > 0 && relativeMillSec <= DOUBLE_TAP_WINDOW) {
                TouchVector drift = TouchVector.between(touchTrackes.currentPoint(0), lastPoint);
                if ((time - lastTapTime < DOUBLE_TAP_WINDOW) && (drift != null && drift.length() < (touchSlop + 20))) {
                    doubleTampDetected = true;
                }
                // A second tap clears the stored tap whether it matched or not, so a third tap
                // starts a new pair.
                lastTapTime = 0;
                lastPoint = null;
            } else {
                // The first tap stores its time and the tracker's current point for the next
                // comparison.
                lastTapTime = time;
                lastPoint = touchTrackes.currentPoint(0);
            }
        }
        if (doubleTampDetected) {
            // A double tap clears launchCount and marks the gesture Done, which stops further
            // classification.
            AppBaseDelegate.launchCount = 0;
            gestureState = TouchGesture.Done;
        }
        return doubleTampDetected;
    }

    public final boolean handleTwoPointTouch(MotionEvent event) {

        boolean eventIntercepted = false;
        int action = event.getActionMasked();
        MainViews tracker = touchTracker;
        // A second finger going down restarts tracking, so both start points come from this event.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            tracker.reset();
            tracker.recordDown(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            tracker.recordMove(event);

            if (gestureState == TouchGesture.None) {
                // Classified only once per gesture; later moves keep the first result.
                gestureState = getTwoPtsActionFromTouchMgr();
            }
        }
        // Check if two point gesture detected
        if (gestureState == TouchGesture.PinchIn || gestureState == TouchGesture.PinchOut || gestureState == TouchGesture.PinchOut2F) {
            // ratio of the start distance to the current distance between the two points
            TouchVector currentVector = TouchVector.between(tracker.currentPoint(0), tracker.currentPoint(1));
            TouchVector startVector = TouchVector.between(tracker.startPoint(0), tracker.startPoint(1));
            // Null vectors or zero lengths give a ratio of 1.0, which passes neither threshold
            // below.
            float pinchRatio = (currentVector != null && startVector != null ? currentVector.length() <= 0 || startVector.length() <= 0 ? 1.0f : startVector.length() / currentVector.length() : 1.0f);
            // Fingers moving from 300 px apart to 120 px apart give a ratio of 2.5, above 2.1,
            // which completes a PinchIn in OnePoint mode.
            if (pinchRatio > 2.1f && mode == PinchMode.OnePoint && gestureState == TouchGesture.PinchIn) {//PINCH_IN
                AppBaseDelegate.launchCount = 0;
                gestureState = TouchGesture.Done;
            } else if (pinchRatio < 0.72f) {//PINCH_OUT
                if ((mode == PinchMode.TwoPoint && gestureState == TouchGesture.PinchOut2F) || (mode == PinchMode.OnePoint && gestureState == TouchGesture.PinchOut)) {
                    AppBaseDelegate.launchCount = 0;
                    gestureState = TouchGesture.Done;
                }
            }
            // True for every active pinch state, even before a threshold is reached, so the caller
            // treats the event as handled.
            eventIntercepted = true;
        }
        return eventIntercepted;
    }
    public int getLastPos() { return lastPos; }
}
