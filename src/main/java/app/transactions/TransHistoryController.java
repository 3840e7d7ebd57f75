/*
 * Drives a workspace page that lists one client's cash or stock statements for a chosen date range
 * and transaction type. markPendingRefresh runs before the page is shown: it fills in the default
 * period and type, loads cached records from the data store and subscribes to changes in the
 * client and the statements. onRefreshRequest sends a JSON or FIX query for the current client,
 * and the reply arrives through onEvent and loadStatements. refreshTable filters the stored
 * records by client, type and day into filteredStatements, sorts them, and passes them to the
 * table adapter with cached quotes. onPendingRefreshDone removes the subscriptions and clears this
 * state again.
 */
package app.transactions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.AccountInfo;

import app.anim.AnimationType;

import app.base.AnchoredDialog;

import app.caldalio.PortfolioTableAdapter;

import app.base.DataSource;

import app.base2.WorkspaceFragment;

import app.calendar.CalendarView;
import app.calendar.DateRangeListener;

import app.text.StringUtils;

import app.config.AlertDialogs;

import app.types.LinkupType;
import app.types.OrderAction;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;

import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;

import app.format.FormatUtils;

import app.lang.Language;

import app.model.BaseModel;
import app.model.Entity;

import app.model2.AccountLink;

import app.select.SelectDialogPanel;

import app.model2.Quote;

import app.net.JsonRequest;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.settings.ui.ViewRefs;

import app.store.DataStore;
import app.store.TradeState;

import app.common.ArrayUtils;

import app.table.ChartStatics;
import app.table.AmendListener;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.RequestBuilder;

import app.view.RecordComparator;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * mainType is set to TransactionHistory in the constructor. Every choice keyed on it treats any
 * value other than CashStatement as stock, except onRefreshRequest and onSettingChanged, which
 * need an exact CashStatement or StockStatement.
 */
public class TransHistoryController extends WorkspaceFragment implements AmendListener, DateRangeListener {
	/**
	 * Static, so one spec is shared by every instance. Each constructor call resets it and fills
	 * it again with the same values.
	 */
	public static final ChartStatics stockTableSpec = new ChartStatics();

	/**
	 * Seven columns: Deposit and Withdraw replace the stock layout's index type, stock code and
	 * quantity columns.
	 */
	public static final ChartStatics cashTableSpec = new ChartStatics();

	/**
	 * Filled in onCreateView. Methods that can run before the view exists null-check the entries
	 * they touch.
	 */
	public final ViewRefs viewHolder = new ViewRefs();
	public TableBaseView tableView;
	public PortfolioTableAdapter tableAdapter;
	public CalendarView dateFromPicker;
	public CalendarView dateToPicker;
	/**
	 * Created in m1 and shown as the content of progressDialog, which onViewCreated anchors to the
	 * type selector.
	 */
	public PickerListAdapter optionsView;
	public AnchoredDialog progressDialog;
	/**
	 * Rebuilt by buildStatementTypes, which always puts All first.
	 */
	public final ArrayList statementTypes;
	/**
	 * Unfiltered copy of the store's records. It is locked on itself while loadStatements refills
	 * it and while filterStatements reads it.
	 */
	public final ArrayList statements;
	/**
	 * The rows the table shows. This same list object is passed to the adapter, so every
	 * refreshTable changes it in place.
	 */
	public final ArrayList filteredStatements;
	/**
	 * Maps an account code to its Quote. refreshTable reads it to pair each selected code with a
	 * quote.
	 */
	public final HashMap transactionNames;
	public LinkupType selectedType;
	/**
	 * Both dates are final and are only changed in place through setDateValue, so every holder of
	 * a reference sees each new value.
	 */
	public final Date fromDate;
	public final Date toDate;
	/**
	 * True when the client is a fund symbol. No query is sent then, and the unavailable label is
	 * shown instead.
	 */
	public boolean isSubAccount;

