package app.base;

import android.text.Editable;
import android.text.TextWatcher;

import com.taltelin.mobilecore.customctrl.CustEditText.InnerEditText;

/**
 * Text change listener
 */
public final class InnerTextWatcher implements TextWatcher {
	/** Reference to the owner control */
	public final InnerEditText editText;

	/**
	 * Class constructor
	 * @param iOwnerControl Reference to the owner control
	 */
	public InnerTextWatcher(InnerEditText iOwnerControl) {
		super();
		editText = iOwnerControl;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Mark text as changed
		editText.textChanged = true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int
			before, int count) {
		
	}

}
