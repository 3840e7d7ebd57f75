package app.model2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.base.DataSource;
import app.types.AccountType;
import app.types.QuoteField;
import app.text.StringUtils;

/**
    客戶帳戶資料
 *
 */
public final class Account extends DataSource
{
    /** 帳號 */
    public final String accountId;
    /** 帳戶類別 */
    public final AccountType accountType;

    /** 名稱 */
    public String title;
    /** 股票持倉 */
    public HashMap positions = new HashMap();             // 以 symbol 為 key 來存放 Position 物件
    /** 自選股清單 */
    public ArrayList watchList = new ArrayList();
    /** 約定交割金 */
    public double availableCash = Double.NaN;       // 帳戶可用現金
    /** 保證金比率 */
    public double marginRatio = Double.NaN;         // 保證金比率
    /** 維持率 (市值/保證金) */
    public double maintenanceRatio = Double.NaN;         // 維持保證金比率
    /** 淨資產值 */
    public double netAssets = Double.NaN;           // 淨值 (總價值扣除 保證金餘額)
    /** 總資產值 */
    public double totalAssets = Double.NaN;         // 總資產值
    /** 負債總和 */
    public double totalDebt = Double.NaN;           // 總負債值
    /** 股票市值 */
    public double stockValue = Double.NaN;          // 股票的總市值
    /** 基金市值 */
    public double fundValue = Double.NaN;
    /** 債券市值 */
    public double bondValue = Double.NaN;
    /** 選擇權市值 */
    public double optionValue = Double.NaN;
    /** 期貨市值 */
    public double futuresValue = Double.NaN;
    /** 當日損益 */
    public double dailyPnl = Double.NaN;
    /** 當週損益 */
    public double weeklyPnl = Double.NaN;
    /** 當月損益 */
    public double monthlyPnl = Double.NaN;
    /** 當年損益 */
    public double yearlyPnl = Double.NaN;

    public double initialMarginUsed = Double.NaN;    // 初始保證金
    public double maintMarginUsed = Double.NaN;     // 維持保證金
    public double creditUsed = Double.NaN;          // 融資/融券
    public double creditLimit = Double.NaN;         // 信用額度
    public double cashInterest = Double.NaN;        // 現金利息(借方)
    public double debitInterest = Double.NaN;       // 借券費(貸方)
    public double commission = Double.NaN;          // 當日押金
    public double tax = Double.NaN;                 // 當日稅費
    public double feeTotal = Double.NaN;            // 當日總費用
    public double deposit = Double.NaN;             // 當日存款
    public double withdrawal = Double.NaN;          // 當日提領
    public double transfer = Double.NaN;            // 當日轉帳
    public double frozenFunds = Double.NaN;         // 凍結資金
    public double buyingPower = Double.NaN;         // 當前購買力
    public double sellingPower = Double.NaN;        // 賣出能力
    public double riskRatio = Double.NaN;           // 風險比

    public String currency = null;     // 帳戶幣別
    public String accountNo = null;
    public String branchCode = null;
    public String bankAccount = null;
    public String custodian = null;         // 保管銀行
    public String debtRatioText = null;

    // Further account figures, as the cash holding rows show them
    public double unrealizedPL = Double.NaN;
    public double realizedPL = Double.NaN;
    public double availCashBalance = Double.NaN;
    public double unsettledBoughtAmt = Double.NaN;
    public double unsettledSoldAmt = Double.NaN;
    public double stockMarketValue = Double.NaN;
    public double initialMargin = Double.NaN;
    public double maintenanceMargin = Double.NaN;
    public double marginCallLevel = Double.NaN;
    public double forceSellAmount = Double.NaN;
    public double excessLiquidity = Double.NaN;
    public double netAssetValue = Double.NaN;
    public double interest = Double.NaN;
    public double charges = Double.NaN;
    public String riskLevel = null;
    public String marginStatusText = null;