	public TransHistoryController() {
		super();
		new ArrayList<>();
		this.tableView = null;
		this.tableAdapter = null;
		this.dateFromPicker = null;
		this.dateToPicker = null;
		this.optionsView = null;
		this.progressDialog = null;
		this.statementTypes = new ArrayList();
		this.statements = new ArrayList();
		this.filteredStatements = new ArrayList();
		this.transactionNames = new HashMap();
		this.selectedType = LinkupType.None;
		// Unset until the page is shown, which sets the last week up to the exchange's date.
		this.fromDate = StringUtils.emptyDate();
		this.toDate = StringUtils.emptyDate();
		this.isSubAccount = false;
		this.mainType = OrderAction.TransactionHistory;

		stockTableSpec.reset();
		stockTableSpec.columnCount = 8;
		stockTableSpec.fixedCount = 2;
		stockTableSpec.visibleCount = 8;
		stockTableSpec.setWidths(110, 110, 120, 12, 80, 100, 180, 360);
		stockTableSpec.setFlags(true, true, true, false, false, false, false, false);
		stockTableSpec.setFields(QuoteField.TradeDate, QuoteField.SettleDate, QuoteField.RefNo, QuoteField.IndexType, QuoteField.StockCode, QuoteField.Qty, QuoteField.TrType, QuoteField.Description);
		stockTableSpec.setCellTypes(2, 2, 3, 10, 3, 3, 3, 3);
		stockTableSpec.setHeaders(StringIds.LBL_DATE, StringIds.LBL_SETTLE_DATE, StringIds.LBL_REF_NO, "", StringIds.LBL_STOCK, StringIds.LBL_QTY, StringIds.LBL_TRANS_TYPE, StringIds.LBL_DESCRIPTION);
		// Android Gravity values: 17 centres a cell, 3 aligns it left and 5 aligns it right. Dates
		// are centred, stock code and description sit left, and quantity sits right.
		stockTableSpec.setGravities(17, 17, 17, 17, 3, 5, 17, 3);

		cashTableSpec.reset();
		cashTableSpec.columnCount = 7;
		cashTableSpec.fixedCount = 2;
		cashTableSpec.visibleCount = 7;
		cashTableSpec.setWidths(110, 110, 120, 180, 320, 120, 115);
		cashTableSpec.setFlags(true, true, true, false, false, false, false);
		cashTableSpec.setFields(QuoteField.TradeDate, QuoteField.SettleDate, QuoteField.RefNo, QuoteField.TrType, QuoteField.Description, QuoteField.Deposit, QuoteField.Withdraw);
		cashTableSpec.setCellTypes(2, 2, 3, 3, 3, 4, 4);
		cashTableSpec.setHeaders(StringIds.LBL_DATE, StringIds.LBL_SETTLE_DATE, StringIds.LBL_REF_NO, StringIds.LBL_TRANS_TYPE, StringIds.LBL_DESCRIPTION, StringIds.LBL_DEPOSIT, StringIds.LBL_WITHDRAW);
		// Matches the stock layout, with the deposit and withdraw amounts aligned right.
		cashTableSpec.setGravities(17, 17, 17, 17, 3, 5, 5);
	}

	@Override
	public final void refresh() {
		refreshControllerData(true);
	}
	
	@Override
	public final void markPendingRefresh() {
		this.isPendingRefresh = true;
		TradeState tradeState = this.connection;
		// The client id read here is the key that filterStatements and onSettingChanged match
		// against.
		this.pendingSymbol = tradeState.currClientId;
		this.isSubAccount = MarketHelper.isFundSymbol(this.pendingSymbol);
		// Example: on a first show with exchange date D, To becomes D and From becomes D−7. The
		// filter keeps both ends, so eight days are covered. Dates kept from an earlier show or a
		// pick are left alone.
		Date serverDay = tradeState.getExchangeDate((short)1);
		Date date = this.toDate;
		if (StringUtils.isNullDate(date)) {
			StringUtils.setDateValue(date, serverDay, false);
		}

		Date fromDate = this.fromDate;
		if (StringUtils.isNullDate(fromDate)) {
			StringUtils.setDateValue(fromDate, serverDay, false);
			StringUtils.addDays(-7, fromDate);
		}

		this.buildStatementTypes();
		LinkupType selectedType = this.selectedType;
		LinkupType none = LinkupType.None;
		// buildStatementTypes has just filled the list and always adds All first, so an unset type
		// becomes All.
		if (selectedType == none) {
			ArrayList types = this.statementTypes;
			if (types.size() > 0) {
				selectedType = (LinkupType)types.get(0);
			}
		}

		// The label is rewritten only when the type actually changes.
		if (!(selectedType.equals(none)) && !(this.selectedType.equals(selectedType))) {
			this.selectedType = selectedType;
			this.setViewText(this.viewHolder.selectOptionLabel, DisplayFormats.linkupTypeName(selectedType));
		}

		this.setViewText(this.viewHolder.dateFromValue, DisplayFormats.formatDateField(FormatType.Date, fromDate));
		this.setViewText((TextView) this.viewHolder.dateToValue, DisplayFormats.formatDateField(FormatType.Date, date));
		QuoteField statField = this.mainType == OrderAction.CashStatement ? QuoteField.CashStatements : QuoteField.StockStatements;
		DataStore store = this.marketData;
		// loadTable is false here, so cached records fill the table without dispatching any code
		// lists. Later store events pass true.
		this.loadStatements(statField, store, false);
		tradeState.subscribe(this, QuoteField.CurrClientID);
		store.subscribe(this, this.mainType == OrderAction.CashStatement ? QuoteField.CashStatements : QuoteField.StockStatements);
		View queryBtn = this.viewHolder.queryButton;
		// Skipped while the overlay is up; onRefreshRequest raises the overlay while a query is
		// pending.
		if (!this.isOverlayShown) {
			this.refreshControllerData(true);
		}
	}

