/*
 * Compares table rows of several record types: mode picks the row type, and the QuoteField ordinal
 * picks the attribute. Each branch compares the second argument with the first and multiplies by 1
 * for Descending or -1 for any other direction, so Descending puts larger values first. Outside
 * modes 5 to 7, a column a mode does not handle compares as 0. compareRows serves Quote modes 1
 * and 3, and compareItems serves Order2 modes 5 to 7, adding tie breaks.
 */
package app.view;

import java.util.Comparator;

import app.data.NewsItem;
import app.model2.Quote;

import app.model2.AccountLink;
import app.model2.CaldaLio;
import app.model2.Order2;
import app.model2.StockHolding;
import app.model2.TradeRecord;
import app.model2.WarrantPosition;

import app.base2.WorkspaceFragment;

import app.stock.StockInfo;
import app.text.ChineseConverter;

import app.types.QuoteField;
import app.enums.SortOrder;

public final class RecordComparator implements Comparator {
    public final WorkspaceFragment source;
    public final QuoteField column;
    public final SortOrder direction;
    public final int mode;

    public RecordComparator(WorkspaceFragment view, QuoteField columnType, SortOrder sortDirection, int mode) {
        this.mode = mode;
        this.source = view;
        this.column = columnType;
        this.direction = sortDirection;
    }

    @Override
    public int compare(Object obj, Object obj2) {

        SortOrder descending = SortOrder.Descending;
        int mode = this.mode;
        // Example: A.code 5 and B.code 3 give 3 compared with 5, which is -1; with Descending the
        // sign is 1, so A sorts first.
        int sign = this.direction == descending ? 1 : -1;
        int result = 0;
        int ordinal;
        switch (mode) {
            case 0:
                StockInfo infoA = (StockInfo) obj;
                StockInfo infoB = (StockInfo) obj2;
                ordinal = this.column.ordinal();
                // Columns are matched by ordinal number, so reordering the QuoteField constants
                // changes which columns sort. StockInfo sorts by code for ordinals 193, 494 and
                // 526.
                if (ordinal == 193 || ordinal == 494 || ordinal == 526) {
                    result = Integer.valueOf(infoB.code).compareTo(Integer.valueOf(infoA.code));
                }
                return result * sign;
            case 1:
                return compareRows((Quote) obj, (Quote) obj2);
            case 2:
                NewsItem newsA = (NewsItem) obj;
                NewsItem newsB = (NewsItem) obj2;
                // NewsItem rows sort by publishDate, and only for ordinal 437.
                if (this.column.ordinal() == 437) {
                    result = newsB.publishDate.compareTo(newsA.publishDate);
                }
                return result * sign;
            case 3:
                return compareRows((Quote) obj, (Quote) obj2);
            case 4:
                CaldaLio portfolioA = (CaldaLio) obj;
                CaldaLio portfolioB = (CaldaLio) obj2;
                ordinal = this.column.ordinal();
                // Portfolios sort by portfolioId for ordinals 193 and 526 only.
                if (ordinal == 193 || ordinal == 526) {
                    result = portfolioB.portfolioId.compareTo(portfolioA.portfolioId);
                }
                return result * sign;
            case 5:
                return compareItems((Order2) obj, (Order2) obj2);
            case 6:
                return compareItems((Order2) obj, (Order2) obj2);
            case 7:
                return compareItems((Order2) obj, (Order2) obj2);
            case 8:
                TradeRecord ledgerA = (TradeRecord) obj;
                TradeRecord ledgerB = (TradeRecord) obj2;
                ordinal = this.column.ordinal();
                // Ledger rows sort by key (761), transaction date (765) or value date (766).
                if (ordinal == 761) {
                    result = ledgerB.key.compareTo(ledgerA.key);
                } else if (ordinal == 765) {
                    result = ledgerB.transDate.compareTo(ledgerA.transDate);
                } else if (ordinal == 766) {
                    result = ledgerB.valueDate.compareTo(ledgerA.valueDate);
                }
                return result * sign;
            case 9:
                StockHolding holdingA = (StockHolding) obj;
                StockHolding holdingB = (StockHolding) obj2;
                boolean holdingFlag = WorkspaceFragment.isPopupMode;
                // StockHolding rows always compare equal, so a stable sort keeps their incoming
                // order.
                return 0;
            case 10:
                WarrantPosition posA = (WarrantPosition) obj;
                WarrantPosition posB = (WarrantPosition) obj2;
                boolean positionFlag = WorkspaceFragment.isPopupMode;
                ordinal = this.column.ordinal();
                if (ordinal == 193 || ordinal == 494 || ordinal == 526) {
                    // Like Order2.symbolCode: the stock code's number.
                    result = Integer.compare(ChineseConverter.parseInt(Integer.MIN_VALUE, posB.stockCode, false),
                            ChineseConverter.parseInt(Integer.MIN_VALUE, posA.stockCode, false));
                }
                // Stock codes are parsed to ints and compared with Integer.compare, so codes sort
                // by number rather than as text.
                return result * sign;
            default:
                AccountLink costA = (AccountLink) obj;
                AccountLink costB = (AccountLink) obj2;
                ordinal = this.column.ordinal();
                // Account links sort by start date (200), end date (752), sequence (761) or link
                // id (764).
                if (ordinal == 200) {
                    result = costB.startDate.compareTo(costA.startDate);
                } else if (ordinal == 752) {
                    result = costB.endDate.compareTo(costA.endDate);
                } else if (ordinal == 761) {
                    result = Integer.valueOf(costB.sequence).compareTo(Integer.valueOf(costA.sequence));
                } else if (ordinal == 764) {
                    result = Long.valueOf(costB.linkId).compareTo(Long.valueOf(costA.linkId));
                }
                return result * sign;
        }
    }

