package app.otp;

import androidx.fragment.app.n_2;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.base2.WorkspaceFragment;
import app.derivatives2.MainViews;
import app.ui.summary.StatusViewHolder;

/**
 * Order entry page checked by OTP: three input fields with a submit button and progress bar, the
 * field being edited, and the popover that shows confirmView while the order is checked.
 */
public class OrderEntryFragment extends WorkspaceFragment {
    public static final int DEFAULT_INDEX = 0;

    public final StatusViewHolder viewHolder = new StatusViewHolder();
    public final MainViews views = new MainViews();
    public final OrderState orderState = new OrderState();
    public n_2 progressDialog;
    public WorkspaceFragment confirmView;
    public CustEditText activeInput;

    /** Entered values; defaultValue refills the primary field. */
    public static final class OrderState {
        public String defaultValue;
    }
}
