package pad;

import android.view.View;

public final class QtyKeyListener implements View.OnClickListener {
}
