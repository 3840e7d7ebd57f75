/*
 * Holds one client's record on top of the personal details in PersonInfo: trading permissions,
 * branch and sales codes, the client's accounts and a default order account. Identity is clientId,
 * which is read back from the key the superclass stores, and equals compares only that. Setters
 * store a changed value and call notifyChange with a QuoteField so the DataSource's listeners hear
 * of it. setAType also derives marginAcct and announces it separately when it flips.
 */
package app.model2;

import java.util.ArrayList;

import app.types.QuoteField;

/**
    記錄客戶詳細資料，包含姓名、地址、聯絡方式、帳戶資訊...等等。
 *
 */
public final class Customer extends PersonInfo
{

    /** 帳號 */
    final public String clientId;

    // 基本資料  繼承至 PersonInfo

    /** 客戶端帳戶 */
    public ArrayList accounts = new ArrayList();
    /** 客戶代碼 */
    public String clientCode = null;
    /** 分行代號 */
    public String branchCode = null;
    /** 營業員代號 */
    public String salesCode = null;
    /** 帳戶類型 */
    public int aType = 1;
    /**
     * Status and level start at 1 and are plain public fields; no setter here changes or announces
     * them.
     */
    public int status = 1;
    public int accountLevel = 1;

    /**
     * Permission flags start false and are written directly; nothing here notifies listeners when
     * they change.
     */
    public boolean cashAcct = false;
    public boolean tradeAllowed = false;
    public boolean shortAllowed = false;
    public boolean optionAllowed = false;   // 是否有選擇權交易權限
    public boolean futuresAllowed = false;
    public boolean frozen = false;
    public boolean closed = false;
    /**
     * Derived by setAType from aType; assigning it directly sends no notice.
     */
    public boolean marginAcct = false;      // 是否為融資帳戶

    /**
     * NaN means the credit limit is not yet known.
     */
    public double creditLimitValue = Double.NaN;
    /** 引薦代碼 */
    public String referralCode = null;      // 客戶引薦碼

    /** 預設下單帳戶       */
    public ClientSetting defaultAccount = null;

    /** 姓名、客戶類別、語系 */
    public String name = null;
    public String clientType = null;
    public String language = null;
    /** SBL 賣空權限等級 */
    public int sblLevel = 1;
    /** 銀行閘道 */
    public int bankGatewayType = 1;
    /**
     * Bank gateway and report permissions start false and have no setters here, so writes to them
     * are silent.
     */
    public boolean bankGatewayAllowed = false;
    public boolean ocwAllowed = false;
    public boolean ciaAllowed = false;
    public boolean octAllowed = false;
    public boolean monthReportAllowed = false;
    public boolean tPlusFlag = false;
    /** 日內交易預設金額 */
    public double dayTradeLevel = Double.NaN;


    /**
        讓這物件儲存客戶的識別碼。
        @param clientId 客戶識別碼 (account number)
     */
    public Customer(String clientId) {
        // super stores clientId as key first. The line below reads it back from key, so clientId
        // and key hold the same string. When null is passed, clientId becomes "" while key stays
        // null.
        super(clientId);

        // 將客戶識別碼存起來
        this.clientId = (clientId != null) ? ((String) key) : "";
    }

    /**
        判斷兩個物件是否相等，若 clientId 相等則代表相等。
     */
    public final boolean equals(Object obj)
    {
        // Anything that is not a Customer, null included, is unequal. Two customers are equal when
        // their clientId strings match, whatever their other fields hold.
        boolean canEqual = (obj instanceof Customer);
        if ( canEqual == false ) {
            return false;
        }
        Customer t = (Customer) obj;    // t == target
        boolean isEqual = this.clientId.equals(t.clientId);
        return isEqual;
    }

    /**
        複製一個 Customer 物件，傳回複製後的結果。
        @return 
     */
    public final Object clone() {
        // 呼叫 Object.clone() 產生複本，將屬性複製給它
        Customer c = (Customer) super.clone();

        // 帳戶清單需另建容器
        c.accounts = new ArrayList( this.accounts );

        // The copy gets its own accounts list, but both lists hold the same account objects.
        return c;
    }

    public final void setName(String value) {
        // A null current or new value always counts as a change, so a null is stored and announced
        // even when both are null. Equal non-null strings are skipped.
        if (this.name == null || value == null || !this.name.equals(value)) {
            this.name = value;
            notifyChange(QuoteField.Name);
        }
    }

    /**
     * First and last name both announce ClientName, so one listener on that field sees a change to
     * either part.
     */
    public final void setFirstName(String value) {
        if (this.firstName == null || value == null || !this.firstName.equals(value)) {
            this.firstName = value;
            notifyChange(QuoteField.ClientName);
        }
    }

    public final void setLastName(String value) {
        if (this.lastName == null || value == null || !this.lastName.equals(value)) {
            this.lastName = value;
            notifyChange(QuoteField.ClientName);
        }
    }

    /**
     * Unlike the other setters here, clientType and language are stored without notifying
     * listeners.
     */
    public final void setClientType(String value) {
        this.clientType = value;
    }

    public final void setLanguage(String value) {
        this.language = value;
    }

    public final void setAType(int aType){
        if(this.aType != aType){
            this.aType = aType;
            notifyChange(QuoteField.AType);
            // 帳戶類型 3、6、9 視為融資帳戶
            boolean isMarginAcct = (this.aType == 3) || (this.aType == 6) || (this.aType == 9);
            // Listeners hear of marginAcct only when the derived flag flips. Going from aType 2 to
            // 5 changes aType but leaves marginAcct false, so only AType is announced. Going from
            // 5 to 6 announces both.
            if(this.marginAcct != isMarginAcct){
                this.marginAcct = isMarginAcct;
                notifyChange(QuoteField.IsMarginAcct);
            }
        }
    }
}
