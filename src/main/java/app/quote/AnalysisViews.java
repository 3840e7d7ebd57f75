package app.quote;

import android.view.View;

import com.taltelin.mobilecore.uicomponent.wsview.TLogTableView.UCTLogTableView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;

/**
 * Views of AnalysisFragment: the trade log chart, the trade log table and the loading indicator.
 */
public final class AnalysisViews {
    public UCChartTLogView tLogView;
    public UCTLogTableView tlogTable;
    public View loadingView;
}
