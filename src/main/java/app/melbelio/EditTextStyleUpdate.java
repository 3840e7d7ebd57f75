package app.melbelio;

import android.graphics.Color;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.resources.ColorRes;
import app.resources.StringIds;
import app.util.MarketHelper;

/**
 * Styles an input box of a ticket on the UI thread (kind 1 the rights-subscription quantity, kind
 * 2 the order ticket fields): a valid box takes the normal background and its label as
 * placeholder, an invalid one the error background and a red "required" placeholder.
 */
public final class EditTextStyleUpdate implements Runnable {
    public final Object owner;
    public final CustEditText editText;
    public final boolean valid;
    public final int normalRes;
    public final int errorRes;
    public final int focusedRes;
    public final String label;
    public final int kind;

    public EditTextStyleUpdate(Object owner, CustEditText editText, boolean valid, int normalRes, int errorRes,
            int focusedRes, String label, int kind) {
        this.owner = owner;
        this.editText = editText;
        this.valid = valid;
        this.normalRes = normalRes;
        this.errorRes = errorRes;
        this.focusedRes = focusedRes;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CustEditText edit = this.editText;
        if (edit == null) {
            return;
        }
        edit.setHighlight(false);
        edit.setBackgroundResource(valid ? normalRes : errorRes);
        edit.setBackgroundHighlightResource(focusedRes);
        edit.setPlaceHolder(valid ? label : MarketHelper.getString2(StringIds.LBL_REQUIRED));
        edit.setPlaceHolderColor(valid ? MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_GRAY)
                : Color.parseColor("#FFFF0000"));
    }
}
