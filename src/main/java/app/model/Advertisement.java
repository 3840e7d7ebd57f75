package app.model;

import app.base.DataSource;
import app.types.QuoteField;

/**
 * An in-house ad banner entry: its name, id, image address and the background it is shown on.
 * Equal when the names are; updateFrom takes over a newer config's values and reports a new
 * image as ImageUrl.
 */
public class Advertisement extends DataSource {

    public final String name;
    public int adId;
    public String imageUrl;
    public int backgroundRes;

    public Advertisement(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Advertisement && name != null && name.equals(((Advertisement) other).name);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    public final void updateFrom(Advertisement other) {
        if (other == null || other == this) return;
        backgroundRes = other.backgroundRes;
        boolean changed = adId != other.adId
                || (imageUrl == null ? other.imageUrl != null : !imageUrl.equals(other.imageUrl));
        adId = other.adId;
        imageUrl = other.imageUrl;
        if (changed) notifyChange(QuoteField.ImageUrl);
    }
}
