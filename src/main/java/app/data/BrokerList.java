package app.data;

public class BrokerList {
}
