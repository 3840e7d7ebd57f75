package app.result;

public final class ResultHolder {
}
