package attach;

public interface Attachable {
}