	@Override
	public final void onRefreshRequest() {
		// Old rows are dropped before querying. The reply fills them again through onEvent and
		// loadStatements.
		this.statements.clear();
		this.filteredStatements.clear();
		if (!this.isSubAccount) {
			View unavailable = (TextView) this.viewHolder.unavailableLabel;
			if (unavailable != null) {
				// 4 is View.INVISIBLE.
				unavailable.setVisibility(4);
			}

			// The overlay goes up before the request is built. It comes down below if nothing is
			// sent, or in onSettingChanged when the reply status arrives.
			this.setOverlayShown(true);
			boolean hasPendingRequest = false;
			OrderAction mainType = this.mainType;
			if (mainType == OrderAction.CashStatement) {
				TradeState tradeState = this.connection;
				// A query needs both a client and a chosen type. Without either, no request is
				// made and the overlay is dropped.
				if(!StringUtils.isBlank(this.pendingSymbol) && this.selectedType != LinkupType.None) {
					Object request = null;

					Date today = StringUtils.today();
					// The period's end is the market's date (markPendingRefresh), sent as that day.
					StringUtils.setDateValue(today, this.toDate, false);
					String clientId = this.pendingSymbol;
					LinkupType linkupType = this.selectedType;
					int version = tradeState.passLength;
					TradeState settings = RequestBuilder.settings;
					
					if(!StringUtils.isBlank(clientId) && !StringUtils.isNullDate(this.fromDate) && !StringUtils.isNullDate(today)) {
	                    // When settings.isBlocked is set, a JSON request carries FROM and TO as
	                    // yyyyMMdd. Otherwise a FIX message carries one field group with the
	                    // client, type code, both dates and the detail flag.
	                    if (settings.isBlocked) {
	                        if (this.fromDate != null) {
	                            JSONObject body = new JSONObject();
	                            StringUtils.putDate(body, "FROM", this.fromDate, "yyyyMMdd", version);
	                            StringUtils.putDate(body, "TO", today, "yyyyMMdd", version);
	                            JsonRequest jsonRequest = new JsonRequest("CASH_MOVEMENT_QUERY_REQUEST");
	                            request = jsonRequest;
	                            jsonRequest.params = body;
	                        }
	                    }
	                    else {
	                        String requestType = RequestBuilder.getOrderTypeCode(linkupType);
	                        if(!StringUtils.isBlank(clientId) && !StringUtils.isNullDate(this.fromDate) && !StringUtils.isNullDate(today)) {
	                            FixFieldStore store = new FixFieldStore();
	                            store.putString(FieldId.CLIENT_ID, clientId);
	                            store.putString(FieldId.REQUEST_TYPE, requestType);
	                            store.putString(FieldId.TO_DATE, FormatUtils.formatDate(today, version, true));
	                            store.putString(FieldId.FROM_DATE, FormatUtils.formatDate(this.fromDate, version, true));
	                            store.putBoolean(FieldId.SHOW_DETAIL_FLAG, true);
	                            SessionQueue queue = new SessionQueue(GroupType.DEFAULT);
	                            queue.enqueue(store, false);
	                            FixMessage message = new FixMessage(MessageType.CashStatement);
	                            request = message;
	                            message.addGroup(queue);
	                        }
	                    }
	                }

					// request stays null when the client or either date is missing.
					// hasPendingRequest then stays false and the overlay is removed.
					if (request != null) {
						this.dispatchAccountData(request, new AccountInfo(this.pendingSymbol));
						hasPendingRequest = true;
					}
				}
			}
			else if (mainType == OrderAction.StockStatement) {
				// Same as the cash branch, except for the JSON request name, the FIX message type
				// and the order in which FROM and TO are written.
				TradeState tradeState = this.connection;
				if(!StringUtils.isBlank(this.pendingSymbol) && this.selectedType != LinkupType.None) {
					Object request = null;

					Date today = StringUtils.today();
					// The period's end is the market's date (markPendingRefresh), sent as that day.
					StringUtils.setDateValue(today, this.toDate, false);
					String clientId = this.pendingSymbol;
					LinkupType linkupType = this.selectedType;
					int version = tradeState.passLength;
					TradeState settings = RequestBuilder.settings;
					
					if(!StringUtils.isBlank(clientId) && !StringUtils.isNullDate(this.fromDate) && !StringUtils.isNullDate(today)) {
	                    if (settings.isBlocked) {
	                        if (this.fromDate != null) {
	                            JSONObject body = new JSONObject();
	                            StringUtils.putDate(body, "FROM", this.fromDate, "yyyyMMdd", version);
	                            StringUtils.putDate(body, "TO", today, "yyyyMMdd", version);
	                            JsonRequest jsonRequest = new JsonRequest("STOCK_MOVEMENT_QUERY_REQUEST");
	                            request = jsonRequest;
	                            jsonRequest.params = body;
	                        }
	                    }
	                    else {
	                        String requestType = RequestBuilder.getOrderTypeCode(linkupType);
	                        if(!StringUtils.isBlank(clientId) && !StringUtils.isNullDate(this.fromDate) && !StringUtils.isNullDate(today)) {
	                            FixFieldStore store = new FixFieldStore();
	                            store.putString(FieldId.CLIENT_ID, clientId);
	                            store.putString(FieldId.REQUEST_TYPE, requestType);
	                            store.putString(FieldId.FROM_DATE, FormatUtils.formatDate(this.fromDate, version, true));
	                            store.putString(FieldId.TO_DATE, FormatUtils.formatDate(today, version, true));
	                            store.putBoolean(FieldId.SHOW_DETAIL_FLAG, true);
	                            SessionQueue queue = new SessionQueue(GroupType.DEFAULT);
	                            queue.enqueue(store, false);
	                            FixMessage message = new FixMessage(MessageType.StockStatement);
	                            request = message;
	                            message.addGroup(queue);
	                        }
	                    }
	                }

					if (request != null) {
						this.dispatchAccountData(request, new AccountInfo(this.pendingSymbol));
						hasPendingRequest = true;
					}
				}
			}
			else {
				return;
			}
			
			if(!hasPendingRequest) {
				this.setOverlayShown(false);
			}

			return;
		}

		View unavailableLabel = (TextView) this.viewHolder.unavailableLabel;
		if (unavailableLabel != null) {
			// 0 is View.VISIBLE. The table is refreshed from the now empty lists, so no rows
			// remain.
			unavailableLabel.setVisibility(0);
		}

		this.refreshTable();
	}

