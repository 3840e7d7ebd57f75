/*
 * Static helpers that size views through their layout params, set text sizes and weights, and
 * colour values by a StyleType. applyStyle is the centre: image views get an up or down arrow by
 * the value's sign, text views get a colour chosen by colorOf from the style's name, and a numeric
 * value can flash the background for half a second. The up/down colours follow the shared
 * AppSettings flag isUpDownColor, read on every call. Most other public methods are aliases that
 * pass straight through to one of these.
 */
package app.util;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ColorRes;
import app.store.AppSettings;
import app.types.Market;
import app.types.OrderStatus;
import app.types.Side;

/**
 * Sizes, text sizes and the value styles (up/down, bid/ask, buy/sell colours) of views.
 */
public final class ViewUtil {

    /**
     * Fetched once when the class loads; every later read of isUpDownColor goes through this same
     * instance.
     */
    public static final AppSettings settings = AppSettings.getInstance();

    /** Off while a theme is being applied: value changes are then not flashed. */
    public static boolean enabled = true;
    public static boolean isMobileX;

    private ViewUtil() {}

    /** Sets the text size in pixels; bold makes the text bold, else normal weight. */
    public static void setTextSize(Object view, float px, boolean bold) {
        // Anything that is not a TextView, and a size of zero or less, leaves the view untouched,
        // weight included.
        if (!(view instanceof TextView) || px <= 0) return;
        TextView text = (TextView) view;
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        Typeface face = text.getTypeface();
        // Typeface.create keeps the current family and changes only the weight; with no typeface
        // set the default family is used. Bold false actively resets to normal weight.
        text.setTypeface(face != null ? Typeface.create(face, bold ? Typeface.BOLD : Typeface.NORMAL)
                : Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public static void applyTextSize(Object view, float px, boolean bold) { setTextSize(view, px, bold); }
    public static void setFontSize(Object view, float px, boolean bold) { setTextSize(view, px, bold); }
    public static void applyFontSize(Object view, float px, boolean bold) { setTextSize(view, px, bold); }

    public static void setHeight(View view, int px) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // With no layout params yet, new ones are made with width MATCH_PARENT; setWidth
            // instead uses WRAP_CONTENT for the height.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
        } else {
            params.height = px;
            // Setting the params again, even the same object, is what requests a new layout;
            // changing the field alone would not show.
            view.setLayoutParams(params);
        }
    }

