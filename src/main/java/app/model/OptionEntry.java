package app.model;

public class OptionEntry {
}
