package app.quote.ui2;

/**
 * Host of a warrant link view: told which linked symbol was tapped.
 */
public interface WntLinkListener {
    void onSymbolSelected(String symbol);
}
