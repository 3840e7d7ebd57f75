package pad;

import android.view.View;

public final class PriceKeyListener implements View.OnClickListener {
}
