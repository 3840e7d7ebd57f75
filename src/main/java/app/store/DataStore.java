/*
 * Keeps the account session's trading data in memory as one shared store. It holds customers,
 * orders of three kinds, holdings, bank accounts, fund orders and events, pending trade records,
 * trade books, auto portfolios, account links, and per-client summaries and accounts. Each list or
 * map is guarded by synchronizing on itself. Lookups build a probe object from the key and call
 * indexOf or contains, so matching rests on each model class's equals; with createMissing most of
 * them store the probe itself. Update methods replace a slice of a list or merge incoming items
 * into equal stored entries, then call notifyChanged with that list's QuoteField after leaving the
 * lock, and mostly only when an entry was added or removed. The last methods forward clock and
 * exchange-date calls to TradeState.
 */
package app.store;

import app.base.DataSource;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import app.model2.AccountLink;
import app.model2.AuthPersonInfo;
import app.model2.AccountSummary;
import app.model2.CaldaLio;
import app.model2.BankAccount;
import app.model2.Account;
import app.model2.Position;
import app.model2.Customer;
import app.model2.ClientSetting;
import app.model2.Order;
import app.model2.EventInfo;
import app.model2.Order2;
import app.model2.TradeRecord;
import app.model2.WarrantPosition;
import app.model2.StockHolding;
import app.model2.ProfileData;

import app.info.Contact;
import app.model.SecurityId;

import app.types.AccountType;
import app.types.QuoteField;

/**
 * Inherits notifyChanged and notifyChange, which the mutating methods call with the QuoteField of
 * the list they changed.
 */
public final class DataStore extends DataSource {

    /**
     * Set lazily by getInstance; since it is public and not final, other code can also assign it,
     * and getInstance then returns whatever object it holds.
     */
    public static DataStore instance;

    /**
     * clients and customers are kept apart: getClient fills the first with Customer objects,
     * getCustomer the second with ClientSetting objects, and each announces its own QuoteField.
     */
    public final ArrayList clients = new ArrayList(); // Customers
    public final ArrayList customers = new ArrayList(); // ClientSettings

    /**
     * Filled by updateCustomer; authPersons below refers to this same list object, so both names
     * always see the same entries.
     */
    public final ArrayList customerRecords = new ArrayList(); // AuthPersonInfos

    /**
     * orders, futuresOrders and stockOptionsOrders are chosen by the isFuturesOrder and
     * isStockOptionsOrder flags of the order methods: futures wins when both are true, and this
     * list is used when neither is.
     */
    public final ArrayList orders = new ArrayList();
    public final ArrayList stockHoldings = new ArrayList();
    public final ArrayList autoPortfolios = new ArrayList();
    public final ArrayList bankAccounts = new ArrayList();
    public final ArrayList accountLinks = new ArrayList();
    public final ArrayList extraRecords = new ArrayList();
    /**
     * Only complete TradeRecord entries are ever added here, by addPendingTransaction and
     * updatePendingTransactions.
     */
    public final ArrayList records = new ArrayList(); // PendingTransactions
    public final ArrayList futuresOrders = new ArrayList(); // array of Order2

    public final ArrayList stockOptionsOrders = new ArrayList(); // array of Order2

    /**
     * Looked up with a probe built from the trade book id, order and file flag together, and
     * filtered by path and secure in the update and listing methods.
     */
    public final ArrayList tradeBooks = new ArrayList(); // array of ProfileData

    /**
     * This class only reads this list, matching instrumentCode against an order id in
     * getTransactionIds and getTransactions.
     */
    public final ArrayList transactions = new ArrayList(); // array of WarrantPosition

    /**
     * fundAvails is also reachable as fundList; updateFundAvails and updateFundOrders rebuild each
     * of these two lists wholesale.
     */
    public final ArrayList fundAvails = new ArrayList(); // array of EventInfo
    public final ArrayList fundOrders = new ArrayList(); // array of Order

    /**
     * Fixed when the store is constructed, unlike now() and currentTime(), which read the clock on
     * every call.
     */
    public final Date createdAt = StringUtils.now();

    public int revision = 0;

    /**
     * Maps an account key string to its Account; getPortfolio and getPosition add entries when
     * asked to create missing ones, and no method of this class removes them.
     */
    public final HashMap portfolios = new HashMap();

    /**
     * Maps a client id to its AccountSummary; written by updateAccountSummary, emptied by
     * releaseAccountSummary, and shared with caldaLioSummaries.
     */
    public final HashMap accountSummaries = new HashMap();

    // Lists and settings of the account session that screens read from the store
    public final ArrayList authPersons = customerRecords;
    /**
     * These aliases are assigned the very same objects during construction, so a change made
     * through either name shows through the other.
     */
    public final HashMap caldaLioSummaries = accountSummaries;
    public final ArrayList fundList = fundAvails;
    /**
     * Set back to zero by resetFundOrders; no other method here changes it.
     */
    public int fundOrderCount;
    public boolean requiresConfirmation;

