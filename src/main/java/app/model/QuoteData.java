package app.model;

public class QuoteData {
}
