package helpers;

public final class ViewUpdateTask implements Runnable {
}
