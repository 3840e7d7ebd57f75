package app.data;

public class BarRecord {
}
