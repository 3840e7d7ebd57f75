package app.equity.ui;

public final class CompositeHolder {
}
