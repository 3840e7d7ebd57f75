package app.ui2;

public class OrientationListener {
}
