package app.ticket.derivatives;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
}
