package app.view;

public final class ChartPanel {
}
