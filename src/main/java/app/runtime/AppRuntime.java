package app.runtime;

public class AppRuntime {
}
