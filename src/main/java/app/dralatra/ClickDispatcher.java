/*
 * Routes view clicks back into the DralaTraView that owns them. The action code fixed at
 * construction picks the branch that onClick runs, and every branch reads or writes fields on that
 * shared owner rather than keeping state of its own. Codes 5 to 8 each write their own
 * displayState value, and any unlisted code, including a negative one, writes state 4; in every
 * such branch, updateDisplayState is called after the assignment so that it can apply the new
 * value.
 */
package app.dralatra;

import android.view.View;

import app.anim.AnimationType;
import app.config.AlertDialogs;
import app.types.Market;
import app.model2.Quote;
import app.stocksearch.StockSearchFragment;
import app.store.AppSettings;
import app.text.StringUtils;
import app.util.MarketHelper;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final DralaTraView owner;

    public ClickDispatcher(DralaTraView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (this.action) {
            case 0: {
                Quote quote = this.owner.quote;
                // symbol stays null when the owner has no quote. The isEmpty test then decides
                // whether the branch runs, and selectedSymbol is stored before loadSymbol is asked
                // to load it in mode 2.
                String symbol = quote != null ? quote.linkedSymbol : null;
                if (!StringUtils.isEmpty(symbol)) {
                    int quoteMode = 2;
                    this.owner.selectedSymbol = symbol;
                    this.owner.loadSymbol(symbol, quoteMode);
                }
                return;
            }
            case 1: {
                DralaTraView owner = this.owner;
                int quoteMode = DralaTraView.defaultMode;
                AppSettings appSettings = owner.appSettings;
                int deviceType = appSettings.deviceType;
                int quoteMode2 = 0;
                // deviceType 3 sets the flag that selects a bottom-anchored popover at x -1, 115
                // pixels above the screen bottom, with AnimationType.Any. Any other device anchors
                // at 40% of width and 70% of height with Center animation, truncated by the cast;
                // for example, a 1080 by 1920 screen gives x 432 and y 1344.
                if (deviceType == 3) {
                    quoteMode2 = 1;
                }

                int x = quoteMode2 != 0
                        ? -1
                        : (int) (appSettings.screenWidth * 0.4);
                int y = quoteMode2 != 0
                        ? appSettings.screenHeight - 115
                        : (int) (appSettings.screenHeight * 0.7);

                AnimationType angimation = quoteMode2 != 0
                        ? AnimationType.Any
                        : AnimationType.Center;

                // The search fragment is created only once and kept on the owner, so later clicks
                // reuse it. Each flag change is followed by updateFilterButtons and
                // rebuildAllItems so that the fragment reflects it; hasFutures is true when either
                // the stock-options or the futures permission is on.
                if (owner.quoteListener == null) {
                    owner.quoteListener = new StockSearchFragment();
                    owner.quoteListener.listener3 = owner;
                    owner.quoteListener.hasIndex = true;
                    owner.quoteListener.updateFilterButtons();
                    owner.quoteListener.rebuildAllItems();

                    boolean hasFutures = (owner.dataContext.permissions.stockOptsEnabled || owner.dataContext.permissions.futuresEnabled);
                    owner.quoteListener.hasFutures = hasFutures;
                    owner.quoteListener.updateFilterButtons();
                    owner.quoteListener.rebuildAllItems();
                }
                owner.viewHolder.inputPanel.hide();

                owner.showPopover(x, y, null, owner.quoteListener, angimation, false);
                return;
            }
            case 2: {
                if (this.owner.symbolList != null && this.owner.quote != null) {
                    // The code is normalized before the checks, so the duplicate test and the
                    // stored entry use the same form. A duplicate is reported before fullness is
                    // checked, and the list is saved only after a successful add.
                    String formattedSymbol = MarketHelper.normalizeSymbol(this.owner.quote.code, Market.None, 2);
                    if (this.owner.symbolList.contains(formattedSymbol)) {
                        AlertDialogs.showQuoteExists(formattedSymbol);
                    } else if (this.owner.symbolList.isFull()) {
                        AlertDialogs.showQuoteFull();
                    } else {
                        this.owner.symbolList.add(formattedSymbol);
                        this.owner.saveSymbolList(this.owner.symbolList);
                    }
                }
                return;
            }
            case 3: {
                // Actions 3 and 4 run the same handler, which is given the clicked view itself
                // rather than the owner's quote.
                DralaTraView.placeOrderFromTag(this.owner, clickedView);
                return;
            }
            case 4: {
                DralaTraView.placeOrderFromTag(this.owner, clickedView);
                return;
            }
            case 5: {
                this.owner.displayState = 2;
                this.owner.updateDisplayState();
                return;
            }
            case 6: {
                this.owner.displayState = 5;
                this.owner.updateDisplayState();
                return;
            }
            case 7: {
                this.owner.displayState = 6;
                this.owner.updateDisplayState();
                return;
            }
            case 8: {
                this.owner.displayState = 3;
                this.owner.updateDisplayState();
                return;
            }
            default: {
                this.owner.displayState = 4;
                this.owner.updateDisplayState();
            }
        }
    }
}
