/*
 * Builds the English and Chinese name labels for one stock, colors the part that matches the
 * search text, and hands them with the code and market tag to a TitleLabelTask run through
 * MarketHelper.runOnUi. refreshLabels does nothing until activity is set, and with no data it uses
 * a StockInfo built from null. viewHolder is the holder that ColorUpdateTask mode 0 recolors.
 */
package app.view;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import app.task.TitleLabelTask;

import app.types.Market;

import app.caldalio.PortfolioTableAdapter;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.stock.StockInfo;
import app.text.StringUtils;
import app.lang.Language;
import app.data.BrokerList;
import app.text.TextConverter;

public final class TitleSpanBuilder {
    public Activity activity = null;
    public String text = null;
    public StockInfo data = null;
    public int index = -1;
    public final android.support.v4.media.c_2 viewHolder = new android.support.v4.media.c_2(0);
    public PortfolioTableAdapter spanStyle;
    public Language language = Language.English;

    public TitleSpanBuilder() {
    }

    public final void refreshLabels() {
        if (this.activity != null) {
            StockInfo entry = this.data == null ? new StockInfo(null) : this.data;
            Language other = this.language;
            // Any language other than SimplifiedChinese, English included, shows the Traditional
            // Chinese name.
            if (other != Language.SimplifiedChinese) {
                other = Language.TraditionalChinese;
            }
            SpannableString fullName = new SpannableString(entry.names.get(Language.English, Language.English));
            SpannableString fullNameZh = new SpannableString(entry.names.get(other, Language.English));
            String str = this.text;
            // Matching uses this.data and not the placeholder entry, so without data nothing is
            // colored.
            if (this.data != null && !StringUtils.isNullOrEmpty(str)) {
                BrokerList span = this.data.findMatch(Language.English, str);
                if (span.isValid()) {
                    // -65536 is opaque red (0xFFFF0000), and 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so
                    // the color does not spread to text inserted at either edge.
                    fullName.setSpan(new ForegroundColorSpan(-65536), span.start, span.end, 33);
                }
                // The search text is converted to Traditional Chinese before it is matched against
                // the Chinese name.
                str = TextConverter.toTraditional(this.text);
                span = this.data.findMatch(Language.TraditionalChinese, str);
                if (span.isValid()) {
                    fullNameZh.setSpan(new ForegroundColorSpan(-65536), span.start, span.end, 33);
                }
            }
            String code = entry.code;
            // The exchange is read from the raw code before normalizeCode changes it, so these two
            // steps must stay in this order.
            Market marketDef = MarketHelper.getExchange(code);
            code = MarketHelper.normalizeCode(code, 2);
            String  tag = DisplayFormats.marketButtonLabel(marketDef, false);
            final String finalCode = code;
            final String finalTag = tag;
            final SpannableString finalFullName = fullName;
            final SpannableString finalFullNameZh = fullNameZh;
            // The labels are set in a task on the UI thread through the activity, so this method
            // can be called from another thread.
            MarketHelper.runOnUi(new TitleLabelTask(this, finalCode, finalTag, finalFullName, finalFullNameZh, 1), this.activity);
        }
    }
}
