package app.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.uicomponent.wsview.TLogTableView.UCTLogTableView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;

import app.banner.UiActionTask;
import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.model.Entity;
import app.model2.Quote;
import app.net.session.DispatchTimerTask;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.types.QuoteField;
import app.util.MarketHelper;

import java.util.Timer;

/**
 * Trade log page of the quote screens: the trade log chart and table of the quote the host hands
 * in. While a quote is held, shown or not, a timer (DispatchTimerTask kind 16) asks once for the
 * latest trade log records of the quote, which the quote tab's strip (UCTLogMiniView) shows too.
 */
public class AnalysisFragment extends WorkspaceFragment {
    public final AnalysisViews views = new AnalysisViews();
    public Quote quote = null;
    /** Set once the trade log of the current quote has been requested. */
    public boolean chunkRequested = false;
    public Timer refreshTimer = null;

    public AnalysisFragment() {
        mainType = app.types.OrderAction.TLog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(isPopupMode ? LayoutIds.mx_quote_tlog_view_ctrl : LayoutIds.quote_tlog_view_ctrl, container, false);
        this.views.tLogView = (UCChartTLogView) view.findViewById(ViewIds.tLogChartViewV);
        this.views.tlogTable = (UCTLogTableView) view.findViewById(ViewIds.tLogView);
        this.views.loadingView = view.findViewById(ViewIds.viewLoading);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        startTimer();
    }

    public final void startTimer() {
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer();
            this.refreshTimer.schedule(new DispatchTimerTask(16, this), 0L, 1000L);
        }
    }

    @Override
    public final void onPause() {
        stopTimer();
        super.onPause();
    }

    public final void stopTimer() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer.purge();
            this.refreshTimer = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        setQuote(null);
    }

    /**
     * The host hands in its quote, or null; anything else counts as null.
     */
    @Override
    public final void onDataChanged(Object data, boolean shown) {
        setQuote(data instanceof Quote ? (Quote) data : null);
    }

    public final void setQuote(Quote quote) {
        if (quote != this.quote) {
            if (this.quote != null) {
                this.quote.removeListener(this);
            }
            this.quote = quote;
            // A new quote needs its own trade log request.
            this.chunkRequested = false;
            if (quote != null) {
                quote.addListener(this, QuoteField.TLogs);
                startTimer();
            } else {
                stopTimer();
            }
        }
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                bindViews();
            }
        });
    }

    public final void bindViews() {
        if (this.views.tLogView != null) {
            this.views.tLogView.setDataContext(this.quote);
        }
        if (this.views.tlogTable != null) {
            this.views.tlogTable.setDataContext(this.quote);
        }
        if (this.views.loadingView != null) {
            this.views.loadingView.setVisibility(this.quote != null && !this.chunkRequested ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        if (source == this.quote && field == QuoteField.TLogs) {
            MarketHelper.runOnUi(new UiActionTask(17, this));
        }
    }

    /**
     * A trade log reply hides the loading indicator and redraws the chart.
     */
    @Override
    public final void onSubscribed(Entity entity) {
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (views.loadingView != null) {
                    views.loadingView.setVisibility(View.GONE);
                }
            }
        });
        MarketHelper.runOnUi(new UiActionTask(17, this));
    }
}
