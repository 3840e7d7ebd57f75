package app.sort;

import app.lang.Language;
import app.model.OptionKey;
import app.model.OptionSeries;
import app.options.OptionsFragment;

import java.util.Comparator;

/**
 * Orders the underlyings (series keys) of an options screen by the series name in the current
 * language, then by code. Kind 4 is the only kind.
 */
public final class ContextComparator implements Comparator {
    public final int kind;
    public final OptionsFragment owner;

    public ContextComparator(int kind, OptionsFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int compare(Object a, Object b) {
        int result = KeyComparator.compareText(nameOf((OptionKey) a), nameOf((OptionKey) b));
        return result != 0 ? result : KeyComparator.compareKeys((OptionKey) a, (OptionKey) b);
    }

    final String nameOf(OptionKey key) {
        OptionSeries series = owner.isStockOptions() ? owner.connection.findOptionSeries(key, false)
                : owner.connection.findOptionContract(key, false);
        return series != null ? series.name.getText(owner.settings.language, Language.English) : null;
    }
}
