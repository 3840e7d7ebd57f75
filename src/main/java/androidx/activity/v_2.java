package androidx.activity;

/** Result of looking up the input method manager's served-view fields. */
public abstract class v_2 {
}
