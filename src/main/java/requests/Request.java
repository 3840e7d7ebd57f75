package requests;

import app.event.Event;
import app.model.NewsCategory;

/**
 * A news headline query: the query text, its kind, the category asked for, and whether it starts
 * the list afresh (a refresh) or pages on.
 */
public class Request extends Event {
    public String query;
    public int kind;
    public boolean initial;
    public NewsCategory category = NewsCategory.None;
}
