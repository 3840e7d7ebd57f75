package switchmap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a_2;
import androidx.fragment.app.y_2;

import com.taltelin.mobilecore.tcworkspace.trade.derivativesticket.UCTicketDerivativesSimpleInputView;

import app.base2.BaseTerminalFragment;
import app.chart.ChartFragment;
import app.quote.Payload;
import app.quote.tlog.TLogFragment;
import app.resources.AnimationIds;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.symbolsearch.SymbolSearchFragment;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

/**
 * UI step that sets a view's text, colour, visibility or enabled state, by kind:
 * 1 colours a label by a style (flashing it when asked);
 * 3 shows the search keyword, or the hint when there is none, in the symbol search;
 * 4 enables the buttons of the derivatives quick ticket;
 * 5 colours a warrant link button by its price trend;
 * 6 shows a child screen of a login screen over it;
 * 7 and 8 show or hide the market label of the chart and of the trade log.
 */
public final class ButtonStateUpdater implements Runnable {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public ButtonStateUpdater(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ViewUtil.applyStyle((View) this.owner, (StyleType) this.first, null, (Boolean) this.second);
                return;
            case 3: {
                SymbolSearchFragment search = (SymbolSearchFragment) this.owner;
                boolean hasKeyword = (Boolean) this.first;
                TextView keyword = (TextView) search.v.topRightSize;
                if (keyword != null) {
                    keyword.setText((String) this.second);
                    keyword.setTextColor(MarketHelper.getThemeColor(hasKeyword ? ColorRes.FGCOLOR_TEXT_VAL : ColorRes.FGCOLOR_TEXT_GRAY));
                }
                ImageButton clear = (ImageButton) search.v.topLeftSize;
                if (clear != null) {
                    clear.setVisibility(hasKeyword ? View.VISIBLE : View.GONE);
                }
                return;
            }
            case 4: {
                UCTicketDerivativesSimpleInputView ticket = (UCTicketDerivativesSimpleInputView) this.owner;
                boolean canOrder = ticket.hasValidPrice || ticket.isMarketMode;
                setEnabled(ticket.views.buyButton, canOrder);
                setEnabled(ticket.views.sellButton, canOrder);
                setEnabled(ticket.views.balanceButton, canOrder && ticket.position != null);
                setEnabled(ticket.views.invertButton, canOrder && ticket.position != null);
                return;
            }
            case 5: {
                Payload trend = (Payload) this.owner;
                double sign = trend == Payload.Gain ? 1.0 : trend == Payload.Lose ? -1.0 : 0.0;
                ViewUtil.applyStyle((Button) this.second, StyleType.FlagUpDownNoChg, sign, (Boolean) this.first);
                return;
            }
            case 6: {
                // The child goes in the overlay frame over the login screen, which stays in place;
                // UiUpdateTask kind 4 (refreshTerminal) clears the frame again.
                BaseTerminalFragment screen = (BaseTerminalFragment) this.owner;
                screen.childFragment = (Fragment) this.first;
                y_2 activity = screen.appContext.uiHelper;
                if (activity != null) {
                    View frame = activity.findViewById(ViewIds.frame_Overlay);
                    if (frame != null) {
                        frame.setVisibility(View.VISIBLE);
                    }
                    a_2 ft = new a_2(activity.y_3.y());
                    if ((Boolean) this.second) {
                        ft.j(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
                    }
                    ft.i(ViewIds.frame_Overlay, screen.childFragment);
                    ft.c();
                    ft.e(false);
                }
                return;
            }
            case 7:
                showLabel(((ChartFragment) this.owner).views.messageText);
                return;
            default:
                showLabel(((TLogFragment) this.owner).views.marketLabel);
        }
    }

    private void showLabel(TextView label) {
        if (label != null) {
            label.setText((String) this.first);
            label.setVisibility((Boolean) this.second ? View.VISIBLE : View.GONE);
        }
    }

    private static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
}
