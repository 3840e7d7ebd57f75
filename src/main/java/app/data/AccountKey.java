/*
 * Immutable key of four strings compared field by field, any of which may be null. Objects.equals
 * and Objects.hash treat null as a value, so two keys with the same nulls are equal and hash
 * alike, which lets the class serve as a HashMap key.
 */
package app.data;

import java.util.Objects;

/**
 * Identity of an account record: its unit, channel, account and token.
 */
public class AccountKey {
    public final String unit;
    public final String channel;
    public final String account;
    public final String token;

    public AccountKey(String unit, String channel, String account, String token) {
        this.unit = unit;
        this.channel = channel;
        this.account = account;
        this.token = token;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AccountKey)) return false;
        AccountKey key = (AccountKey) other;
        return Objects.equals(this.unit, key.unit) && Objects.equals(this.channel, key.channel)
                && Objects.equals(this.account, key.account) && Objects.equals(this.token, key.token);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.unit, this.channel, this.account, this.token);
    }
}