	@Override
	public final void onPendingRefreshDone(boolean hasContent) {
		// Always passes true to the base class, whatever hasContent holds.
		super.onPendingRefreshDone(true);
		MarketHelper.runOnUi(new DelayedTask(this, 1), this.activity);
		this.scheduleUpdate();
		// Undoes both subscriptions made in markPendingRefresh.
		this.marketData.unsubscribe(this);
		this.connection.unsubscribe(this, QuoteField.CurrClientID);
		this.isCoreReady();
		// Codes added as selected by loadStatements are dispatched with mode 5 and cleared. The
		// adapter is then emptied so it holds no rows or quotes.
		if (this.hasSelectedCodes()) {
			this.dispatchSelectedCodes(this.copySelectedCodes(), 5);
			this.clearSelectedCodes();
			PortfolioTableAdapter adapter = this.tableAdapter;
			if (adapter != null) {
				adapter.update(null, null);
			}
		}

		this.statements.clear();
		this.filteredStatements.clear();
		// With no client, filterStatements produces nothing until markPendingRefresh sets one
		// again.
		this.pendingSymbol = null;
		StringUtils.resetTime(this.currentDate);
		TableBaseView table = this.tableView;
		if (table != null) {
			table.refreshVisibleItems();
		}
	}

	@Override
	public final void onDatePicked(CalendarView calendar, Date date) {
		this.scheduleUpdate();
		// A null date changes nothing beyond the scheduled update.
		if(!StringUtils.isNullDate(date)) {
			Date exchangeDate = this.connection.getExchangeDate((short)1);
			if(calendar == dateFromPicker) {
				StringUtils.setDateValue(this.fromDate, date, false);
				// From caps To at From+180 days, and never beyond the exchange date. Example: with
				// From set 200 days before the exchange date, the cap falls 20 days before it, so
				// a To on the exchange date is pulled back to the cap. A To earlier than From is
				// raised to From.
				Date rangeEnd = new Date(this.fromDate.getTime());
				StringUtils.addDays(180, rangeEnd);
				if(rangeEnd.compareTo(exchangeDate) > 0) {
					StringUtils.setDateValue(rangeEnd, exchangeDate, false);
				}

				if(this.toDate.compareTo(this.fromDate) < 0) {
					StringUtils.setDateValue(this.toDate, this.fromDate, false);
				}
				else if(this.toDate.compareTo(rangeEnd) > 0) {
					StringUtils.setDateValue(this.toDate, rangeEnd, false);
				}
			}
			else if(calendar == dateToPicker) {
				// To never passes the exchange date. Its lower limit is 180 days earlier and, when
				// that lies before the device's today, it is moved one day later after resetTime.
				// Example: a From 200 days before To is raised to that limit; a From after To is
				// lowered to To.
				StringUtils.setDateValue(this.toDate, (date.compareTo(exchangeDate) > 0 ? exchangeDate : date), false);
				Date rangeStart = new Date(this.toDate.getTime());
				StringUtils.addDays(-180, rangeStart);
				if(rangeStart.compareTo(StringUtils.today()) < 0) {
					StringUtils.resetTime(rangeStart);
					StringUtils.addDays(1, rangeStart);
				}

				if(this.fromDate.compareTo(this.toDate) > 0) {
					StringUtils.setDateValue(this.fromDate, this.toDate, false);
				}
				else if(this.fromDate.compareTo(rangeStart) < 0) {
					StringUtils.setDateValue(this.fromDate, rangeStart, false);
				}
			}

			// Only the labels change here. The new range is used when the next query is built.
			ViewRefs holder = this.viewHolder;
			this.setViewText(holder.dateFromValue, DisplayFormats.formatDateField(FormatType.Date, this.fromDate));
			this.setViewText((TextView) holder.dateToValue, DisplayFormats.formatDateField(FormatType.Date, this.toDate));
		}
	}

