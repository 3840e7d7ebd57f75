package app.adapter;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

/**
 * Told by a symbol search input: editing starts, the keyword changes, a key of the number pad is
 * pressed.
 */
public interface TicketListener {
    void onFocusGained(CustEditText editText);

    void onInputChanged(String keyword);

    void onNumPadKey(TCUCNumPadView numPad, String keyType);
}
