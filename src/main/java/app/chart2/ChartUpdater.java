/*
 * Runs one chart action against a mini chart view, chosen by a task number fixed at construction,
 * so a single Runnable type can be queued for many jobs. The actions are: refresh every point;
 * show the view, set up its main surface and start a one-second timer once; mark the view
 * initialized; show or hide its option button; clear the loading flag; attach the axes and
 * annotations of the main surface; or attach the axes and volume series of the secondary surface.
 */
package app.chart2;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import java.util.Collections;
import java.util.Timer;

import annotations.Annotation;
import axes.Axis;
import app.net.session.DispatchTimerTask;

public final class ChartUpdater implements Runnable {
    /**
     * Selects the branch of run(); any value other than 0 to 6 falls to the default branch, which
     * wires the secondary surface.
     */
    public final int taskId;
    public final UCChartMiniView chart;

    @Override
    public final void run() {
        UCChartMiniView items;
        switch (this.taskId) {
            case 0:
                items = this.chart;
                items.refresh(items.indexAll);
                break;
            case 1: {
                items = this.chart;
                boolean debugMode = UCChartMiniView.debugMode;
                // 0 is View.VISIBLE.
                items.setVisibility(0);
                items.setupSurface(items.mainSurface);
                // The null check keeps a repeat of this task from starting a second timer; the
                // timer fires at once and then every 1000 ms.
                if (items.timer == null) {
                    items.timer = new Timer();
                    items.timer.scheduleAtFixedRate(new DispatchTimerTask(12, items), 0L, 1000L);
                }
                break;
            }
            case 2: {
                items = this.chart;
                boolean debugMode = UCChartMiniView.debugMode;
                items.initialized = true;
                break;
            }
            case 3: {
                items = this.chart;
                View button = (CustImageButton) items.toolbar.optionButton;
                if (button != null) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so the button shows only while
                    // showButton is set; a null button is left alone.
                    button.setVisibility(!items.showButton ? 8 : 0);
                }
                break;
            }
            case 4:
                items = this.chart;
                items.loading = false;
                break;
            case 5:
                items = this.chart;
                items.loading = false;
                break;
            case 6:
                items = this.chart;
                // Puts the main X and Y axes into the main surface's collections, then the marker
                // and value annotations.
                Collections.addAll(
                        items.mainSurface.getXAxes(), new Axis[]{items.mainXAxis});
                Collections.addAll(
                        items.mainSurface.getYAxes(), new Axis[]{items.mainYAxis});
                Collections.addAll(
                        items.mainSurface.getAnnotations(), new Annotation[]{items.markerAnnotation, items.valueAnnotation});
                break;
            // Besides the axes, the volume series is added as a renderable series of the secondary
            // surface.
            default:
                items = this.chart;
                Collections.addAll(
                        items.subSurface.getXAxes(), new Axis[]{items.subXAxis});
                Collections.addAll(
                        items.subSurface.getYAxes(), new Axis[]{items.subYAxis});
                items.subSurface.getRenderableSeries().add(items.volumeSeries);
                break;
        }
        return;
    }

    public ChartUpdater(UCChartMiniView items, int index) {
        this.taskId = index;
        this.chart = items;
    }
}
