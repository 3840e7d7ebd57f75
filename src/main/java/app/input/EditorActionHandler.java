package app.input;

import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
}
