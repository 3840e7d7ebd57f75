package app.order;

public class OrderItem {
}
