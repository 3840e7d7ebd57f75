package app.table;

import app.types.QuoteField;

/**
 * One column of a table layout (ChartStatics): its width in dp, its flag (stretched to fill the
 * row), the quote field it shows, its cell type, its header text and its text gravity.
 */
public class CellSpec {
    public int width;
    public boolean flag;
    public QuoteField field = QuoteField.None;
    public int type;
    public String text = "";
    public int gravity;
}
