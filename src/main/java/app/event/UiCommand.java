package app.event;

public class UiCommand {
}
