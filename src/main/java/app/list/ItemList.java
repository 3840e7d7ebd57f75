package app.list;

public class ItemList {
}