    /**
     * The method is synchronized on the class, so two threads calling it at once cannot both see
     * null and each build a store.
     */
    public synchronized static DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }

        return instance;
    }

    /**
     * Empties the regular orders list only, leaving futures and stock-options orders alone; the
     * notification goes out only if something was removed, and outside the lock, so listeners do
     * not run while this list's monitor is held.
     */
    public final void clearOrders() {
        boolean cleared = false;

        synchronized (orders) {
            if (orders.size() > 0) {
                orders.clear();
                cleared = true;
            }
        }

        if (cleared) {
            notifyChanged(QuoteField.Orders);
        }
    }

    /**
     * Returns null for an empty client id but an empty list when nothing matches; only entries
     * with a present and valid security count. Example: entries (c1, valid), (c1, security null)
     * and (c2, valid) give one item for c1.
     */
    public final ArrayList getAutoPortfolios(final String clientId) {
        if (StringUtils.isEmpty(clientId)) {
            return null;
        }

        final ArrayList items = new ArrayList();

        synchronized (autoPortfolios) {
            final Iterator it = autoPortfolios.iterator();
            CaldaLio itemData = null;

            while (it.hasNext()) {
                itemData = (CaldaLio) it.next();

                if ((itemData.security != null) && itemData.security.isValid()) {
                    if (clientId.equals(itemData.clientId)) {
                        items.add(itemData);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Unlike getAutoPortfolios, an empty client id gives an empty list rather than null; accounts
     * flagged hidden are left out.
     */
    public final ArrayList getBankAccounts(final String clientId) {
        final ArrayList items = new ArrayList();

        if (!StringUtils.isEmpty(clientId)) {
            synchronized (bankAccounts) {
                final Iterator it = bankAccounts.iterator();
                BankAccount itemData = null;

                while (it.hasNext()) {
                    itemData = (BankAccount) it.next();

                    if (clientId.equals(itemData.clientId) && !itemData.hidden) {
                        items.add(itemData);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Creates the Account with the given type only when the key is absent and createMissing is
     * set; with createMissing false and no entry the result is null. An existing entry is returned
     * unchanged even if its type differs from account.
     */
    public final Account getPortfolio(final AccountType account, final String key, final boolean createMissing) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }

        Account portfolio = null;

        synchronized (portfolios) {
            // The check and the put run under the map's lock, so two threads asking for the same
            // new key get the same Account.
            if (!portfolios.containsKey(key)) {
                if (createMissing) {
                    portfolio = new Account(key, account);
                    portfolios.put(key, portfolio);
                }
            }

            if (portfolios.containsKey(key)) {
                portfolio = (Account) portfolios.get(key);
            }
        }

        return portfolio;
    }

    /**
     * Finds or creates the account first, then asks that Account for the position with the same
     * createMissing, so one call can create both. Returns null if either id is empty or the
     * account is absent and createMissing is false; the position is fetched while the portfolios
     * lock is still held.
     */
    public final Position getPosition(final String portfolioId, final String itemId, final AccountType account,
            final boolean createMissing) {
        if (StringUtils.isEmpty(portfolioId) || StringUtils.isEmpty(itemId)) {
            return null;
        }

        Account portfolio = null;
        Position item = null;

        synchronized (portfolios) {
            if (!portfolios.containsKey(portfolioId) && createMissing) {
                portfolio = new Account(portfolioId, account);
                portfolios.put(portfolioId, portfolio);
            }

            if (portfolios.containsKey(portfolioId)) {
                portfolio = (Account) portfolios.get(portfolioId);

                item = portfolio.getPosition(itemId, createMissing);
            }
        }

        return item;
    }

    /**
     * An id-only probe is compared against the stored Customers; when none matches and
     * createMissing is set, the probe itself is stored and returned, so the caller fills in the
     * stored object. QuoteField.Clients is announced only for that add.
     */
    public final Customer getClient(final String clientId, final boolean createMissing) {
        if (StringUtils.isEmpty(clientId)) {
            return null;
        }

        final Customer clientData = new Customer(clientId);
        Customer itemData = null;
        int position = -1;

        boolean bool = false;

        synchronized (clients) {
            position = clients.indexOf(clientData);

            if (position > -1 && position < clients.size()) {
                itemData = (Customer) clients.get(position);
            } else if (createMissing) {
                itemData = clientData;

                clients.add(itemData);

                bool = true;
            }
        }

        if (bool) {
            notifyChanged(QuoteField.Clients);
        }

        return itemData;
    }

    /**
     * Has no createMissing flag: an unknown id always adds a new ClientSetting and announces
     * QuoteField.Customers, so a non-empty id never yields null.
     */
    public final ClientSetting getCustomer(final String clientId) {
        if (StringUtils.isEmpty(clientId)) {
            return null;
        }

        final ClientSetting clientData = new ClientSetting(clientId);
        ClientSetting itemData = null;
        int position = -1;

        boolean bool = false;

        synchronized (customers) {
            position = customers.indexOf(clientData);

            if (position > -1 && position < customers.size()) {
                itemData = (ClientSetting) customers.get(position);
            } else {
                itemData = clientData;

                customers.add(itemData);

                bool = true;
            }
        }

        if (bool) {
            notifyChanged(QuoteField.Customers);
        }

        return itemData;
    }

    /**
     * Same find-or-add scheme as getClient, except that a second Order with the same id is built
     * for storage instead of keeping the probe.
     */
    public final Order getFundOrder(final String orderId, final boolean createMissing) {
        if (StringUtils.isEmpty(orderId)) {
            return null;
        }

        final Order compareData = new Order(orderId);
        Order itemData = null;
        int position = -1;

        boolean bool = false;

        synchronized (fundOrders) {
            position = fundOrders.indexOf(compareData);
            if ((position >= 0) && (position < fundOrders.size())) {
                itemData = (Order) fundOrders.get(position);
            } else if (createMissing) {
                itemData = new Order(orderId);

                fundOrders.add(itemData);

                bool = true;
            }
        }

        if (bool) {
            notifyChanged(QuoteField.FundOrders);
        }

        return itemData;
    }

    /**
     * Returns null when the list is empty, but an empty list when every order has a null or empty
     * id, so callers must handle both.
     */
    public final ArrayList getFundOrderIds() {
        ArrayList items = null;
        String orderId = null;

        synchronized (fundOrders) {
            if (fundOrders.size() > 0) {
                items = new ArrayList();

                final Iterator it = fundOrders.iterator();
                Order itemData = null;

                while (it.hasNext()) {
                    itemData = (Order) it.next();

                    if (itemData != null) {
                        orderId = itemData.orderId;

                        if (!StringUtils.isEmpty(orderId)) {
                            items.add(orderId);
                        }
                    }
                }
            }
        }

        return items;
    }

    /**
     * Mirrors getFundOrder for EventInfo entries keyed by message id, announcing
     * QuoteField.FundAvails only when one is added.
     */
    public final EventInfo getFundAvail(final String messageId, final boolean createMissing) {
        if (StringUtils.isEmpty(messageId)) {
            return null;
        }

        final EventInfo compareData = new EventInfo(messageId);
        EventInfo itemData = null;
        int position = -1;

        boolean bool = false;

        synchronized (fundAvails) {
            position = fundAvails.indexOf(compareData);
            if ((position >= 0) && (position < fundAvails.size())) {
                itemData = (EventInfo) fundAvails.get(position);
            } else if (createMissing) {
                itemData = new EventInfo(messageId);

                fundAvails.add(itemData);

                bool = true;
            }
        }

        if (bool) {
            notifyChanged(QuoteField.FundAvails);
        }

        return itemData;
    }

    /**
     * Collects each entry's eventId, with the same null-for-an-empty-list rule as getFundOrderIds.
     */
    public final ArrayList getFundAvailIds() {
        ArrayList items = null;
        String itemId = null;

        synchronized (fundAvails) {
            if (fundAvails.size() > 0) {
                items = new ArrayList();

                final Iterator it = fundAvails.iterator();
                EventInfo itemData = null;

                while (it.hasNext()) {
                    itemData = (EventInfo) it.next();

                    if (itemData != null) {
                        itemId = itemData.eventId;

                        if (!StringUtils.isEmpty(itemId)) {
                            items.add(itemId);
                        }
                    }
                }
            }
        }

        return items;
    }

    /**
     * Picks the list by the flag rule (futures wins if both flags are set), then finds or adds the
     * order. The QuoteField of the notification follows the same rule, so an add to futuresOrders
     * announces FuturesOrders.
     */
    public final Order2 getOrder(final String orderId, final boolean createMissing,
            final boolean isFuturesOrder, final boolean isStockOptionsOrder) {
        if (StringUtils.isEmpty(orderId)) {
            return null;
        }

        final Order2 compareData = new Order2(orderId);
        Order2 itemData = null;
        int position = -1;

        boolean bool = false;

        ArrayList store = orders;

        if (isFuturesOrder) {
            store = futuresOrders;
        } else if (isStockOptionsOrder) {
            store = stockOptionsOrders;
        }

        synchronized (store) {
            position = store.indexOf(compareData);
            if (position > -1 && position < store.size()) {
                itemData = (Order2) store.get(position);
            } else if (createMissing) {
                itemData = compareData;

                store.add(itemData);

                bool = true;
            }
        }

        if (bool) {
            QuoteField columnId = QuoteField.Orders;

            if (isFuturesOrder) {
                columnId = QuoteField.FuturesOrders;
            } else if (isStockOptionsOrder) {
                columnId = QuoteField.StockOptionsOrders;
            }

            notifyChanged(columnId);
        }

        return itemData;
    }

    /**
     * Always returns a list, empty when the chosen store is empty; each order's id is copied as
     * is, in store order, and duplicates are kept.
     */
    public final ArrayList getOrderIds(final boolean isFutures, final boolean isStockOptions) {
        final ArrayList items = new ArrayList();
        String itemId = null;

        ArrayList store = orders;

        if (isFutures) {
            store = futuresOrders;
        } else if (isStockOptions) {
            store = stockOptionsOrders;
        }

        synchronized (store) {
            final Iterator it = store.iterator();
            Order2 itemData = null;

            while (it.hasNext()) {
                itemData = (Order2) it.next();
                itemId = itemData.orderId;

                items.add(itemId);
            }
        }

        return items;
    }

    /**
     * Matches records whose clientId equals the given id and that report isComplete; the result is
     * null only for an empty id.
     */
    public final ArrayList getPendingTransactions(final String portfolioId) {
        if (StringUtils.isEmpty(portfolioId)) {
            return null;
        }

        final ArrayList items = new ArrayList();

        synchronized (records) {
            final Iterator it = records.iterator();
            TradeRecord itemData = null;

            while (it.hasNext()) {
                itemData = (TradeRecord) it.next();

                if (itemData.isComplete() && !StringUtils.isEmpty(itemData.clientId)) {
                    if (portfolioId.equals(itemData.clientId)) {
                        items.add(itemData);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Gathers the distinct non-empty stockCode values of positions whose instrumentCode equals
     * orderId, in first-seen order. Example: positions (o1,S1), (o1,S1), (o1,S2), (o2,S3) with
     * orderId o1 give [S1, S2]. An empty orderId gives an empty list.
     */
    public final ArrayList getTransactionIds(final String orderId) {
        final ArrayList items = new ArrayList();
        String transactionId = null;

        synchronized (transactions) {
            final Iterator it = transactions.iterator();
            WarrantPosition exe = null;

            while (it.hasNext()) {
                exe = (WarrantPosition) it.next();

                if (!StringUtils.isEmpty(orderId) && !StringUtils.isEmpty(exe.instrumentCode) && exe.instrumentCode.equals(orderId)) {
                    if (!StringUtils.isEmpty(exe.stockCode)) {
                        transactionId = exe.stockCode;

                        if (!items.contains(transactionId)) {
                            items.add(transactionId);
                        }
                    }
                }
            }
        }

        return items;
    }

    /**
     * Returns null, not an empty list, when orderId is empty or no position matches; the list is
     * created on the first match.
     */
    public final ArrayList getTransactions(final String orderId) {
        ArrayList items = null;

        if (!StringUtils.isEmpty(orderId)) {
            synchronized (transactions) {
                final Iterator it = transactions.iterator();
                WarrantPosition exe = null;

                while (it.hasNext()) {
                    exe = (WarrantPosition) it.next();

                    if (exe.instrumentCode.equals(orderId)) {
                        if (items == null) {
                            items = new ArrayList();
                        }

                        items.add(exe);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Passes the security id's commodity, exchange and symbol fields, in that order, as
     * getStockHolding's clientId, exchange and symbol; a null id gives null.
     */
    public final StockHolding getStockHoldingFor(final SecurityId securityId, final boolean createMissing) {
        StockHolding item = null;

        if (securityId != null) {
            final String commodity = securityId.commodity;
            final String exchange = securityId.exchange;
            final String symbol = securityId.symbol;

            item = getStockHolding(commodity, exchange, symbol, createMissing);
        }

        return item;
    }

    /**
     * A null symbol passes the check while an empty one is rejected, so a holding can be keyed
     * without a symbol. With createMissing the probe itself is stored, and only that add is
     * announced.
     */
    public final StockHolding getStockHolding(final String clientId, final String exchange, final String symbol,
            final boolean createMissing) {
        if ((StringUtils.isEmpty(clientId)) || (StringUtils.isEmpty(exchange)) || (symbol != null && symbol.length() == 0)) {
            return null;
        }

        final StockHolding compareData = new StockHolding(clientId, exchange, symbol);
        StockHolding itemData = null;
        int position = -1;

        boolean bool = false;

        synchronized (stockHoldings) {
            position = stockHoldings.indexOf(compareData);

            if (position > -1 && position < stockHoldings.size()) {
                itemData = (StockHolding) stockHoldings.get(position);
            } else if (createMissing) {
                itemData = compareData;

                stockHoldings.add(itemData);

                bool = true;
            }
        }

        if (bool) {
            notifyChanged(QuoteField.StockHoldings);
        }

        return itemData;
    }

    /**
     * Returns the key of each holding whose stockCode equals clientId and whose key is present and
     * valid; other holdings are skipped.
     */
    public final ArrayList getStockPositions(final String clientId) {
        if (clientId == null || clientId.length() == 0) {
            return null;
        }

        final ArrayList items = new ArrayList();

        synchronized (stockHoldings) {
            final Iterator it = stockHoldings.iterator();
            StockHolding itemData = null;

            while (it.hasNext()) {
                itemData = (StockHolding) it.next();

                if ((itemData.key != null) && itemData.key.isValid()) {
                    if (itemData.stockCode.equals(clientId)) {
                        items.add(itemData.key);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Unlike getStockPositions, returns the holdings themselves with no key check, and null
     * instead of an empty list when nothing matches.
     */
    public final ArrayList getStockHoldings(final String clientId) {
        ArrayList items = null;

        if (!StringUtils.isEmpty(clientId)) {
            synchronized (stockHoldings) {
                final Iterator it = stockHoldings.iterator();
                StockHolding itemData = null;

                while (it.hasNext()) {
                    itemData = (StockHolding) it.next();

                    if (itemData.stockCode.equals(clientId)) {
                        if (items == null) {
                            items = new ArrayList();
                        }

                        items.add(itemData);
                    }
                }
            }
        }

        return items;
    }

    /**
     * An empty clientId matches every link. Non-empty account ids are kept once each, in
     * first-seen order. Example: links (c1,A), (c2,B), (c1,A) give [A] for c1 and [A, B] for an
     * empty id.
     */
    public final ArrayList getAccountIds(final String clientId) {
        final ArrayList items = new ArrayList();

        synchronized (accountLinks) {
            final Iterator it = accountLinks.iterator();
            AccountLink itemData = null;

            while (it.hasNext()) {
                itemData = (AccountLink) it.next();

                if ((StringUtils.isEmpty(clientId) || clientId.equals(itemData.clientId))
                        && !StringUtils.isEmpty(itemData.accountId) && !items.contains(itemData.accountId)) {
                    items.add(itemData.accountId);
                }
            }
        }

        return items;
    }

    /**
     * Stores the probe when it is missing and createMissing is set, but unlike the other lookups
     * sends no notification; only updateTradeBooks announces TradeBooks.
     */
    public final ProfileData getTradeBook(final String tradeBookId, final String order, final boolean isFileBased,
            final boolean createMissing) {
        if (StringUtils.isEmpty(tradeBookId) || StringUtils.isEmpty(order)) {
            return null;
        }

        final ProfileData compareData = new ProfileData(tradeBookId, order, isFileBased);

        ProfileData itemData = null;
        int position = -1;

        synchronized (tradeBooks) {
            position = tradeBooks.indexOf(compareData);

            if (position > -1 && position < tradeBooks.size()) {
                itemData = (ProfileData) tradeBooks.get(position);
            } else if (createMissing) {
                itemData = compareData;

                tradeBooks.add(itemData);
            }
        }

        return itemData;
    }

    /**
     * Returns the keys of books whose path equals order and whose key is complete; the result is
     * null only for a null or empty order.
     */
    public final ArrayList getTradeBookItems(final String order) {
        if (order == null || order.length() == 0) {
            return null;
        }

        final ArrayList items = new ArrayList();

        synchronized (tradeBooks) {
            final Iterator it = tradeBooks.iterator();
            ProfileData itemData = null;

            while (it.hasNext()) {
                itemData = (ProfileData) it.next();

                if ((itemData.key != null) && itemData.key.isComplete()) {
                    if (itemData.path.equals(order)) {
                        items.add(itemData.key);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Checks membership in the list chosen by the same flag rule as getOrder, using an id-only
     * probe; an empty id gives false.
     */
    public final boolean hasOrder(final String orderId, final boolean isFuturesOrder, final boolean isStockOptionsOrder) {
        boolean hasOrder = false;

        if (!StringUtils.isEmpty(orderId)) {
            final Order2 compareData = new Order2(orderId);

            ArrayList store = orders;

            if (isFuturesOrder) {
                store = futuresOrders;
            } else if (isStockOptionsOrder) {
                store = stockOptionsOrders;
            }

            synchronized (store) {
                hasOrder = store.contains(compareData);
            }
        }

        return hasOrder;
    }

    /**
     * Makes no argument checks, so it probes even with null or empty parts, and it never adds a
     * holding.
     */
    public final boolean hasStockHolding(final String clientId, final String exchange, final String symbol) {
        final StockHolding compareData = new StockHolding(clientId, exchange, symbol);
        boolean hasHolding = false;
        int position = -1;

        synchronized (stockHoldings) {
            position = stockHoldings.indexOf(compareData);

            hasHolding = (position > -1 && position < stockHoldings.size());
        }

        return hasHolding;
    }

    /*****************************************************************
     * UPDATE
     *****************************************************************/

    public final void updateCustomer(final AuthPersonInfo customer, final boolean replace) {
        // Stores an AuthPersonInfo record; customer must not be null. With replace, records
        // sharing its customerId are removed first, or every record when that id is empty. The
        // record is kept only if its contact has both a first and a last name: an equal stored
        // record is updated in place, otherwise the record is appended. Example: replace with id C
        // over two C records and one D record, with a named contact, removes both C records and
        // then appends customer.
        boolean change = false;

        synchronized (customerRecords) {
            boolean bool = false;

            if (replace && customerRecords.size() > 0) {
                if (StringUtils.isEmpty(customer.customerId)) {
                    customerRecords.clear();

                    bool = true;
                } else {
                    final ArrayList items = new ArrayList();
                    final Iterator it = customerRecords.iterator();
                    AuthPersonInfo itemData = null;

                    while (it.hasNext()) {
                        itemData = (AuthPersonInfo) it.next();
                        if (customer.customerId.equals(itemData.customerId)) {
                            items.add(itemData);
                        }
                    }
                    if (items.size() > 0) {
                        customerRecords.removeAll(items);

                        bool = true;
                    }
                }
            }

            // require contact class
            Contact contactInfo = customer.contact;
            // validate fields
            if (contactInfo != null) {
                String firstName = contactInfo.firstName;
                String lastName = contactInfo.lastName;

                if (!StringUtils.isEmpty(firstName) && !StringUtils.isEmpty(lastName)) {
                    // seek existing entry
                    int itemIndex = customerRecords.indexOf(customer);
                    // update the entry if already present, else add it
                    if (itemIndex > -1 && itemIndex < customerRecords.size()) {
                        ((AuthPersonInfo) customerRecords.get(itemIndex)).update(customer);
                    } else {
                        customerRecords.add(customer);

                        change = true;
                    }
                }
            }

            // Removal counts as a change even when the new record is then rejected for missing
            // names, so listeners still learn that the list shrank.
            if (bool) {
                change = true;
            }
        }

        // Announced under QuoteField.Customers, the same field getCustomer uses for ClientSetting
        // adds.
        if (change) {
            notifyChanged(QuoteField.Customers);
        }
    }

    /**
     * Never removes accounts: valid incoming ones are merged into equal stored entries or
     * appended, and only an append triggers the BankAccounts notification. items must not be null.
     */
    public final void updateBankAccounts(final ArrayList items) {
        boolean change = false;

        synchronized (bankAccounts) {
            if (items.size() > 0) {
                int itemIndex = -1;

                final Iterator it = items.iterator();
                BankAccount itemData = null;

                while (it.hasNext()) {
                    itemData = (BankAccount) it.next();

                    if ((itemData != null) && itemData.isValid()) {
                        itemIndex = bankAccounts.indexOf(itemData);

                        if ((itemIndex > -1) && (itemIndex < bankAccounts.size())) {
                            ((BankAccount) bankAccounts.get(itemIndex)).update(itemData);
                        } else {
                            bankAccounts.add(itemData);

                            change = true;
                        }
                    }
                }
            }
        }

        if (change == true) {
            notifyChanged(QuoteField.BankAccounts);
        }
    }

    /**
     * Replaces the whole fund order list: it is cleared first, then incoming orders are added once
     * each, with a later duplicate in items skipped. Clearing a non-empty list counts as a change
     * even with no items, while an empty list with null or empty items stays silent.
     */
    public final void updateFundOrders(final ArrayList items) {
        boolean change = false;

        synchronized (fundOrders) {
            if (fundOrders.size() > 0) {
                fundOrders.clear();
                change = true;
            }

            if (items != null && items.size() > 0) {
                Iterator it = items.iterator();
                Order compareData = null;
                while (it.hasNext()) {
                    compareData = (Order) it.next();

                    if (!fundOrders.contains(compareData)) {
                        if (!change) {
                            change = true;
                        }
                        fundOrders.add(compareData);
                    }
                }
            }
        }

        if (change) {
            notifyChanged(QuoteField.FundOrders);
        }
    }

    /**
     * Same clear-then-fill rule as updateFundOrders, for EventInfo entries and the FundAvails
     * field.
     */
    public final void updateFundAvails(final ArrayList items) {
        boolean change = false;

        synchronized (fundAvails) {
            if (fundAvails.size() > 0) {
                fundAvails.clear();
                change = true;
            }

            if (items != null && items.size() > 0) {
                Iterator it = items.iterator();
                EventInfo itemData = null;
                while (it.hasNext()) {
                    itemData = (EventInfo) it.next();

                    if (!fundAvails.contains(itemData)) {
                        if (!change) {
                            change = true;
                        }
                        fundAvails.add(itemData);
                    }
                }
            }
        }

        if (change) {
            notifyChanged(QuoteField.FundAvails);
        }
    }

    /**
     * A known order is merged into the stored one and raises no notification; a new one is put at
     * the front of its list, so the most recently added order comes first.
     */
    public final void updateOrder(final Order2 order, final boolean isFuturesOrder, final boolean isStockOptionsOrder) {
        boolean change = false;

        ArrayList store = orders;

        if (isFuturesOrder) {
            store = futuresOrders;
        } else if (isStockOptionsOrder) {
            store = stockOptionsOrders;
        }

        synchronized (store) {
            int position = store.indexOf(order);

            if (position > -1 && position < store.size()) {
                Order2 itemData = (Order2) store.get(position);
                itemData.mergeFrom(order);
            } else {
                store.add(0, order);

                change = true;
            }
        }

        if (change) {
            QuoteField columnId = QuoteField.Orders;

            if (isFuturesOrder) {
                columnId = QuoteField.FuturesOrders;
            } else if (isStockOptionsOrder) {
                columnId = QuoteField.StockOptionsOrders;
            }

            notifyChanged(columnId);
        }
    }

    /**
     * With replace, the chosen list is emptied first. Each non-null incoming order is merged into
     * an equal stored one or inserted at index 0, so new orders end up in reverse input order.
     * Example: store [A] and items [B, C, A2], where A2 equals A: B goes in, C goes in front of
     * it, and A is merged from A2, giving [C, B, A]. items must not be null.
     */
    public final void updateOrders(final ArrayList items, final boolean replace,
            final boolean isFuturesOrder, final boolean isStockOptionsOrder) {
        boolean change = false;

        ArrayList store = orders;

        if (isFuturesOrder) {
            store = futuresOrders;
        } else if (isStockOptionsOrder) {
            store = stockOptionsOrders;
        }

        synchronized (store) {
            if (replace && store.size() > 0) {
                store.clear();
                change = true;
            }

            final int total = items.size();

            if (total > 0) {
                Order2 itemData = null;
                int position = -1;

                for (final Iterator it = items.iterator(); it.hasNext(); ) {
                    itemData = (Order2) it.next();

                    if (itemData != null) {
                        // find current item for update
                        position = store.indexOf(itemData);

                        if (position > -1 && position < store.size()) {
                            ((Order2) store.get(position)).mergeFrom(itemData);
                        } else {
                            store.add(0, itemData);

                            change = true;
                        }
                    }
                }
            }
        }

        if (change) {
            QuoteField columnId = QuoteField.Orders;

            if (isFuturesOrder) {
                columnId = QuoteField.FuturesOrders;
            } else if (isStockOptionsOrder) {
                columnId = QuoteField.StockOptionsOrders;
            }

            notifyChanged(columnId);
        }
    }

    /**
     * Incomplete records are dropped without notice; a complete one is merged into an equal record
     * or appended, and only the append is announced.
     */
    public final void addPendingTransaction(final TradeRecord pendingTransaction) {
        boolean change = false;

        synchronized (records) {
            if (pendingTransaction.isComplete()) {
                int position = records.indexOf(pendingTransaction);

                if (position > -1 && position < records.size()) {
                    TradeRecord itemData = (TradeRecord) records.get(position);
                    itemData.mergeFrom(pendingTransaction);
                } else {
                    records.add(pendingTransaction);

                    change = true;
                }
            }
        }

        if (change) {
            notifyChanged(QuoteField.PendingTransactions);
        }
    }

    /**
     * An empty portfolioId wipes every record; otherwise only records whose clientId equals it are
     * removed. Complete incoming records are then merged or appended, so a client's set is rebuilt
     * from items. items must not be null.
     */
    public final void updatePendingTransactions(final String portfolioId, final ArrayList items) {
        boolean change = false;

        synchronized (records) {
            if (records.size() > 0) {
                if (StringUtils.isEmpty(portfolioId)) {
                    records.clear();

                    change = true;
                } else {
                    final ArrayList matchedItems = new ArrayList();
                    final Iterator firstIterator = records.iterator();
                    String itemId = null;
                    TradeRecord reference = null;

                    while (firstIterator.hasNext()) {
                        reference = (TradeRecord) firstIterator.next();

                        itemId = reference.clientId;

                        if (!StringUtils.isEmpty(itemId) && portfolioId.equals(itemId)) {
                            matchedItems.add(reference);
                        }
                    }

                    // Matches are removed in a second pass over a separate list, because removing
                    // from records while its own iterator runs would throw
                    // ConcurrentModificationException.
                    if (matchedItems.size() > 0) {
                        final Iterator secondIterator = matchedItems.iterator();
                        TradeRecord itemData = null;

                        while (secondIterator.hasNext()) {
                            itemData = (TradeRecord) secondIterator.next();
                            records.remove(itemData);

                            change = true;
                        }
                    }
                }
            }

            if (items.size() > 0) {
                int position = -1;
                final Iterator it = items.iterator();
                TradeRecord itemData = null;

                while (it.hasNext()) {
                    itemData = (TradeRecord) it.next();

                    if ((itemData != null) && itemData.isComplete()) {
                        position = records.indexOf(itemData);

                        if ((position > -1) && (position < records.size())) {
                            ((TradeRecord) records.get(position)).mergeFrom(itemData);
                        } else {
                            records.add(itemData);

                            change = true;
                        }
                    }
                }
            }
        }

        if (change) {
            notifyChanged(QuoteField.PendingTransactions);
        }
    }

    /**
     * Ignores a holding whose key is missing or invalid; otherwise appends it or merges it into
     * the equal stored holding, and announces only the append.
     */
    public final void updateStockHolding(final StockHolding stockHolding) {
        boolean change = false;

        synchronized (stockHoldings) {
            if ((stockHolding.key != null) && stockHolding.key.isValid()) {
                int position = stockHoldings.indexOf(stockHolding);

                if ((position < 0) || (position >= stockHoldings.size())) {
                    stockHoldings.add(stockHolding);

                    change = true;
                } else {
                    ((StockHolding) stockHoldings.get(position)).mergeFrom(stockHolding);
                }
            }
        }

        if (change) {
            notifyChanged(QuoteField.StockHoldings);
        }
    }

    /**
     * The parameter stockHoldings shadows the field, so the stored list is always written as
     * this.stockHoldings and the bare name means the incoming list.
     */
    public final void updateStockHoldings(final ArrayList stockHoldings, final String clientId,
            final boolean replace, final boolean hasPayment) {
        boolean change = false;
        int position = -1;

        synchronized (this.stockHoldings) {
            // With replace, removes stored holdings of clientId (of every client when it is empty)
            // whose exchange equals 4 exactly when hasPayment is true. Example: hasPayment false
            // and clientId C removes C's holdings with any other exchange value and keeps C's
            // holdings with exchange 4.
            if (replace && this.stockHoldings.size() > 0) {
                final ArrayList items = new ArrayList();
                final Iterator firstIterator = this.stockHoldings.iterator();
                StockHolding itemData = null;

                while (firstIterator.hasNext()) {
                    itemData = (StockHolding) firstIterator.next();

                    final boolean b = (itemData.exchange == (short) 4);

                    if ((StringUtils.isEmpty(clientId) || clientId.equals(itemData.stockCode)) && (hasPayment == b)) {
                        items.add(itemData);
                    }
                }
                if (items.size() > 0) {
                    final Iterator secondIterator = items.iterator();

                    while (secondIterator.hasNext()) {
                        itemData = (StockHolding) secondIterator.next();
                        this.stockHoldings.remove(itemData);
                    }

                    change = true;
                }
            }

            // Incoming holdings with a valid key are merged into equal stored ones or appended;
            // the incoming list must not be null.
            if (stockHoldings.size() > 0) {
                final Iterator it = stockHoldings.iterator();
                StockHolding itemData = null;

                while (it.hasNext()) {
                    itemData = (StockHolding) it.next();

                    if (itemData != null) {
                        if ((itemData.key != null) && itemData.key.isValid()) {
                            position = this.stockHoldings.indexOf(itemData);

                            if ((position >= 0) && (position < this.stockHoldings.size())) {
                                ((StockHolding) this.stockHoldings.get(position)).mergeFrom(itemData);
                            } else {
                                this.stockHoldings.add(itemData);

                                change = true;
                            }
                        }
                    }
                }
            }
        }

        if (change) {
            notifyChanged(QuoteField.StockHoldings);
        }
    }

    /**
     * Removes books first: all of them when clientId is empty and isFileBased is null; otherwise
     * those whose path equals clientId (any path when it is empty) and whose secure flag equals
     * isFileBased (any flag when it is null).
     */
    public final void updateTradeBooks(final ArrayList tradeBooks, final String clientId, final Boolean isFileBased) {
        boolean change = false;

        int position = -1;

        synchronized (this.tradeBooks) {
            if (this.tradeBooks.size() > 0) {
                if (StringUtils.isEmpty(clientId) && isFileBased == null) {
                    this.tradeBooks.clear();
                    change = true;
                } else {
                    final ArrayList items = new ArrayList();
                    final Iterator firstIterator = this.tradeBooks.iterator();
                    ProfileData itemData = null;

                    while (firstIterator.hasNext()) {
                        itemData = (ProfileData) firstIterator.next();

                        if (StringUtils.isEmpty(clientId) || itemData.path.equals(clientId)) {
                            if (isFileBased == null || itemData.secure == isFileBased.booleanValue()) {
                                items.add(itemData);
                            }
                        }
                    }
                    if (items.size() > 0) {
                        final Iterator secondIterator = items.iterator();

                        while (secondIterator.hasNext()) {
                            itemData = (ProfileData) secondIterator.next();
                            this.tradeBooks.remove(itemData);
                        }

                        change = true;
                    }
                }
            }

            if (tradeBooks.size() > 0) {
                ProfileData compareData = null;
                ProfileData reference = null;

                // Walks the incoming list from last to first, so new books are appended in reverse
                // order; example: incoming [X, Y], both new, gives [..., Y, X]. Every incoming
                // book counts as a change, merges included, so a non-empty list always notifies.
                for (int i = tradeBooks.size() - 1; i >= 0; i--) {
                    compareData = (ProfileData) tradeBooks.get(i);

                    position = this.tradeBooks.indexOf(compareData);

                    if (position > -1 && position < this.tradeBooks.size()) {
                        reference = (ProfileData) this.tradeBooks.get(position);

                        reference.mergeFrom((ProfileData) tradeBooks.get(i));
                    } else {
                        this.tradeBooks.add((ProfileData) tradeBooks.get(i));
                    }

                    change = true;
                }
            }
        }

        if (change) {
            notifyChanged(QuoteField.TradeBooks);
        }
    }

    /**
     * An empty clientId clears every auto portfolio; otherwise only that client's valid entries
     * are removed, and its invalid entries stay.
     */
    public final void clearAutoPortfolios(final String clientId) {
        boolean change = false;

        synchronized (autoPortfolios) {
            if (autoPortfolios.size() > 0) {
                if (StringUtils.isEmpty(clientId)) {
                    autoPortfolios.clear();

                    change = true;
                } else {
                    final ArrayList compareArray = new ArrayList();
                    final Iterator firstIterator = autoPortfolios.iterator();
                    CaldaLio itemData = null;

                    while (firstIterator.hasNext()) {
                        itemData = (CaldaLio) firstIterator.next();

                        if ((itemData != null) && itemData.isValid()) {
                            if (itemData.clientId.equals(clientId)) {
                                compareArray.add(itemData);
                            }
                        }
                    }
                    if (compareArray.size() > 0) {
                        autoPortfolios.removeAll(compareArray);

                        change = true;
                    }
                }
            }
        }

        if (change) {
            notifyChanged(QuoteField.AutoPortfolios);
        }
    }

    /**
     * Unlike clearAutoPortfolios, removes every entry of the client whatever its validity before
     * adding the valid incoming ones; an empty clientId clears them all. Equal stored entries are
     * updated and new ones appended. items must not be null.
     */
    public final void updateAutoPortfolios(final String clientId, final ArrayList items) {
        boolean change = false;

        synchronized (autoPortfolios) {
            if (autoPortfolios.size() > 0) {
                if (StringUtils.isEmpty(clientId)) {
                    autoPortfolios.clear();

                    change = true;
                } else {
                    final ArrayList compareArray = new ArrayList();
                    final Iterator firstIterator = autoPortfolios.iterator();
                    CaldaLio itemData = null;

                    while (firstIterator.hasNext()) {
                        itemData = (CaldaLio) firstIterator.next();

                        if (clientId.equals(itemData.clientId)) {
                            compareArray.add(itemData);
                        }
                    }
                    if (compareArray.size() > 0) {
                        autoPortfolios.removeAll(compareArray);

                        change = true;
                    }
                }
            }

            if (items.size() > 0) {
                int position = -1;
                final Iterator it = items.iterator();
                CaldaLio itemData = null;

                while (it.hasNext()) {
                    itemData = (CaldaLio) it.next();

                    if ((itemData != null) && itemData.isValid()) {
                        position = autoPortfolios.indexOf(itemData);

                        if ((position > -1) && (position < autoPortfolios.size())) {
                            ((CaldaLio) autoPortfolios.get(position)).update(itemData);
                        } else {
                            autoPortfolios.add(itemData);

                            change = true;
                        }
                    }
                }
            }
        }

        if (change) {
            notifyChanged(QuoteField.AutoPortfolios);
        }
    }

    /**
     * The first summary for a client is stored as the given object, and later ones update that
     * stored object. Nothing happens if clientId or the summary's id is empty, and no notification
     * is sent either way. items must not be null.
     */
    public final void updateAccountSummary(final String clientId, final AccountSummary items) {
        synchronized (accountSummaries) {
            if (!StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(items.id)) {
                if (accountSummaries.containsKey(clientId)) {
                    AccountSummary itemData = (AccountSummary) accountSummaries.get(clientId);
                    itemData.update(items);
                } else {
                    accountSummaries.put(clientId, items);
                }
            }
        }
    }

    /**
     * Calls notifyChange, while the other methods above call notifyChanged.
     */
    public final void notifyDataChanged(QuoteField field) {
        notifyChange(field);
    }

    /** The holding of a symbol on an exchange in the client's account. */
    public final StockHolding findHolding(String clientId, String symbol, String exchange, boolean createMissing) {
        // getStockHolding takes the code second (its holding's marketCode), as ResponseMapper passes it.
        return getStockHolding(clientId, symbol, exchange, createMissing);
    }

    /**
     * getHolding, getHoldings, getHoldingKeys, findAccount and findCustomer each call the matching
     * method above with the same arguments in the same order.
     */
    public final StockHolding getHolding(SecurityId securityId, boolean createMissing) {
        return getStockHoldingFor(securityId, createMissing);
    }

    public final ArrayList getHoldings(String clientId) {
        return getStockHoldings(clientId);
    }

    public final ArrayList getHoldingKeys(String clientId) {
        return getStockPositions(clientId);
    }

    public final Account findAccount(AccountType type, String key, boolean createMissing) {
        return getPortfolio(type, key, createMissing);
    }

    public final Customer findCustomer(String clientId, boolean createMissing) {
        return getClient(clientId, createMissing);
    }

    /**
     * Goes through updateBankAccounts, so stored accounts absent from items remain and only
     * appends are announced.
     */
    public final void setBankAccounts(ArrayList<BankAccount> items) {
        updateBankAccounts(items);
    }

    /** Forgets the fund orders before a fresh order book is read. */
    public final void resetFundOrders() {
        synchronized (fundOrders) {
            fundOrders.clear();
        }
        // The counter is reset outside the list's lock, and the notification goes out whether or
        // not the list held anything, unlike updateFundOrders.
        fundOrderCount = 0;
        notifyChange(QuoteField.FundOrders);
    }

    /** Drops one client's account summary, or all of them for null. */
    public final void releaseAccountSummary(String clientId) {
        synchronized (accountSummaries) {
            // Only null clears the map; any other value removes just that key.
            if (clientId == null) accountSummaries.clear();
            else accountSummaries.remove(clientId);
        }
    }

    // The session's clock and dates are the trade state's
    public final Date now() { return StringUtils.now(); }
    /**
     * Both now() and currentTime() read StringUtils.now() on each call, unlike the fixed
     * createdAt.
     */
    public final Date currentTime() { return StringUtils.now(); }
    /**
     * Asks TradeState for the exchange date under code 4, the same code updateStockHoldings
     * compares against.
     */
    public final Date getBusinessDate() { return TradeState.getInstance().getExchangeDate((short) 4); }
    public final void setServerTime(Date date) { TradeState.getInstance().setServerTime(date); }
    /**
     * setUpdateTime and setLastUpdate both record the given date as TradeState's last query time.
     */
    public final void setUpdateTime(Date date) { TradeState.getInstance().setLastQueryTime(date); }
    public final void setLastUpdate(Date date) { TradeState.getInstance().setLastQueryTime(date); }

    /**
     * Looks the exchange up by a fixed name and leaves it untouched if TradeState has none under
     * that name.
     */
    public final void updateDate(Date date) {
        app.exchange.ExchangeInfo exchange = TradeState.getInstance().getExchange("SI_Local");
        if (exchange != null) exchange.updateDate(date);
    }

    /**
     * Looks the exchange up by numeric code, where updateDate looks it up by name.
     */
    public final app.exchange.ExchangeInfo findExchange(short exchangeCode) {
        return TradeState.getInstance().getExchangeInfo(exchangeCode);
    }
}