	@Override
	public final void setOverlayShown(boolean shown) {
		super.setOverlayShown(shown);
		// Every overlay change also posts DelayedTask 0 to the UI thread.
		MarketHelper.runOnUi(new DelayedTask(this, 0), this.activity);
	}

	@Override
	public final void onSortChanged(QuoteField field, SortOrder sortOrder) {
		if (this.tableView == null) {
			return;
		}

		TableBaseView tableView = this.tableView;
		// No order also clears the field, so refreshTable keeps the store's order.
		if(sortOrder == SortOrder.None) {
			field = QuoteField.None;
		}

		// The table keeps the sort field and order in these two fields, and refreshTable reads
		// them back.
		tableView.scrollMode = field;
		tableView.refreshMode = sortOrder;
		this.refreshTable();
	}
	
	@Override
	public final void onSettingChanged(Entity nativeEntity) {
		BaseModel baseModel = (nativeEntity instanceof BaseModel) ? ((BaseModel)nativeEntity) : null;
		// Only a BaseModel whose code is the current client is handled. Replies for any other
		// client are dropped.
		if(baseModel == null || StringUtils.isBlank(baseModel.code) || !baseModel.code.equals(this.pendingSymbol)) {
			return;
		}

		// Category 44 is handled only on the cash page and 45 only on the stock page. Any other
		// combination returns without lowering the overlay.
		switch(baseModel.category.ordinal()) {
		case 44: {
			if(this.mainType == OrderAction.CashStatement) {
				if(baseModel.active) {
					// Calls the base class's setCurrentDate directly, because this class's own
					// override throws.
					super.setCurrentDate(baseModel.date);
				}
				else {
					// An inactive reply shows its subtitle and note in an alert titled after the
					// statement type.
					AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_CASH_STATEMENT), baseModel.subtitle, baseModel.note, true);
				}

				this.setOverlayShown(false);
				break;
			}

			return;
		}
		case 45: {
			if(this.mainType == OrderAction.StockStatement) {
				if(baseModel.active) {
					super.setCurrentDate(baseModel.date);
				}
				else {
					AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_STOCK_STATEMENT), baseModel.subtitle, baseModel.note, true);
				}

