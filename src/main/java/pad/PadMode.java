package pad;

public enum PadMode {
}
