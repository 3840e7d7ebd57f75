/*
 * Wraps an EditText's key listener and input connection so that a deletion goes to EmojiCompat
 * first, which can remove a whole emoji, and falls back to the wrapped handler when EmojiCompat
 * does not take it. Both wrappers call active() on every event. A later setEnabled call, or
 * EmojiCompat being configured later, therefore takes effect without wrapping again.
 */
package emoji;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * Emoji support of an edit field: a delete key or a deletion by the input method removes a whole
 * emoji (EmojiCompat) while enabled and EmojiCompat is set up.
 */
public final class EmojiHelper {
    /**
     * The field whose editable text the wrapped input connection hands to EmojiCompat on a
     * deletion.
     */
    private final EditText editText;
    private boolean enabled = true;

    public EmojiHelper(EditText editText) {
        this.editText = editText;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * EmojiCompat.isConfigured stays false until the app configures EmojiCompat, so until then
     * both wrappers pass every event straight through.
     */
    private boolean active() {
        return enabled && EmojiCompat.isConfigured();
    }

    /**
     * Null in gives null out, so a field without a key listener stays without one.
     */
    public final KeyListener getKeyListener(final KeyListener keyListener) {
        if (keyListener == null) {
            return null;
        }
        return new KeyListener() {
            @Override
            public int getInputType() {
                return keyListener.getInputType();
            }

            @Override
            public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
                // Short-circuit: when EmojiCompat consumes the key, the wrapped listener never
                // sees it; otherwise the key reaches it unchanged.
                return (active() && EmojiCompat.handleOnKeyDown(text, keyCode, event))
                        || keyListener.onKeyDown(view, text, keyCode, event);
            }

            @Override
            public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
                // Only key-down is intercepted; key-up, other keys and meta state pass straight to
                // the wrapped listener.
                return keyListener.onKeyUp(view, text, keyCode, event);
            }

            @Override
            public boolean onKeyOther(View view, Editable text, KeyEvent event) {
                return keyListener.onKeyOther(view, text, event);
            }

            @Override
            public void clearMetaKeyState(View view, Editable content, int states) {
                keyListener.clearMetaKeyState(view, content, states);
            }
        };
    }

    public final InputConnection onCreateInputConnection(final InputConnection connection, EditorInfo editorInfo) {
        return new InputConnectionWrapper(connection, false) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // When EmojiCompat returns false, the plain deletion of beforeLength and
                // afterLength characters runs instead.
                return (active() && EmojiCompat.handleDeleteSurroundingText(this, editText.getEditableText(), beforeLength, afterLength, false))
                        || super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
