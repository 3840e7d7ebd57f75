/*
 * Runnable that applies a boolean to a GreyMktDetailFragment control. Mode 0 turns the composite
 * control's feature on or off, and any other mode hides or shows the expand-broker button.
 */
package app.melvetec;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

public final class ToggleCtrlTask implements Runnable {

    public final int mode;
    public final boolean flag;
    public final GreyMktDetailFragment owner;

    public ToggleCtrlTask(GreyMktDetailFragment owner, boolean flag, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.flag = flag;
    }


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CompositeCtrl composite = (CompositeCtrl) owner.views.compCtrl;
                if (composite != null) {
                    composite.setFeatureEnabled(flag);
                }
                return;

            default:
                CustImageButton button = (CustImageButton) owner.views.btnExpandBroker;
                if (button != null) {
                    // INVISIBLE rather than GONE, so the hidden button keeps its space in the
                    // layout.
                    button.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
                }
                return;
        }
    }
}
