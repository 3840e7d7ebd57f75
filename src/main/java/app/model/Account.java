package app.model;

import app.text.StringUtils;

/**
 * A trade server the config offers: its name, web and stream addresses, whether it streams over a
 * WebSocket, and the certificate issuer it uses; xmlMode tells that it takes the XML handler
 * instead of streaming. Equal when the names are.
 */
public class Account {

    public String name;
    public String webUrl;
    public String streamUrl;
    public boolean webSocket;
    public String cafIssuer;
    public boolean xmlMode;

    /** A server needs a name and a web address. */
    public final boolean isValid() {
        return !StringUtils.isEmpty(name) && !StringUtils.isEmpty(webUrl);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Account && name != null && name.equals(((Account) other).name);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
