package app.sync;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import app.account.AccountInfo;
import app.account.EquityEvent;
import app.resources.AppBaseDelegate;
import app.common.ArrayUtils;
import app.store.DataStore;
import app.model.BaseModel;
import app.model.OrderEvent;
import app.field.QuoteField;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.SessionQueue;
import app.locale.Language;
import app.model2.AccountSummary;
import app.model2.AuthPersonInfo;
import app.model2.CaldaLio;
import app.model2.Customer;
import app.util.StringUtils;

public final class ResponseMapper extends DataProvider {
  public final int index;
  public final AppBaseDelegate sender = (AppBaseDelegate) AppBaseDelegate.instance;
  // Field switches below are keyed by FieldId ordinals.
  public final void publishOrderUpdate(FixMessage message, AccountInfo account) {
    // A null account fails the instanceof test, so nothing is published.
    if (message != null && account instanceof EquityEvent) {
      EquityEvent equity = (EquityEvent) account;
      OrderEvent oa = new OrderEvent(equity.id, message.messageType, message.complete);
      oa.status = equity.status; oa.type = equity.type; oa.level = equity.level;
      oa.message = message.message; oa.reason = message.reason; oa.flagK = message.isEmpty(); oa.code = equity.accountNo;
      oa.primaryRef = equity.primaryRef; oa.secondaryRef = equity.secondaryRef;
      // The references default to the account's own values and are only overridden by fields of a
      // complete message.
      if (message.complete) {
        FixFieldStore fields = message.getFieldStore(GroupType.DEFAULT);
        if (fields != null) {
          for (FieldId fd : fields.entries.keySet()) {
            if (fd == FieldId.None) continue;
            // Any reordering of FieldId constants changes which field each case number matches.
            switch (fd.ordinal()) {
              case 3:
                oa.primaryRef = fields.getString(fd); break;
              case 12:
                oa.secondaryRef = fields.getString(fd); break;
            }
          }
        }
      }
      oa.date = message.getQueryTime(TimeZones.SERVER);
      this.sender.netService.publish(oa);
    }
  }
  public final void handleAuthPersonUpdate(FixMessage message, AccountInfo account) {
    if (message == null) return;
    if (message.complete) {
      Customer cust = null;
      AuthPersonInfo ai = null;
      String cid = null;
      String oid = null;
      ArrayList<String> handled = new ArrayList<>();
      Iterator<SessionQueue> it = message.getGroups(GroupType.AUTH_PERSON_INFO).iterator();
      ArrayList<FixFieldStore> list;
      FixFieldStore fields;
      FieldId fd;
      boolean added, updated;
      String s;
      while (it.hasNext()) {
        list = it.next().queue;
        for (int ii = 0, iilen = list.size(); ii < iilen; ii++) {
          fields = list.get(ii);
          if (fields != null && fields.containsField(FieldId.CLIENT_ID) && fields.containsField(FieldId.AUTH_PERSON_ID)) {
            cid = fields.getString(FieldId.CLIENT_ID);
            oid = fields.getString(FieldId.AUTH_PERSON_ID);
            // Rows with an empty client id or auth person id are skipped, as are rows whose client
            // getClient does not return.
            if (!StringUtils.isEmpty(cid) && !StringUtils.isEmpty(oid)) {
              cust = dataStore.getClient(cid, false);
              if (cust != null) {
                added = !handled.contains(cid);
                if (added) handled.add(cid);
                updated = false;
                // The accounts list is cleared and appended while holding its own monitor.
                synchronized (cust.accounts) {
                  // The handled list records client ids already seen in this message, so only the
                  // first row of a client clears its old accounts and later rows of the same
                  // client append to the rebuilt list.
                  if (added && cust.accounts.size() > 0) { //First new AuthPersonInfo of this client resets the list
                    cust.accounts.clear();
                    cust.clientCode = null;
                    cust.notifyChanged(QuoteField.AuthPersonID);
                    updated = true;
                  }
                  if (!StringUtils.isEmpty(oid) && !cust.accounts.contains(oid)) {
                    cust.accounts.add(oid);
                    // After a reset clientCode is null, so the first auth person id added from
                    // this message becomes the client code; later ids never replace a non-empty
                    // code.
                    if (StringUtils.isEmpty(cust.clientCode) && (cust.clientCode == null || oid == null || !cust.clientCode.equals(oid))) {
                      cust.clientCode = oid;
                      cust.notifyChanged(QuoteField.AuthPersonID);
                    }
                    updated = true;
                  }
                }
                // AuthPersons is notified once per row after the lock is released, and only if the
                // list changed.
                if (updated) cust.notifyChanged(QuoteField.AuthPersons);
                // A new AuthPersonInfo is built for every row, so the change checks below compare
                // against its defaults.
                ai = new AuthPersonInfo(cid, oid);
                for (Iterator<FieldId> ids = fields.entries.keySet().iterator(); ids.hasNext(); ) {
                  fd = ids.next();
                  if (fd == FieldId.None) continue;
                  switch (fd.ordinal()) {
                    case 102:
                      s = fields.getString(fd);
                      // A null incoming value is always written and notified.
                      if (ai.apClientId == null || s == null || !ai.apClientId.equals(s)) { ai.apClientId = s; ai.notifyChanged(QuoteField.APClientID); }
                      break;
                    case 289:
                      s = fields.getString(fd);
                      // Wire codes "1" to "5" map to document types 2 to 6, so "3" gives 4; an
                      // absent, empty or unknown code gives 1.
                      int idt = 1;
                      if (!StringUtils.isEmpty(s)) {
                        switch (s) {
                          case "1": idt = 2; break;
                          case "2": idt = 3; break;
                          case "3": idt = 4; break;
                          case "4": idt = 5; break;
                          case "5": idt = 6; break;
                        }
                      }
                      if (ai.docType != idt) { ai.docType = idt; ai.notifyChanged(QuoteField.DocType); }
                      break;
                    case 290: ai.setDocumentId(fields.getString(fd)); break;
                    case 291: ai.setIssuePlace(fields.getText(fd)); break;
                    case 292: ai.setIssueDate(fields.getDate(fd, "yyyyMMdd-HHmmss", TimeZones.SERVER)); break;
                    case 293:
                      s = fields.getString(fd);
                      // Codes "1" to "3" map to 2 to 4 and "S" maps to 5; an absent, empty or
                      // unknown code gives 1.
                      int at = 1;
                      if (!StringUtils.isEmpty(s)) {
                        switch (s) {
                          case "1": at = 2; break;
                          case "2": at = 3; break;
                          case "3": at = 4; break;
                          case "S": at = 5; break;
                        }
                      }
                      if (!ArrayUtils.equalsInt(at, ai.aType)) { ai.aType = at; ai.notifyChanged(QuoteField.AType); }
                      break;
                    case 294: ai.setEmail((fields.getString(fd))); break;
                    case 314: ai.setAddress1(fields.getText(fd)); break;
                    case 315: ai.setAddress2(fields.getText(fd)); break;
                    case 316: ai.setAddress3(fields.getText(fd)); break;
                    case 317: ai.setAddress4(fields.getText(fd)); break;
                    case 296: ai.setLocalizedName(Language.TraditionalChinese, fields.getText(fd)); break;
                    case 288: ai.setLocalizedName(Language.English, fields.getText(fd)); break;
                  }
                }
                // added is true only for the first row of each client in this message.
                this.dataStore.updateCustomer(ai, added);
              }
            }
          }
        }
      }
    }
    // The status update is published for complete and incomplete messages alike; a null account
    // publishes nothing.
    if (account instanceof AccountInfo) {
      BaseModel update = new BaseModel(account.id, (message.messageType), message.complete);
      update.status = account.status; update.type = account.type; update.level = account.level; update.code = account.accountNo;
      update.subtitle = message.message; update.note = message.reason; update.flagK = message.isEmpty();
      // A complete response is stamped with server time, otherwise the local clock is used.
      update.date = message.complete ? message.getServerTime(TimeZones.SERVER) : StringUtils.localNow();
      this.sender.netService.publish(update);
    }
  }
  public final void handlePortfolioUpdate(FixMessage message, AccountInfo account) {
    // A null message or account returns before the timestamp or status update is touched.
    if (message == null || !(account instanceof AccountInfo)) return;
    // Portfolio details are only rebuilt for a complete message with an account number; the
    // timestamp and status update below run either way.
    if (message.complete && !StringUtils.isEmpty(account.accountNo)) { //Update account portfolio details
      FixFieldStore fields = message.getFieldStore(GroupType.DEFAULT);
      if (fields != null) {
        String id = account.accountNo;
        if (!StringUtils.isEmpty(id)) {
          DataStore store = this.dataStore;
          // Release the cached summary of this account before it is replaced
          synchronized (store.accountSummaries) {
            if (store.accountSummaries.size() > 0) {
              if (StringUtils.isEmpty(id)) {
                store.releaseAccountSummary(null);
                store.accountSummaries.clear();
              } else if (store.accountSummaries.containsKey(id)) {
                store.releaseAccountSummary(id);
                store.accountSummaries.remove(id);
              }
            }
          }
          // A fresh summary is built each time, so fields absent from the message keep the
          // AccountSummary defaults instead of the previous values.
          AccountSummary ia = new AccountSummary(id);
          double d; Date d2;
          for (Iterator<FieldId> ids = fields.entries.keySet().iterator(); ids.hasNext(); ) {
            FieldId fd = ids.next();
            if (fd == FieldId.None) continue;
            switch (fd.ordinal()) {
              case 111: d = (fields.getDouble(fd)); if (ia.totalMarketValue != d) { ia.totalMarketValue = d; ia.notifyChanged(QuoteField.TotalMarketValue); } break;
              case 139: d = (fields.getDouble(fd)); if (ia.totalCashBal != d) { ia.totalCashBal = d; ia.notifyChanged(QuoteField.TotalCashBal); } break;
              case 213: d = (fields.getDouble(fd)); if (ia.totalAsset != d) { ia.totalAsset = d; ia.notifyChanged(QuoteField.TotalAsset); } break;
              case 280: d = (fields.getDouble(fd)); if (ia.totalUnrealizedPL != d) { ia.totalUnrealizedPL = d; ia.notifyChanged(QuoteField.TotalUnrealizedPL); } break;
              case 281: d = (fields.getDouble(fd)); if (ia.totalRealizedPL != d) { ia.totalRealizedPL = d; ia.notifyChanged(QuoteField.TotalRealizedPL); } break;
              case 278: d = (fields.getDouble(fd)); if (ia.accruedFee != d) { ia.accruedFee = d; ia.notifyChanged(QuoteField.AccruedFee); } break;
              case 279: d = (fields.getDouble(fd)); if (ia.accruedCost != d) { ia.accruedCost = d; ia.notifyChanged(QuoteField.AccruedCost); } break;
              // startingDate is updated in place with setTime, so holders of the same Date object
              // see the new value.
              case 456: d2 = (fields.getDate(fd, "yyyyMMdd", TimeZones.SERVER)); if (!ia.startingDate.equals(d2)) { ia.startingDate.setTime(d2.getTime()); ia.notifyChanged(QuoteField.StartingDate); } break;
              case 473: d = fields.getDouble(fd); if (ia.totalPL != d) { ia.totalPL = d; ia.notifyChanged(QuoteField.TotalPL); } break;
              // The incoming ratio is scaled to a percentage, so 0.125 is stored as 12.5; the
              // fallback value 0.0 stays 0.0.
              case 282: d = fields.getDoubleOr(fd, 0.0, false) * 100; if (ia.totalPLPct != d) { ia.totalPLPct = d; ia.notifyChanged(QuoteField.TotalPLPct); } break;
            }
          }
          this.dataStore.updateAccountSummary(id, ia);
        }
      }
      ArrayList<SessionQueue> groups; SessionQueue queue;
      ArrayList<CaldaLio> list = new ArrayList<>();
      groups = message.getGroups(GroupType.AUTO_PORTFOLIO);
      if (groups.size() > 0) {
        Iterator<SessionQueue> it = groups.iterator();
        while (it.hasNext()) {
          queue = it.next();
          if (queue != null && queue.hasItems()) {
            ArrayList<FixFieldStore> groupList = queue.queue;
            for (int ii = 0, iilen = groupList.size(); ii < iilen; ii++) {
              FixFieldStore itemFields = groupList.get(ii);
              String code = itemFields.getString(FieldId.STOCK_CODE);
              String exKey = nullToEmpty(itemFields.getString(FieldId.EXCHANGE_ID));
              // Rows without a stock code are dropped before any CaldaLio is created.
              if (StringUtils.isEmpty(code)) continue;
              CaldaLio iap = new CaldaLio(account.accountNo, code, exKey);
              double d; long lg; String s;
              for (Iterator<FieldId> ids = itemFields.entries.keySet().iterator(); ids.hasNext(); ) {
                FieldId fd = ids.next();
                if (fd == FieldId.None) continue;
                switch (fd.ordinal()) {
                  // Price fields call scale(1.0) first and then recompute derived values through a
                  // refresh call rather than a single notifyChanged.
                  case 133: iap.scale(1.0); d = itemFields.getDouble(fd); if (iap.costAvg != d) { iap.costAvg = d; iap.refreshTotals(); } break;
                  // Long.MIN_VALUE is passed as the fallback so an unreadable quantity stays
                  // distinct from a real zero.
                  case 268: lg = itemFields.getLong(fd, Long.MIN_VALUE); if (iap.availQty != lg) { iap.availQty = lg; iap.notifyChanged(QuoteField.AvailQty); } break;
                  case 45: short mc = toMarketCode(itemFields.getString(fd)); if (iap.exchange != mc) { iap.exchange = mc; iap.notifyChanged(QuoteField.Exchange); } break;
                  case 111: d = itemFields.getDouble(fd); if (iap.marketValue != d) { iap.marketValue = d; iap.notifyChanged(QuoteField.MarketValue); } break;
                  case 271: d = itemFields.getDouble(fd); if (iap.realizedPL != d) { iap.realizedPL = d; iap.notifyChanged(QuoteField.RealizedPL); } break;
                  case 277: d = itemFields.getDouble(fd); if (iap.cashDividend != d) { iap.cashDividend = d; iap.notifyChanged(QuoteField.CashDividend); } break;
                  case 275: d = itemFields.getDouble(fd); if (iap.boughtFee != d) { iap.boughtFee = d; iap.notifyChanged(QuoteField.BoughtFee); } break;
                  case 276: d = itemFields.getDouble(fd); if (iap.soldFee != d) { iap.soldFee = d; iap.notifyChanged(QuoteField.SoldFee); } break;
                  case 273: lg = itemFields.getLong(fd, Long.MIN_VALUE); if (iap.totalBoughtQty != lg) { iap.totalBoughtQty = lg; iap.notifyChanged(QuoteField.TotalBoughtQty); } break;
                  case 274: lg = itemFields.getLong(fd, Long.MIN_VALUE); if (iap.totalSoldQty != lg) { iap.totalSoldQty = lg; iap.notifyChanged(QuoteField.TotalSoldQty); } break;
                  case 168: d = itemFields.getDouble(fd); if (iap.totalBoughtConsideration != d) { iap.totalBoughtConsideration = d; iap.notifyChanged(QuoteField.TotalBoughtConsideration); } break;
                  case 169: d = itemFields.getDouble(fd); if (iap.totalSoldConsideration != d) { iap.totalSoldConsideration = d; iap.notifyChanged(QuoteField.TotalSoldConsideration); } break;
                  case 136: iap.scale(1.0); d = itemFields.getDouble(fd); if (iap.costPrice != d) { iap.costPrice = d; iap.refreshCost(); } break;
                  case 269: d = itemFields.getDouble(fd); if (iap.unrealizedPL != d) { iap.unrealizedPL = d; iap.notifyChanged(QuoteField.UnrealizedPL); } break;
                  case 270: d = itemFields.getDoubleOr(fd, 0, true); if (iap.unrealizedPLPct != d) { iap.unrealizedPLPct = d; iap.notifyChanged(QuoteField.UnrealizedPLPct); } break;
                  case 272: d = itemFields.getDoubleOr(fd, 0, true); if (iap.weight != d) { iap.weight = d; iap.notifyChanged(QuoteField.Weight); } break;
                  case 11:
                    iap.scale(1.0);
                    d = itemFields.getDouble(fd); if (iap.lastPrice != d) { iap.lastPrice = d; iap.refreshAverage(); } break;
                  case 247: lg = itemFields.getLong(fd, Long.MIN_VALUE); if (iap.onHoldQty != lg) { iap.onHoldQty = lg; iap.notifyChanged(QuoteField.OnHoldQty); } break;
                  case 246: lg = itemFields.getLong(fd, Long.MIN_VALUE); if (iap.receivingQty != lg) { iap.receivingQty = lg; iap.notifyChanged(QuoteField.ReceivingQty); } break;
                  case 474: s = itemFields.getString(fd); int ic = 0; // unchanged or unknown
                    if (!StringUtils.isEmpty(s)) {
                      switch (s) {
                        case "U": ic = 1; break;
                        case "D": ic = -1; break;
                      }
                    }
                    // "U" gives 1 and "D" gives -1; the value is narrowed to short when stored.
                    if (iap.priceChgFlag != ic) { iap.priceChgFlag = (short)ic; iap.notifyChanged(QuoteField.PriceChgFlag); }
                    break;
                }
              }
              list.add(iap);
            }
          }
        }
      }
      // The store receives every item collected from all groups, and an empty list when the
      // message has no portfolio groups.
      this.dataStore.updateAutoPortfolios(account.accountNo, list);
    }
    Date d = message.complete ? StringUtils.serverNow() : StringUtils.localNow();
    // createdAt is also changed in place; a complete response stamps server time, otherwise the
    // local clock is used.
    if (!this.dataStore.createdAt.equals(d)) { this.dataStore.createdAt.setTime(d.getTime()); this.dataStore.notifyChanged(QuoteField.LastQueryCaldaLio); }
    BaseModel update = new BaseModel(account.id, message.messageType, message.complete);
    update.status = account.status; update.type = account.type; update.level = account.level;
    update.subtitle = message.message; update.note = message.reason; update.flagK = message.isEmpty();
    update.date = message.complete ? message.getServerTime(TimeZones.SERVER) : StringUtils.localNow(); update.code = account.accountNo;
    this.sender.netService.publish(update);
  }
}
