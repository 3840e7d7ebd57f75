package app.table;

public class ChartStatics {
}
