/*
 * Holds one shared set of chart parameters: line width, four moving-average periods, a bar limit,
 * five average colors, and periods and colors for momentum, RSI, volume and MACD. The constructor
 * calls resetDefaults, so getInstance always returns a populated object. The fields are public and
 * mutable, and callers change them directly.
 */
package app.config;

import android.graphics.Color;

import app.store.AppSettings;
import app.store.TradeState;
import app.util.Indicator;

public final class ChartSettings {
    public static ChartSettings instance;
    public final AppSettings settings = AppSettings.getInstance();
    public final TradeState prefs = TradeState.getInstance();
    public int lineWidth;
    public int maPeriod1;
    public int maPeriod2;
    public int maPeriod3;
    public int maPeriod4;
    public int maxBars;

    public int maColor1;
    public int maColor2;
    public int maColor3;
    public int maColor4;
    public int maColor5;

    /**
     * resetDefaults does not touch mainIndicator or subIndicator, so a reset keeps the chosen
     * indicators.
     */
    public Indicator mainIndicator = Indicator.SMA;
    public int momentumPeriod;
    public int rsiPeriod;
    public int rsiColor;
    public int volumePeriod;
    public int macdSlowPeriod;
    public int macdFastPeriod;
    public int macdSignalPeriod;
    public int macdLineColor;
    public int macdSignalColor;
    public int macdHistogramColor;

    public Indicator subIndicator = Indicator.Volume;

    public ChartSettings() {
        resetDefaults();
    }

    public final void resetDefaults() {
        lineWidth = 1;
        maPeriod1 = 5;
        maPeriod2 = 10;
        maPeriod3 = 15;
        maPeriod4 = 20;
        maxBars = 250;

        // Color.rgb packs an opaque ARGB int; for example, (255, 0, 20) becomes 0xFFFF0014.
        maColor1 = Color.rgb(255, 0, 20);
        maColor2 = Color.rgb(0, 117, 255);
        maColor3 = Color.rgb(0, 255, 78);
        maColor4 = Color.rgb(255, 121, 0);
        maColor5 = Color.rgb(133, 0, 255);

        momentumPeriod = 4;
        rsiPeriod = 14;
        rsiColor = Color.rgb(255, 0, 20);

        volumePeriod = 5;
        // The slow period (26) is above the fast one (12), matching the common 12/26/9 MACD
        // setting.
        macdSlowPeriod = 26;
        macdFastPeriod = 12;
        macdSignalPeriod = 9;
        macdLineColor = Color.rgb(255, 0, 20);
        macdSignalColor = Color.rgb(0, 117, 255);
        macdHistogramColor = Color.rgb(0, 255, 78);
    }

    /**
     * Lazy creation under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized ChartSettings getInstance() {
        if (null == instance)
            instance = new ChartSettings();
        return instance;
    }

}
