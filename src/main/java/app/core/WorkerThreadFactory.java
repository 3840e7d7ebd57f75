package app.core;

public class WorkerThreadFactory {
}
