package pad;

public interface PadInputListener {
}
