package app.watchlist2;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
}
