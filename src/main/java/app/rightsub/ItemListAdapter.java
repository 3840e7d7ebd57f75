/*
 * Flattens a list of groups into the positions of a sectioned list view. Each group's size counts
 * toward the total count, and a flat position is found by walking the groups and subtracting their
 * sizes. A header request reads element 0 of a group and a row request reads element child + 1, so
 * rows never include the header. setItems replaces the groups and recomputes count before
 * notifying the list, and the group walks and lookups lock the items list so they do not
 * interleave with a replacement. Each drawn row is bound with the filter model, its text and its
 * field.
 */
package app.rightsub;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.model.BaseModel;
import app.model.Warrant;
import app.model.Instrument;
import app.stocktransfer.TitleFragment;
import app.ui.dispatch.UiUpdateTask;
import app.util.MarketHelper;

import app.table.BaseListAdapter;

import com.taltelin.mobilecore.customctrl.CustListView;

import app.store.AppSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.lang.Language;

import app.types.QuoteField;

/**
 * Sectioned adapter over a list of groups. Element 0 of each group is the section header and the
 * remaining elements are its rows. Mode 0 holds RowItem entries drawn with TicketConfirmRow; other
 * modes hold RowItem entries drawn with TitleFragment.
 */
public final class ItemListAdapter extends BaseListAdapter {
    /**
     * Fixed at construction; only 0 versus any other value changes behavior, in the view, recycle,
     * setItems, getItem and view type methods.
     */
    public final int mode;
    /**
     * Each element is itself an ArrayList group; this list is also the lock object for every group
     * walk and replacement.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Model bound into drawn rows: in mode 0 it is cast to Warrant for order 1 rows, in other
     * modes to Instrument for every row, and it may be null.
     */
    public BaseModel filter = null;
    /**
     * Total elements across all groups, headers included; groups of sizes 3 and 2 give 5. Only the
     * item-setting paths recompute it.
     */
    public int count = 0;

    public ItemListAdapter(Activity activity, CustListView listView, int type) {
        super(activity, listView);
        this.mode = type;
        // Both branches leave filter null and count 0.
        switch (type) {
            case 1:
                break;
            default:
                this.filter = null;
                this.count = 0;
                break;
        }
    }

    /**
     * Subtracts each group's size until the position falls inside a group. With groups of sizes 3
     * and 2, position 4 skips the first group (4 - 3 = 1) and returns element 1 of the second.
     * Positions at or past count return null.
     */
    private RowItem getItemAt(int position) {
        RowItem selected = null;
        synchronized (this.items) {
            Iterator iterator = this.items.iterator();
            int remaining = position;
            while (iterator.hasNext()) {
                ArrayList arrayList = (ArrayList) iterator.next();
                if (remaining < arrayList.size()) {
                    selected = (RowItem) arrayList.get(remaining);
                    break;
                } else {
                    remaining -= arrayList.size();
                }
            }
        }
        return selected;
    }

    /**
     * Uses the same walk as getItemAt: an offset of 0 within a group is its header (type 0), and a
     * larger offset inside the group is a row. With groups of sizes 3 and 2, position 3 reduces to
     * 0 in the second group and is a header; positions past the last group stay -1.
     */
    private int getItemViewTypeAt(int position) {
        int viewType = -1;
        synchronized (this.items) {
            Iterator iterator = this.items.iterator();
            int remaining = position;
            while (iterator.hasNext()) {
                ArrayList arrayList = (ArrayList) iterator.next();
                if (remaining == 0) {
                    viewType = 0;
                    break;
                } else if (remaining < arrayList.size()) {
                    // a price row has no view type (-1)
                    if (((RowItem) arrayList.get(remaining)).field == QuoteField.Price) {
                        viewType = -1;
                    } else {
                        // Every non-price row, whatever its field, gets type 1.
                        viewType = 1;
                    }
                    break;
                } else {
                    remaining -= arrayList.size();
                }
            }
        }
        return viewType;
    }

    /**
     * Returns the number of rows under a group's header, its size minus one. A group of 3 gives 2,
     * while an empty group or an index past the last group gives 0 through the clamp.
     */
    private int getLastChildIndex(int position) {
        int lastIndex = 0;
        synchronized (this.items) {
            if (position < this.items.size()) {
                lastIndex = ((ArrayList) this.items.get(position)).size() - 1;
            }
            if (lastIndex < 0) {
                lastIndex = 0;
            }
        }
        return lastIndex;
    }

