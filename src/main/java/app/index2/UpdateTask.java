/*
 * Runnable that carries preset values and applies them to views on the thread that runs it. With
 * kind 0, the target is cast to IndexListFragment and its index-group buttons and world-type label
 * are updated. With any other kind, the target is cast to CalendarView and its indicator, detail
 * view and message label are set. The meaning of the three int arguments depends on kind:
 * background resources for kind 0, and two visibility values plus a text colour otherwise. A
 * target that does not match its kind fails at the cast.
 */
package app.index2;

import android.widget.Button;
import android.widget.TextView;

import app.equity.hk.DetailViews;
import app.quote2.OtpViewHolder;

import app.text.StringUtils;

import app.calendar.CalendarView;

public final class UpdateTask implements Runnable {
    public final int kind;

    public final Object target;

    public final int firstArg;

    public final int secondArg;

    public final String text;

    public final int colorArg;

    public UpdateTask(Object target, int firstArg, int secondArg, String text, int colorArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.text = text;
        this.colorArg = colorArg;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            IndexListFragment grp = ((IndexListFragment) (this.target));
            OtpViewHolder views = grp.views;
            if ((views.localButton) != null) {
                ((Button) views.localButton).setEnabled(((grp.indexType) != (IndexGroup.LOCAL_INDEX)));
                ((Button) views.localButton).setBackgroundResource(this.firstArg);
            }
            if ((views.worldButton) != null) {
                ((Button) views.worldButton).setBackgroundResource(this.secondArg);
            }
            if ((views.worldTypeLabel) != null) {
                ((TextView) views.worldTypeLabel).setVisibility((StringUtils.isEmpty(this.text) ? 8 : 0));
            }
            if ((views.hsiButton) != null) {
                ((Button) views.hsiButton).setEnabled(((grp.indexType) != (IndexGroup.HSI_Industry)));
                ((Button) views.hsiButton).setBackgroundResource(this.colorArg);
            }
        } else {
            CalendarView calendarView = ((CalendarView) (this.target));
            DetailViews views = calendarView.detailViews;
            if ((views.indicatorView) != null) {
                // firstArg and secondArg are passed straight to setVisibility, so they must be
                // View visibility constants.
                views.indicatorView.setVisibility(this.firstArg);
            }
            if ((views.detailView) != null) {
                views.detailView.setVisibility(this.secondArg);
            }
            if ((views.messageLabel) != null) {
                views.messageLabel.setText(this.text);
                views.messageLabel.setTextColor(this.colorArg);
            }
        }
    }
}
