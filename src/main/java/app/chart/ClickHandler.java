/*
 * Routes clicks on the chart screen's controls to the chart fragment, with one handler per control
 * and an action code choosing the behaviour. Code 0, code 1 and every code outside 0 to 11 open
 * the chart-type handler, 7 to 11 the period handler, and 2 and 3 toggle the drawer. Code 4 adds
 * the current quote to the watch list, 5 sends the quote code to the symbol input, and 6 loads the
 * fragment's chart settings into the settings view and shows its dialog. All the state read or
 * written lives on the owner fragment.
 */
package app.chart;

import android.view.View;
import android.widget.Button;

import app.config.AlertDialogs;
import app.quote.ui2.ChartSettingView;
import app.types.Market;
import app.util.MarketHelper;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final ChartFragment owner;

    public ClickHandler(final ChartFragment owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.action) {
            case 0: {
                ChartFragment.onChartTypeClick(this.owner, v);
                break;
            }
            case 1: {
                ChartFragment.onChartTypeClick(this.owner, v);
                break;
            }
            case 2: {
                final ChartFragment owner = this.owner;
                owner.toggleDrawer(v);
                break;
            }
            case 3: {
                final ChartFragment owner2 = this.owner;
                owner2.toggleDrawer(v);
                break;
            }
            case 4: {
                // Nothing happens unless both a watch list and a quote are loaded. The checks
                // below run in order, and the first that fails shows its alert and stops, so a
                // duplicate is reported before an untradable symbol or a full list.
                if (this.owner.watchList != null && this.owner.quote != null) {
                    // The symbol is normalized once, and that same string is used for the
                    // duplicate check, the tradability check, the insert and the alerts.
                    final String newSymbol = MarketHelper.normalizeSymbol(this.owner.quote.symbol, Market.None, 2);
                    if (this.owner.watchList.contains(newSymbol)) {
                        AlertDialogs.showQuoteExists(newSymbol);
                        break;
                    }
                    if (!MarketHelper.isTradable(newSymbol)) {
                        AlertDialogs.showInvalidSymbol(newSymbol);
                        break;
                    }
                    if (this.owner.watchList.isFull()) {
                        AlertDialogs.showQuoteFull();
                        break;
                    }
                    this.owner.watchList.add(newSymbol);
                    this.owner.updateWatchState();
                    AlertDialogs.showQuoteSaved(newSymbol);
                    break;
                }
                break;
            }
            case 5: {
                // This acts only when the clicked view is a Button. With no quote the code is
                // null, and isValidCode decides whether anything is sent.
                if (v instanceof Button) {
                    final String code = (this.owner.quote != null) ? this.owner.quote.code : null;
                    if (MarketHelper.isValidCode(code)) {
                        // pendingText is set before the dispatch, so the fragment already holds
                        // the code that is being sent.
                        this.owner.pendingText = code;
                        this.owner.dispatchSymbolTextRaw(code, 2);
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case 6: {
                final ChartSettingView chartView = this.owner.chartView;
                // Both the settings view and its dialog must exist. The view is filled from the
                // fragment's current type, range and periods and refreshed before the dialog
                // opens, so the dialog shows those values.
                if (chartView != null && this.owner.chartDialog != null) {
                    chartView.setType(this.owner.chartType);
                    this.owner.chartView.setDayRange(this.owner.period);
                    this.owner.chartView.setRSI(this.owner.fastPeriod);
                    final ChartSettingView settingView = this.owner.chartView;
                    settingView.ma1Period = this.owner.slowPeriod;
                    settingView.ma2Period = this.owner.thirdPeriod;
                    settingView.ma3Period = this.owner.fourthPeriod;
                    settingView.refresh();
                    this.owner.chartView.refresh();
                    this.owner.chartDialog.show();
                    break;
                }
                break;
            }
            case 7: {
                ChartFragment.onPeriodClick(this.owner, v);
                break;
            }
            case 8: {
                ChartFragment.onPeriodClick(this.owner, v);
                break;
            }
            case 9: {
                ChartFragment.onPeriodClick(this.owner, v);
                break;
            }
            case 10: {
                ChartFragment.onPeriodClick(this.owner, v);
                break;
            }
            case 11: {
                ChartFragment.onPeriodClick(this.owner, v);
                break;
            }
            default: {
                ChartFragment.onChartTypeClick(this.owner, v);
            }
        }
    }
}
