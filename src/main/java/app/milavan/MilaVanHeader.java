/*
 * Shows one labelled value taken from a Position in a header row inflated from a layout. bind
 * moves the listener from any previous Position to the new one and can render at once. After that,
 * each onEvent from the Position renders both the label and the amount again. updateAmount picks a
 * Position value by the field's ordinal, formats it and posts text, style and raw value through a
 * ValueAction. updateLabel may add a currency suffix and posts the text through a PromptTask. Both
 * are run through MarketHelper.runOnUiThread on the activity.
 */
package app.milavan;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.text.StringUtils;

import app.base.DataListener;
import app.base.DataSource;

import actions.ValueAction;

import app.view.helpers.PromptTask;

import app.model2.Position;

import app.types.QuoteField;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import headers.HeaderViews;

import java.util.Locale;

public final class MilaVanHeader implements DataListener
{
    public final HeaderViews headerViews;
    public final Activity activity;
    public final ViewGroup parent;
    /**
     * The Position this header is registered with as a listener, or null when unbound; bind keeps
     * this and the registration in step.
     */
    public Position source;
    /**
     * Last label and field passed to bind; onEvent reuses the stored label with the field that the
     * event reports.
     */
    public String label;
    public QuoteField field;

    /**
     * Starts unbound. The activity supplies the layout inflater and the UI thread for posted
     * tasks, and parent supplies layout params for the inflated root.
     */
    public MilaVanHeader(final Activity activity, final ViewGroup parent) {
        this.headerViews = new HeaderViews();
        this.source = null;
        this.label = null;
        this.field = null;
        this.activity = activity;
        this.parent = parent;
    }

    public final void inflateHeader() {
        HeaderViews headerViews = this.headerViews;
        // References are cleared before inflating, so if inflate throws, no view from an earlier
        // inflate is left behind.
        headerViews.root = null;
        headerViews.subLabel = null;
        headerViews.labelView = null;
        headerViews.valueView = null;
        // attachToRoot is false, so the root is not added to parent here; parent only provides
        // layout params.
        headerViews.root = (ViewGroup)this.activity.getLayoutInflater().inflate(LayoutIds.milavan_header_ctrl, this.parent, false);
        headerViews.subLabel = null;
        headerViews.subValue = null;
        headerViews.labelView = (TextView)headerViews.root.findViewById(ViewIds.lblCap_Key);
        headerViews.valueView = (TextView)headerViews.root.findViewById(ViewIds.lblVal_Val);
        headerViews.root.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_HEADER_SUB));
        // Tagging the root with this header lets code that holds only the view reach its header.
        headerViews.root.setTag(this);
    }

    /**
     * Field and label are stored first. Any old registration is dropped before a new one is made,
     * so at most one Position is listened to. A null position or QuoteField.None leaves source
     * null. When b is true, label and amount render immediately, and with no source the amount is
     * posted as empty text.
     */
    public final void bind(final Position position, final String label, final QuoteField field, final boolean b) {
        this.field = field;
        this.label = label;
        if (this.source != null) {
            this.source.removeListener(this);
            this.source = null;
        }
        if (position != null && this.field != QuoteField.None) {
            this.source = position;
            // Registers for the given field only.
            this.source.addListener(this, field);
        }
        if (b) {
            this.updateLabel(this.field, this.label);
            this.updateAmount(this.field, this.source);
        }
    }

    /**
     * Each listed ordinal selects one Position value and FormatCashAmount. An ordinal not listed
     * returns before posting anything, so the text already shown stays as it was.
     */
    public final void updateAmount(final QuoteField quoteField, final Position position) {
        if (quoteField != QuoteField.None && position != null) {
            Double value;
            FormatType formatType;
            StyleType styleType = StyleType.StyleDownOnly;
            // fields are dispatched by their ordinal position in QuoteField
            switch (quoteField.ordinal()) {
                default: {
                    return;
                }
                case 652: {
                    value = position.cashBalance;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 653: {
                    value = position.purchasingPower;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 659: {
                    value = position.turnover;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 660: {
                    value = position.holdQty;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 673: {
                    value = position.sellingLimit;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 674: {
                    value = position.volume;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 685: {
                    value = position.reserveAmount;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 706: {
                    value = position.marginValue;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 716: {
                    value = position.settlePrice;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 735: {
                    value = position.dayChange;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 740: {
                    value = position.maturity;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 692: {
                    value = position.rebate;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 693: {
                    value = position.ytdReturn;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 666: {
                    value = position.delta;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 667: {
                    value = position.realizedPL;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
                case 668: {
                    value = position.todayPL;
                    formatType = FormatType.FormatCashAmount;
                    break;
                }
            }
            // The formatted text and the raw value both go to the UI task; value may be null when
            // the Position field holds none.
            this.postAmountText(DisplayFormats.formatQuoteField(formatType, value, Integer.MIN_VALUE), styleType, value);
            return;
        }
        // A None field or a null position clears the amount, using StyleDef and a null value.
        this.postAmountText("", StyleType.StyleDef, null);
    }

    /**
     * A null or empty label becomes "" and is posted without a suffix. Otherwise ordinals 725 and
     * 726 append a currency code, so "Cash" with ordinal 725 becomes "Cash (HKD)". Every other
     * ordinal posts the label unchanged.
     */
    public final void updateLabel(final QuoteField quoteField, final String s) {
        String format;
        String str;
        if(StringUtils.isNullOrEmpty(s))
            str = "";
        else
            str = s;
        if (!StringUtils.isNullOrEmpty(str)) {
            // currency suffix by field ordinal
            switch (quoteField.ordinal()) {
                case 725: {
                    format = String.format(Locale.US, "%s (HKD)", str);
                    break;
                }
                case 726: {
                    format = String.format(Locale.US, "%s (CNY)", str);
                    break;
                }
                default: {
                    format = str;
                    break;
                }
            }
        }
        else {
            format = str;
        }
        // Even an empty label is posted, so an earlier label is replaced with blank text.
        MarketHelper.runOnUiThread(new PromptTask(this, 25, format), this.activity);
    }

    public final void postAmountText(final String s, final StyleType styleType, final Double n) {
        String str;
        if(StringUtils.isNullOrEmpty(s))
            str = "";
        else
            str = s;
        // Null text is normalised to "" before posting, so the task never receives null text.
        MarketHelper.runOnUiThread(new ValueAction(this, str, styleType, n, 2), this.activity);
    }

    @Override
    public final void finalize() throws Throwable {
        // Binding to nothing with b false removes this header from any Position it listens to and
        // posts no UI work.
        this.bind(null, "", QuoteField.None, false);
        super.finalize();
    }
    
    @Override
    public final void onEvent(final DataSource dataSource, final QuoteField quoteField) {
        if(dataSource instanceof Position)
        {
            final Position position = (Position) dataSource;
            // Both label and amount are rebuilt with the field carried by the event, so the suffix
            // and the chosen value follow that field.
            this.updateLabel(quoteField, this.label);
            this.updateAmount(quoteField, position);
        }
    }

}
