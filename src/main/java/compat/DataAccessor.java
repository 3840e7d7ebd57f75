/*
 * Wraps a web message payload as either a String (type 0) or a byte array (type 1), together with
 * an array of WebMessagePortCompat extras. A third constructor instead stores a QueueOwner in
 * bytes, a new LinkedList in text and a plain Object in extras, leaving type at its default 0.
 * getString returns the text only while type is 0 and throws IllegalStateException otherwise.
 */
package compat;

import androidx.webkit.WebMessagePortCompat;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Objects;

import queue.QueueOwner;

public final class DataAccessor {
    public final Object bytes;
    public final Serializable text;
    public final Object extras;
    public int type;

    public DataAccessor(String text, WebMessagePortCompat[] extras) {
        this.text = text;
        this.bytes = null;
        this.extras = extras;
        this.type = 0;
    }

    public final String getString() {
        int i = this.type;
        if (i != 0) {
            StringBuilder sb = new StringBuilder("Wrong data accessor type detected. ");
            sb.append(i != 0 ? i != 1 ? "Unknown" : "ArrayBuffer" : "String");
            sb.append(" expected, but got ");
            sb.append("String");
            throw new IllegalStateException(sb.toString());
        }
        return (String) this.text;
    }

    public DataAccessor(QueueOwner owner) {
        this.extras = new Object();
        this.bytes = owner;
        this.text = new LinkedList<>();
    }

    public DataAccessor(byte[] bytes, WebMessagePortCompat[] extras) {
        // A null array throws NullPointerException before any field is assigned.
        Objects.requireNonNull(bytes);
        this.bytes = bytes;
        this.text = null;
        this.extras = extras;
        this.type = 1;
    }
}
