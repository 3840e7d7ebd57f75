package app.milavan;

import android.view.View;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.base2.WorkspaceFragment;
import app.quote.ShapeModelBuilder;

import java.util.ArrayList;

/**
 * Workspace page of two tables (main and detail) with a title header; tableList holds the tables
 * the header can switch between.
 */
public class TableFragment extends WorkspaceFragment {
    public final ShapeModelBuilder headerViews = new ShapeModelBuilder();
    public final Views viewHolder = new Views();
    public final ArrayList tableList = new ArrayList();
    public TableBaseView mainTable;
    public TableBaseView detailTable;

    /** Views of the page. */
    public static final class Views {
        public View toggleButton;
    }
}
