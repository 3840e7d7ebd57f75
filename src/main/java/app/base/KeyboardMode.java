package app.base;

/**
 * Display mode depending on the editing state.
 */
public enum KeyboardMode {
    /** Never show */ Never (0),
    /** Always show */ Always (1),
    /** Show while editing */ WhileEditing (2),
    /** Show unless editing */ UnlessEditing (3)
    ;

    /** The enum value */
    public final int value;

    /**
     * value is set explicitly, so reordering the constants changes ordinal() but not value.
     */
    private KeyboardMode(int ivValue) {
        this.value = ivValue;
    }
}
