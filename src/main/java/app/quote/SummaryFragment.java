package app.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import app.base2.WorkspaceFragment;
import app.chart2.ChartListener;
import app.model.Entity;
import app.model2.Quote;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.types.Period;
import app.util.MarketHelper;

/**
 * First page of the phone quote screen: the mini chart of the quote. A period picked on the chart
 * is loaded by the quote screen, whose history replies come back through updateEntity.
 */
public class SummaryFragment extends WorkspaceFragment implements ChartListener {
    public UCChartMiniView chartView = null;
    public Quote quote = null;
    public QuoteFragment callback;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.quote_chart_view_ctrl, container, false);
        this.chartView = (UCChartMiniView) view.findViewById(ViewIds.viewChart);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.chartView != null) {
            this.chartView.listener = this;
            this.chartView.setDataContext(this.quote);
        }
    }

    /**
     * The host hands in its quote, or null; anything else counts as null.
     */
    @Override
    public final void onDataChanged(Object data, boolean shown) {
        this.quote = data instanceof Quote ? (Quote) data : null;
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (chartView != null) {
                    chartView.setDataContext(quote);
                }
            }
        });
    }

    /**
     * Binds the held quote to the chart again, as after a reconnection.
     */
    public final void reload() {
        onDataChanged(this.quote, true);
    }

    /**
     * A history reply of the quote screen, drawn on the mini chart.
     */
    public final void updateEntity(final Entity entity, boolean shown) {
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (chartView != null) {
                    chartView.setHistory(entity);
                }
            }
        });
    }

    @Override
    public final void onRefresh() {
        if (this.callback != null) {
            this.callback.refreshQuote();
        }
    }

    @Override
    public final void onPeriodChanged(Period period) {
        if (this.callback != null) {
            this.callback.loadPeriod(period);
        }
    }
}
