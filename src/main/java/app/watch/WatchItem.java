package app.watch;

public class WatchItem {
}
