package app.sorting;

import java.util.Comparator;

public final class BaseTableView implements Comparator {
}
