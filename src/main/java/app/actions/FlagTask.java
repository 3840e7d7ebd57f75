package app.actions;

public class FlagTask {
}
