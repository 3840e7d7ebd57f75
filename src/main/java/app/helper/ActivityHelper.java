package app.helper;

public class ActivityHelper {
}