				this.setOverlayShown(false);
				break;
			}

			return;
		}
		default: {
			return;
		}
		}
	}

	@Override
	public final void onCellClick(View column, int viewType, QuoteField field) {
		Log.d("App:TransHistoryVC", "Col is touched !");
	}

	@Override
	public final void onLayoutChanged(Language language) {
		this.updateTitleWidth();
		ViewRefs holder = this.viewHolder;
		this.setViewTextRes((Button) holder.queryButton, StringIds.LBL_QUERY);
		this.setViewTextRes(holder.dateFromCaption, StringIds.LBL_FROM);
		this.setViewTextRes(holder.dateToCaption, StringIds.LBL_TO);
		this.setViewTextRes((TextView) holder.unavailableLabel, StringIds.LBL_SERVICE_UNAVAILABLE);
		SelectDialogPanel optionsView = this.optionsView;
		if(optionsView != null) {
			optionsView.refresh();
		}

		TableBaseView tableView = this.tableView;
		if(tableView != null) {
			tableView.updateChildrenData(language);
		}

		this.setViewText(holder.selectOptionLabel, DisplayFormats.linkupTypeName(this.selectedType));
	}

	@Override
	public final void onReadyChanged() {
		TableBaseView tableView = this.tableView;
		if(tableView != null && this.tableAdapter != null) {
			// Hands the table's measured size to the adapter before the adapter is refreshed.
			int width = tableView.getMeasuredWidth();
			int height = tableView.getMeasuredHeight();
			this.tableAdapter.setSize(width, height);
			tableView.refreshAdapter();
		}
	}

	@Override
	public final void onStateChanged(Theme theme) {
		super.onStateChanged(theme);
		ViewRefs holder = this.viewHolder;
		WorkspaceFragment.applyBackgroundResource((Button) holder.queryButton, ColorRes.DRAW_BTN_UDRLY);
		int colorId = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
		WorkspaceFragment.applyBackgroundColor(holder.selectViewSeparator, colorId);
		WorkspaceFragment.applyBackgroundColor(holder.dateFromSeparator, colorId);
		WorkspaceFragment.applyBackgroundColor(holder.dateToSeparator, colorId);
		colorId = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
		WorkspaceFragment.applyTextColor(holder.dateFromCaption, colorId);
		WorkspaceFragment.applyTextColor(holder.dateToCaption, colorId);
		WorkspaceFragment.applyTextColor((TextView) holder.unavailableLabel, colorId);
		colorId = ColorRes.DRAW_BTN_DEFAULT_BG;
		WorkspaceFragment.applyBackgroundResource(holder.selectOptionContainer, colorId);
		WorkspaceFragment.applyBackgroundResource((RelativeLayout) holder.dateFromContainer, colorId);
		WorkspaceFragment.applyBackgroundResource((RelativeLayout) holder.dateToContainer, colorId);
		TableBaseView tableView = this.tableView;
		if(tableView != null) {
			tableView.updateChildrenState(theme);
		}

		SelectDialogPanel optionsView = this.optionsView;
		if(optionsView != null) {
			optionsView.applyTheme(theme);
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public final void m1(Bundle bundle) {
		super.m1(bundle);
		if(this.activity != null) {
			// Each picker is created once per instance. Both report to onDatePicked, which tells
			// them apart by identity. Nothing is built while activity is null.
			if(this.dateFromPicker == null) {
				this.dateFromPicker = new CalendarView(this.activity);
				this.dateFromPicker.listener = this;
			}

			if (this.dateToPicker == null) {
				this.dateToPicker = new CalendarView(this.activity);
				this.dateToPicker.listener = this;
			}
		}

		if (this.activity != null) {
			if(this.optionsView == null) {
				this.optionsView = new PickerListAdapter(this.activity);
				this.optionsView.owner = this;
			}

			// The dialog is built once, around the options list created above.
			if(this.progressDialog == null) {
				this.progressDialog = new AnchoredDialog(this.activity);
				this.progressDialog.setContentView(this.optionsView);
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		int layoutId = LayoutIds.transhistory_view_ctrl;
		View view = layoutInflater.inflate(layoutId, viewGroup, false);
		this.viewHolder.queryButton = (Button) view.findViewById(ViewIds.btn_Query);
		this.viewHolder.selectOptionLabel = (TextView) view.findViewById(ViewIds.lbl_selectOption);
		this.viewHolder.selectOptionContainer = (RelativeLayout) view.findViewById(ViewIds.view_selectOptionContainer);
		this.viewHolder.dateFromCaption = (TextView) view.findViewById(ViewIds.lblCap_DateFrom);
		this.viewHolder.dateFromValue = (TextView) view.findViewById(ViewIds.lblVal_DateFrom);
		this.viewHolder.dateToCaption = (TextView) view.findViewById(ViewIds.lblCap_DateTo);
		this.viewHolder.dateToValue = (TextView) view.findViewById(ViewIds.lblVal_DateTo);
		this.viewHolder.dateFromContainer = (RelativeLayout) view.findViewById(ViewIds.view_DateFrom);
		this.viewHolder.dateToContainer = (RelativeLayout) view.findViewById(ViewIds.view_DateTo);
		this.viewHolder.selectViewSeparator = view.findViewById(ViewIds.view_SelectView_sep);
		this.viewHolder.dateFromSeparator = view.findViewById(ViewIds.view_DateFrom_sep);
		this.viewHolder.dateToSeparator = view.findViewById(ViewIds.view_DateTo_sep);
		this.viewHolder.unavailableLabel = (TextView) view.findViewById(ViewIds.lbl_Unavailable);
		TableBaseView tableView = (TableBaseView) view.findViewById(ViewIds.view_TableContent);
		this.tableView = tableView;
		if(tableView != null) {
			tableView.presenter = this;
		}

		return view;
	}

	public final void filterStatements() {
		// Locks filteredStatements first and statements second. Any other code that takes both
		// locks must use the same order.
		synchronized(this.filteredStatements) {
			this.filteredStatements.clear();
			synchronized(this.statements) {
				if(this.statements.size() > 0) {
					// With no client, the filtered list stays empty.
					if(!StringUtils.isBlank(this.pendingSymbol)) {
						Date today = StringUtils.today();
						StringUtils.setDateValue(today, this.toDate, false);
						// The period is in the market's days, as the page shows and sends it; the
						// device's calendar may start the market's day on the day before or after.
						int version = this.connection.passLength;
						String fromDay = FormatUtils.formatDate(this.fromDate, version, true), toDay = FormatUtils.formatDate(today, version, true);
						for(Object s: this.statements) {
							AccountLink accountLink = (AccountLink)s;
							// A record is kept only if its state is active, its client is the
							// current one, and its linkup type matches, unless the type is All.
							if(accountLink.state.isActive() && !StringUtils.isBlank(accountLink.clientId) && accountLink.clientId.equals(this.pendingSymbol) && (this.selectedType == LinkupType.All || this.selectedType.equals(accountLink.linkupType))) {
								String day = FormatUtils.formatDate(accountLink.resultTime, version, true);
								// Days are compared as formatted strings, so the range test
								// depends on that format sorting the same way as the dates. A
								// record whose day formats to an empty string is left out.
								if(day.length() > 0 && day.compareTo(fromDay) >= 0 && day.compareTo(toDay) <= 0) {
									this.filteredStatements.add(accountLink);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void o1() {
		this.H = true;
	}

	public final void loadStatements(QuoteField statement, DataStore store, boolean loadTable) {
		if(store != null && statement != QuoteField.None) {
			int ordinal = statement.ordinal();
			// Only two field ordinals pass. Any other field leaves statements and the table
			// untouched.
			if(ordinal == 173 || ordinal == 174) {
				synchronized(this.statements) {
					this.statements.clear();
					ArrayList records;
					// Cash rows come from store.records and stock rows from store.accountLinks.
					if(statement == QuoteField.CashStatements) {
						records = store.records;
					}
					else {
						records = store.accountLinks;
					}

					if(records != null && records.size() > 0) {
						this.statements.addAll(records);
					}
				}

				// Account codes newly seen for the client become selected codes with a cached
				// Quote. Selected codes that no longer match are removed from the cache and from
				// the selection.
				ArrayList accountIds = store.getAccountIds(this.pendingSymbol);
				ArrayList notSelected = this.filterNotSelected(accountIds);
				ArrayList unmatchedSelected = this.filterUnmatchedSelected(accountIds);
				this.removeCachedNames(unmatchedSelected);
				if(notSelected.size() != 0) {
					this.addSelectedCodes(notSelected, false);
					for(Object code : notSelected) {
						// A fresh Quote is used once the core is ready; until then the quote comes
						// from quoteStore. refreshTable follows the same rule.
						Quote quote = this.isCoreReady() ? new Quote((String)code) : this.quoteStore.getQuote((String) code, true);
						this.transactionNames.put(((String)code), quote);
					}
				}
				
				// Code lists are dispatched only for store events, not for the first load in
				// markPendingRefresh.
				if(loadTable) {
					this.dispatchSelectedCodes(unmatchedSelected, 5);
					this.dispatchRequestList(notSelected, 5);
				}
				
				this.refreshTable();
			}
		}
	}

	@Override
	public final void q1() {
		this.H = true;
	}

	@Override
	public final void p1() {
		super.p1();
	}

	public final void showDatePicker(View anchor, CalendarView datePicker, Date date) {
		// Without a picker, which m1 creates only when activity exists, nothing is shown.
		if (datePicker == null) {
			return;
		}
		Date today = StringUtils.today();
		TradeState tradeState = this.connection;
		// The picker shows the market's days (pageLimit, the zone the page shows its dates in) up
		// to the exchange date, where onDatePicked caps To.
		StringUtils.setDateValue(today, tradeState.getExchangeDate((short)1), false);
		// The range limit comes from the connection's pageLimit. setMinDate receives a fresh Date
		// that holds the exchange date.
		datePicker.rangeLimit = tradeState.pageLimit;
		datePicker.setMinDate(today);
		datePicker.setSelected(date);
		// Shown as a 510 by 365 popover below the tapped control.
		showPopoverAt(datePicker, anchor, 510, 365, AnimationType.Down, true);
	}
	
	@Override
	public final void loadMore() {}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ViewRefs holder = this.viewHolder;
		View queryButton = (Button) holder.queryButton;
		if(queryButton != null) {
			// Each control gets its own ItemClickListener index: 0 for query, 1 for From, 2 for To
			// and 3 for the type selector.
			queryButton.setOnClickListener(new ItemClickListener(this, 0));
		}
		
		View dateFromContainer = (RelativeLayout) holder.dateFromContainer;
		if (dateFromContainer != null) {
			dateFromContainer.setOnClickListener(new ItemClickListener(this, 1));
		}

		View dateToContainer = (RelativeLayout) holder.dateToContainer;
		if (dateToContainer != null) {
			dateToContainer.setOnClickListener(new ItemClickListener(this, 2));
		}

		View selectOptionContainer = holder.selectOptionContainer;
		if (selectOptionContainer != null) {
			selectOptionContainer.setOnClickListener(new ItemClickListener(this, 3));
		}
		
		AnchoredDialog dialog = this.progressDialog;
		if(dialog != null) {
			dialog.anchorView = holder.selectOptionContainer;
			dialog.alignment = 2;
		}
		
		if(this.tableView != null) {
			// Needs the tableView found in onCreateView. The spec chosen here is set again on
			// every refreshTable.
			this.tableAdapter = new PortfolioTableAdapter(this.activity, this.tableView.views.listView, 4);
			boolean isCashStmt = this.mainType == OrderAction.CashStatement;
			int dispMode = ArrayUtils.indexOf(this.displayMode);
			int layoutIdx = dispMode;
			this.tableAdapter.setSpec(isCashStmt ? cashTableSpec : stockTableSpec);
			this.tableView.setAdapter(this.tableAdapter);
		}
	}

	public final void buildStatementTypes() {
		ArrayList statementTypes = this.statementTypes;
		if(statementTypes != null) {
			// Cleared first so that repeated calls from markPendingRefresh and t1 add no
			// duplicates. The cash page ends with eight entries and the stock page with six.
			statementTypes.clear();
			statementTypes.add(LinkupType.All);
			statementTypes.add(LinkupType.Trading);
			statementTypes.add(LinkupType.Entitlement);
			if(this.mainType == OrderAction.CashStatement) {
				statementTypes.add(LinkupType.Interest);
				statementTypes.add(LinkupType.PeriodicalFee);
				statementTypes.add(LinkupType.CashInAdvance);
				statementTypes.add(LinkupType.CashMovement);
				statementTypes.add(LinkupType.OnlineCashTransfer);
			}
			else {
				statementTypes.add(LinkupType.StockMovement);
				statementTypes.add(LinkupType.Mortgage);
				statementTypes.add(LinkupType.StockBorrowAndLending);
			}
		}
	}

	public final void removeCachedNames(ArrayList accountIds) {
		// An empty list returns before touching the selection or the cache.
		if(accountIds.size() == 0) {
			return;
		}
		
		this.removeSelectedCodes(accountIds);
		synchronized(this.transactionNames) {
			for (Object code : accountIds) {
				// Only entries that hold a non-null Quote are removed.
				if(this.transactionNames.containsKey(code) && (Quote)this.transactionNames.get(code) != null) {
					this.transactionNames.remove(code);
				}
			}
		}
	}

	@Override
	public final void s1() {
		super.s1();
	}
	
	public final void refreshTable() {
		// Filters even when there is no table, so filteredStatements always reflects the current
		// client, type and range.
		this.filterStatements();
		TableBaseView tableView = this.tableView;
		if(tableView != null) {
			QuoteField scrollMode = tableView.scrollMode;
			SortOrder refreshMode = tableView.refreshMode;
			if(refreshMode != SortOrder.None) {
				RecordComparator comparator = new RecordComparator(this, scrollMode, refreshMode, 11);
				Collections.sort(this.filteredStatements, comparator);
			}
			else {
				// Unsorted views are rebuilt from statements, which brings back the store's order
				// after an earlier sort.
				this.filterStatements();
			}
		}

		PortfolioTableAdapter adapter = this.tableAdapter;
		if(adapter != null) {
			boolean isCashStmt = this.mainType == OrderAction.CashStatement;
			int dispMode = ArrayUtils.indexOf(this.displayMode);
			int layoutIdx = dispMode;
			adapter.setSpec(isCashStmt ? cashTableSpec : stockTableSpec);
			PortfolioTableAdapter tableAdapter = this.tableAdapter;
			ArrayList filteredStatements = this.filteredStatements;
			ArrayList selectedCodes = this.copySelectedCodes();
			// One quote is built per selected code, in selection order. Each is the cached quote
			// isSameSecurity matches to the code, otherwise a fresh or stored one.
			ArrayList quotes = new ArrayList();
			synchronized(selectedCodes) {
				if(selectedCodes.size() > 0) {
					for (Object code : selectedCodes) {
						Quote quote = null;
						synchronized(this.transactionNames) {
							Iterator iter = this.transactionNames.values().iterator();
							while(iter.hasNext()) {
								Quote candidate = (Quote) iter.next();
								if(MarketHelper.isSameSecurity(candidate.code, (String) code)) {
									quote = candidate;
									break;
								}
							}
						}
						
						if(quote == null) {
							if(this.isCoreReady()) {
								quote = new Quote((String) code);
							}
							else {
								quote = this.quoteStore.getQuote((String) code, true);
							}
						}
						quotes.add(quote);
					}
				}
			}
			// The adapter gets the filtered rows and the quote list together.
			tableAdapter.update(filteredStatements, quotes);
		}
	}

	@Override
	public final void t1() {
		super.t1();
		// Rebuilds the type list, because its content depends on mainType.
		this.buildStatementTypes();
	}
	
	@Override
	public final void onEvent(DataSource dataSource, QuoteField field) {
		super.onEvent(dataSource, field);
		if(dataSource instanceof DataStore) {
			// Store events reload with loadTable set, so code lists are dispatched as records
			// change.
			this.loadStatements(field, ((DataStore)dataSource), true);
		}
		else if(dataSource instanceof TradeState) {
			TradeState tradeState = (TradeState)dataSource;
			// A client change resets the client and the fund check, then queries again at once.
			if(field.ordinal() == 9) {
				this.pendingSymbol = tradeState.currClientId;
				this.isSubAccount = MarketHelper.isFundSymbol(this.pendingSymbol);
				this.onRefreshRequest();
			}
		}
	}

	@Override
	public final void onRowClick(View view, int index, int command) {
		Log.d("App:TransHistoryVC", "Row is touched !");
	}

	@Override
	public final void v1() {
		super.v1();
	}

	@Override
	public final void w1() {
		super.w1();
	}

	@Override
	public final void setCurrentDate(Date date) {
		// Throws a NullPointerException on every call. Dates reach the base class only through
		// super.setCurrentDate in onSettingChanged.
		throw null;
	}
}
