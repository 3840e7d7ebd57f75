/*
 * Base for data providers: the constructor fetches the shared store singletons once, and getQuote
 * resolves symbols through the quote cache, creating entries on demand.
 */
package app.sync;

import app.model2.Quote;

import app.types.QuoteField;

import app.config.DataSession;

import app.store.AppSettings;
import app.store.DataStore;
import app.store.QuoteCache;
import app.store.TradeState;

import app.util.MarketHelper;

import app.text.StringUtils;

/**
 * Base class for data providers. Holds the shared stores and resolves quotes by symbol.
 */
public abstract class DataProvider
{
	public static boolean isReady;

	public final DataSession session;
	public final AppSettings stockCache;
	public final TradeState orderCache;
	public final QuoteCache quoteCache;
	public final DataStore pageCache;
	public final ModuleRegistry tickCache;

	/**
	 * Not set by the constructor.
	 */
	public QueueConsumerThread worker;

	public DataProvider()
	{
		session = DataSession.getInstance();
		stockCache = AppSettings.getInstance();
		orderCache = TradeState.getInstance();
		quoteCache = QuoteCache.getInstance();
		pageCache = DataStore.getInstance();
		tickCache = ModuleRegistry.getInstance();
	}

	public Quote getQuote(String symbol)
	{
		// An empty symbol gives null rather than a cache entry.
		if (StringUtils.isEmpty(symbol))
			return null;

		// Checked before getOrCreateQuote, which would otherwise make every symbol look cached.
		boolean cached;
		if (!StringUtils.isEmpty(symbol))
			cached = quoteCache.quotes.containsKey(symbol);
		else
			cached = false;
		Quote quote = quoteCache.getOrCreateQuote(symbol, true);

		// A newly created quote gets its index tier from the symbol
		if (!cached)
		{
			short indexTier = MarketHelper.getIndexTier(symbol);
			// Set and notified only on a real difference, so IndexType listeners hear nothing when
			// the tier already matches.
			if (quote.indexTier != indexTier)
			{
				quote.indexTier = indexTier;
				quote.notifyChanged(QuoteField.IndexType);
			}
		}
		return quote;
	}

	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
	}
}
