package app.data;

public class OrderQueueEntry {
}
