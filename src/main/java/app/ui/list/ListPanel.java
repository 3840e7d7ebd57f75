package app.ui.list;

public final class ListPanel {
}
