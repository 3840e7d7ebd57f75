package app.sync;

import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.SessionQueue;
import app.i18n.Language;
import app.model.BaseModel;
import app.model.Position;
import app.model2.Account;
import app.model2.BankAccount;
import app.model2.ClientSetting;
import app.model2.Customer;
import app.model2.FeeItem;
import app.quote.Quote;
import app.request.AccountInfo;
import app.request.EquityEvent;
import app.resources.AppBaseDelegate;
import app.resources.StringIds;
import app.store.DataStore;
import app.text.StringUtils;
import app.types.AccountType;
import app.types.Market;
import app.types.QuoteField;
import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.Locale;

// Maps incoming sync responses onto the client's account, customer, order and stock models.
public final class ResponseMapper extends DataProvider {
	public final AppBaseDelegate sender = (AppBaseDelegate) app.resources.AppBaseDelegate.appContext;

	public final int index;

	@Override
	public final void finalize() throws Throwable {
		// Index 1 runs the parent finalize first and then stops the worker flag. The other indexes
		// interrupt and drop the worker thread before the parent finalize.
		switch (this.index) {
			case 0:
				if (worker != null) {
					worker.interrupt();
					worker = null;
				}
				super.finalize();
				break;
			case 1:
				super.finalize();

				setWorkerRunning(false);
				break;
			default:
				if (worker != null) {
					worker.interrupt();
					worker = null;
				}
				super.finalize();
				break;
		}
	}

	public final Object equityType = AccountType.Equity;

