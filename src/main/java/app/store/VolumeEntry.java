package app.store;

/** The volume and order count of one depth level. */
public final class VolumeEntry {
    public long volume;
    public int count;
}
