/*
 * Attribute tables for the custom views. Each int[] field holds the attribute ids that
 * obtainStyledAttributes(attrs, array) resolves. Each int field named Array_attr is the position
 * of that attribute inside the array with the same prefix, and it is passed to a TypedArray
 * getter. Every value is taken from R.styleable when the class initialises.
 */
package app.resources;

/**
 * Attribute arrays of the custom views, read with obtainStyledAttributes, and the index of each
 * attribute inside its array.
 */
@SuppressWarnings("all")
public abstract class StyleableIds {

    /**
     * Each array field holds the same array object as R.styleable, not a copy, so writing to one
     * of its elements would change it for every reader. Read the emoji flag only from a TypedArray
     * obtained with AppCompatTextView.
     */
    public static final int[] AppCompatTextView = R.styleable.AppCompatTextView;
    public static final int AppCompatTextView_emojiCompatEnabled = R.styleable.AppCompatTextView_emojiCompatEnabled;
    /**
     * An index is valid only for the TypedArray of its own array, for example
     * getInt(CustPageIndicator_itemCount, fallback) after obtainStyledAttributes(attrs,
     * CustPageIndicator). The same number used with another array reads a different attribute or
     * none.
     */
    public static final int[] CustPageIndicator = R.styleable.CustPageIndicator;
    public static final int CustPageIndicator_itemCount = R.styleable.CustPageIndicator_itemCount;
    public static final int CustPageIndicator_itemHeight = R.styleable.CustPageIndicator_itemHeight;
    public static final int CustPageIndicator_itemMargin = R.styleable.CustPageIndicator_itemMargin;
    public static final int CustPageIndicator_itemWidth = R.styleable.CustPageIndicator_itemWidth;
    public static final int CustPageIndicator_itemWidthSel = R.styleable.CustPageIndicator_itemWidthSel;
    public static final int[] CustRelativeLayout = R.styleable.CustRelativeLayout;
    public static final int[] CustTableBaseView = R.styleable.CustTableBaseView;
    /**
     * CustTableBaseView_dividerHeight and TableBaseView_dividerHeight name the same attribute in
     * two arrays, so each index may differ and must go with its own array.
     */
    public static final int CustTableBaseView_dividerHeight = R.styleable.CustTableBaseView_dividerHeight;
    public static final int[] CustTextView = R.styleable.CustTextView;
    public static final int CustTextView_borderColor = R.styleable.CustTextView_borderColor;
    public static final int CustTextView_borderWidth = R.styleable.CustTextView_borderWidth;
    public static final int[] CustViewPager = R.styleable.CustViewPager;
    public static final int CustViewPager_vpMode = R.styleable.CustViewPager_vpMode;
    public static final int[] NumPadView = R.styleable.NumPadView;
    public static final int NumPadView_displayType = R.styleable.NumPadView_displayType;
    public static final int[] TableBaseView = R.styleable.TableBaseView;
    public static final int TableBaseView_dividerHeight = R.styleable.TableBaseView_dividerHeight;
    /**
     * rowCount appears under several prefixes here (UCBGColorAlter, UCBrokerCodeView,
     * UCBrokerQueueView, UCFlexiblePadView, UCTLogMiniView). Each gives the position in that
     * view's own array, not a shared one.
     */
    public static final int[] UCBGColorAlter = R.styleable.UCBGColorAlter;
    public static final int UCBGColorAlter_rowCount = R.styleable.UCBGColorAlter_rowCount;
    public static final int[] UCBrokerCodeView = R.styleable.UCBrokerCodeView;
    public static final int UCBrokerCodeView_colCount = R.styleable.UCBrokerCodeView_colCount;
    public static final int UCBrokerCodeView_isBid = R.styleable.UCBrokerCodeView_isBid;
    public static final int UCBrokerCodeView_rowCount = R.styleable.UCBrokerCodeView_rowCount;
    public static final int[] UCBrokerQueueView = R.styleable.UCBrokerQueueView;
    public static final int UCBrokerQueueView_boType = R.styleable.UCBrokerQueueView_boType;
    public static final int UCBrokerQueueView_colCount = R.styleable.UCBrokerQueueView_colCount;
    public static final int UCBrokerQueueView_rowCount = R.styleable.UCBrokerQueueView_rowCount;
    public static final int[] UCChartMTCView = R.styleable.UCChartMTCView;
    /**
     * The UCChartMTCView indexes are all positions in one array, so a single
     * obtainStyledAttributes call with UCChartMTCView supplies every chart colour.
     */
    public static final int UCChartMTCView_downColor = R.styleable.UCChartMTCView_downColor;
    public static final int UCChartMTCView_gridColor = R.styleable.UCChartMTCView_gridColor;
    public static final int UCChartMTCView_gridDotColor = R.styleable.UCChartMTCView_gridDotColor;
    public static final int UCChartMTCView_labelColor = R.styleable.UCChartMTCView_labelColor;
    public static final int UCChartMTCView_noChgColor = R.styleable.UCChartMTCView_noChgColor;
    public static final int UCChartMTCView_prevClsColor = R.styleable.UCChartMTCView_prevClsColor;
    public static final int UCChartMTCView_priceColor = R.styleable.UCChartMTCView_priceColor;
    public static final int UCChartMTCView_touchColor = R.styleable.UCChartMTCView_touchColor;
    public static final int UCChartMTCView_upColor = R.styleable.UCChartMTCView_upColor;
    public static final int UCChartMTCView_valColor = R.styleable.UCChartMTCView_valColor;
    public static final int UCChartMTCView_volColor = R.styleable.UCChartMTCView_volColor;
    public static final int[] UCFlexiblePadView = R.styleable.UCFlexiblePadView;
    public static final int UCFlexiblePadView_colCount = R.styleable.UCFlexiblePadView_colCount;
    public static final int UCFlexiblePadView_rowCount = R.styleable.UCFlexiblePadView_rowCount;
    public static final int[] UCIndexPriceChgView = R.styleable.UCIndexPriceChgView;
    public static final int UCIndexPriceChgView_displayType = R.styleable.UCIndexPriceChgView_displayType;
    /**
     * This index is a position in the UCPairDataView array of R.styleable and only has meaning
     * against that array.
     */
    public static final int UCPairDataView_enableTouch = R.styleable.UCPairDataView_enableTouch;
    public static final int[] UCStockPadView = R.styleable.UCStockPadView;
    public static final int UCStockPadView_displayType = R.styleable.UCStockPadView_displayType;
    public static final int[] UCTLogMiniView = R.styleable.UCTLogMiniView;
    /**
     * The android_ prefix marks the platform attribute android:textSize, listed in this view's
     * array beside its own rowCount and totalCount.
     */
    public static final int UCTLogMiniView_android_textSize = R.styleable.UCTLogMiniView_android_textSize;
    public static final int UCTLogMiniView_rowCount = R.styleable.UCTLogMiniView_rowCount;
    public static final int UCTLogMiniView_totalCount = R.styleable.UCTLogMiniView_totalCount;
}
