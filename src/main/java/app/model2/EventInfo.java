package app.model2;

import java.util.Date;

import app.base.DataSource;
import app.lang.Language;
import app.text.LocalizedText;
import app.types.QuoteField;
import app.text.StringUtils;

/**
    事件、號誌類資訊
 *
 */
public final class EventInfo extends DataSource
{
    /** 事件 ID */
    final public String eventId;
    /** 事件代碼 */
    public String code = null;
    /** 事件名稱 */
    public String shortName = null;
    /** 事件完整名稱 */
    public LocalizedText longName = new LocalizedText();
    /** 事件說明 */
    public LocalizedText description = new LocalizedText();
    /** 事件產生市場 */
    public String market = null;

    /** 事件分類 */
    public String category = null;

    /** 事件來源 */
    public String source = null;

    /** 事件相關網址 */
    public String reference = null;
    /** 事件旗標 (entry) */
    public double openValue = Double.NaN;
    /** 事件旗標 (exit) */
    public double closeValue = Double.NaN;
    /** 事件旗標 (exit) */
    public double highValue = Double.NaN;

    /** 事件開始時間 */
    public Date startTime = null;
    /** 事件結束時間 */
    public Date endTime = null;
    /** 事件來源 */
    public String owner = null;

    /** 事件說明 */
    public String note = null;
    /** 事件重要度 */
    public double weight = Double.NaN;


    /**
        
        @param eventId 事件識別碼
     */
    public EventInfo(String eventId) {
        // eventId may be null. A null or empty id never equals any event.
        this.eventId = eventId;
    }


    /**
        複製一個 EventInfo 物件，傳回複製後的結果。
        @return 
     */
    public final Object clone() {
        // 呼叫 Object.clone() 產生複本，將屬性複製給它
        EventInfo e = (EventInfo) super.clone();

        // 下面幾個物件需執行深層複製
        e.longName = (LocalizedText) this.longName.clone();
        // The names and dates are copied because the setters change them in place. A shared copy
        // would change with the original.
        e.description = (LocalizedText) this.description.clone();

        if (this.startTime != null) {
            e.startTime = (Date) this.startTime.clone();
        }

        if (this.endTime != null) {
            e.endTime = (Date) this.endTime.clone();
        }

        return e;
    }

    /**
        判斷兩個物件是否相等，若 eventId 相等則代表相等。
     */
    public final boolean equals(Object obj)
    {
        // Identity is eventId only. A null obj fails instanceof and returns false.
        boolean canEqual = (obj instanceof EventInfo);
        if ( canEqual == false ) {
            return false;
        }
        EventInfo t = (EventInfo) obj;    // t == target
        if (StringUtils.isEmpty(this.eventId) || StringUtils.isEmpty(t.eventId)) {
            return false;
        }
        return (this.eventId.equals(t.eventId));
    }


	/**
    	設定事件的說明。
     */
    public final void setDescription(Language lang, String value) {
        if ( (lang != Language.None) || (value != null) ) {
            description.get(lang, Language.None);
            description.put(lang, value);
            notifyChange(QuoteField.Description);
        }
    }

    /**
     	設定事件的長名稱。
     */
    public final void setLongName(Language language, String name){
        // The name is not compared with the old one, so every accepted call notifies.
        if (language == Language.None && name == null) {
            return;
        }
        longName.get(language, Language.None);
        longName.put(language, name);
        notifyChange(QuoteField.LongName);
    }
	
    /** 設定事件結束時間 */
    public final void setEndTime(Date time){
        // Passing any Date object other than the stored one counts as a change. While endTime is
        // null, the caller's Date is stored itself. After that it is changed in place, unless time is null.
        if ((endTime != null && endTime.equals(time) == false)
                || (endTime != time))
        {
            if (endTime != null && time != null) {
                endTime.setTime(time.getTime());
            } else {
                endTime = time;
            }
            notifyChange(QuoteField.EndTime);
        }
    }

    /** 設定事件開始時間 */
    public final void setStartTime(Date time){
        // Same rules as setEndTime, applied to startTime.
        if ((startTime != null && startTime.equals(time) == false)
                || (startTime != time))
        {
            if (startTime != null && time != null) {
                startTime.setTime(time.getTime());
            } else {
                startTime = time;
            }
            notifyChange(QuoteField.StartTime);
        }
    }

}
