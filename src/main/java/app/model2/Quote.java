package app.model2;

import app.base.DataSource;
import app.text.LocalizedText;

/**
 報價的基本資料，包含名稱、買價、賣價、成交價、漲跌、精細度...等資訊。
 */
public final class Quote extends DataSource {

    /** 報價之語系資料 */
    public final LocalizedText localizedName = new LocalizedText();

    /** 產品最低報價量 */
    public int lowerBound = Integer.MIN_VALUE;
    /** 產品的買進價格 */
    public double bid = Double.NaN;
    /** 產品的賣出價格*/
    public double ask = Double.NaN;
    /** 產品的最後成交價格 */
    public double last = Double.NaN;
    /** 產品最後一次報價的價格變化 */
    public double change = Double.NaN;
    /** 報價精細度 */
    public int digits = Integer.MIN_VALUE;
    /** 最後成交價的精細度 */
    public int precision = Integer.MIN_VALUE;

}
