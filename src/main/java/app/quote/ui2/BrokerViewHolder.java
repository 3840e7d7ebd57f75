/*
 * Holds one broker row's caption (lblCode) and value (lblName) views and turns a broker ID into
 * display strings, a style, a direction and a font size. bindBrokerRow does not change the views
 * itself. Instead it packs its results into a BrokerRowUpdater and hands that to
 * MarketHelper.runOnUi.
 */
package app.quote.ui2;

import android.view.View;
import android.widget.TextView;

import app.text.LocalizedText;
import app.fund.list.CaptionValueViews;
import app.lang.Language;
import app.list.BaseCellHolder;
import app.resources.ViewIds;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

public final class BrokerViewHolder extends BaseCellHolder {
    public final CaptionValueViews cells;
    public int fontSize;
    public boolean transposed;

    public BrokerViewHolder(View view) {
        super(view);
        this.cells = new CaptionValueViews();
        this.fontSize = 18;
        this.transposed = false;
        this.cells.caption = (TextView) view.findViewById(ViewIds.lblCode);
        this.cells.value = view.findViewById(ViewIds.lblName);
    }

    public void bindBrokerRow(int brokerId, boolean positive, boolean highlighted) {
        String id = null;
        String name = null;
        // Negative IDs are aggregate rows, shown as a bid or ask spread of the absolute value. An
        // ID of zero leaves both the ID and the name empty.
        boolean isAggregate = brokerId < 0;
        boolean flag = positive;
        double direction = flag ? 1.0 : -1.0;

        if (isAggregate) {
            FormatType format = flag ? FormatType.FormatBidQSpread : FormatType.FormatAskQSpread;
            id = DisplayFormats.formatQuoteField(format, Math.abs(brokerId), Integer.MIN_VALUE);
        } else if (brokerId > 0) {
            id = DisplayFormats.formatQuoteField(FormatType.FormatBrokerID, brokerId, Integer.MIN_VALUE);
            // Names are looked up only in transposed mode, which is the only mode in which
            // BrokerRowUpdater shows the value view.
            if (transposed) {
                LocalizedText item = BaseCellHolder.dataStore.getBrokerName(brokerId);
                if (item != null) {
                    name = item.getText(BaseCellHolder.settings.language, Language.English);
                }
            }
        }

        String safeId = id != null ? id : "";
        String safeName = name != null ? name : "";
        StyleType style = isAggregate ? StyleType.StyleBidAskLight : StyleType.StyleBidAsk;
        double base = this.fontSize;
        // Aggregate rows use 80% of fontSize, truncated. The default of 18 gives (int) 14.4 = 14
        // before scaling, while ordinary rows stay at 18.
        double scale = isAggregate ? 0.8 : 1.0;
        float size = MarketHelper.getScaledSize((int) (base * scale));
        MarketHelper.runOnUi(new BrokerRowUpdater(this, isAggregate, safeName, size, style, direction, safeId, highlighted));
    }

    /**
     * The three settings callbacks do nothing; bindBrokerRow reads the current language again on
     * each call.
     */
    @Override
    public void onLanguageChanged(Language lang) {}

    @Override
    public void onTextSizeChanged(float textSize) {}

    @Override
    public void onThemeChanged(Theme theme) {}
}
