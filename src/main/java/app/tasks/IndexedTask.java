package app.tasks;

public class IndexedTask {
}
