/*
 * Key that pairs a profile id with a list type; equals and hashCode both use the two values, and a
 * null id equals only another null id, so keys can be used in hash maps and sets.
 */
package app.profile;

import app.text.StringUtils;

/**
 * Identifies a watch-list profile: its id and its list type. Two keys are equal when both are.
 */
public final class ProfileKey implements Cloneable {
    public final String id;
    public final int listType;

    public ProfileKey(String id, int listType) {
        this.id = id;
        this.listType = listType;
    }

    public final boolean isValid() {
        return !StringUtils.isBlank(id);
    }

    @Override
    public final Object clone() {
        return new ProfileKey(id, listType);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ProfileKey && listType == ((ProfileKey) other).listType
                && (id == null ? ((ProfileKey) other).id == null : id.equals(((ProfileKey) other).id));
    }

    @Override
    public final int hashCode() {
        // Example: id "A" (hash 65) with list type 2 gives 65 * 31 + 2 = 2017; a null id counts as
        // 0.
        return (id != null ? id.hashCode() : 0) * 31 + listType;
    }
}
