/*
 * Serializes a ChartSettings object into a ChartSettingConfig element tree through PrefWriter's
 * element calls. buildConfig writes the selected upper and lower indicators, then three ChartType
 * blocks: one with the main indicator's ordinal as id holding five periods and five colours, one
 * with the sub-indicator's ordinal holding one period and one colour, and one holding the MACD
 * periods and colours. settings must be assigned before buildConfig runs, because it is
 * dereferenced without a check. Each startElement is closed by a matching endElement in reverse
 * nesting order.
 */
package chart;

import app.prefs.PrefWriter;

import java.util.HashMap;

import app.config.ChartSettings;
import app.util.Indicator;

public final class ChartSettingsWriter extends PrefWriter {

    public ChartSettings settings;

    /**
     * The int is passed straight to PrefWriter.
     */
    public ChartSettingsWriter(int i) {
        super(i);
    }

    /**
     * Builds a new one-entry attribute map with key "id", so no map is shared between elements.
     */
    public static HashMap idMap(String id) {
        HashMap hashMap = new HashMap();
        hashMap.put("id", id);
        return hashMap;
    }

    /**
     * Keeps the low 24 bits and forces full alpha; for example, 0x80123456 becomes "#FF123456" and
     * 0xFF gives "#FF0000FF".
     */
    public static String toHexColor(int i) {
        return String.format("#FF%06X", Integer.valueOf(i & 0xffffff));
    }

    @Override
    public final boolean buildConfig() {
        startElement("ChartSettingConfig", null);
        ChartSettings chartSettings = this.settings;
        // The indicators' value fields are written as the selections; their ordinals are used as
        // the ChartType ids below.
        writeElement(chartSettings.mainIndicator.value, "UpperSel", null);
        writeElement(chartSettings.subIndicator.value, "LowerSel", null);

        startElement("ChartTypes", null);
        // String.format with %s on an Integer yields its decimal digits, so ordinal 2 becomes id
        // "2".
        startElement("ChartType", idMap(String.format("%s", Integer.valueOf(chartSettings.mainIndicator.ordinal()))));
        startElement("paramPeriods", null);
        HashMap idMap = idMap("PERIOD_1");
        writeElement(chartSettings.maPeriod1, "paramPeriod", idMap);
        HashMap idMap2 = idMap("PERIOD_2");
        writeElement(chartSettings.maPeriod2, "paramPeriod", idMap2);
        HashMap idMap3 = idMap("PERIOD_3");
        writeElement(chartSettings.maPeriod3, "paramPeriod", idMap3);
        HashMap idMap4 = idMap("PERIOD_4");
        writeElement(chartSettings.maPeriod4, "paramPeriod", idMap4);
        HashMap idMap5 = idMap("PERIOD_5");
        // The PERIOD_5 slot carries maxBars rather than a fifth moving-average period.
        writeElement(chartSettings.maxBars, "paramPeriod", idMap5);
        endElement("paramPeriods");
        startElement("paramColors", null);
        HashMap idMap6 = idMap("PERIOD_1");
        writeTextElement("paramColor", toHexColor(chartSettings.maColor1), idMap6);
        HashMap idMap7 = idMap("PERIOD_2");
        writeTextElement("paramColor", toHexColor(chartSettings.maColor2), idMap7);
        HashMap idMap8 = idMap("PERIOD_3");
        writeTextElement("paramColor", toHexColor(chartSettings.maColor3), idMap8);
        HashMap idMap9 = idMap("PERIOD_4");
        writeTextElement("paramColor", toHexColor(chartSettings.maColor4), idMap9);
        HashMap idMap10 = idMap("PERIOD_5");
        writeTextElement("paramColor", toHexColor(chartSettings.maColor5), idMap10);
        endElement("paramColors");
        endElement("ChartType");
        startElement("ChartType", idMap(String.format("%s", Integer.valueOf(chartSettings.subIndicator.ordinal()))));
        startElement("paramPeriods", null);
        HashMap idMap11 = idMap("PERIOD_1");
        writeElement(chartSettings.rsiPeriod, "paramPeriod", idMap11);
        endElement("paramPeriods");
        startElement("paramColors", null);
        HashMap idMap12 = idMap("PERIOD_1");
        writeTextElement("paramColor", toHexColor(chartSettings.rsiColor), idMap12);
        endElement("paramColors");
        endElement("ChartType");
        // Indicator.values().length is one past the highest ordinal, so this id cannot equal
        // either indicator id above; with four values, ids 0 to 3 are ordinals and this block gets
        // 4.
        startElement("ChartType", idMap(String.format("%s", Integer.valueOf(Indicator.values().length))));
        startElement("paramPeriods", null);
        HashMap idMap13 = idMap("PERIOD_LONG");
        writeElement(chartSettings.macdSlowPeriod, "paramPeriod", idMap13);
        HashMap idMap14 = idMap("PERIOD_SHORT");
        writeElement(chartSettings.macdFastPeriod, "paramPeriod", idMap14);
        HashMap idMap15 = idMap("PERIOD_SIGNAL");
        writeElement(chartSettings.macdSignalPeriod, "paramPeriod", idMap15);
        endElement("paramPeriods");
        startElement("paramColors", null);
        HashMap idMap16 = idMap("OSC");
        writeTextElement("paramColor", toHexColor(chartSettings.macdHistogramColor), idMap16);
        HashMap idMap17 = idMap("SIGNAL");
        writeTextElement("paramColor", toHexColor(chartSettings.macdSignalColor), idMap17);
        HashMap idMap18 = idMap("MACD");
        writeTextElement("paramColor", toHexColor(chartSettings.macdLineColor), idMap18);
        endElement("paramColors");
        endElement("ChartType");
        endElement("ChartTypes");
        endElement("ChartSettingConfig");
        // Returns true on every path; a failure inside the writer calls would surface as an
        // exception instead.
        return true;
    }
}
