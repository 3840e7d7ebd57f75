package quoteui;

public final class FormattedTextTask implements Runnable {
}
