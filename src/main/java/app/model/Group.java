package app.model;

import java.util.ArrayList;

import app.quote.QuoteEntry;

/**
 * Adds a members list, left null. Everything else comes from Entity.
 */
public final class Group extends Entity {
    public ArrayList members;
    // the quote lookup a web result carried, or null
    public QuoteEntry entry;

    public Group(int id, boolean active) {
        super(id, active);
    }
}
