package app.section;

import java.util.ArrayList;
import java.util.Date;

/**
 * One group of a fundamentals section: its title, the date it was updated and its rows, each row a
 * list of cell texts.
 */
public final class SectionData {
    public String title;
    public Date date;
    public final ArrayList rows = new ArrayList();

    /**
     * The cells at index of every row; a row too short for it gives "".
     */
    public final ArrayList<String> column(int index) {
        ArrayList<String> cells = new ArrayList<>();
        for (Object row : this.rows) {
            ArrayList values = (ArrayList) row;
            cells.add(index < values.size() ? (String) values.get(index) : "");
        }
        return cells;
    }
}
