/*
 * Builds its views in code rather than from a layout, and keeps the found codes in one list shared
 * by the data callback, the row adapter and the tap handler; writes and tap reads synchronize on
 * that list. Every listener call is guarded by a null check, so the panel works without a listener
 * but then reports nothing.
 */
package app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.List;

import app.base.EditTextCallbacks;
import app.base2.WorkspaceFragment;
import app.model.Entity;
import app.resources.StringIds;
import app.table.FlatListAdapter;
import app.util.MarketHelper;

/**
 * Stock lookup popup: what the user types goes to the listener (onTextChanged), the codes it
 * finds come back through onDataReceived and show in a list; picking one calls onValueSelected
 * with the code and the page it was on, and closing calls onDismiss2.
 */
public final class ChartPanel extends WorkspaceFragment implements EditTextCallbacks, AdapterView.OnItemClickListener {
    public ValueListener listener;
    public WorkspaceFragment owner;
    public final Binding binding = new Binding();
    public TableBaseView tableView;
    /**
     * Starts empty; each text change overwrites it, and page goes back to 1 at the same time.
     */
    public String searchText = "";
    public final ArrayList<String> results = new ArrayList<>();
    /** Page of the shown results, from 1. */
    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        CustEditText input = new CustEditText(getActivity(), null);
        input.setPlaceHolder(StringIds.LBL_STOCK_SEARCH_INPUT_HINT);
        input.callbacks = this;
        this.binding.searchInput = input;
        // 40 dp converted to pixels through the app settings, so the editor keeps the same
        // physical height on every screen density.
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MarketHelper.appSettings.dpToPx(40)));
        RelativeLayout hint = new RelativeLayout(getActivity());
        TextView hintText = new TextView(getActivity());
        hintText.setText(StringIds.LBL_STOCK_SEARCH_INPUT_HINT);
        hint.addView(hintText);
        this.binding.hintLayout = hint;
        root.addView(hint);
        this.tableView = new TableBaseView(getActivity());
        // Height 0 with weight 1 lets the table take all height left after the editor and hint.
        root.addView(this.tableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Must follow the assignment of tableView: the adapter's constructor reads
        // panel.tableView.views.listView and would fail on null.
        this.tableView.setAdapter(new ResultAdapter(this));
        this.tableView.views.listView.setOnItemClickListener(this);
        MarketHelper.runOnUi(new DeferredViewTask(this, 0), getActivity());
        return root;
    }

    @Override
    public void onDestroyView() {
        // The listener hears of the dismissal only after the superclass has torn the view down,
        // and it does so each time the view is destroyed.
        super.onDestroyView();
        if (this.listener != null) {
            this.listener.onDismiss2();
        }
    }

    /** The codes found for the typed text. */
    public void onDataReceived(Entity entity) {
        // A null entity is ignored and the previous results stay shown.
        if (entity == null) {
            return;
        }
        synchronized (this.results) {
            // Clear and addAll happen under one lock, so a tap never sees a half-filled list; an
            // empty tags list empties it.
            this.results.clear();
            this.results.addAll(entity.tags);
        }
        // Before the view exists there is no table to redraw; the results are still stored for
        // later.
        if (this.tableView != null) {
            MarketHelper.runOnUi(new DeferredViewTask(this, 1), getActivity());
        }
    }

    public final void applyEntity(Entity entity) { onDataReceived(entity); }
    public final void handleEntity(Entity entity) { onDataReceived(entity); }
    public final void updateFromEntity(Entity entity) { onDataReceived(entity); }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String code;
        synchronized (this.results) {
            // A position past the end, possible when results shrink between draw and tap, yields
            // null and the tap is dropped.
            code = position < this.results.size() ? this.results.get(position) : null;
        }
        if (code != null && this.listener != null) {
            this.listener.onValueSelected(code, this.page);
        }
    }

    @Override
    public void onTextChanged(CustEditText editText, String text) {
        this.searchText = text;
        this.page = 1;
        // The hint shows only while the text is null or empty.
        if (this.binding.hintLayout != null) {
            ((View) this.binding.hintLayout).setVisibility(text == null || text.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (this.listener != null) {
            this.listener.onTextChanged(text);
        }
    }

    @Override
    public void onEnterPressed(CustEditText editText) {
        // Re-sends the editor's current text as a fresh change, which also resets page to 1.
        onTextChanged(editText, editText.getText().toString());
    }

    @Override
    public void onFocusGained(CustEditText editText) {
    }

    @Override
    public void onFocusLost(CustEditText editText) {
    }

    @Override
    public void onClearClicked(CustEditText editText) {
        // Treats clearing as an empty text, so the hint reappears and the listener is sent an
        // empty string.
        onTextChanged(editText, "");
    }

    /** Views of the panel. */
    public static final class Binding {
        public CustEditText searchInput;
        public RelativeLayout hintLayout;
    }

    /** One row per code found. */
    static final class ResultAdapter extends FlatListAdapter {
        final ChartPanel panel;

        ResultAdapter(ChartPanel panel) {
            super(panel.getActivity(), panel.tableView.views.listView);
            this.panel = panel;
        }

        @Override
        protected List rows() {
            // Returns the live list, not a copy, so drawn rows reflect whatever onDataReceived
            // last stored.
            return this.panel.results;
        }

        @Override
        public View getRowView(ViewGroup parent, View convertView, int section, int row) {
            // Reuses a recycled row only when it is a TextView; anything else gets a new one.
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = MarketHelper.appSettings.dpToPx(10);
            text.setPadding(padding, padding, padding, padding);
            Object code = getItem(row);
            text.setText(code == null ? "" : (String) code);
            return text;
        }

        /**
         * Rows are plain TextViews set in getRowView, so nothing is released here.
         */
        @Override
        public void recycle(Object tag) {
        }
    }
}