    /**
        建構子
     * @param accountId 帳號
     * @param accountType 帳戶類別
     */
    public Account(String accountId, AccountType accountType) {
        // A null id is stored as an empty string, so accountId is never null after construction.
        this.accountId = (accountId == null) ? "" : accountId;
        this.accountType = accountType;
    }

    /**
     * 複製一個 Account 物件
     * @return
     */
    public final Object clone() {
        // The copy gets its own position map and watch list below, so changes to either copy never
        // reach the other.
        Account p = (Account) super.clone();

        // 複製 positions 容器
        p.positions = new HashMap();
        // Each Position is cloned as well, so editing a position in the copy leaves the original
        // position unchanged.
        Iterator iter = positions.keySet().iterator();
        while (iter.hasNext()) {
            String symbol = (String) iter.next();
            Position pos = (Position) positions.get(symbol);
            p.positions.put(symbol, pos.clone());
        }

        // 複製 watchList 容器
        p.watchList = new ArrayList(watchList);

        // The copied watch list holds the same symbol strings in the same order.
        return p;
    }

    /**
     * 判斷兩個物件是否相等，若 accountId 相等則代表相等。
     */
    public final boolean equals(Object obj) {
        // Identity is the account id only. Account type, balances and positions are ignored, so
        // two snapshots of one account compare equal.
        if ((obj == null) || (obj instanceof Account) == false) {
            return false;
        }
        Account t = (Account) obj;  // t == target
        if ((this.accountId == null) || (this.accountId.equals(t.accountId) == false)) {
            return false;
        }
        return true;
    }

    /**
        將傳入的 ArrayList 指定為 watchList 的內容物，watchList 內詳細紀錄的股票代搞。
        @param symbolList 存放自選股清單的 ArrayList，裡面需包含股票代搞。
     */
    public final void setWatchList(ArrayList symbolList) {
        // Replaces the whole watch list. Blank symbols and repeats are dropped, and first-seen
        // order is kept. For example, ["2330", "", "2330", "0050"] becomes ["2330", "0050"].
        // symbolList must not be null.
        boolean changed = false;
        synchronized (watchList) {
            // Clearing a non-empty list counts as a change, so re-setting the same symbols still
            // sends a notification.
            if (watchList.size() > 0) {
                watchList.clear();
                changed = true;
            }
            if (symbolList.size() > 0) {
                Iterator iter = symbolList.iterator();
                while (iter.hasNext()) {
                    String symbol = (String) iter.next();
                    if ((StringUtils.isEmpty(symbol) == false) && (watchList.contains(symbol) == false)) {
                        watchList.add(symbol);
                        changed = true;
                    }
                }
            }
        }
        // At most one notification is sent per call, and it is sent after the lock on watchList is
        // released.
        if (changed == true) {
            notifyChange(QuoteField.CurrencyList);
        }
    }

    /**
        從內部的 positions 字典檔中找出符合傳入 symbol 的那個 Position 物件。
        若該 Position 物件存在則回傳它的 reference，若不存在，則依 createIfNotExist 決定是否建立。
        @param symbol 股票代碼
        @param createIfNotExist 如果找不到時是否要 new 一個出來，若此參數為 false，
                                當找不到該 Position 時將會回傳 null。
     */
    public final Position getPosition(String symbol, boolean createIfNotExist) {
        // A blank symbol always yields null, even when createIfNotExist is true.
        if (StringUtils.isEmpty(symbol) == true) {
            return null;    // 如果傳入的 symbol 為空，就不需往下執行
        }
        Position p = null;
        // The check and the insert share one lock on positions, so two callers cannot each create
        // a Position for the same symbol.
        synchronized (positions) {
            if ((positions.containsKey(symbol) == false) && (createIfNotExist == true)) {
                p = new Position(accountId, symbol, accountType);
                positions.put(symbol, p);
            }
            // Returns the existing or newly created Position. It returns null only when the symbol
            // is absent and creation was not asked for.
            if (positions.containsKey(symbol) == true) {
                p = (Position) positions.get(symbol);
            }
        }
        return p;
    }


}
