/*
 * Holds a client's linked bank account, keyed by client id and account id. Its setters notify
 * listeners, and update copies a newer record of the same account.
 */
package app.model2;

import app.base.DataSource;
import app.text.StringUtils;
import app.types.QuoteField;

/**
 * A bank account linked to a client: its number, name, bank and branch. fromGateway marks one
 * taken from the bank gateway; hidden ones are not offered. Equal when client and id are.
 */
public final class BankAccount extends DataSource {

    public final String clientId;
    public final String id;
    public String accountNumber;
    public String accountName;
    public String bankName;
    public String branchName;
    public boolean fromGateway;
    /**
     * hidden is copied by update like the other fields, so a newer record can show or hide the
     * account.
     */
    public boolean hidden;

    public BankAccount(String clientId, String id) {
        // Null ids become empty strings, so equals and hashCode never meet null, and isValid
        // reports such an account as not valid.
        this.clientId = clientId != null ? clientId : "";
        this.id = id != null ? id : "";
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BankAccount)) return false;
        BankAccount account = (BankAccount) other;
        return clientId.equals(account.clientId) && id.equals(account.id);
    }

    @Override
    public int hashCode() {
        return clientId.hashCode() * 31 + id.hashCode();
    }

    public final boolean isValid() {
        return !StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(id);
    }

    public final void setAccountNumber(String value) { accountNumber = value; notifyChange(QuoteField.AccountNo); }
    public final void setAccountName(String value) { accountName = value; notifyChange(QuoteField.Name); }
    public final void setBankName(String value) { bankName = value; notifyChange(QuoteField.Name); }
    public final void setBranchName(String value) { branchName = value; notifyChange(QuoteField.Name); }

    /**
     * Copies all descriptive fields and both flags as they are, nulls included, then sends a
     * single AccountNo notice for them.
     */
    public final void update(BankAccount other) {
        if (other == null || other == this) return;
        accountNumber = other.accountNumber;
        accountName = other.accountName;
        bankName = other.bankName;
        branchName = other.branchName;
        fromGateway = other.fromGateway;
        hidden = other.hidden;
        notifyChange(QuoteField.AccountNo);
    }
}
