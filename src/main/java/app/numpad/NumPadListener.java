package app.numpad;

public interface NumPadListener {
}
