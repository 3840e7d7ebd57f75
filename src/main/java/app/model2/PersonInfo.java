/*
 * Abstract base for a person's record: names in several languages, an identity document, home and
 * office addresses, phone numbers and two dates. key holds the identity a subclass passes in, and
 * each subclass decides equality. The setters store a changed value and announce it with a
 * QuoteField. Each home address setter also rebuilds addressAll from the four parts. The dates are
 * held objects that are changed in place and reset to the empty date on null.
 */
package app.model2;

import java.util.Date;

import app.base.DataSource;
import app.lang.Language;
import app.text.LocalizedText;
import app.types.QuoteField;
import app.text.StringUtils;

/**
    客戶個人資訊
 *
 */
public abstract class PersonInfo extends DataSource {

    /** 客戶識別碼 */
    final public Object key;

    // 基本資料

    /** 姓名(多國語言化) */
    public LocalizedText localizedNames = new LocalizedText();
    /** 性別 */
    public int gender = 1;
    /** 名字 */
    public String firstName = null;
    /** 中間名字 */
    public String middleName = null;
    /** 姓 */
    public String lastName = null;
    /** 證件類型 */
    public int idType = 1;
    /** 身分證字號 */
    public String documentId = null;
    /** 服務公司/機構地址 */
    public String officeAddress1 = null;
    public String officeAddress2 = null;
    public String officeAddress3 = null;
    public String officeAddress4 = null;
    /**
     * Filled only by refreshOfficeAddressAll, which leaves a space after the last non-empty part.
     */
    public String officeAddressAll = null;  // officeAddress1 +" "+ officeAddress2 +" "+ officeAddress3 +" "+ officeAddress4
    /** 發證日 */
    public Date issueDate = StringUtils.emptyDate();
    /** 生日 */
    public Date birthDate = StringUtils.emptyDate();
    /** 發證地 */
    public String issuePlace = null;

    /** 地址1 */
    public String address1 = null;
    /** 地址2 */
    public String address2 = null;
    /** 地址3 */
    public String address3 = null;
    /** 地址4 */
    public String address4 = null;
    /** 地址全部 (address1 +" "+ address2 +" "+ address3 +" "+ address4) */
    public String addressAll = null;

    /** 行動電話 */
    public String mobileNum = null;
    /** 簡訊電話 */
    public String smsNum = null;
    /** 住家電話 */
    public String homeNum = null;
    /** 傳真 */
    public String faxNum = null;
    /** 呼叫器 */
    public String pagerNum = null;
    /** 服務公司/機構電話 */
    public String officeNum = null;

    /**
     * Email has a setter below; website and nickname are written directly with no notice.
     */
    public String email = null;
    public String website = null;
    public String nickname = null;


    /**
     * The key is kept as given, null included.
     */
    public PersonInfo(Object key) {
        this.key = key;
    }

    /**
     * Abstract, so every subclass must supply its own equality; Customer compares clientId.
     */
    public abstract boolean equals(Object obj);

    /**
        複製一個 PersonInfo 物件，傳回複製後的結果。
     */
    public Object clone() {
        // The names and both dates are cloned because setClientName and the date setters change
        // these objects in place; sharing them would tie the copy to the original.
        PersonInfo p = (PersonInfo) super.clone();
        p.localizedNames = (LocalizedText) this.localizedNames.clone();

        p.issueDate = (Date) this.issueDate.clone();
        p.birthDate = (Date) this.birthDate.clone();

        return p;
    }


    /**
        設定客戶指定語系的姓名。
     */
    public final void setClientName(Language language, String value) {
        // A name under Language.None or a null value is ignored. Otherwise the name is stored and
        // ClientName announced, even if the same text was already held.
        if ((language != Language.None) && (value != null)) {
            this.localizedNames.put(language, value);
            notifyChange(QuoteField.ClientName);
        }
    }

    /**
     * Ints compare directly; only a different gender is stored and announced.
     */
    public final void setGender(int value){
        if(this.gender != value){
            this.gender = value;
            notifyChange(QuoteField.Gender);
        }
    }

    /**
     * As in the other String setters here, a null on either side counts as a change and is
     * announced.
     */
    public final void setDocumentId(String value){
        if(this.documentId == null || value == null || !this.documentId.equals(value)){
            this.documentId = value;
            notifyChange(QuoteField.DocumentID);
        }
    }

    public final void setIssuePlace(String value){
        if(this.issuePlace == null || value == null || !this.issuePlace.equals(value)){
            this.issuePlace = value;
            notifyChange(QuoteField.IssuePlace);
        }
    }

