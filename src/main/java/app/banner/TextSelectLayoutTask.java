/*
 * Runs one job on a UCTextSelectView: task id 0 asks it to refresh, and any other id rebuilds its
 * buttons. The rebuild makes one button per label and places each in a RelativeLayout, wrapping
 * onto new rows only for clickable views. It then sets the view's height from the row count and,
 * for non-clickable initialized views, pushes the inner layout right with a left margin. The
 * labels list is locked for the whole rebuild, so the buttons list, the holder layout and the
 * labels stay in step.
 */
package app.banner;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.util.MarketHelper;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Refreshes a text select view, or lays out its list of buttons.
 */
public final class TextSelectLayoutTask implements Runnable
{
    /**
     * 0 selects a refresh, and every other value selects the button layout.
     */
    public final int taskId;
    public final UCTextSelectView view;

    public TextSelectLayoutTask(UCTextSelectView view, int taskId) {
        this.taskId = taskId;
        this.view = view;
    }

    @Override
    public void run()
    {
        switch (taskId)
        {
            case 0:
            {
                int flags = UCTextSelectView.DEFAULT_INDEX;
                view.postRefresh();
                break;
            }
            // Reconfigure layout placement of Buttons
            default:
            {
                Button previous, button = null;
                UCTextSelectView theView = view;

                int flags = UCTextSelectView.DEFAULT_INDEX;
                theView.measure(-1, -2);
                // avail comes from the laid-out width, not from the measure call above, and the
                // avail > 0 test below turns off wrapping while it is still 0.
                int avail = theView.getWidth();
                int pixels = 0;
                RelativeLayout.LayoutParams parms;
                // Row height and gap between buttons, converted from 35 and 2 by
                // MarketHelper.toScaledPixels.
                int btnHeight = MarketHelper.toScaledPixels(35);
                int btnSpace = MarketHelper.toScaledPixels(2);
                int theHeight = 0, horizontal = 0;
                int prevId = 0;

                synchronized (theView.labels)
                {
                    int limit = theView.labels.size();
                    // Old buttons leave both the list and the layout first, so repeated runs do
                    // not pile up buttons.
                    theView.buttons.clear();
                    theView.layoutHolder.layout.removeAllViews();

                    for (int i = 0; i < limit; ++i)
                    {
                        previous = button;
                        // Each button is made with the one before it, and the cast below expects
                        // createButton to have given it RelativeLayout params.
                        button = theView.createButton((String) theView.labels.get(i), i, previous);

                        // A zero spec is UNSPECIFIED, so the measured width is the button's
                        // natural width.
                        button.measure(0, 0);
                        pixels = button.getMeasuredWidth();

                        // height of each row is constant
                        if (theHeight == 0) theHeight = btnHeight;
                        parms = (RelativeLayout.LayoutParams) button.getLayoutParams();

                        // new line if required width is not available
                        if (theView.clickable && avail > 0 && (horizontal + pixels) >= avail)
                        {
                            // A new row starts when the button would reach or pass the width: with
                            // avail 300, horizontal 250 and pixels 60, 310 >= 300 wraps. A 0
                            // anchor clears the same-row rules.
                            parms.addRule(RelativeLayout.ALIGN_TOP, 0);
                            parms.addRule(RelativeLayout.RIGHT_OF, 0);

                            // when inserting new line items, place new rows below previous row
                            if (prevId != 0)
                            {
                                // prevId is the first button of the row above, so the new row sits
                                // under it and starts at its left edge.
                                parms.addRule(RelativeLayout.BELOW, prevId);
                                parms.addRule(RelativeLayout.ALIGN_LEFT, prevId);
                            }

                            parms.topMargin = btnSpace;
                            horizontal = pixels;
                            // theHeight already holds one row, so only rows after the first add a
                            // button height.
                            if (i > 0) theHeight += btnHeight;
                            prevId = button.getId();
                        }
                        else
                        {
                            parms.leftMargin = btnSpace;
                            horizontal += (pixels + btnSpace);
                            // Only the first button of a row is kept as the anchor for the next
                            // row.
                            if (prevId == 0) prevId = button.getId();
                        }

                        // mode 5: each button spans the available width
                        if (theView.mode == 5)
                        {
                            // In mode 5 every button is as wide as the view less one gap.
                            parms.width = avail - btnSpace;
                        }
                        button.setLayoutParams(parms);
                        theView.buttons.add(button);

                        theView.layoutHolder.layout.addView(button);
                    }

                    ViewGroup.LayoutParams parms1 = theView.getLayoutParams();
                    // All rows plus one gap: with 70 px rows and a 4 px gap, three rows give 214
                    // px.
                    parms1.height = theHeight + btnSpace;
                    theView.setLayoutParams(parms1);
                }

                FrameLayout.LayoutParams parms2 = (FrameLayout.LayoutParams) theView.layoutHolder.layout.getLayoutParams();
                // theHeight is reused here as the left margin of the inner layout.
                theHeight = 0;
                // need to specify left margin to push buttons to right justified alignment
                if (!theView.clickable && theView.initialized && horizontal < avail)
                {
                    // The leftover width becomes the margin: avail 300 and horizontal 180 give
                    // 120.
                    theHeight = avail - horizontal;
                }
                parms2.setMargins(theHeight, 0, 0, 0);
                theView.layoutHolder.layout.setLayoutParams(parms2);
                break;
            }
        }
    }
}
