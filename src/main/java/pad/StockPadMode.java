package pad;

public enum StockPadMode {
}
