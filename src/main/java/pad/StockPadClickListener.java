package pad;

import android.view.View;

public final class StockPadClickListener implements View.OnClickListener {
}
