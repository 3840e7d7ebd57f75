/*
 * Holds a client's customer record keyed by customer id. Its setters compare before storing, so
 * listeners hear only of real changes. The name is kept per language, and the dates are final Date
 * objects whose time the setters overwrite.
 */
package app.model2;

import java.util.Date;

import app.lang.Language;
import app.text.LocalizedText;
import app.text.StringUtils;
import app.types.QuoteField;

/**
 * The customer record of a client (the CUSTOMER_INFO group of the client-info reply), keyed by
 * customer id. Each setter notifies only when the value changes.
 */
public final class ClientSetting extends PersonInfo {

    public final String customerId;
    public LocalizedText name = new LocalizedText();
    public String phoneCode;
    public String occupation;
    public String nationality;
    public String remark;
    public String expiredDate;
    public final Date createdDate = StringUtils.emptyDate();
    public final Date lastUpdate = StringUtils.emptyDate();

    public ClientSetting(String customerId) {
        // The superclass gets the id as given, possibly null; only this class's customerId is
        // turned into an empty string.
        super(customerId);
        this.customerId = customerId != null ? customerId : "";
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ClientSetting && customerId.equals(((ClientSetting) obj).customerId);
    }

    @Override
    public final int hashCode() {
        return customerId.hashCode();
    }

    /** The name the server gives without a language; it stands for the English name. */
    public final void setName(String value) {
        setLocalizedName(Language.English, value);
    }

    public final void setLocalizedName(Language language, String value) {
        // Language.None and null are ignored. A value equal to the stored text for that language
        // changes nothing and sends no ClientName notice.
        if (language != Language.None && value != null && !value.equals(name.get(language, Language.None))) {
            name.put(language, value);
            notifyChange(QuoteField.ClientName);
        }
    }

    public final void setFirstName(String value) {
        // A null on either side always counts as a change: null over null notifies, while "Ann"
        // over "Ann" does not.
        if (firstName == null || value == null || !firstName.equals(value)) {
            firstName = value;
            notifyChange(QuoteField.ClientName);
        }
    }

    public final void setLastName(String value) {
        if (lastName == null || value == null || !lastName.equals(value)) {
            lastName = value;
            notifyChange(QuoteField.ClientName);
        }
    }

    public final void setExpiredDate(String value) {
        if (expiredDate == null || value == null || !expiredDate.equals(value)) {
            expiredDate = value;
            notifyChange(QuoteField.ExpiryDate);
        }
    }

    public final void setCreatedDate(Date value) {
        // A null date is treated as the empty date, so clearing a date that is already empty sends
        // no CreatedOn notice.
        if (value == null) value = StringUtils.emptyDate();
        if (!createdDate.equals(value)) {
            createdDate.setTime(value.getTime());
            notifyChange(QuoteField.CreatedOn);
        }
    }

    /** Kept with the record; nothing shows it, so it notifies nothing. */
    public final void setLastUpdate(Date value) {
        lastUpdate.setTime((value != null ? value : StringUtils.emptyDate()).getTime());
    }
}