	@SuppressWarnings({"unchecked"})
	public final void applyAccountUpdate(FixMessage fixMessage, AccountInfo request) {
		if (fixMessage == null) {
			return;
		}

		// Client info
		if (fixMessage.complete) {
			FieldId field;
			FixFieldStore group;

			FixFieldStore clientInfo = fixMessage.getFieldStore(GroupType.CLIENT_INFO);
			FixFieldStore tradeAccount = fixMessage.getFieldStore(GroupType.TRADE_ACCOUNT);
			SessionQueue bankInfos = fixMessage.findGroup(GroupType.BANK_ACCOUNT);
			if (clientInfo != null && clientInfo.containsField(FieldId.CLIENT_ID)) {
				String clientId = clientInfo.getString(FieldId.CLIENT_ID);
				boolean isG2BankOn = clientInfo.getBoolean(FieldId.BANK_GATEWAY_INDICATOR, false);
				boolean isG2BankOff = clientInfo.getBoolean(FieldId.BANK_GATEWAY_OFFLINE_FLAG, true);
				String accountType = tradeAccount != null ? tradeAccount.getString(FieldId.CLIENT_ACCOUNT_TYPE) : null;
				boolean changed = false;
				if (!StringUtils.isEmpty(clientId)) {
					Customer clientStore = dataStore.getClient(clientId, true);

					// Bank gateway turn on/off indicator
					int bankGWIndicator;
					// The offline flag defaults to true when absent, so a message carrying only
					// the on indicator maps to 2. On and not offline maps to 3, and gateway off
					// maps to 1 whatever the offline flag says.
					if (isG2BankOn) {
						bankGWIndicator = isG2BankOff ? 2 : 3;
					} else {
						bankGWIndicator = 1;
					}

					if (clientStore.bankGatewayType != bankGWIndicator) {
						clientStore.bankGatewayType = bankGWIndicator;
						clientStore.notifyChanged(QuoteField.BankGWType);
					}
					// The account type comes from the trade account group and is null when that
					// group is absent.
					clientStore.setAType(toCodeType(accountType));

					// For each client field
					for (Object rawKey : clientInfo.entries.keySet()) {
						field = (FieldId) rawKey;
						if (field == FieldId.None) {
							continue;
						}
						String value;
						String old;
						switch (field.ordinal()) {
							case 191:
								clientStore.setName(clientInfo.getString(field));
								break;
							case 298:
								clientStore.setLocalizedName(Language.English, clientInfo.getText(field));
								break;
							case 300:
								clientStore.setLocalizedName(Language.Vietnamese, clientInfo.getText(field));
								break;
							case 310:
								clientStore.setFirstName(clientInfo.getString(field));
								break;
							case 312:
								clientStore.setLastName(clientInfo.getString(field));
								break;
							case 313:
								clientStore.setIdNumber(clientInfo.getString(field));
								break;
							case 314:
								clientStore.setNameLine1(clientInfo.getText(field));
								break;
							case 315:
								clientStore.setNameLine2(clientInfo.getText(field));
								break;
							case 316:
								clientStore.setNameLine3(clientInfo.getText(field));
								break;
							case 317:
								clientStore.setNameLine4(clientInfo.getText(field));
								break;
							case 321:
								value = clientInfo.getText(field);
								old = clientStore.officeAddress1;
								// This assigns and notifies whenever either side is null,
								// including when both are null. Only two equal non-null strings
								// skip the update.
								if (old == null || value == null || !old.equals(value)) {
									clientStore.officeAddress1 = value;
									clientStore.refreshOfficeAddressAll();
									clientStore.notifyChanged(QuoteField.OfficeAddress1);
								}
								break;
							case 322:
								value = clientInfo.getText(field);
								old = clientStore.officeAddress2;
								if (old == null || value == null || !old.equals(value)) {
									clientStore.officeAddress2 = value;
									clientStore.refreshOfficeAddressAll();
									clientStore.notifyChanged(QuoteField.OfficeAddress2);
								}
								break;
							case 323:
								value = clientInfo.getText(field);
								old = clientStore.officeAddress3;
								if (old == null || value == null || !old.equals(value)) {
									clientStore.officeAddress3 = value;
									clientStore.refreshOfficeAddressAll();
									clientStore.notifyChanged(QuoteField.OfficeAddress3);
								}
								break;
							case 324:
								value = clientInfo.getText(field);
								old = clientStore.officeAddress4;
								if (old == null || value == null || !old.equals(value)) {
									clientStore.officeAddress4 = value;
									clientStore.refreshOfficeAddressAll();
									clientStore.notifyChanged(QuoteField.OfficeAddress4);
								}
								break;
							case 327:
								clientStore.setLanguage(clientInfo.getString(field));
								break;
							case 340:
								clientStore.setUserName(clientInfo.getString(field));
								break;
							case 413:
								value = clientInfo.getString(field);
								old = clientStore.branchCode;
								if (old == null || value == null || !old.equals(value)) {
									clientStore.branchCode = value;
									clientStore.notifyChanged(QuoteField.CustomerID);
								}
								break;
							default:
								break;
						}
					}

					// Account info
					Account equityStore = dataStore.getPortfolio(AccountType.Equity, clientId, true);

					// Every key, FieldId.None included, is offered to the equity account.
					for (Object rawKey : clientInfo.entries.keySet()) {
						field = (FieldId) rawKey;
						updateAccountField(clientInfo, field, equityStore);
					}

					// Bank account info
					ArrayList<BankAccount> receivedBankAccounts = new ArrayList<>();
					if (bankInfos != null && bankInfos.hasItems()) {
						BankAccount bankStore;
						int y = 0;
						for (Object it : bankInfos.queue) {
							y++;
							// Gateway accounts get synthetic ids by position in the group,
							// starting at G2BANKID_1. The same account can take a different id if
							// the gateway reorders the list.
							bankStore = new BankAccount(clientId, String.format(Locale.US, "G2BANKID_%d", y));
							bankStore.fromGateway = true;
							group = (FixFieldStore) it;
							for (Object rawKey : group.entries.keySet()) {
								field = (FieldId) rawKey;
								if (field == FieldId.None) {
									continue;
								}
								switch (field.ordinal()) {
									case 237:
										bankStore.setBankName(group.getString(field));
										break;
									case 240:
										bankStore.setAccountNumber(group.getString(field));
										break;
									default:
										break;
								}
							}

							receivedBankAccounts.add(bankStore);
						}
					}

					// Merge with the bank accounts already in the store
					DataStore store2 = dataStore;
					if (!StringUtils.isEmpty(clientId)) {
						synchronized (store2.bankAccounts) {
							// Drop gateway accounts of this client that are no longer reported
							if (store2.bankAccounts.size() > 0) {
								ArrayList<BankAccount> removeList = new ArrayList<>();
								BankAccount store;
								for (Object rawItem : store2.bankAccounts) {
									store = (BankAccount) rawItem;
									if (store.clientId.equals(clientId)) {
										if (store.fromGateway) {
											if (!receivedBankAccounts.contains(store)) {
												removeList.add(store);
											}
										}
									}
								}
								if (removeList.size() > 0) {
									store2.bankAccounts.removeAll(removeList);
									changed = true;
								}
							}

							// Update known accounts, add new ones
							if (receivedBankAccounts.size() > 0) {
								int position;
								BankAccount existing;
								for (BankAccount received : receivedBankAccounts) {
									if (received == null) {
										continue;
									}

									// Invalid entries are neither added nor merged, but they still
									// take part in the removal check above.
									if (received.isValid()) {
										position = store2.bankAccounts.indexOf(received);
										if (!(position > -1 && position < store2.bankAccounts.size())) {
											store2.bankAccounts.add(received);
											changed = true;
											continue;
										}
										existing = (BankAccount) store2.bankAccounts.get(position);
										// Updating an existing account does not set changed, so
										// only additions and removals raise the BankAccounts
										// notification.
										existing.update(received);
									}
								}
							}
						}
						if (changed) {
							store2.notifyChanged(QuoteField.BankAccounts);
						}
					}
				}
			}

			FixFieldStore customerInfo = fixMessage.getFieldStore(GroupType.CUSTOMER_INFO);
			if (customerInfo != null && customerInfo.containsField(FieldId.CUSTOMER_ID)) {
				String customerId = customerInfo.getString(FieldId.CUSTOMER_ID);
				if (!StringUtils.isEmpty(customerId)) {
					ClientSetting customerStore = dataStore.getCustomer(customerId);
					for (Object rawKey : customerInfo.entries.keySet()) {
						field = (FieldId) rawKey;
						// Without a stored customer for this id, every field is skipped.
						if (customerStore == null || field == FieldId.None) {
							continue;
						}
						String value;
						String old;
						switch (field.ordinal()) {
							case 191:
								customerStore.setName(customerInfo.getString(field));
								break;
							case 295:
								value = customerInfo.getString(field);
								old = customerStore.phoneCode;
								if (old == null || value == null || !old.equals(value)) {
									customerStore.phoneCode = value;
									customerStore.notifyChanged(QuoteField.PhoneCode);
								}
								break;
							case 298:
								customerStore.setLocalizedName(Language.English, customerInfo.getText(field));
								break;
							case 300:
								customerStore.setLocalizedName(Language.TraditionalChinese, customerInfo.getText(field));
								break;
							case 301:
								customerStore.setExpiredDate(customerInfo.getText(field));
								break;
							case 302:
								// Dates arrive as yyyyMMdd-HHmmss and are read in the trade
								// session's time zone.
								customerStore.setCreatedDate(customerInfo.getDate(field, "yyyyMMdd-HHmmss", tradeState.timeZone));
								break;
							case 310:
								customerStore.setFirstName(customerInfo.getString(field));
								break;
							case 312:
								customerStore.setLastName(customerInfo.getString(field));
								break;
							case 313:
								customerStore.setIdNumber(customerInfo.getString(field));
								break;
							case 314:
								customerStore.setNameLine1(customerInfo.getText(field));
								break;
							case 315:
								customerStore.setNameLine2(customerInfo.getText(field));
								break;
							case 316:
								customerStore.setNameLine3(customerInfo.getText(field));
								break;
							case 317:
								customerStore.setNameLine4(customerInfo.getText(field));
								break;
							case 318:
								customerStore.setLastUpdate(customerInfo.getDate(field, "yyyyMMdd-HHmmss", tradeState.timeZone));
								break;
							case 319: {
								value = customerInfo.getString(field);
								int gender;
								// Gender maps "F" to 3 and "M" to 2, and empty or any other value
								// maps to 1.
								if (StringUtils.isEmpty(value)) {
									gender = 1;
								} else {
									switch (value) {
										case "F":
											gender = 3;
											break;
										case "M":
											gender = 2;
											break;
										default:
											gender = 1;
											break;
									}
								}
								customerStore.setGender(gender);
								break;
							}
							case 320:
								value = customerInfo.getString(field);
								old = customerStore.occupation;
								if (old == null || value == null || !old.equals(value)) {
									customerStore.occupation = value;
									customerStore.notifyChanged(QuoteField.Occupation);
								}
								break;
							case 325:
								value = customerInfo.getString(field);
								old = customerStore.nationality;
								if (old == null || value == null || !old.equals(value)) {
									customerStore.nationality = value;
									customerStore.notifyChanged(QuoteField.Nationality);
								}
								break;
							case 328:
								value = customerInfo.getText(field);
								old = customerStore.remark;
								if (old == null || value == null || !old.equals(value)) {
									customerStore.remark = value;
									customerStore.notifyChanged(QuoteField.Remark);
								}
								break;
							default:
								break;
						}
					}
				}
			}
		}

		// Reply to the requester
		if (request instanceof AccountInfo) {
			BaseModel response = new BaseModel(request.requestId, fixMessage.messageType, fixMessage.complete);

			response.category = request.category;
			response.callerId = request.callerId;
			response.callerTag = request.callerTag;
			response.callerData = request.callerData;
			response.message = fixMessage.message;
			response.reason = fixMessage.reason;
			response.empty = fixMessage.isEmpty();
			// The server time comes from the message only when it is complete; otherwise the local
			// current time is used.
			response.serverTime = fixMessage.complete ? fixMessage.getServerTime(tradeState.timeZone) : StringUtils.currentTime();

			sender.netService.send(response);
		}
	}

