package r2;

public enum BrokerCode {
    None
}
