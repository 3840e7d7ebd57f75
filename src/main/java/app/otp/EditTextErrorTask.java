package app.otp;

import android.graphics.Color;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.resources.ColorRes;
import app.resources.StringIds;
import app.util.MarketHelper;

/**
 * Styles a required input box on the UI thread: in error it takes the red background and a red
 * "required" placeholder, otherwise the normal background and its own hint. The focus highlight
 * drawable is set either way.
 */
public final class EditTextErrorTask implements Runnable {
    public final CustEditText editText;
    public final boolean error;
    public final int normalRes;
    public final int errorRes;
    public final int highlightRes;
    public final int hintRes;
    public final int kind;

    public EditTextErrorTask(CustEditText editText, boolean error, int normalRes, int errorRes, int highlightRes,
            int hintRes, int kind) {
        this.editText = editText;
        this.error = error;
        this.normalRes = normalRes;
        this.errorRes = errorRes;
        this.highlightRes = highlightRes;
        this.hintRes = hintRes;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CustEditText edit = this.editText;
        if (edit == null) {
            return;
        }
        edit.setHighlight(false);
        edit.setBackgroundResource(error ? errorRes : normalRes);
        edit.setBackgroundHighlightResource(highlightRes);
        edit.setPlaceHolder(error ? StringIds.LBL_REQUIRED : hintRes);
        edit.setPlaceHolderColor(error ? Color.parseColor("#FFFF0000")
                : MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_GRAY));
    }
}
