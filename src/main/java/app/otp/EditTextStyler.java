/*
 * Runnable that restyles one CustEditText: mode 0 uses the white flatten drawables, any other mode
 * the gray round ones, and the two branches otherwise run the same steps. In error the field gets
 * the red background, the required-field placeholder and a red placeholder colour; otherwise it
 * gets the normal background, the caller's hintRes and the theme's default gray. Highlight is
 * switched off in both branches, and a null editText makes run do nothing.
 */
package app.otp;

import android.graphics.Color;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.base2.WorkspaceFragment;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.util.MarketHelper;

/**
 * Applies background, highlight and placeholder styling to a
 * CustEditText, marking it red when the field is in error.
 */
public final class EditTextStyler implements Runnable {
    /**
     * 0 selects the white flatten drawables; every other value selects the gray round ones.
     */
    public final int mode;

    public final WorkspaceFragment fragment;

    public final CustEditText editText;

    public final boolean error;

    /**
     * Placeholder string used only when error is false; in error it is replaced by LBL_REQUIRED.
     */
    public final int hintRes;


    public EditTextStyler(WorkspaceFragment fragment, CustEditText editText
            , boolean error, int hintRes, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
        this.editText = editText;
        this.error = error;
        this.hintRes = hintRes;
    }

    @Override
    public final void run() {
        CustEditText edit;
        int id;
        switch (this.mode) {
            case 0: {
                // white flatten style
                edit = this.editText;
                if (edit != null) {
                    edit.setHighlight(false);
                    id = this.error ? (DrawableIds.bg_edit_text_white_flatten_red)
                            : (DrawableIds.bg_edit_text_white_flatten);
                    edit.setBackgroundResource(id);
                    id = (DrawableIds.bg_edit_text_white_flatten_highlight);
                    // The highlight drawable has no red variant, so it stays the same whether or
                    // not the field is in error.
                    edit.setBackgroundHighlightResource(id);
                    id = this.error ? StringIds.LBL_REQUIRED : this.hintRes;
                    edit.setPlaceHolder(id);
                    // The colour follows error: opaque red from the literal, or the theme's
                    // default gray, looked up when run executes.
                    int color = this.error
                            ? Color.parseColor("#FFFF0000")
                            : MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_GRAY);
                    edit.setPlaceHolderColor(color);

                }
                break;
            }
            default: {
                // gray round style
                edit = this.editText;
                if (edit != null) {
                    edit.setHighlight(false);
                    id = this.error ? DrawableIds.bg_edit_text_gray_round_red
                            : DrawableIds.bg_edit_text_gray_round;
                    edit.setBackgroundResource(id);
                    id = (DrawableIds.bg_edit_text_gray_round_highlight);
                    edit.setBackgroundHighlightResource(id);
                    id = this.error ? StringIds.LBL_REQUIRED : this.hintRes;
                    edit.setPlaceHolder(id);
                    int color = this.error
                            ? Color.parseColor("#FFFF0000")
                            : MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_GRAY);
                    edit.setPlaceHolderColor(color);
                }
                break;
            }
        }
        return;
    }
}
