package app.quote2;

public final class ModeLabelTask implements Runnable {
}
