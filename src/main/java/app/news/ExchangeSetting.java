package app.news;

public class ExchangeSetting {
}