	public final void applyDefaultUpdate(
			FixMessage fixMessage,
			AccountInfo accountInfo) {
		if (fixMessage == null) {
			return;
		}

		FieldId field;

		if (accountInfo instanceof AccountInfo) {
			FixFieldStore group = fixMessage.getFieldStore(GroupType.DEFAULT);
			if (group != null && group.hasEntries()) {
				for (Object rawKey : group.entries.keySet()) {
					field = (FieldId) rawKey;
					// Only the OTP change-password flag is applied, and the scan stops at its
					// first occurrence.
					if (field == FieldId.OTP_CHG_PWD_FLAG) {
						applyRecordField(group, field);
						break;
					}
				}
			}

			BaseModel response = new BaseModel(accountInfo.requestId, fixMessage.messageType, fixMessage.complete);
			response.callerId = accountInfo.callerId;
			response.callerTag = accountInfo.callerTag;
			response.callerData = accountInfo.callerData;
			response.message = fixMessage.message;
			response.reason = fixMessage.reason;
			response.empty = fixMessage.isEmpty();

			sender.netService.send(response);
		}
	}

	public final void applyOrderUpdate(
			FixMessage fixMessage,
			AccountInfo accountInfo) {
		if (fixMessage == null) {
			return;
		}

		if (accountInfo instanceof EquityEvent) {
			FixFieldStore group;
			FieldId field;
			double value;
			double display;

			EquityEvent equityInfo = (EquityEvent) accountInfo;
			Position orderStore = new Position(equityInfo.requestId, fixMessage.messageType, fixMessage.complete);

			orderStore.callerId = equityInfo.callerId;
			orderStore.callerTag = equityInfo.callerTag;
			orderStore.callerData = equityInfo.callerData;
			orderStore.message = fixMessage.message;
			orderStore.reason = fixMessage.reason;
			orderStore.empty = fixMessage.isEmpty();
			orderStore.category = equityInfo.category;
			orderStore.buy = equityInfo.buy;
			orderStore.orderType = equityInfo.orderType;
			orderStore.orderMode = equityInfo.orderMode;
			orderStore.symbolCode = null;
			orderStore.instrumentName = equityInfo.instrumentName;

			// Prices are kept raw and scaled for display
			value = equityInfo.price.doubleValue();
			if (orderStore.price != value) {
				orderStore.price = value;
				// The display price is the raw price divided by priceScale; for example, 12500
				// with a scale of 100 displays as 125.0. NaN is carried through unchanged rather
				// than divided.
				display = !Double.isNaN(orderStore.price) ? orderStore.price / orderStore.priceScale : orderStore.price;
				if (orderStore.displayPrice != display) {
					orderStore.displayPrice = display;
				}
			}
			value = equityInfo.stopPrice.doubleValue();
			if (orderStore.stopPrice != value) {
				orderStore.stopPrice = value;
				display = !Double.isNaN(orderStore.stopPrice) ? orderStore.stopPrice / orderStore.priceScale : orderStore.stopPrice;
				if (orderStore.displayStopPrice != display) {
					orderStore.displayStopPrice = display;
				}
			}
			Long quantity = equityInfo.quantity;
			if (orderStore.quantity != quantity.longValue()) {
				orderStore.quantity = quantity;
				orderStore.recalculate();
			}

			orderStore.fillPrice = equityInfo.fillPrice;
			orderStore.orderDate = equityInfo.orderDate;

			// An incomplete message still sends an order built only from the request values, with
			// no fees or net amount.
			if (fixMessage.complete) {
				group = fixMessage.getFieldStore(GroupType.ORDER);
				if (group != null) {
					for (Object rawKey : group.entries.keySet()) {
						field = (FieldId) rawKey;
						if (field == FieldId.None) {
							continue;
						}
						switch (field.ordinal()) {
							case 5:
								orderStore.symbolCode = group.getString(field);
								break;
							case 10: {
								// A missing quantity reads as Long.MIN_VALUE and replaces the
								// request quantity.
								Long newQuantity = group.getLong(field, Long.MIN_VALUE);
								if (orderStore.quantity != newQuantity.longValue()) {
									orderStore.quantity = newQuantity;
									orderStore.recalculate();
								}
								break;
							}
							case 11:
								// The base rate is reset to 1.0 before the new rate is applied.
								orderStore.setBaseRate(1.0);
								orderStore.setRate(group.getDouble(field));
								break;
							case 16:
								// Only "S" marks a sell; any other value is treated as a buy.
								orderStore.buy = !group.getString(field).equals("S");
								break;
							case 38:
								orderStore.instrumentName = group.getString(field);
								break;
							case 68:
								orderStore.orderDate = group.getDate(field, "yyyyMMdd-HHmmss", tradeState.timeZone);
								break;
							case 81:
								value = group.getDouble(field);
								if (orderStore.stopPrice != value) {
									orderStore.stopPrice = value;
									display = !Double.isNaN(orderStore.stopPrice) ? orderStore.stopPrice / orderStore.priceScale : orderStore.stopPrice;
									if (orderStore.displayStopPrice != display) {
										orderStore.displayStopPrice = display;
									}
								}
								break;
							case 100:
								orderStore.multiplier = group.getDouble(field);
								break;
							case 414:
								value = group.getDouble(field);
								if (orderStore.price != value) {
									orderStore.price = value;
									display = !Double.isNaN(orderStore.price) ? orderStore.price / orderStore.priceScale : orderStore.price;
									if (orderStore.displayPrice != display) {
										orderStore.displayPrice = display;
									}
								}
								break;
							default:
								break;
						}
					}
				}

				FeeItem companyFee = new FeeItem();

				// This group is read after the order group, so its rate and multiplier override
				// the ones set there.
				group = fixMessage.getFieldStore(GroupType.DEFAULT);
				double limit;
				if (group != null) {
					for (Object rawKey : group.entries.keySet()) {
						field = (FieldId) rawKey;
						if (field != FieldId.None) {
							switch (field.ordinal()) {
								case 11:
									orderStore.setBaseRate(1.0);
									orderStore.setRate(group.getDouble(field));
									break;
								case 100:
									orderStore.multiplier = group.getDouble(field);
									break;
								default:
									break;
							}
						}
						// applyDescription runs for every key, FieldId.None included, which fills
						// the company fee from this group.
						applyDescription(group, field, companyFee);
					}
					// Order price if known, else the market price
					if (orderStore.instrumentName != null && !Double.isNaN(orderStore.price)) {
						limit = orderStore.price;
						if (!(limit > 0.0)) {
							limit = orderStore.marketPrice;
						}
					} else {
						limit = orderStore.marketPrice;
					}
				} else {
					limit = 0.0;
				}

				ArrayList<FeeItem> feeDetails = new ArrayList<>();
				SessionQueue detailsQueue = fixMessage.findGroup(GroupType.COMMISSION_DETAIL);
				if (detailsQueue != null && detailsQueue.hasItems()) {
					for (Object itRaw : detailsQueue.queue) {
						FeeItem custFee = new FeeItem();
						group = (FixFieldStore) itRaw; // Commission group
						for (Object rawKey : group.entries.keySet()) {
							field = (FieldId) rawKey;
							applyDescription(group, field, custFee);
						}
						feeDetails.add(custFee);
					}
				}
				double custEntry = orderStore.multiplier;
				orderStore.totalFees = 0.0;
				if (feeDetails.size() > 0) {
					for (FeeItem fee : feeDetails) {
						// Each fee is computed from the same limit, quantity and multiplier. A NaN
						// amount is left out of the total, but the fee is still listed.
						applyCappedFee(fee, limit, orderStore.quantity, custEntry);
						if (!Double.isNaN(fee.amount)) {
							orderStore.totalFees += fee.amount;
						}
						orderStore.fees.add(fee);
					}
				}
				// The company charge is always listed last, after the commission detail fees, and
				// uses scale 3 with round mode -2.
				companyFee.label = StringIds.LBL_COMPANY_CHARGES;
				companyFee.roundMode = -2;
				companyFee.scale = 3;
				applyCappedFee(companyFee, limit, orderStore.quantity, custEntry);
				orderStore.fees.add(companyFee);
				if (!Double.isNaN(companyFee.amount)) {
					orderStore.totalFees += companyFee.amount;
				}
				// Calculation summary
				double orderFullVal = roundByMode(limit * orderStore.quantity * custEntry, 3, -2);
				// Gross value is limit × quantity × multiplier, rounded to scale 3 with mode -2.
				// Buys add the fees and sells subtract them. For example, limit 10.5, quantity
				// 1000, multiplier 1 and fees 25 give 10525 for a buy and 10475 for a sell. A
				// non-positive gross value gives a net amount of 0.
				orderStore.netAmount = orderFullVal > 0 ? (orderStore.buy ? orderFullVal + orderStore.totalFees
						: orderFullVal - orderStore.totalFees) : 0d;
			}

			sender.netService.send(orderStore);
		}
	}

