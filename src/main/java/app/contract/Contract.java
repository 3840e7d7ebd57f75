package app.contract;

import app.text.StringUtils;

/**
 * The broker's web trading site of the current session: where its pages are served and whether
 * it takes the XML handler (xmlMode) or the streaming one.
 */
public final class Contract {
    public String baseUrl;
    public boolean xmlMode;

    public final boolean isValid() {
        return !StringUtils.isEmpty(baseUrl);
    }
}
