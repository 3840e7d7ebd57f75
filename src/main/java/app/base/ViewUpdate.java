package app.base;

public class ViewUpdate {
}