    public static void setWidth(View view, int px) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(px, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            params.width = px;
            view.setLayoutParams(params);
        }
    }

    /**
     * Rounds to the nearest pixel: 12.5f gives 13, 12.4f gives 12.
     */
    public static void setWidth(View view, float px) { setWidth(view, Math.round(px)); }

    public static void setViewHeight(View view, int px) { setHeight(view, px); }
    public static void applySize(View view, int px) { setHeight(view, px); }
    public static void setViewWidth(View view, int px) { setWidth(view, px); }
    public static void setButtonSize(View view, int px) { setWidth(view, px); }

    /** Square size. */
    public static void setSize(View view, int px) {
        setWidth(view, px);
        setHeight(view, px);
    }

    public static void setText(TextView view, String text) {
        if (view != null) view.setText(text != null ? text : "");
    }

    public static void setValue(TextView view, String text) { setText(view, text); }

    public static double toDouble(Double value) {
        // Null maps to NaN, so the NaN checks in the style code treat a missing number as no
        // value.
        return value != null ? value.doubleValue() : Double.NaN;
    }

    public static void applyStyle(View view, StyleType style) {
        applyStyle(view, style, null, false);
    }

    /**
     * Colours a text view by its style and value: up/down styles by the sign of the value (green
     * or red as the up/down colour setting says), bid/ask and buy/sell by their own colours,
     * captions and values by theirs. An image view gets the up or down arrow. animate flashes the
     * background once when enabled.
     */
    public static void applyStyle(View view, StyleType style, Object value, boolean animate) {
        if (view == null || style == null || style == StyleType.None) return;
        // Only Number values count; a String such as "1.5" or null becomes NaN, which up/down
        // styles show grey and which never flashes.
        double number = value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
        if (view instanceof ImageView) {
            ImageView image = (ImageView) view;
            // NaN or zero clears the arrow; a positive value gets the up arrow and a negative one
            // the down arrow, green or red per isUpDownColor.
            if (Double.isNaN(number) || number == 0) {
                image.setImageDrawable(null);
            } else {
                image.setImageResource(MarketHelper.getThemeResourceId(number > 0
                        ? (settings.isUpDownColor ? ColorRes.IMG_IC_PRICE_UP_GREEN : ColorRes.IMG_IC_PRICE_UP_RED)
                        : (settings.isUpDownColor ? ColorRes.IMG_IC_PRICE_DOWN_RED : ColorRes.IMG_IC_PRICE_DOWN_GREEN)));
            }
            return;
        }
        if (!(view instanceof TextView)) return;
        // colorOf works on the constant's name, so a StyleType is coloured by which keywords its
        // name holds.
        int attr = colorOf(style.name(), number, value);
        if (attr != 0) ((TextView) view).setTextColor(MarketHelper.getThemeColor(attr));
        if (animate && enabled && !Double.isNaN(number)) {
            final View target = view;
            target.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_ROW_HIGHLIGHT));
            // After 500 ms the background is set to 0, fully transparent, not back to any earlier
            // background colour.
            target.postDelayed(new Runnable() {
                @Override
                public void run() {
                    target.setBackgroundColor(0);
                }
            }, 500L);
        }
    }

    public static void applyValueStyle(View view, StyleType style, Object value, boolean animate) {
        applyStyle(view, style, value, animate);
    }

    public static void setStyle(View view, StyleType style, Object value, boolean animate) {
        applyStyle(view, style, value, animate);
    }

    public static void applyMarketStyle(TextView view, StyleType style, Market market, boolean animate) {
        applyStyle(view, style, null, animate);
    }

    /** Order status text in the colour of the order's side. */
    public static void applyStatusStyle(OrderStatus status, TextView view, Side side, boolean bold) {
        if (view == null) return;
        // A side whose name, lower-cased, starts with b counts as buy; a null side gets the plain
        // value colour.
        boolean buy = side != null && side.name().toLowerCase().startsWith("b");
        view.setTextColor(MarketHelper.getThemeColor(side == null ? ColorRes.FGCOLOR_TEXT_VAL
                : buy ? ColorRes.FGCOLOR_TEXT_BUY : ColorRes.FGCOLOR_TEXT_SELL));
        // Bold false changes nothing here, so a view already bold stays bold.
        if (bold) view.setTypeface(view.getTypeface(), Typeface.BOLD);
    }

    /** The colour attribute for a style name and value, or 0 to keep the present colour. */
    static int colorOf(String style, double number, Object value) {
        // Checks run in this order and the first match wins: a name such as PctChgAsk gets the
        // up/down colour, never the ask colour.
        if (style.contains("UpDown") || style.contains("PctChg") || style.contains("PL")
                || style.startsWith("Flag") || style.contains("Heatmap") || style.contains("Premium")) {
            if (Double.isNaN(number) || number == 0) return ColorRes.BDCOLOR_PRICE_GREY;
            return upDownColor(number > 0);
        }
        if (style.contains("DownOnly")) {
            if (!Double.isNaN(number) && number < 0) return upDownColor(false);
            // Zero, positive and NaN values are not coloured as down; they get black for
            // DownOnlyBlack names and the value colour otherwise.
            return style.startsWith("DownOnlyBlack") ? ColorRes.FGCOLOR_TEXT_BLACK : ColorRes.FGCOLOR_TEXT_VAL;
        }
        if (style.contains("BuySell")) {
            // An enum value decides by its name starting with b; otherwise a positive number is
            // buy, and zero or NaN falls to sell.
            boolean buy = value instanceof Enum ? ((Enum) value).name().toLowerCase().startsWith("b")
                    : !Double.isNaN(number) && number > 0;
            return buy ? ColorRes.FGCOLOR_TEXT_BUY : ColorRes.FGCOLOR_TEXT_SELL;
        }
        if (style.endsWith("Bid")) return ColorRes.FGCOLOR_TEXT_BID;
        if (style.endsWith("Ask")) return ColorRes.FGCOLOR_TEXT_ASK;
        if (style.contains("Cap") || style.equals("Exchange") || style.equals("IndexType")) return ColorRes.FGCOLOR_TEXT_CAP;
        if (style.contains("White")) return ColorRes.FGCOLOR_TEXT_DEF_WHITE;
        if (style.contains("Sub")) return ColorRes.FGCOLOR_TEXT_VAL_SUB;
        if (style.contains("Def")) return ColorRes.FGCOLOR_TEXT_DEF;
        return ColorRes.FGCOLOR_TEXT_VAL;
    }

    static int upDownColor(boolean up) {
        boolean green = settings.isUpDownColor;
        // With isUpDownColor true, up is green and down red; with it false, up is red and down
        // green.
        return up == green ? ColorRes.BDCOLOR_PRICE_GREEN : ColorRes.BDCOLOR_PRICE_RED;
    }
}
