package period;

public class TradePeriod {
}
