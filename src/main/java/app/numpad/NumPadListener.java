package app.numpad;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.uicomponent.NumPadView;

import app.types.Market;

/**
 * Told what a number pad's user types: each change of the input, the pad closed (with the input,
 * or null when cancelled) and the input submitted for a market.
 */
public interface NumPadListener {

    void onInputChanged(String text);

    void onNumPadDone(NumPadView pad, String text);

    void onNumPadHidden(TCUCNumPadView pad, String text);

    void onInputSubmitted(String text, Market market);
}
