package sync;

public class FlagState {
}
