package app.host;

public interface FragmentHostListener {
}