    /**
     * Replaces all groups, recounts count by summing group sizes, then notifies the list. A null
     * or empty argument leaves no groups and count 0. addAll stores the caller's group lists
     * themselves, so later changes to those lists show through here.
     */
    private void setItemsInternal(ArrayList values) {
        synchronized (this.items) {
            this.items.clear();
            if ((values != null) && (values.size() > 0)) {
                this.items.addAll(values);
            }
        }
        this.count = 0;
        synchronized (this.items) {
            Iterator iterator = this.items.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ArrayList arrayList = (ArrayList) iterator.next();
                this.count += arrayList.size();
            }
        }
        // Runs outside the lock, after count already matches the new groups.
        notifyChanged();
    }

    /**
     * Draws the header of a group from its element 0. A missing or empty group draws blank text
     * with QuoteField.None and order 0, which binds no model.
     */
    private View getGroupView(int position, View contentView, ViewGroup viewGroup) {
        RowItem item;
        synchronized (items) {
            if (position < items.size()) {
                // Element 0 is read from a copy of the group made while holding the lock.
                ArrayList children = new ArrayList((Collection) items.get(position));
                if (children.size() > 0) {
                    item = (RowItem) children.get(0);
                } else {
                    item = null;
                }
            } else {
                item = null;
            }
        }
        String value = item != null ? item.text : "";
        QuoteField field = item != null ? item.field : QuoteField.None;
        int type = item != null ? item.order : 0;
        Warrant holding = null;
        if (type != 0 && type == 0) {
            throw null;
        }
        // only order 1 binds the holding filter
        if (type == 0 || type - 1 != 0) {
            holding = null;
        } else {
            // Here filter is cast to Warrant, so it must be a Warrant or null; order 2, for
            // example, gives 2 - 1 = 1 and binds null instead.
            holding = (Warrant) filter;
        }
        TicketConfirmRow confirmRow = null;
        // A reused view's tag is read as its TicketConfirmRow. When the view is null or untagged,
        // a new header row is built and its root replaces contentView.
        if (contentView != null) {
            confirmRow = (TicketConfirmRow) contentView.getTag();
        }
        if (confirmRow == null) {
            confirmRow = new TicketConfirmRow(activity, viewGroup, true);
            contentView = (ViewGroup) confirmRow.views.root;
        }
        confirmRow.bind(holding, value, field, true);
        AppSettings settings = this.settings;
        Language language = settings.language;
        // The row's language is brought in line with the app setting before the theme is applied.
        if (confirmRow.defaultStyle != language) {
            confirmRow.defaultStyle = language;
        }
        confirmRow.applyStyle(settings.theme);
        float scale = this.settings.fontScale;
        // Header height is fixed at 38 dp converted to pixels, so the view's layout params must be
        // non-null here.
        contentView.getLayoutParams().height = MarketHelper.appSettings.dpToPx(38);
        return contentView;
    }

    /**
     * Draws child childPos of group groupPos from element childPos + 1, skipping the header at
     * element 0. For a group of size 3, childPos 0 reads element 1, and childPos 2 reads past the
     * end and draws a blank row.
     */
    private View getChildViewAt(ViewGroup viewGroup, View contentView, int groupPos, int childPos) {
        RowItem item;
        synchronized (items) {
            if (groupPos < items.size()) {
                ArrayList children = new ArrayList((Collection) items.get(groupPos));
                int nextIndex = childPos + 1;
                if (nextIndex < children.size()) {
                    item = (RowItem) children.get(nextIndex);
                } else {
                    item = null;
                }
            } else {
                item = null;
            }
        }
        String value = item != null ? item.text : "";
        QuoteField field = item != null ? item.field : QuoteField.None;
        int type = item != null ? item.order : 0;
        Warrant holding = null;
        if (type != 0 && type == 0) {
            throw null;
        }
        // only order 1 binds the holding filter
        if (type == 0 || type - 1 != 0) {
            holding = null;
        } else {
            // As in the header path, filter must be a Warrant or null whenever a row has order 1.
            holding = (Warrant) filter;
        }
        TicketConfirmRow confirmRow = null;
        if (contentView != null) {
            confirmRow = (TicketConfirmRow) contentView.getTag();
        }
        if (confirmRow == null) {
            // Child rows are built with false as the last argument, while headers pass true.
            confirmRow = new TicketConfirmRow(activity, viewGroup, false);
            contentView = (ViewGroup) confirmRow.views.root;
        }
        confirmRow.bind(holding, value, field, true);
        AppSettings settings = this.settings;
        Language language = settings.language;
        if (confirmRow.defaultStyle != language) {
            confirmRow.defaultStyle = language;
        }
        confirmRow.applyStyle(settings.theme);
        AppSettings settings2 = settings;
        float scale = settings2.fontScale;
        // Only the third child of the second group, and only while the app language is Vietnamese,
        // gets a UiUpdateTask posted through MarketHelper.runOnUi and a 48 dp height. Other child
        // rows keep whatever height their view already has.
        if ((groupPos == 1) && (childPos == 2) && (settings2.language == Language.Vietnamese)) {
            Runnable updater = new UiUpdateTask(3, 20, confirmRow);
            MarketHelper.runOnUi(updater, confirmRow.activity);
            contentView.getLayoutParams().height = MarketHelper.appSettings.dpToPx(48);
        }
        return contentView;
    }

    /**
     * Mode 0 uses the RowItem header path. Other modes read a RowItem and bind the filter as
     * an Instrument, so filter must be an Instrument or null there.
     */
    @Override
    public final View getHeaderView(int i, View contentView, ViewGroup viewGroup) {
        // Mode 0 delegates to getGroupView; every other mode draws the header with a
        // TitleFragment.
        switch (this.mode) {
            case 0:
                return getGroupView(i, contentView, viewGroup);
            default: {
                TitleFragment titleFragment;
                RowItem row;
                synchronized (this.items) {
                    if (i < this.items.size()) {
                        ArrayList rows = new ArrayList((Collection) this.items.get(i));
                        if (rows.size() > 0) {
                            row = (RowItem) rows.get(0);
                        } else {
                            row = null;
                        }
                    } else {
                        row = null;
                    }
                }
                String label = row != null ? row.text : "";
                QuoteField field = row != null ? row.field : QuoteField.None;
                TitleFragment titleFragment2 = null;
                if (contentView != null) {
                    titleFragment2 = (TitleFragment) contentView.getTag();
                }
                // Same reuse rule as mode 0: an untagged or null view gets a new header
                // TitleFragment whose root is returned.
                if (titleFragment2 == null) {
                    titleFragment = new TitleFragment(this.activity, viewGroup, true);
                    contentView = (ViewGroup) titleFragment.views.root;
                } else {
                    titleFragment = titleFragment2;
                }
                // Height is set to 38 dp only when the view has layout params; null params are
                // skipped instead of failing.
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = MarketHelper.appSettings.dpToPx(38);
                }
                AppSettings settings = this.settings;
                Language language = settings.language;
                // Language is updated only on title rows that track it; others keep their own.
                if (titleFragment.tracksLanguage && titleFragment.language != language) {
                    titleFragment.language = language;
                }
                titleFragment.applyStyle(settings.theme);
                float scale = this.settings.fontScale;
                // Binding comes after styling in this path, the reverse of the mode 0 order, and
                // filter must be an Instrument or null for the cast.
                titleFragment.bind((Instrument) this.filter, label, field, true);
                return contentView;
            }
        }
    }

    @Override
    public final View getRowView(ViewGroup viewGroup, View contentView, int i, int i2) {
        // Mode 0 delegates to getChildViewAt; other modes draw a TitleFragment row.
        switch (this.mode) {
            case 0:
                return getChildViewAt(viewGroup, contentView, i, i2);
            default: {
                TitleFragment titleFragment;
                RowItem row;
                synchronized (this.items) {
                    if (i < this.items.size()) {
                        ArrayList rows = new ArrayList((Collection) this.items.get(i));
                        // Skips the header, so child i2 is element i2 + 1 of group i, and a child
                        // past the end draws blank.
                        int nextIndex = i2 + 1;
                        if (nextIndex < rows.size()) {
                            row = (RowItem) rows.get(nextIndex);
                        } else {
                            row = null;
                        }
                    } else {
                        row = null;
                    }
                }
                String label = row != null ? row.text : "";
                QuoteField field = row != null ? row.field : QuoteField.None;
                TitleFragment titleFragment2 = null;
                if (contentView != null) {
                    titleFragment2 = (TitleFragment) contentView.getTag();
                }
                if (titleFragment2 == null) {
                    titleFragment = new TitleFragment(this.activity, viewGroup, false);
                    contentView = (ViewGroup) titleFragment.views.root;
                } else {
                    titleFragment = titleFragment2;
                }
                AppSettings settings = this.settings;
                Language language = settings.language;
                if (titleFragment.tracksLanguage && titleFragment.language != language) {
                    titleFragment.language = language;
                }
                titleFragment.applyStyle(settings.theme);
                float scale = this.settings.fontScale;
                // Rows here get no height change and keep the height from their layout.
                titleFragment.bind((Instrument) this.filter, label, field, true);
                return contentView;
            }
        }
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types: 0 for headers and 1 for rows, as returned by getItemViewType.
        return 2;
    }

    @Override
    public final int getRowCount(int i) {
        switch (this.mode) {
            case 1:
            default:
                // Every mode returns the rows under group i, without its header.
                return getLastChildIndex(i);
        }
    }

    @Override
    public final void recycle(Object obj) {
        switch (this.mode) {
            case 0: {
                // A recycled view is unbound with a null model, blank text, QuoteField.None and
                // false, where live bindings pass true. Views of any other class are left
                // untouched.
                if (obj instanceof TicketConfirmRow) {
                    ((TicketConfirmRow) obj).bind(null, "", QuoteField.None, false);
                }
                return;
            }
            default: {
                if (obj instanceof TitleFragment) {
                    ((TitleFragment) obj).bind(null, "", QuoteField.None, false);
                }
                return;
            }
        }
    }

    @Override
    public final int getSectionCount() {
        // One section per group; every mode returns the group count, read here without taking the
        // lock.
        switch (this.mode) {
            case 1: {
                return this.items.size();
            }
            default: {
                return this.items.size();
            }
        }
    }

    public final void setItems(ArrayList arrayList) {
        switch (this.mode) {
            case 0:
                // Mode 0 reaches the replace, recount and notify steps through setItemsInternal;
                // the other branch performs the same steps inline.
                setItemsInternal(arrayList);
                break;
            default:
                synchronized (this.items) {
                    this.items.clear();
                    if (arrayList != null && arrayList.size() > 0) {
                        this.items.addAll(arrayList);
                    }
                }
                this.count = 0;
                synchronized (this.items) {
                    Iterator it = this.items.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ArrayList arrayList2 = (ArrayList) it.next();
                        this.count += arrayList2.size();
                    }
                }
                notifyChanged();
                break;
        }
    }

    @Override
    public final int getCount() {
        // Returns count from the last setItems, which is the flat total including headers, not the
        // number of groups.
        switch (this.mode) {
            case 1: {
                return this.count;
            }
            default: {
                return this.count;
            }
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (this.mode) {
            case 0: {
                return getItemAt(position);
            }
            // Same group walk as getItemAt, returning null for positions at or past count.
            default: {
                RowItem selected = null;
                synchronized (this.items) {
                    Iterator it = this.items.iterator();
                    int remaining = position;
                    while (it.hasNext()) {
                        ArrayList arrayList = (ArrayList) it.next();
                        if (remaining < arrayList.size()) {
                            selected = (RowItem) arrayList.get(remaining);
                            break;
                        } else {
                            remaining -= arrayList.size();
                        }
                    }
                }
                return selected;
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // In mode 0 a row whose field is Price gets -1; other modes return 1 for every row.
        switch (this.mode) {
            case 0: {
                return getItemViewTypeAt(position);
            }
            default: {
                int viewType = -1;
                synchronized (this.items) {
                    Iterator it = this.items.iterator();
                    int remaining = position;
                    while (it.hasNext()) {
                        ArrayList arrayList = (ArrayList) it.next();
                        // An offset that lands on 0 within a group is that group's header.
                        if (remaining == 0) {
                            viewType = 0;
                            break;
                        } else if (remaining < arrayList.size()) {
                            viewType = 1;
                            break;
                        } else {
                            remaining -= arrayList.size();
                        }
                    }
                }
                return viewType;
            }
        }
    }
}
