/*
 * Holds the state of one trading order, identified by its id, and reports changes by calling
 * notifyChange with a QuoteField from the DataSource base. Most setters compare first and notify
 * only on a difference. Raw prices are kept apart and divided by priceDivisor to give the
 * displayed prices, and changing the divisor recomputes all five. Side, status and flag changes
 * run refresh methods that derive statusDetail, statusGroup, allowAmendOrCancel, flagAvgPrice and
 * smf. mergeFrom pushes every set field of another order with the same id through these setters,
 * so merged updates raise the same notifications as direct ones.
 */
package app.model2;

import java.util.ArrayList;
import java.util.Iterator;

import app.base.DataSource;
import app.text.StringUtils;
import app.text.ChineseConverter;
import app.lang.Language;
import app.text.LocalizedText;
import app.types.Market;
import app.types.OrderStatus;
import app.types.QuoteField;
import app.types.Side;

public final class Order2 extends DataSource {
	/**
	 * A null or empty id becomes "", so orderId is never null and hashCode cannot throw. idPrefix
	 * is the text before the first "-", e.g. "AB-123" gives "AB"; an id without "-" leaves it
	 * null. The field initializer for idPrefix runs before this body, so the assignment here is
	 * kept.
	 */
	public Order2(String id) {
		super();
		if(StringUtils.isEmpty(id)) id = "";
		this.orderId = id;
		if(!StringUtils.isEmpty(id) && id.contains("-"))
			this.idPrefix = id.substring(0, id.indexOf("-"));
	}
	public String idPrefix = null;
	public final String orderId;
	public final void setLongName(final Language l, final String n) {
		// Ignores Language.None and null or empty names; setStockName below accepts an empty name.
		if(l==Language.None || n==null || n.length()<=0) return;
		this.longNames.put(l, n);
		notifyChange(QuoteField.LongName);
	}
	public LocalizedText longNames = new LocalizedText();
	public final void setStockName(final Language l, final String n) {
		if(l==Language.None || n==null) return;
		this.stockNames.put(l, n);
		notifyChange(QuoteField.StockName);
	}
	public LocalizedText stockNames = new LocalizedText();
	public LocalizedText comments = new LocalizedText();
	public ArrayList orderExecs = new ArrayList();
	/**
	 * Entries are matched with indexOf, so matching follows Execution.equals. A match is merged in
	 * place and does not count as a change; only clearing or adding sets changed. With clear true
	 * the list is emptied first, so indexOf can only find duplicates within the incoming list,
	 * which merge into their first occurrence. The notification is sent after leaving the lock.
	 */
	public final void updateOrderExecs(final ArrayList a, final boolean clear) {
		boolean changed = false;
		synchronized(this.orderExecs) {
			if(clear && this.orderExecs.size()>0) { this.orderExecs.clear(); changed = true; }
			if(a!=null && a.size()>0) for(Iterator ite=a.iterator(); ite.hasNext(); ) {
				Execution e = (Execution)ite.next();
				// Executions without an execId are dropped rather than added.
				if(e==null || StringUtils.isEmpty(e.execId)) continue;
				int pos = this.orderExecs.indexOf(e);
				if(pos>-1 && pos<this.orderExecs.size()) ((Execution)this.orderExecs.get(pos)).mergeFrom(e);
				else { this.orderExecs.add(e); changed = true; }
			}
		}
		if(changed)
			notifyChange(QuoteField.OrderExecs);
	}
	/**
	 * Builds a probe Execution for this order and returns the equal entry already in the list, or
	 * adds the probe and returns it. Returns null for an empty execId. Listeners are told only
	 * when a new entry was added.
	 */
	public final Execution findOrCreateOrderExec(final String execId) {
		if(StringUtils.isEmpty(execId)) return null;
		Execution exec = new Execution(this.orderId, execId);
		boolean created = false;
		synchronized(this.orderExecs) {
			final int pos = this.orderExecs.indexOf(exec);
			if(pos>-1 && pos<this.orderExecs.size()) exec = (Execution)this.orderExecs.get(pos);
			else { this.orderExecs.add(exec); created=true; }
		}
		if(created) notifyChange(QuoteField.OrderExecs);
		return exec;
	}
	/**
	 * Single-item form of updateOrderExecs without clearing: null input or an empty execId does
	 * nothing, and a match is merged without notifying.
	 */
	public final void addOrderExec(final Execution orderExec) {
		boolean changed = false;
		synchronized(this.orderExecs) {
			if(orderExec!=null && !StringUtils.isEmpty(orderExec.execId)) {
				int pos = this.orderExecs.indexOf(orderExec);
				if(pos>-1 && pos<this.orderExecs.size()) ((Execution)this.orderExecs.get(pos)).mergeFrom(orderExec);
				else { this.orderExecs.add(orderExec); changed = true; }
			}
		}
		if(changed)
			notifyChange(QuoteField.OrderExecs);
	}
	public ArrayList orderInstrs = new ArrayList();
	/**
	 * Unlike updateOrderExecs there is no clear flag: the list is always emptied, so any non-empty
	 * list counts as changed even if the same items come back. Items whose key is unset are
	 * skipped, and duplicates in the input merge into the first.
	 */
	public final void updateOrderInstrs(final ArrayList a) {
		boolean changed = false;
		synchronized(this.orderInstrs) {
			if(this.orderInstrs.size()>0) { this.orderInstrs.clear(); changed = true; }
			if(a!=null && a.size()>0) for(Iterator ite=a.iterator(); ite.hasNext(); ) {
				IndexItem e = (IndexItem)ite.next();
				if(e==null || StringUtils.isUnset(e.key)) continue;
				final int pos = this.orderInstrs.indexOf(e);
				if(pos>-1 && pos<this.orderInstrs.size()) ((IndexItem)this.orderInstrs.get(pos)).mergeFrom(e);
				else { this.orderInstrs.add(e); changed = true; }
			}
		}
		if(changed)
			notifyChange(QuoteField.OrderInstrs);
	}
	public String exchange = null;
	public String board = null;
	/**
	 * Assigns and notifies whenever either value is null, and otherwise only when the strings
	 * differ; the other String setters use the same test, so setting null twice notifies twice.
	 */
	public final void setExchange(final String s) { if(this.exchange==null || s==null || !this.exchange.equals(s)) { this.exchange=s; notifyChange(QuoteField.Exchange); } }
	public Market market = Market.None;
	public final void setMarket(final Market m) { if(this.market!=m) { this.market=m; notifyChange(QuoteField.Market); } }
	public String orderRefNo = null;
	public final void setOrn(final String s) { if(this.orderRefNo==null || s==null || !this.orderRefNo.equals(s)) { this.orderRefNo=s; notifyChange(QuoteField.ORN); } }
	public String orderSerialNo = null;
	public String currency = null;
	public Side side = Side.None;
	public final void setSide(final Side a) { if(this.side!=a) { this.side=a; refreshSmf(); refreshStatusDetail(); notifyChange(QuoteField.BSType); } }
	public String clientId = null;
	public final void setClientId(final String s) { if(this.clientId==null || s==null || !this.clientId.equals(s)) { this.clientId=s; notifyChange(QuoteField.ClientID); } }
	public String stockCode = null;
	public final void setStockCode(final String s) { if(this.stockCode==null || s==null || !this.stockCode.equals(s)) {
		// The code is also parsed into symbolCode, which gets its own notification, sent before
		// StockCode, only when the parsed number changes.
		this.stockCode=s; final int scode = ChineseConverter.parseInt(Integer.MIN_VALUE, s, false);
		if(this.symbolCode!=scode) { this.symbolCode=scode; notifyChange(QuoteField.SymbolCode); }
		notifyChange(QuoteField.StockCode);
	} }
	public int symbolCode = Integer.MIN_VALUE;
	public double rawPrice = Double.NaN;
	/**
	 * flagAvgPrice compares rawAvgPrice with rawPrice, so it is refreshed before the displayed
	 * price. Since NaN never equals itself, setting NaN again still runs both refreshes.
	 */
	public final void setRawPrice(final double d) {
		if(this.rawPrice!=d) {
			this.rawPrice = d;
			refreshFlagAvgPrice(); refreshPrice();
		}
	}
	public double price = Double.NaN;
	/**
	 * NaN stays NaN; otherwise e.g. raw 12345 with divisor 100 gives 123.45. A NaN price notifies
	 * on every call because NaN != NaN.
	 */
	public final void refreshPrice() { double p = Double.isNaN(this.rawPrice) ? this.rawPrice : (this.rawPrice/this.priceDivisor);
		if(this.price!=p) { this.price=p; notifyChange(QuoteField.Price); } }
	public double rawLimitPrice = Double.NaN;
	public final void setRawLimitPrice(final double d) {
		if(this.rawLimitPrice!=d) { this.rawLimitPrice=d; refreshLimitPrice(); }
	}
	public double limitPrice = Double.NaN;
	public final void refreshLimitPrice() { double p = Double.isNaN(this.rawLimitPrice) ? this.rawLimitPrice : (this.rawLimitPrice/this.priceDivisor);
		if(this.limitPrice!=p) { this.limitPrice=p; notifyChange(QuoteField.LimitPrice); } }
	public double rawTriggerPrice = Double.NaN;
	public final void setRawTriggerPrice(final double d) {
		if(this.rawTriggerPrice!=d) { this.rawTriggerPrice=d; refreshTriggerPrice(); }
	}
	public double triggerPrice = Double.NaN;
	public final void refreshTriggerPrice() { double p = Double.isNaN(this.rawTriggerPrice) ? this.rawTriggerPrice : (this.rawTriggerPrice/this.priceDivisor);
		if(this.triggerPrice!=p) { this.triggerPrice=p; notifyChange(QuoteField.TriggerPrice); } }
	/* Divisor for the raw prices; never zero or negative */
	public double priceDivisor = 1.0;
	/**
	 * Zero, negative and NaN all fail n>0.0 and become 1.0. A new divisor recomputes price, limit,
	 * trigger, executed and average prices.
	 */
	public final void setPriceDivisor(double n) { if(!(n>0.0)) n = 1.0; if(this.priceDivisor!=n) {
		this.priceDivisor=n; refreshPrice(); refreshLimitPrice(); refreshTriggerPrice(); refreshExecutedPrice(); refreshAvgPrice();
	} }
	public double rawExecPrice = Double.NaN;
	public double executedPrice = Double.NaN;
	/**
	 * rawExecPrice has no setter here; mergeFrom assigns it and then calls this.
	 */
	public final void refreshExecutedPrice() { double p = Double.isNaN(this.rawExecPrice) ? this.rawExecPrice : (this.rawExecPrice/this.priceDivisor);
		if(this.executedPrice!=p) { this.executedPrice=p; notifyChange(QuoteField.ExecutedPrice); } }
	public long quantity = Long.MIN_VALUE;
	public long contractQuantity = Long.MIN_VALUE;
	public final void setQty(final long l) { if(this.quantity!=l) { this.quantity = l; notifyChange(QuoteField.Qty); } }
	public String orderType = null;
	public final void setOrderType(final String s) { if(this.orderType==null || s==null || !this.orderType.equals(s)) { this.orderType=s; notifyChange(QuoteField.OrderType); } }
	public String orderTypeGroup = null;
	public OrderStatus status = OrderStatus.Unknown;
	/**
	 * allowAmendOrCancel depends on status, so it is recomputed before Status is notified.
	 */
	public final void setStatus(final OrderStatus a) { if(this.status!=a) { this.status=a; refreshAllowAmendOrCancel(); notifyChange(QuoteField.Status); } }
	public OrderStatus rawStatusDetail = OrderStatus.Unknown;
	public OrderStatus statusDetail = OrderStatus.Unknown;
	public OrderStatus statusGroup = OrderStatus.Unknown;
	/**
	 * statusDetail is refreshed from the new raw value before the group is worked out. The
	 * grouping switches on ordinal, so it depends on the declaration order of OrderStatus;
	 * reordering that enum changes the result. Ordinals not listed keep the raw status as their
	 * own group.
	 */
	public final void setStatusDetail(final OrderStatus a) {
		if(this.rawStatusDetail!=a) {
			this.rawStatusDetail=a; refreshStatusDetail();
			// groups the raw status, selected by ordinal
			OrderStatus g;
			switch(this.rawStatusDetail.ordinal()) {
				case 7: case 26: case 46: case 50:
					g = OrderStatus.Pending; break;
				case 27: case 28: case 29: case 31: case 32: case 33: case 34: case 35:
				case 37: case 39: case 40: case 41: case 54:
					g = OrderStatus.NewOrAmend; break;
				case 17: case 18:
					g = OrderStatus.Processing; break;
				case 20: case 21: case 22: case 23:
					g = OrderStatus.Rejected; break;
				case 30: case 36: case 38:
					g = OrderStatus.Cancel; break;
				default: g = this.rawStatusDetail; break;
			}
			if(this.statusGroup!=g) { this.statusGroup=g; notifyChange(QuoteField.StatusGrp); }
			// Sent on every change of the raw value, after StatusGrp when the group also changed.
			notifyChange(QuoteField.StatusDetailRaw);
		}
	}
	/**
	 * Ordinal 2 splits by side: Sell gives CompleteSell and any other side, None included, gives
	 * CompleteBuy, which is why setSide calls this. Other listed ordinals collapse to Processing
	 * or Rejected, and the rest pass through unchanged.
	 */
	public final void refreshStatusDetail() {
		final OrderStatus m = this.rawStatusDetail;
		OrderStatus s;
		// maps the raw status, selected by ordinal
		switch(m.ordinal()) {
			case 2:
				s = (this.side==Side.Sell) ? OrderStatus.CompleteSell : OrderStatus.CompleteBuy; break;
			case 17: case 18:
				s = OrderStatus.Processing; break;
			case 20: case 21: case 22:
				s = OrderStatus.Rejected; break;
			default: s = m; break;
		}
		if(this.statusDetail!=s) { this.statusDetail=s; notifyChange(QuoteField.StatusDetail); }
	}
	public boolean allowAmendOrCancel = false;
	/**
	 * True only when status has one of the listed ordinals and noAmend is false; e.g. a listed
	 * status with noAmend true gives false.
	 */
	public final void refreshAllowAmendOrCancel() {
		boolean a = false;
		// statuses, by ordinal, in which the order may still be amended or cancelled
		switch(this.status.ordinal()) {
			case 1: case 7: case 13: case 14: case 15: case 47: case 50: case 54:
				a = true; break;
			default: break;
		}
		a = a & (!this.noAmend);
		if(this.allowAmendOrCancel!=a) { this.allowAmendOrCancel=a; notifyChange(QuoteField.IsAllowAmendOrCancel); }
	}
	public long execQty = Long.MIN_VALUE;
	public final void setExecQty(final long l) { if(this.execQty!=l) { this.execQty = l; notifyChange(QuoteField.ExecQty); } }
	public long cancelledQty = Long.MIN_VALUE;
	public long originalQty = Long.MIN_VALUE;
	public long outstandingQty = Long.MIN_VALUE;
	public int matches = Integer.MIN_VALUE;
	public double rawAvgPrice = Double.NaN;
	public double avgPrice = Double.NaN;
	public final void refreshAvgPrice() { double p = Double.isNaN(this.rawAvgPrice) ? this.rawAvgPrice : (this.rawAvgPrice/this.priceDivisor);
		if(this.avgPrice!=p) { this.avgPrice=p; notifyChange(QuoteField.AvgPrice); } }
	public java.util.Date inputTime = StringUtils.emptyDate(); // no-null to be safe
	/**
	 * Null becomes StringUtils.emptyDate(). The time is copied into the existing Date with
	 * setTime, so later changes to the caller's Date do not reach this field; the same holds for
	 * the other two time setters.
	 */
	public final void setInputTime(java.util.Date a) { if(a==null) a = StringUtils.emptyDate(); if(!this.inputTime.equals(a)) { this.inputTime.setTime(a.getTime()); notifyChange(QuoteField.InputTime); } }
	public java.util.Date lastInstrTime = StringUtils.emptyDate(); // no-null to be safe
	public final void setLastInstrTime(java.util.Date a) { if(a==null) a = StringUtils.emptyDate(); if(!this.lastInstrTime.equals(a)) { this.lastInstrTime.setTime(a.getTime()); notifyChange(QuoteField.LastInstrTime); } }
	public java.util.Date validity = StringUtils.emptyDate(); // no-null to be safe
	public final void setValidity(java.util.Date a) { if(a==null) a = StringUtils.emptyDate(); if(!this.validity.equals(a)) { this.validity.setTime(a.getTime()); notifyChange(QuoteField.Validity); } }
	public String origin = null;
	public String orderText = null;
	public final void setOrderText(final String s) { if(this.orderText==null || s==null || !this.orderText.equals(s)) { this.orderText=s; notifyChange(QuoteField.Remark); } }
	public String orderRouteDest = null;
	public final void setOrderRouteDest(final String a) { if(this.orderRouteDest==null || a==null || !this.orderRouteDest.equals(a)) { this.orderRouteDest=a; notifyChange(QuoteField.OrderRouteDest); } }
	public Side smf = Side.None;
	public boolean forceBuy;
	public boolean forceSell;
	public boolean mortgageSell;
	public boolean shortSellBuy;
	public boolean allowAmend = true;
	public final void setAllowAmend(final boolean b) {
		if(this.allowAmend != b) { this.allowAmend = b; notifyChange(QuoteField.IsAllowAmend); }
	}
	public boolean noAmend = false;
	public boolean modified = false;
	public boolean isOrderT1 = false;
	public ArrayList flags = new ArrayList();
	public short flagAvgPrice = Short.MIN_VALUE;
	/**
	 * Short.MIN_VALUE when either raw price is NaN, 0 when either is zero or negative, otherwise
	 * the sign of Double.compare: raw average 101 against raw price 100 gives a positive flag. Raw
	 * values are compared, so the divisor does not matter.
	 */
	public final void refreshFlagAvgPrice() {
		short flag = Short.MIN_VALUE;
		if(!Double.isNaN(this.rawAvgPrice) && !Double.isNaN(this.rawPrice)) {
			if(this.rawAvgPrice<=0.0 || this.rawPrice<=0.0) flag = 0;
			else flag = (short)Double.compare(this.rawAvgPrice, this.rawPrice);
		}
		if(this.flagAvgPrice!=flag) { this.flagAvgPrice = flag; notifyChange(QuoteField.FlagAvgPrice); }
	}
	/* Derives the SMF side from the short-sell, force and mortgage flags */
	public final void refreshSmf() {
		// Precedence: shortSellBuy is checked first, then mortgageSell, then forceSell. With
		// shortSellBuy and forceBuy, a Sell side gives FS and any other side is kept; shortSellBuy
		// without forceBuy gives SS. E.g. only forceSell set with side Buy gives FS.
		Side smf = this.shortSellBuy
			? (this.forceBuy ? ((this.side!=Side.Sell) ? this.side : Side.FS) : Side.SS)
			: (this.mortgageSell ? Side.MS
				: (this.forceSell ? Side.FS : this.side));
		if(this.smf!=smf) {
			this.smf=smf; notifyChange(QuoteField.SMF);
		}
	}
	@SuppressWarnings({"rawtypes", "unchecked"})
	public final Object clone() {
		// Texts, dates and the three lists are replaced with copies so the clone shares none of
		// them; the dates matter most because the setters change them in place. Executions and
		// IndexItems are cloned one by one, while flags gets a new list holding the same elements.
		Order2 o = (Order2)super.clone();
		o.stockNames = (LocalizedText)this.stockNames.clone();
		o.comments = (LocalizedText)this.comments.clone();
		o.longNames = (LocalizedText)this.longNames.clone();
		o.inputTime = (java.util.Date)this.inputTime.clone();
		o.lastInstrTime = (java.util.Date)this.lastInstrTime.clone();
		o.validity = (java.util.Date)this.validity.clone();
		o.orderExecs = new ArrayList();
		for(Iterator ite=this.orderExecs.iterator(); ite.hasNext(); ) {
			o.orderExecs.add(((Execution)ite.next()).clone());
		}
		o.orderInstrs = new ArrayList();
		for(Iterator ite=this.orderInstrs.iterator(); ite.hasNext(); ) {
			o.orderInstrs.add(((IndexItem)ite.next()).clone());
		}
		o.flags = new ArrayList();
		for(Iterator ite=this.flags.iterator(); ite.hasNext(); ) {
			o.flags.add(ite.next());
		}
		return o;
	}
	/** Compares by {@link #orderId}. */
	public final boolean equals(Object obj) {
		if(obj instanceof Order2) {
			final Order2 o = (Order2)obj;
			// An empty orderId is never equal to anything, itself included, so mergeFrom does
			// nothing for such an order.
			final String key = this.orderId;
			return (!StringUtils.isEmpty(key) && key.equals(o.orderId));
		} else return false;
	}
	public final int hashCode() {
		return this.orderId.hashCode();
	}
	public final void mergeFrom(final Order2 o) {
		// Copies only the fields that are set in o: non-empty strings, enums other than None or
		// Unknown, non-NaN doubles, counts other than MIN_VALUE and dates that are not unset. A
		// merge therefore never clears such a field. Booleans and priceDivisor are always copied.
		if(!o.equals(this)) return;
		if(!StringUtils.isEmpty(o.exchange)) setExchange(o.exchange);
		if(o.market!=Market.None) setMarket(o.market);
		// StockName and Comment are notified whenever o has text, even if nothing here changes.
		if(o.stockNames.hasText()) {
			if(o.stockNames!=null) this.stockNames.putAll(o.stockNames); else this.stockNames.clear(); notifyChange(QuoteField.StockName);
		}
		if(o.comments.hasText()) {
			if(o.comments!=null) this.comments.putAll(o.comments); else this.comments.clear(); notifyChange(QuoteField.Comment);
		}
		// Executions are replaced by o's list, clearing the old ones; instructions are always
		// replaced because updateOrderInstrs clears.
		if(o.orderExecs.size()>0) {
			updateOrderExecs(o.orderExecs, true);
		}
		if(o.orderInstrs.size()>0) {
			updateOrderInstrs(o.orderInstrs);
		}
		if(!StringUtils.isEmpty(o.orderRefNo)) setOrn(o.orderRefNo);
		if(!StringUtils.isEmpty(o.orderSerialNo) && (this.orderSerialNo==null || o.orderSerialNo==null || !this.orderSerialNo.equals(o.orderSerialNo))) { this.orderSerialNo=o.orderSerialNo; notifyChange(QuoteField.OSN); }
		if(!StringUtils.isEmpty(o.currency) && (this.currency==null || o.currency==null || !this.currency.equals(o.currency))) { this.currency=o.currency; notifyChange(QuoteField.Currency); }
		// setSide runs before the flags below, so smf is derived again after each flag that
		// changes.
		if(o.side!=Side.None) setSide(o.side);
		if(!StringUtils.isEmpty(o.clientId)) setClientId(o.clientId);
		if(!StringUtils.isEmpty(o.stockCode)) setStockCode(o.stockCode);
		if(!Double.isNaN(o.rawPrice)) setRawPrice(o.rawPrice);
		if(!Double.isNaN(o.rawLimitPrice)) setRawLimitPrice(o.rawLimitPrice);
		if(!Double.isNaN(o.rawTriggerPrice)) setRawTriggerPrice(o.rawTriggerPrice);
		if(!Double.isNaN(o.rawExecPrice) && this.rawExecPrice!=o.rawExecPrice) { this.rawExecPrice=o.rawExecPrice; refreshExecutedPrice(); }
		if(o.quantity!=Long.MIN_VALUE) setQty(o.quantity);
		if(!StringUtils.isEmpty(o.orderType)) setOrderType(o.orderType);
		if(!StringUtils.isEmpty(o.orderTypeGroup) && (this.orderTypeGroup==null || o.orderTypeGroup==null || !this.orderTypeGroup.equals(o.orderTypeGroup))) { this.orderTypeGroup=o.orderTypeGroup; notifyChange(QuoteField.OrderTypeGrp); }
		if(o.status!=OrderStatus.Unknown) setStatus(o.status);
		// status is set before the raw detail, so the allow flag and the detail group both see the
		// merged status and side.
		if(o.rawStatusDetail!=OrderStatus.Unknown) setStatusDetail(o.rawStatusDetail);
		if(o.execQty!=Long.MIN_VALUE) setExecQty(o.execQty);
		if(o.cancelledQty!=Long.MIN_VALUE && this.cancelledQty!=o.cancelledQty) { this.cancelledQty=o.cancelledQty; notifyChange(QuoteField.CancelledQty); }
		if(o.originalQty!=Long.MIN_VALUE && this.originalQty!=o.originalQty) { this.originalQty=o.originalQty; notifyChange(QuoteField.OriginalQty); }
		if(o.outstandingQty!=Long.MIN_VALUE && this.outstandingQty!=o.outstandingQty) { this.outstandingQty=o.outstandingQty; notifyChange(QuoteField.Outstanding); }
		if(o.matches!=Integer.MIN_VALUE && this.matches!=o.matches) { this.matches=o.matches; notifyChange(QuoteField.Matches); }
		// Like setRawPrice, a new raw average refreshes the flag before the displayed average.
		if(!Double.isNaN(o.rawAvgPrice) && this.rawAvgPrice!=o.rawAvgPrice) { this.rawAvgPrice=o.rawAvgPrice; refreshFlagAvgPrice(); refreshAvgPrice(); }
		final java.util.Date inputTime = o.inputTime;
		if(!StringUtils.isUnset(inputTime)) setInputTime(inputTime);
		final java.util.Date lastInstrTime = o.lastInstrTime;
		if(!StringUtils.isUnset(lastInstrTime)) setLastInstrTime(lastInstrTime);
		final java.util.Date validity = o.validity;
		if(!StringUtils.isUnset(validity)) setValidity(validity);
		if(!StringUtils.isEmpty(o.origin) && (this.origin==null || o.origin==null || !this.origin.equals(o.origin))) { this.origin=o.origin; notifyChange(QuoteField.Origin); }
		if(!StringUtils.isEmpty(o.orderRouteDest)) setOrderRouteDest(o.orderRouteDest);
		// Each changed flag re-derives smf at once, so smf may be notified up to four times in one
		// merge.
		if(this.forceBuy != o.forceBuy) { this.forceBuy = o.forceBuy; refreshSmf(); notifyChange(QuoteField.ForceBuy); }
		if(this.forceSell != o.forceSell) { this.forceSell = o.forceSell; refreshSmf(); notifyChange(QuoteField.ForceSell); }
		if(this.mortgageSell != o.mortgageSell) { this.mortgageSell = o.mortgageSell; refreshSmf(); notifyChange(QuoteField.MortgageSell); }
		if(this.shortSellBuy != o.shortSellBuy) { this.shortSellBuy = o.shortSellBuy; refreshSmf(); notifyChange(QuoteField.ShortSellBuy); }
		// Changes to isOrderT1 and noAmend both re-run refreshAllowAmendOrCancel before the next
		// field is copied.
		if(this.isOrderT1 != o.isOrderT1) { this.isOrderT1 = o.isOrderT1; refreshAllowAmendOrCancel(); notifyChange(QuoteField.IsOrderT1); }
		if(this.noAmend != o.noAmend) { this.noAmend = o.noAmend; refreshAllowAmendOrCancel(); }
		setAllowAmend(o.allowAmend);
		// The divisor comes last, so prices set above are first divided by the old divisor and
		// then recomputed once with the new one.
		setPriceDivisor(o.priceDivisor);
	}
}
