package app.banner;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.types.Market;

/**
 * Keys of a TCUCNumPadView: 0, 2, 3 and 4 type the key's text; 1, 13 and 14 submit for the SZ,
 * HK and SH markets, 10 and 11 submit as typed; 5 and 9 close the pad; 6, 7 and 8 switch to the
 * number pad, the system keyboard and the market pad; 12 deletes the last character.
 */
public final class NumPadClickListener implements View.OnClickListener {
    public final TCUCNumPadView pad;
    public final int kind;

    public NumPadClickListener(TCUCNumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TCUCNumPadView pad = this.pad;
        String text = pad.inputBuffer.toString();
        switch (this.kind) {
            case 1:
                pad.submitInput(text, Market.SZSE);
                break;
            case 5:
            case 9:
                pad.closeKeypad();
                break;
            case 6:
                pad.setKeypadType(KeypadType.NumPad, false);
                break;
            case 7:
                pad.setKeypadType(KeypadType.Default, false);
                pad.show();
                break;
            case 8:
                pad.setKeypadType(KeypadType.StockHKSESZ, false);
                break;
            case 10:
            case 11:
                pad.submitInput(text, Market.None);
                break;
            case 12:
                if (pad.inputBuffer.length() > 0) {
                    pad.inputBuffer.setLength(pad.inputBuffer.length() - 1);
                    if (pad.listener != null) {
                        pad.listener.onInputChanged(pad.inputBuffer.toString());
                    }
                }
                break;
            case 13:
                pad.submitInput(text, Market.Local);
                break;
            case 14:
                pad.submitInput(text, Market.SSE);
                break;
            default:
                pad.onKeyPressed(view);
                break;
        }
    }
}
