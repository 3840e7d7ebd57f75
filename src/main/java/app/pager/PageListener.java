package app.pager;

public interface PageListener {
}
