package app.detail;

public abstract class BaseDetailPanel {
}
