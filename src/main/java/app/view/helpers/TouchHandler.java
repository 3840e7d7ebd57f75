package app.view.helpers;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import app.stocksearch.StockSearchFragment;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * Touch listener chosen by kind. 4: the hint overlay of the stock search bar; lifting the finger
 * removes the overlay and activates the search input. Any other kind (7, the index pager): keeps
 * the enclosing scroll view from taking the pager's swipes while the finger is down.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (kind == 4) {
            if (action == MotionEvent.ACTION_UP) {
                view.setVisibility(View.GONE);
                View input = (View) ((StockSearchFragment) target).views.bottomLeftSize;
                if (input instanceof CustEditText) {
                    ((CustEditText) input).activate();
                }
            }
            return true;
        }
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