    /**
     * addressAll is rebuilt before Address1 is announced, so AddressAll goes out first. A listener
     * that reads addressAll when it hears Address1 then sees the new text.
     */
    public final void setAddress1(String value){
        if(this.address1 == null || value == null || !this.address1.equals(value)){
            this.address1 = value;
            refreshAddressAll();
            notifyChange(QuoteField.Address1);
        }
    }
    /**
     * Same pattern as setAddress1 for the second part.
     */
    public final void setAddress2(String value){
        if(this.address2 == null || value == null || !this.address2.equals(value)){
            this.address2 = value;
            refreshAddressAll();
            notifyChange(QuoteField.Address2);
        }
    }
    public final void setAddress3(String value){
        if(this.address3 == null || value == null || !this.address3.equals(value)){
            this.address3 = value;
            refreshAddressAll();
            notifyChange(QuoteField.Address3);
        }
    }
    public final void setAddress4(String value){
        if(this.address4 == null || value == null || !this.address4.equals(value)){
            this.address4 = value;
            refreshAddressAll();
            notifyChange(QuoteField.Address4);
        }
    }
    /**
     * Joins the non-empty parts, each followed by one space, so the result keeps a space at the
     * end. Parts "12 Main St", "", "Springfield", null give "12 Main St Springfield ". All parts
     * empty give "", not null.
     */
    public final void refreshAddressAll(){
        StringBuilder sb = new StringBuilder();
        if(! StringUtils.isEmpty(address1)){
            sb.append(address1).append(" ");
        }
        if(! StringUtils.isEmpty(address2)){
            sb.append(address2).append(" ");
        }
        if(! StringUtils.isEmpty(address3)){
            sb.append(address3).append(" ");
        }
        if(! StringUtils.isEmpty(address4)){
            sb.append(address4).append(" ");
        }
        String addressAllCandate = sb.toString();
        // The candidate is never null, so AddressAll is announced only on the first build or when
        // the text differs.
        if(this.addressAll == null || addressAllCandate == null || !this.addressAll.equals(addressAllCandate)){
            this.addressAll = addressAllCandate;
            notifyChange(QuoteField.AddressAll);
        }
    }

    public final void setMobileNum(String value){
        if(this.mobileNum == null || value == null || !this.mobileNum.equals(value)){
            this.mobileNum = value;
            notifyChange(QuoteField.MobileNum);
        }
    }

    /**
     * A null date resets to the empty date. The held Date is updated in place, so references
     * handed out earlier follow it.
     */
    public final void setBirthDate(Date value){
        if(value == null) value = StringUtils.emptyDate();
        if( this.birthDate.equals(value)==false){
            this.birthDate.setTime(value.getTime());
            notifyChange(QuoteField.BirthDate);
        }
    }

    /**
     * Same rules as setBirthDate, for the issue date.
     */
    public final void setIssueDate(Date value){
        if(value == null) value = StringUtils.emptyDate();
        if( this.issueDate.equals(value)==false){
            this.issueDate.setTime(value.getTime());
            notifyChange(QuoteField.IssueDate);
        }
    }

    public final void setEmail(String value){
        if(this.email == null || value == null || !this.email.equals(value)){
            this.email = value;
            notifyChange(QuoteField.Email);
        }
    }

    public final void setFaxNum(String value){
        if(this.faxNum == null || value == null || !this.faxNum.equals(value)){
            this.faxNum = value;
            notifyChange(QuoteField.FaxNum);
        }
    }

    public final void setHomeNum(String value){
        if(this.homeNum == null || value == null || !this.homeNum.equals(value)){
            this.homeNum = value;
            notifyChange(QuoteField.HomeNum);
        }
    }


    /**
     * Builds officeAddressAll the way refreshAddressAll builds addressAll, keeping the space at
     * the end, and announces OfficeAddressAll only when the text changes.
     */
    public final void refreshOfficeAddressAll(){
        StringBuilder sb = new StringBuilder();
        if(! StringUtils.isEmpty(officeAddress1)){
            sb.append(officeAddress1).append(" ");
        }
        if(! StringUtils.isEmpty(officeAddress2)){
            sb.append(officeAddress2).append(" ");
        }
        if(! StringUtils.isEmpty(officeAddress3)){
            sb.append(officeAddress3).append(" ");
        }
        if(! StringUtils.isEmpty(officeAddress4)){
            sb.append(officeAddress4).append(" ");
        }
        String officeAddressAllCandate = sb.toString();
        if(this.officeAddressAll == null || officeAddressAllCandate == null || !this.officeAddressAll.equals(officeAddressAllCandate)){
            this.officeAddressAll = officeAddressAllCandate;
            notifyChange(QuoteField.OfficeAddressAll);
        }
    }

    /**
     * Same null rule as the other String setters; announces SmsNum.
     */
    public final void setSmsNum(String value){
        if(this.smsNum == null || value == null || !this.smsNum.equals(value)){
            this.smsNum = value;
            notifyChange(QuoteField.SmsNum);
        }
    }

}
