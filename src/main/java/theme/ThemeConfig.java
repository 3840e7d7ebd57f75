package theme;

/**
 * The theme half of a chart's style pair (ViewHelperDelegate mode 24).
 */
public final class ThemeConfig {
}
