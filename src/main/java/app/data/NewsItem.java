package app.data;

public final class NewsItem {
}
