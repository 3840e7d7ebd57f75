package sync;

/** A fixed on or off flag handed to the parts that are told which to use. */
public final class FlagState {

    public final Boolean value;

    public FlagState(Boolean value) {
        this.value = value;
    }

}
