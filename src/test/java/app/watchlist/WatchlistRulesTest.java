/*
 * Checks two watchlist rules on lists built directly rather than through screens. Edits made
 * during editing are held back until editing ends, and a reset drops them. Saved profiles,
 * including an emptied one, are read back once the in-memory map is cleared.
 */
package app.watchlist;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.ProfileRegistry;

/** The watchlist rules the edit screens rest on: when an edit takes effect, and what a restart keeps. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistRulesTest {

    /**
     * Each test starts with no profiles in memory, so getProfile has to build or reload a list
     * rather than return one left over from another test.
     */
    @Before
    public void noListsInMemory() {
        ProfileRegistry.getInstance().profileMap.clear();
    }

    @Test
    public void anEditTakesEffectWhenEditingEndsAndACancelLeavesTheList() {
        WatchList list = new WatchList("T", 4);
        list.setItems(new ArrayList<>(Arrays.asList("A", "B", "C")), false);
        list.beginEdit();
        list.removeSymbol("B", true);
        assertEquals(Arrays.asList("A", "B", "C"), list.symbols);
        // The screen hands back its edited order, then ends editing.
        list.setSymbols(new ArrayList<>(Arrays.asList("C", "A")), true);
        list.setEditing(false);
        assertEquals(Arrays.asList("C", "A"), list.symbols);

        list.beginEdit();
        list.removeSymbol("C", true);
        // Resetting discards the pending removal of C, so the committed order from the first edit
        // stays.
        list.resetEditing();
        assertEquals(Arrays.asList("C", "A"), list.symbols);
    }

    @Test
    public void aRestartKeepsEachChangedListEvenAnEmptiedOne() {
        ProfileRegistry registry = ProfileRegistry.getInstance();
        WatchList mine = registry.getProfile("LocalProfileID", 4, true);
        mine.setItems(new ArrayList<>(), false);
        registry.saveProfile(mine);
        WatchList futures = registry.getProfile("LocalFuturesProfileID", 4, true);
        futures.addSymbol("HSIc1");
        futures.addSymbol("HCEIc1");
        registry.saveProfile(futures);

        // Clearing the map drops the in-memory lists, so the following getProfile calls have to
        // read back what saveProfile stored.
        registry.profileMap.clear();
        assertEquals(Collections.emptyList(), registry.getProfile("LocalProfileID", 4, true).symbols);
        assertEquals(Arrays.asList("HSIc1", "HCEIc1"), registry.getProfile("LocalFuturesProfileID", 4, true).symbols);
    }
}
