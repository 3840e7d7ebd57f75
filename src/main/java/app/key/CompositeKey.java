package app.key;

public class CompositeKey {
}