	public final void applyStockUpdate(
			FixMessage fixMessage,
			AccountInfo accountInfo) {
		if (fixMessage == null) {
			return;
		}

		Market exchange;
		String symbol = null;

		if (!(accountInfo instanceof AccountInfo)) {
			accountInfo = null;
		}

		FixFieldStore group;
		Quote stockStore = null, secStore = null;
		FieldId field;

		if (fixMessage.complete) {
			group = fixMessage.getFieldStore(GroupType.DEFAULT);
			if (group != null) {
				String symbolCode = group.getString(FieldId.STOCK_CODE);
				exchange = toMarketOf(group.getString(FieldId.EXCHANGE_ID), null);
				// A request market other than None overrides the exchange named in the message.
				if (accountInfo != null && accountInfo.market != Market.None) {
					exchange = accountInfo.market;
				}

				if (!StringUtils.isEmpty(symbolCode)) {
					boolean loadSecondary = ModuleRegistry.isDualQuoteEnabled() || DataProvider.extendedMode;
					// The primary quote uses normalization mode 4 in extended mode and 2
					// otherwise, and the secondary quote always uses mode 5. Every field is
					// applied to both.
					symbol = MarketHelper.normalizeSymbol(symbolCode, exchange, DataProvider.extendedMode ? 4 : 2);
					stockStore = getQuote(symbol);
					if (loadSecondary) {
						secStore = getQuote(MarketHelper.normalizeSymbol(symbolCode, exchange, 5));
					}
					if (stockStore != null) {
						stockStore.setMarket(exchange);
					}
					if (secStore != null) {
						secStore.setMarket(exchange);
					}

					for (Object rawKey : group.entries.keySet()) {
						field = (FieldId) rawKey;
						applyQuoteField(group, field, stockStore);
						if (secStore != null) {
							applyQuoteField(group, field, secStore);
						}
					}
				}
			}
		}

		if (accountInfo != null) {
			// The reply counts as complete only when the message is complete and a symbol was
			// resolved.
			BaseModel response = new BaseModel(accountInfo.requestId, fixMessage.messageType, fixMessage.complete && !StringUtils.isEmpty(symbol));
			response.category = accountInfo.category;
			response.callerId = accountInfo.callerId;
			response.callerTag = accountInfo.callerTag;
			response.callerData = accountInfo.callerData;
			response.message = fixMessage.message;
			response.reason = fixMessage.reason;
			response.empty = fixMessage.isEmpty();
			response.options = accountInfo.options;
			response.setSymbol(symbol);

			sender.netService.send(response);
		}
	}
}
