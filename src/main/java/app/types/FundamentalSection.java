package app.types;

/**
 * Sections of the fundamentals page. type is the section number the fundamentals server takes.
 * FundamentalView.openStatementUrl switches on the ordinals (2 to 5 and 7 are financial
 * statements), so each constant keeps its position.
 */
public enum FundamentalSection {
    None(0),
    CompanySummary(1),
    ProfitLossAccount(2),
    BalanceSheet(3),
    CashFlowStatement(4),
    FinancialRatio(5),
    EntilementHistory(6),
    ListingStatistics(7);

    public final int type;

    FundamentalSection(int type) {
        this.type = type;
    }
}
