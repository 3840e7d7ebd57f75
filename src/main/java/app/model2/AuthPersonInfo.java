/*
 * Holds one authorised person of a client account, keyed by client and customer id, and takes over
 * a newer record of the same person through update. Each setter stores a value and notifies
 * listeners under a QuoteField. Email and the four address lines share the Name field with the
 * name itself.
 */
package app.model2;

import java.util.Date;

import app.base.DataSource;
import app.info.Contact;
import app.lang.Language;
import app.text.LocalizedText;
import app.text.StringUtils;
import app.types.QuoteField;

/**
 * A person authorised on a client account: ids, authorisation and document types (kept as the
 * int codes the server's letters map to), document, addresses and contact. Equal when client and
 * customer are.
 */
public final class AuthPersonInfo extends DataSource {

    public final String clientId;
    public final String customerId;
    public String apClientId;
    /**
     * aType and authType hold the same code; update sets both from other.aType, so other.authType
     * is never read.
     */
    public int aType = 1;
    public int authType = 1;
    public int docType = 1;
    public String documentId;
    public String issuePlace;
    public final Date issueDate = StringUtils.emptyDate();
    public String address1;
    public String address2;
    public String address3;
    public String address4;
    public String mobileNum;
    public final Contact contact = new Contact();
    public final LocalizedText name = new LocalizedText();

    public AuthPersonInfo(String clientId, String customerId) {
        this.clientId = clientId;
        this.customerId = customerId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AuthPersonInfo)) return false;
        AuthPersonInfo info = (AuthPersonInfo) other;
        // same treats two nulls as equal, so a person with no customer id matches another with
        // none. hashCode uses the same two ids, with 0 for null.
        return same(clientId, info.clientId) && same(customerId, info.customerId);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (clientId != null ? clientId.hashCode() : 0) * 31 + (customerId != null ? customerId.hashCode() : 0);
    }

    public final void setLocalizedName(Language language, String text) { name.put(language, text); notifyChange(QuoteField.Name); }
    public final void setDocumentId(String value) { documentId = value; notifyChange(QuoteField.DocType); }
    public final void setIssuePlace(String value) { issuePlace = value; notifyChange(QuoteField.IssuePlace); }
    public final void setIssueDate(Date value) { StringUtils.setDate(issueDate, value, false); notifyChange(QuoteField.IssueDate); }
    public final void setEmail(String value) { contact.email = value; notifyChange(QuoteField.Name); }
    public final void setAddress1(String value) { address1 = value; notifyChange(QuoteField.Name); }
    public final void setAddress2(String value) { address2 = value; notifyChange(QuoteField.Name); }
    public final void setAddress3(String value) { address3 = value; notifyChange(QuoteField.Name); }
    public final void setAddress4(String value) { address4 = value; notifyChange(QuoteField.Name); }

    /** Takes over a newer record of the same person. */
    public final void update(AuthPersonInfo other) {
        // Overwrites every field unconditionally, nulls included, but leaves the final ids alone.
        // Of contact only the email is taken.
        if (other == null || other == this) return;
        apClientId = other.apClientId;
        aType = authType = other.aType;
        docType = other.docType;
        documentId = other.documentId;
        issuePlace = other.issuePlace;
        // The date is copied by value, so issueDate keeps its own object.
        issueDate.setTime(other.issueDate.getTime());
        address1 = other.address1;
        address2 = other.address2;
        address3 = other.address3;
        address4 = other.address4;
        mobileNum = other.mobileNum;
        contact.email = other.contact.email;
        name.copyFrom(other.name);
        // One Name notice covers every field changed above.
        notifyChange(QuoteField.Name);
    }
}
