/*
 * Caches references to views so callers can fill them repeatedly without looking them up again.
 * The class has only public mutable fields and no methods. Every field therefore stays null until
 * a caller assigns it, and readers must expect null for any view that the inflated layout lacks.
 */
package app.order.ui2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustTextView;

public final class RowViews {
    /**
     * The fields use the widest type a caller needs, so a generic View slot accepts any view but
     * needs a cast before text can be set.
     */
    public View viewA;
    public TextView textA0;
    public TextView textB;
    public View viewB0;
    public TextView textC;
    public TextView textC0;
    public View viewD;
    public TextView textD0;
    public TextView textE;
    public View viewE0;
    public TextView textF;
    public TextView textF0;
    public View viewG;
    public TextView textG0;
    public TextView textH;
    public TextView textH0;
    public TextView textI;
    public TextView textI0;
    public View viewJ;
    public View viewJ0;
    public RelativeLayout layoutK;
    public TextView textL;
    public TextView textM;
    public View viewN;
    public TextView textO;
    public TextView textP;
    public View viewQ;
    public TextView textR;
    public TextView textS;
    public View viewT;
    public TextView textU;
    public TextView textV;
    public View viewW;
    public TextView textX;
    public TextView textY;
    public TextView textZ;
    public RelativeLayout layoutA;
    public TextView textA;
    public RelativeLayout layoutB;
    public TextView textB0;
    public TextView textC1;
    /**
     * buttonC and buttonK require the mobilecore CustImageButton type, and textN and textQ require
     * CustTextView. A plain widget cannot be stored in them.
     */
    public CustImageButton buttonC;
    public TextView textD;
    public View viewD0;
    public View viewE;
    public RelativeLayout layoutE0;
    public TextView textF1;
    public TextView textF2;
    public View viewG1;
    public TextView textG1;
    public TextView textH1;
    public View viewH0;
    public View viewI;
    public TextView textI1;
    /**
     * buttonJ is the only android.widget.Button slot.
     */
    public Button buttonJ;
    public TextView textJ0;
    public CustImageButton buttonK;
    public View viewK0;
    public RelativeLayout layoutL;
    public TextView textL0;
    public View viewM;
    public TextView textM0;
    public CustTextView textN;
    public View viewN0;
    public TextView textO1;
    public TextView textO0;
    public ImageView imageP;
    public TextView textP0;
    public CustTextView textQ;
    public View viewQ0;
    public TextView textR1;
    public View viewR0;
    public View viewS;
    public RelativeLayout layoutS0;
    public View viewT1;
    public TextView textT0;
    public RelativeLayout layoutU;
    public TextView textU0;
    public TextView textV1;
    public View viewV0;
    public TextView textW;
    public TextView textW0;
    public View viewX;
    public TextView textX0;
    public TextView textY1;
    public View viewY0;
    public TextView textZ1;
    public TextView textZ0;
    /** Views of OrderDetailsFragment: its two tabs, the history (instruction) area and the expand
     * button. */
    public TextView firstTabView;
    public TextView secondTabView;
    public View historyView;
    public View historyFooter;
    /**
     * mainButton is typed as plain View, so whatever serves as the expand button can be stored
     * here without a cast.
     */
    public View mainButton;
}