    public final int compareRows(Quote row, Quote row2) {
        SortOrder descending = SortOrder.Descending;
        int compare = 0;
        if (this.mode != 1) {
            boolean rowFlag = WorkspaceFragment.isPopupMode;
        }
        int ordinal = this.column.ordinal();
        // Quote rows sort by rank for ordinals 189, 193, 494 and 526; with Descending a higher
        // rank comes first.
        if (ordinal == 189 || ordinal == 193 || ordinal == 494 || ordinal == 526) {
            compare = Integer.compare(row2.rank, row.rank);
        }
        return compare * (this.direction == descending ? 1 : -1);
    }

    public final int compareItems(Order2 order, Order2 order2) {
        SortOrder descending = SortOrder.Descending;
        int sign = this.direction == descending ? 1 : -1;
        int compare = 0;
        int mode = this.mode;
        int ordinal = this.column.ordinal();
        if (mode == 5) {
            // The sort direction applies only when the selected column decides the order
            boolean isPrimary = true;
            // Ordinals 193 and 494 use lastInstrTime, 501 uses stockCode, and 526 also uses
            // lastInstrTime.
            if (ordinal != 193 && ordinal != 494) {
                if (ordinal == 501) {
                    compare = order2.stockCode.compareTo(order.stockCode);
                } else if (ordinal == 526) {
                    compare = order2.lastInstrTime.compareTo(order.lastInstrTime);
                }
            } else {
                compare = order2.lastInstrTime.compareTo(order.lastInstrTime);
            }
            // Ties fall back to orderId, and that result is returned without the sign. Example:
            // orders 7 and 9 with equal times give 9 compared with 7, which is positive, so order
            // 9 comes first in either direction.
            if (compare == 0) {
                compare = Long.valueOf(order2.orderId).compareTo(Long.valueOf(order.orderId));
                isPrimary = false;
            }
            return isPrimary ? compare * sign : compare;
        } else if (mode != 6) {
            // Modes other than 5 and 6 compare symbolCode, then inputTime, then orderId; only the
            // symbolCode result is signed.
            if (ordinal == 193 || ordinal == 494 || ordinal == 526) {
                boolean itemFlag = WorkspaceFragment.isPopupMode;
                compare = Integer.compare(order2.symbolCode, order.symbolCode);
            }
            // Set before the tie breaks run, so only a decisive symbolCode comparison follows the
            // sort direction.
            boolean isPrimary = compare != 0;
            if (compare == 0) {
                compare = order2.inputTime.compareTo(order.inputTime);
            }
            if (compare == 0) {
                compare = order2.orderId.compareTo(order.orderId);
            }
            return isPrimary ? compare * sign : compare;
        } else {
            // Mode 6 compares symbolCode and then orderId, skipping inputTime; the orderId tie
            // break is returned unsigned.
            if (ordinal == 193 || ordinal == 494 || ordinal == 526) {
                boolean itemFlag = WorkspaceFragment.isPopupMode;
                compare = Integer.compare(order2.symbolCode, order.symbolCode);
            }
            boolean isPrimary = false;
            if (compare == 0) {
                compare = order2.orderId.compareTo(order.orderId);
            } else {
                isPrimary = true;
            }
            return isPrimary ? compare * sign : compare;
        }
    }
}
