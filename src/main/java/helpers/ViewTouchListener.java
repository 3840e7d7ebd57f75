package helpers;

import android.view.View;

public final class ViewTouchListener implements View.OnTouchListener {
}
