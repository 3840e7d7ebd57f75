package app.event;

import app.model.NewsCategory;

/** A request for one page of a news list, kept under listKey in the quote cache. */
public final class ListEvent extends Event {
    public NewsCategory listKey;
    public int page = 1;
}
