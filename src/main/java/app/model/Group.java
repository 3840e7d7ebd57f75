package app.model;

import java.util.ArrayList;

/**
 * Adds a members list, left null. Everything else comes from Entity.
 */
public final class Group extends Entity {
    public ArrayList members;

    public Group(int id, boolean active) {
        super(id, active);
    }
}
