package pad;

public final class PadButtonHolder {
}
