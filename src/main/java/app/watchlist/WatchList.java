package app.watchlist;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.DataSource;
import app.profile.ProfileKey;
import app.sync.ModuleRegistry;
import app.text.LocalizedText;
import app.text.StringUtils;
import app.types.QuoteField;

/**
 * A watch list profile: its id and type, its localized name and its symbols. Editing works on a
 * copy of the symbols (editingSymbols) that saveChanges puts in place. Changes are notified as
 * SymbolList, and changes of the copy as EditingList.
 */
public class WatchList extends DataSource {

    public final String profileId;
    public final int profileType;
    public final int displayName;
    public final ProfileKey key;
    public final ProfileKey profileKey;

    public final LocalizedText name = new LocalizedText();
    public final LocalizedText names = name;
    public final LocalizedText title = name;

    /** The symbols in display order; the other names are the same list. */
    public final ArrayList<String> symbols = new ArrayList<>();
    public final ArrayList<String> codes = symbols;
    public final ArrayList<String> items = symbols;
    public final ArrayList<String> primaryItems = symbols;
    public final ArrayList<String> secondaryItems = new ArrayList<>();
    public final ArrayList<String> editingSymbols = new ArrayList<>();
    public final ArrayList<String> editingCodes = editingSymbols;

    public final HashMap attributes = new HashMap();
    public final HashMap symbolNotes = new HashMap();
    public int permission;
    public QuoteField sortField = QuoteField.None;
    public boolean editing;

    public WatchList(String profileId, int profileType) {
        this.profileId = profileId;
        this.profileType = this.displayName = profileType;
        this.key = this.profileKey = new ProfileKey(profileId, profileType);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WatchList && key.equals(((WatchList) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public final boolean contains(String code) {
        synchronized (symbols) {
            return !StringUtils.isEmpty(code) && symbols.contains(code);
        }
    }

    public final boolean containsSymbol(String code) { return contains(code); }
    public final boolean containsCode(String code) { return contains(code); }

    /** Whether the list holds as many symbols as the account may watch. */
    public final boolean isFull() {
        synchronized (symbols) {
            return symbols.size() >= ModuleRegistry.getItemLimit();
        }
    }

    /** Appends a new non-blank code and notifies SymbolList. */
    public final void addSymbol(String code) {
        boolean added = false;
        synchronized (symbols) {
            if (!StringUtils.isBlank(code) && !symbols.contains(code)) {
                symbols.add(code);
                added = true;
            }
        }
        if (added) notifyChange(QuoteField.SymbolList);
    }

    public final void addCode(String code) { addSymbol(code); }
    public final void add(String code) { addSymbol(code); }

    /** Adds the codes to the main list, or to the secondary one. */
    public final void addItems(ArrayList list, boolean secondary) {
        if (list == null || list.isEmpty()) return;
        ArrayList<String> target = secondary ? secondaryItems : symbols;
        synchronized (target) {
            for (Object item : list) {
                if (item instanceof String && !StringUtils.isBlank((String) item) && !target.contains(item)) {
                    target.add((String) item);
                }
            }
        }
        notifyChange(QuoteField.SymbolList);
    }

    /** Replaces the main list, or the secondary one. */
    public final void setItems(ArrayList list, boolean secondary) {
        ArrayList<String> target = secondary ? secondaryItems : symbols;
        synchronized (target) {
            target.clear();
        }
        addItems(list, secondary);
        if (list == null || list.isEmpty()) notifyChange(QuoteField.SymbolList);
    }

    /** Replaces the symbols, or with editing the copy being edited. */
    public final void setSymbols(ArrayList list, boolean editing) {
        if (!editing) {
            setItems(list, false);
            return;
        }
        synchronized (editingSymbols) {
            editingSymbols.clear();
            if (list != null) {
                for (Object item : list) {
                    if (item instanceof String && !editingSymbols.contains(item)) editingSymbols.add((String) item);
                }
            }
        }
        notifyChange(QuoteField.EditingList);
    }

    public final void updateSymbols(ArrayList list, boolean editing) { setSymbols(list, editing); }

    /** Removes a code from the symbols, or with editing from the copy being edited. */
    public final void removeSymbol(String code, boolean editing) {
        ArrayList<String> target = editing ? editingSymbols : symbols;
        boolean removed;
        synchronized (target) {
            removed = target.remove(code);
        }
        if (removed) notifyChange(editing ? QuoteField.EditingList : QuoteField.SymbolList);
    }

    /** Moves one symbol of the copy being edited, or of the list when not editing. */
    public final void moveItem(int from, int to) {
        ArrayList<String> target = editing ? editingSymbols : symbols;
        synchronized (target) {
            if (from < 0 || from >= target.size() || to < 0 || to >= target.size() || from == to) return;
            target.add(to, target.remove(from));
        }
        notifyChange(editing ? QuoteField.EditingList : QuoteField.SymbolList);
    }

    /** Starts editing on a copy of the symbols. */
    public final void beginEdit() {
        copySymbols();
        this.editing = true;
        notifyChange(QuoteField.EditingList);
    }

    /** The copy being edited becomes the symbols. */
    private void copySymbols() {
        synchronized (symbols) {
            synchronized (editingSymbols) {
                editingSymbols.clear();
                editingSymbols.addAll(symbols);
            }
        }
    }

    /** Starts editing, or ends it with the edited copy put in place. */
    public final void setEditing(boolean editing) {
        if (editing) beginEdit();
        else saveChanges(false);
    }

    /** Drops the edits: the copy is the symbols again. */
    public final void resetEditing() {
        copySymbols();
        this.editing = false;
        notifyChange(QuoteField.EditingList);
    }

    /** Puts the edited copy in place; keepEditing leaves editing on. */
    public final void saveChanges(boolean keepEditing) {
        ArrayList<String> edited;
        synchronized (editingSymbols) {
            edited = new ArrayList<>(editingSymbols);
        }
        synchronized (symbols) {
            symbols.clear();
            symbols.addAll(edited);
        }
        if (!keepEditing) resetEditing();
        notifyChange(QuoteField.SymbolList);
    }

    public final void setSortField(QuoteField field) {
        if (field != null) sortField = field;
    }
}
