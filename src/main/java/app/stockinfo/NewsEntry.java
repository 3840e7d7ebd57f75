package app.stockinfo;

import java.util.Date;

import app.base.DataSource;

/** A news entry of the entries list: its id, heading and when it was last queried. */
public final class NewsEntry extends DataSource {
    public final String id;
    public String heading;
    public final Date lastQueryTime = new Date(0L);

    public NewsEntry(String id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof NewsEntry && id != null && id.equals(((NewsEntry) other).id);
    }

    @Override
    public final int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
