package pad;

import android.view.View;

public final class NumPadClickListener implements View.OnClickListener {
}
