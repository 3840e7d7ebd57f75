package app.model;

import java.util.ArrayList;

/**
 * Adds a members list, left null. Everything else comes from FundTicketFragment.
 */
public final class Group extends FundTicketFragment {
    public ArrayList members;

    public Group(int id, boolean active) {
        super(id, active);
    }
}
