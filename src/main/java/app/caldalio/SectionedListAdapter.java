/*
 * Feeds a sectioned list to the list view from grouped RowItem lists, in one of two modes picked
 * by kind. Each inner list holds a group's header item at index 0 followed by its child items, so
 * a group's child count is its size minus one. Mode 0 counts sections and children from bodyRows
 * only and binds children as account-summary rows. Any other mode shows topRows groups first and
 * bodyRows groups after them, binding top children as cash rows against position and body children
 * as position rows against an Account. The shown code only reads the row lists, source, position
 * and rowTotals; the caller fills them.
 */
package app.caldalio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import app.base.DataSource;
import app.milavan.MilaVanHeader;
import app.milavan.MilaVanRowPresenter;
import app.rightsub.RowItem;
import app.model2.Account;
import app.model2.AccountSummary;
import app.model2.Position;
import app.resources.ColorRes;
import app.store.AppSettings;
import app.util.MarketHelper;
import app.fundamental.DelayedPost;
import app.view.helpers.ButtonViews;
import app.table.BaseListAdapter;
import com.taltelin.mobilecore.customctrl.CustListView;

import app.lang.Language;

import app.types.QuoteField;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class SectionedListAdapter extends BaseListAdapter
{
    /**
     * Groups shown first in the non-zero mode, where a section index below topRows.size() maps
     * here; getHeaderView reads a group's header item from here in both modes.
     */
    public final ArrayList<ArrayList<RowItem>> topRows = new ArrayList();
    /**
     * Groups shown after topRows. In mode 0 they are the only counted sections; otherwise section
     * i maps to bodyRows[i - topRows.size()].
     */
    public final ArrayList<ArrayList<RowItem>> bodyRows = new ArrayList();
    public final int kind;
    /**
     * Passed to header binding and to cash-row binding in the non-zero mode; mode 0 never reads
     * it, and it may stay null.
     */
    public Position position = (null);
    /**
     * Cast to AccountSummary for every mode 0 row and to Account for body rows in the other mode,
     * so a non-null value of another type makes that cast throw.
     */
    public DataSource source = (null);
    /**
     * Returned as is by getCount in both modes; nothing here derives it from the row lists, so it
     * has to be kept in step with them from outside.
     */
    public int rowTotals = 0;

    public SectionedListAdapter(Activity activity, CustListView custListView, int i) {
        super(activity, custListView);
        this.kind = i;
    }

    /**
     * Detaches a recycled presenter by binding it to a null source with an empty label and
     * QuoteField.None. Mode 0 clears only the summary binding. The other mode clears both the cash
     * and the position bindings, since its rows may have used either. Objects of other types are
     * ignored.
     */
    @Override
    public final void recycle(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof MilaVanRowPresenter) {
                    ((MilaVanRowPresenter)obj).bindSummary(null, "", QuoteField.None, false);
                    return;
                }
                return;
            default:
                if (obj instanceof MilaVanRowPresenter) {
                    MilaVanRowPresenter presenter = (MilaVanRowPresenter)obj;
                    presenter.bindCash(null, "", QuoteField.None, false);
                    presenter.bindPosition(null, "", QuoteField.None, false);
                    return;
                }
                return;
        }
    }

    /**
     * Returns the child count of section i, which is one less than the group's list size because
     * index 0 is the header item. Out-of-range indices, null lists and empty lists give 0. Example
     * in the non-zero mode with two top groups and three body groups: i = 3 reads bodyRows[1], and
     * if that list holds four items the result is 3. For i = 1 the method reads topRows[1] and
     * returns that count, because the body index -1 is out of range.
     */
    @Override
    public final int getRowCount(int i) {
        switch (this.kind) {
            case 0: {
                if (i < 0 || i >= this.bodyRows.size()) {
                    return 0;
                }
                ArrayList<RowItem> rows = this.bodyRows.get(i);
                if (rows == null) {
                    return 0;
                }
                int size = rows.size();
                return size <= 0 ? 0 : size - 1;
            }
            default: {
                int count = 0;
                if (i < 0 || i >= this.topRows.size() + this.bodyRows.size()) {
                    return 0;
                }
                if (i < this.topRows.size()) {
                    ArrayList<RowItem> topList = this.topRows.get(i);
                    if (topList != null && topList.size() > 0) {
                        count = topList.size() - 1;
                    }
                }
                int bodyIndex = i - this.topRows.size();
                if (bodyIndex < 0 || bodyIndex >= this.bodyRows.size()) {
                    return count;
                }
                ArrayList<RowItem> bodyList = this.bodyRows.get(bodyIndex);
                if (bodyList == null || bodyList.size() <= 0) {
                    return count;
                }
                return bodyList.size() - 1;
            }
        }
    }

    @Override
    public final int getCount() {
        switch (this.kind) {
            case 0:
                return this.rowTotals;
            default:
                return this.rowTotals;
        }
    }

    @Override
    public final int getSectionCount() {
        switch (this.kind) {
            case 0:
                return this.bodyRows.size();
            default:
                return this.bodyRows.size() + this.topRows.size();
        }
    }

    /**
     * Always null. Rows are built from the group lists in getRowView rather than looked up by flat
     * position.
     */
    @Override
    public final Object getItem(int i) {
        return null;
    }

    /**
     * In mode 0, walks the body groups and subtracts each group's size from the flat position.
     * Landing exactly on a later group's start gives -1, landing inside a group gives 2, and
     * position 0 or running past the last group gives -1. Example with group sizes 3 and 4: i = 5
     * drops to 2 after the first group and lies inside the second, giving 2, while i = 3 drops to
     * 0 and gives -1. The other mode always gives -1.
     */
    @Override
    public final int getItemViewType(int i) {
        switch (this.kind) {
            case 0:
                if (i != 0 && this.bodyRows.size() > 0) {
                    Iterator<ArrayList<RowItem>> it = this.bodyRows.iterator();
                    int type = -1;
                    int remaining = i;
                    while (it.hasNext()) {
                        ArrayList<RowItem> rows = it.next();
                        if (remaining == 0) {
                            return -1;
                        }
                        if (remaining >= rows.size()) {
                            remaining -= rows.size();
                        } else {
                            return 2;
                        }
                    }
                    return type;
                }
                return -1;
            default:
                return -1;
        }
    }

    @Override
    public final int getViewTypeCount() {
        switch (this.kind) {
            case 0:
                return 1;
            default:
                return 3;
        }
    }

    /**
     * Builds a group row in one of two forms. It is a bound MilaVanHeader when the group's
     * header item has a label or a column. Otherwise it is a plain spacer.
     */
    @Override
    public final View getHeaderView(int i, View view, ViewGroup viewGroup) {
        AppSettings appSettings = this.settings;
        Activity activity = this.activity;
        // Spacer height before toPixels; section 0 gets 0, so the first section adds no gap.
        int height = 10;
        switch (this.kind) {
            case 0: {
                if (i == 0) {
                    height = 0;
                }
                int headerColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_HEADER_SUB);
                int clearColor = MarketHelper.getThemeColor(ColorRes.TRANSPARANT);
                int separatorColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_SEP);
                // Set once a MilaVanHeader is bound, which skips the spacer path below.
                boolean bound = false;
                View group = view;
                // Only groups within topRows can carry a header, even in mode 0. A header is bound
                // when the header item has non-blank text or a column other than None.
                if (i < this.topRows.size()) {
                    ArrayList<RowItem> rows = this.topRows.get(i);
                    // A null or empty group list yields no header item and falls through to the
                    // spacer.
                    RowItem rowItem = (rows != null && rows.size() > 0) ? rows.get(0) : null;
                    if (rowItem != null) {
                        String label = rowItem.text;
                        boolean blank = StringUtils.isBlank(label);
                        QuoteField column = rowItem.field;
                        if (!blank || column != QuoteField.None) {
                            // Reuses the header kept in the recycled view's tag and creates a new
                            // one only when there is no view or no tag.
                            MilaVanHeader header = view != null ? (MilaVanHeader)view.getTag() : null;
                            if (header == null) {
                                header = new MilaVanHeader(activity, viewGroup);
                            }
                            header.inflateHeader();
                            header.bind(null, label, column, true);
                            Language language = appSettings.language;
                            // Posts a DelayedPost holding this header to the header's activity UI
                            // thread after binding.
                            MarketHelper.runOnUi(new DelayedPost(4, header), header.activity);
                            group = header.headerViews.root;
                            bound = true;
                        }
                    }
                }
                // Spacer path. The background turns transparent for section 0 and for every
                // section at or after the first body group, so only top sections after the first
                // keep the sub-header colour. A one-pixel separator is added only when i equals
                // topRows.size() and topRows is not empty. Example with two top groups: i = 1
                // keeps the header colour with no line, while i = 2 is transparent and gets the
                // line.
                if (!bound) {
                    boolean afterTop = i >= this.topRows.size();
                    boolean firstBody = i - this.topRows.size() == 0;
                    boolean isFirst = i == 0;
                    boolean hasTop = this.topRows.size() > 0;
                    if (isFirst || afterTop) {
                        headerColor = clearColor;
                    }
                    if (!firstBody || !hasTop) {
                        // Integer.MIN_VALUE marks a colour as unused, and both colour checks below
                        // skip drawing when they see it.
                        separatorColor = Integer.MIN_VALUE;
                    }
                    // Spacers are built fresh on each call instead of being reused from the
                    // recycled view; only the header path reuses a tagged object.
                    RelativeLayout relativeLayout = new RelativeLayout(activity);
                    group = relativeLayout;
                    if (headerColor != Integer.MIN_VALUE) {
                        relativeLayout.setBackgroundColor(headerColor);
                    }
                    AppSettings settings = MarketHelper.settings;
                    // A width of -1 is MATCH_PARENT; the height is converted through
                    // settings.toPixels.
                    relativeLayout.setLayoutParams(new AbsListView.LayoutParams(-1, settings.toPixels(height)));
                    if (separatorColor != Integer.MIN_VALUE) {
                        RelativeLayout separator = new RelativeLayout(activity);
                        separator.setBackgroundColor(separatorColor);
                        separator.setLayoutParams(new AbsListView.LayoutParams(-1, settings.toPixels(1)));
                        relativeLayout.addView(separator);
                    }
                }
                return group;
            }
            default: {
                if (i == 0) {
                    height = 0;
                }
                int headerColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_HEADER_SUB);
                int clearColor = MarketHelper.getThemeColor(ColorRes.TRANSPARANT);
                int separatorColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_SEP);
                boolean bound = false;
                View group = view;
                if (i < this.topRows.size()) {
                    ArrayList<RowItem> rows = this.topRows.get(i);
                    RowItem rowItem = (rows != null && rows.size() > 0) ? rows.get(0) : null;
                    if (rowItem != null) {
                        String label = rowItem.text;
                        boolean blank = StringUtils.isBlank(label);
                        QuoteField column = rowItem.field;
                        if (!blank || column != QuoteField.None) {
                            MilaVanHeader header = view != null ? (MilaVanHeader)view.getTag() : null;
                            if (header == null) {
                                header = new MilaVanHeader(activity, viewGroup);
                            }
                            header.inflateHeader();
                            // Unlike mode 0, which passes null, this mode binds the header with
                            // the adapter's position.
                            header.bind(this.position, label, column, true);
                            Language language = appSettings.language;
                            MarketHelper.runOnUi(new DelayedPost(4, header), header.activity);
                            group = header.headerViews.root;
                            bound = true;
                        }
                    }
                }
                if (!bound) {
                    boolean afterTop = i >= this.topRows.size();
                    boolean firstBody = i - this.topRows.size() == 0;
                    boolean isFirst = i == 0;
                    boolean hasTop = this.topRows.size() > 0;
                    if (isFirst || afterTop) {
                        headerColor = clearColor;
                    }
                    if (!firstBody || !hasTop) {
                        separatorColor = Integer.MIN_VALUE;
                    }
                    RelativeLayout relativeLayout = new RelativeLayout(activity);
                    group = relativeLayout;
                    if (headerColor != Integer.MIN_VALUE) {
                        relativeLayout.setBackgroundColor(headerColor);
                    }
                    AppSettings settings = MarketHelper.settings;
                    relativeLayout.setLayoutParams(new AbsListView.LayoutParams(-1, settings.toPixels(height)));
                    if (separatorColor != Integer.MIN_VALUE) {
                        RelativeLayout separator = new RelativeLayout(activity);
                        separator.setBackgroundColor(separatorColor);
                        separator.setLayoutParams(new AbsListView.LayoutParams(-1, settings.toPixels(1)));
                        relativeLayout.addView(separator);
                    }
                }
                return group;
            }
        }
    }

    @Override
    public final View getRowView(ViewGroup viewGroup, View view, int groupPosition, int childPosition) {
        RowItem rowItem = null;
        switch (this.kind) {
            case 0: {
                // Mode 0 always reads bodyRows, so groupPosition must be a valid body index or get
                // throws.
                ArrayList<RowItem> rows = this.bodyRows.get(groupPosition);
                // Reuses the presenter stored in the recycled view's tag and creates one only when
                // none is there.
                MilaVanRowPresenter presenter = view != null ? (MilaVanRowPresenter)view.getTag() : null;
                if (presenter == null) {
                    presenter = new MilaVanRowPresenter(this.activity, viewGroup);
                }
                // Mode 0 always inflates layout 2, the same layout the other mode uses for body
                // rows.
                presenter.inflateLayout(2);
                boolean firstChild = childPosition == 0;
                ButtonViews viewSet = presenter.views;
                View divider = (View)viewSet.separator;
                if (divider != null) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so the divider is hidden on a group's
                    // first child and shown on every later child.
                    divider.setVisibility((!firstChild) ? 0 : 8);
                }
                // the first entry of each list is the group header, children follow it
                if (childPosition >= 0 && rows != null && childPosition < rows.size()) {
                    rowItem = rows.get(childPosition + 1);
                }
                if (rowItem != null) {
                    presenter.bindSummary((AccountSummary)this.source, rowItem.text, rowItem.field, true);
                }
                Language language = this.settings.language;
                // Colours are applied after binding on every call, so recycled rows take on the
                // current theme.
                presenter.applyColors(this.settings.theme);
                return (ViewGroup)viewSet.root;
            }
            default: {
                // Splits the flat section index. Below topRows.size() it is a top group; otherwise
                // it is a body group at groupPosition minus that size. Example with two top
                // groups: groupPosition 3 reads bodyRows[1].
                boolean inBody = groupPosition >= this.topRows.size();
                int index = inBody ? groupPosition - this.topRows.size() : groupPosition;
                ArrayList<RowItem> rows = (inBody ? this.bodyRows : this.topRows).get(index);
                MilaVanRowPresenter presenter = view != null ? (MilaVanRowPresenter)view.getTag() : null;
                if (presenter == null) {
                    presenter = new MilaVanRowPresenter(this.activity, viewGroup);
                }
                // The layout is chosen per section on every call: layout 1 for top rows and layout
                // 2 for body rows.
                presenter.inflateLayout(!inBody ? 1 : 2);
                boolean firstChild = childPosition == 0;
                ButtonViews viewSet = presenter.views;
                View divider = (View)viewSet.separator;
                if (divider != null) {
                    divider.setVisibility((!firstChild) ? 0 : 8);
                }
                if (childPosition >= 0 && rows != null && childPosition < rows.size()) {
                    rowItem = rows.get(childPosition + 1);
                }
                if (rowItem != null) {
                    QuoteField quoteField = rowItem.field;
                    String str = rowItem.text;
                    // Body children bind as positions against source cast to Account; top children
                    // bind as cash rows against position.
                    if (inBody) {
                        presenter.bindPosition((Account)this.source, str, quoteField, true);
                    } else {
                        presenter.bindCash(this.position, str, quoteField, true);
                    }
                }
                Language language = this.settings.language;
                presenter.applyColors(this.settings.theme);
                return (ViewGroup)viewSet.root;
            }
        }
    }
}
