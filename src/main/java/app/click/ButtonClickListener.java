package app.click;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
}
