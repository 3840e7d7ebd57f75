/*
 * Turns a press into a click only if no move comes between down and up. The button's tag carries a
 * Boolean from ACTION_DOWN (true) through ACTION_MOVE (false) to ACTION_UP, and false is always
 * returned so the view still handles the event itself.
 */
package app.banner;

import android.view.MotionEvent;
import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * A TouchListener to patch available behavior for certain touch events on UCTextSelectView buttons
 */
public final class ButtonTouchListener implements View.OnTouchListener
{
    @Override
    public boolean onTouch(View btn, MotionEvent m)
    {
        int flags = UCTextSelectView.DEFAULT_INDEX;
        Boolean isTouch = null;

        switch (m.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                isTouch = false;
                break;
            case MotionEvent.ACTION_UP:
                // A missing tag reads as null and clicks nothing, and the flag is reset to false
                // after each up.
                isTouch = (Boolean) btn.getTag();
                if (isTouch != null && isTouch) btn.performClick();
                isTouch = false;
                break;
            default:
                return false;
        }
        btn.setTag(isTouch);
        return false;
    }
}
