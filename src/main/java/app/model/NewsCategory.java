package app.model;

public enum NewsCategory {
    None
}
