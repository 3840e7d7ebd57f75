package chart;

/**
 * The style half of a chart's style pair (ViewHelperDelegate mode 24).
 */
public final class ChartStyle {
}
