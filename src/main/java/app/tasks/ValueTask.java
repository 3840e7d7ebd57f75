package app.tasks;

public class ValueTask {
}
