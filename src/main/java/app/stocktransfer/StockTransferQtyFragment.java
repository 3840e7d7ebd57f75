/*
 * Runs the quantity step of a stock transfer. It shows the sender holding, chooses a payee from
 * the trade state's client ids (leaving out the sender's own code) and chooses a transfer type
 * from the transfer records that have a token. The quantity comes from a numeric pad shown in a
 * popover. Data changes arrive through onEvent, which sends TradeState, StockHolding and
 * AccountRecord changes to onPayeeListChanged, onSenderChanged and updateQtyLabel. l1 must build
 * the pad, the two tables and their dialogs before onViewCreated anchors those dialogs. A qty of
 * Long.MIN_VALUE means no quantity has been entered.
 */
package app.stocktransfer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.uicomponent.NumPadView;

import java.util.ArrayList;
import java.util.Locale;

import app.banner.QuoteHolder;

import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base2.WorkspaceFragment;
import app.index.UiUpdateRunnable;
import app.lang.Language;
import app.model2.AccountRecord;
import app.model2.StockHolding;
import app.numpad.NumPadListener;
import pad.PadMode;
import app.order.view.UiUpdateTask;
import app.otp.EditTextErrorTask;
import app.anim.AnimationType;
import app.popover.FragmentHost;
import app.types.Market;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.TradeState;
import app.text.StringUtils;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

/**
 * Receives callbacks from the quantity field as EditTextCallbacks and from the quantity pad as
 * NumPadListener.
 */
public class StockTransferQtyFragment extends WorkspaceFragment implements EditTextCallbacks, NumPadListener
{
	public static final int NO_FLAG = 0;
	public TransferCallback transferCallback = null;
	public final QuoteHolder views = new QuoteHolder();
	
	/**
	 * Keys that loadData replays into onSenderChanged, in the order ClientID then TransList; the
	 * constructor fills the list once.
	 */
	public final ArrayList clientKeys = new ArrayList();
	/**
	 * Key list passed to addObserver and removeObserver, so the selected type reports only its Qty
	 * field.
	 */
	public final ArrayList qtyKeys = new ArrayList();
	public final ArrayList transferList;
	public AnchoredDialog payeeDialog = null;
	public AnchoredDialog typeDialog = null;
	public BaseTableView payeeView = null;
	public QuoteSnapshot typeView = null;
	public NumPadView numPad = null;
	
	/**
	 * Candidate payee ids, rebuilt under this list's own lock on each ClientGroups update.
	 */
	public final ArrayList payeeIds = new ArrayList();
	/**
	 * Transfer types that can be picked; when no valid selection exists, the first one becomes the
	 * default.
	 */
	public final ArrayList activeItems = new ArrayList();
	
	public StockHolding sender = null;
	/**
	 * An empty string means no payee is selected.
	 */
	public String selectedPayeeId = "";
	public AccountRecord selectedType = null;
	/**
	 * Long.MIN_VALUE means no quantity: onFocusGained shows it as empty text, and onClearClicked
	 * and resetState return qty to it.
	 */
	public long qty = Long.MIN_VALUE;
	public CustEditText activeEdit = null;
	
	/**
	 * Constructor
	 */
	public StockTransferQtyFragment()
	{
		transferList = new ArrayList();
		mainType = OrderAction.StockTransfer;

		synchronized (clientKeys)
		{
			clientKeys.clear();
			clientKeys.add(QuoteField.ClientID);
			clientKeys.add(QuoteField.TransList);
		}

		synchronized (qtyKeys)
		{
			qtyKeys.clear();
			qtyKeys.add(QuoteField.Qty);
		}
	}

	@Override
	public final void markPendingRefresh()
	{
		// Only raises the flag; the refresh work happens in onPendingRefreshDone.
		isPendingRefresh = true;
	}

	@Override
	public final void onPendingRefreshDone(boolean forceUpdate)
	{
		// Always passes true whatever forceUpdate is. resetState runs after loadData, so it clears
		// again the type that the TransList replay in loadData may have selected.
		super.onPendingRefreshDone(true);
		scheduleUpdate();
		loadData();
		resetState();
	}
	
	@Override
	public final void m1(Bundle state)
	{
		super.m1(state);
	}
	
	@Override
	public final void l1(Context context)
	{
		super.l1(context);
		
		// Each object is created only while its field is null, so repeated l1 calls reuse the
		// existing ones. Each table view is built before the dialog that takes it as content.
		if (numPad == null)
		{
			numPad = new NumPadView(activity);
			numPad.listener = this;
			numPad.setMode(PadMode.Qty);
			// A 12-digit limit keeps values up to 999,999,999,999, far below Long.MAX_VALUE (about
			// 9.2e18), so Long.parseLong in onInputChanged cannot overflow on pad input.
			numPad.setMaxChar(12);
		}
		
		if (payeeView == null)
		{
			payeeView = new BaseTableView(activity);
			payeeView.listener = this;
		}
		
		if (payeeDialog == null)
		{
			payeeDialog = new AnchoredDialog(activity);
			payeeDialog.setContentView(payeeView);
		}
		
		if (typeView == null)
		{
			typeView = new QuoteSnapshot(activity);
			typeView.listener = this;
		}
		
		if (typeDialog == null)
		{
			typeDialog = new AnchoredDialog(activity);
			typeDialog.setContentView(typeView);
		}
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
	}
	
	@Override
	public final void onDetach()
	{
		super.onDetach();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
	{
		// findViewById returns null for an id missing from the layout, which is why later code
		// checks each holder field before use.
		View view = inflater.inflate(LayoutIds.stocktransfer_view_ctrl, container, false);
		views.senderContainer = (ViewGroup) view.findViewById(ViewIds.view_SenderDetailsContainer);
		views.transferContainer = (ViewGroup) view.findViewById(ViewIds.view_TransferDetailsContainer);
		views.payeeOptions = (ViewGroup) view.findViewById(ViewIds.view_PayeeOptionsContainer);
		views.typeOptions = (ViewGroup) view.findViewById(ViewIds.view_TypeOptionsContainer);
		views.qtyEdit = (CustEditText) view.findViewById(ViewIds.txt_Qty);
		views.notAvailableLabel = (TextView) view.findViewById(ViewIds.lblCap_NotAvailable);
		views.senderCaption = (TextView) view.findViewById(ViewIds.lblCap_Sender);
		views.senderValue = (TextView) view.findViewById(ViewIds.lblVal_Sender);
		views.payeeCaption = (TextView) view.findViewById(ViewIds.lblCap_Payee);
		views.payeeValue = (TextView) view.findViewById(ViewIds.lblVal_Payee);
		views.typeCaption = (TextView) view.findViewById(ViewIds.lblCap_Type);
		views.typeValue = (TextView) view.findViewById(ViewIds.lblVal_Type);
		views.maxQtyCaption = (TextView) view.findViewById(ViewIds.lblCap_MaxTransferQty);
		views.maxQtyValue = (TextView) view.findViewById(ViewIds.lblVal_MaxTransferQty);
		views.payeeNotation = (ImageView) view.findViewById(ViewIds.notation_Payee);
		views.typeNotation = (ImageView) view.findViewById(ViewIds.notation_Type);
		views.confirmButton = (CustButton) view.findViewById(ViewIds.btn_Confirm);
		views.separator1 = view.findViewById(ViewIds.view_sep1);
		views.separator2 = view.findViewById(ViewIds.view_sep2);
		
		return view;
	}
	
	@Override
	public final void onViewCreated(View view, Bundle state)
	{
		super.onViewCreated(view, state);
		
		// The second ClickListener argument tells the targets apart: 0 is confirm, 1 is the payee
		// row, 2 is the type row.
		if (views.confirmButton != null)
		{
			((CustButton) views.confirmButton).setOnClickListener(new ClickListener(this, 0));
		}
		
		if (views.payeeOptions != null)
		{
			((ViewGroup) views.payeeOptions).setOnClickListener(new ClickListener(this, 1));
		}
		
		if (views.typeOptions != null)
		{
			((ViewGroup) views.typeOptions).setOnClickListener(new ClickListener(this, 2));
		}
		
		// Anchors each dialog to its option row; the dialogs exist here only because l1 has
		// already run.
		if (payeeDialog != null)
		{
			payeeDialog.anchorView = (ViewGroup) views.payeeOptions;
			payeeDialog.alignment = 2;
		}
		
		if (typeDialog != null)
		{
			typeDialog.anchorView = (ViewGroup) views.typeOptions;
			typeDialog.alignment = 2;
		}
		
		if (views.qtyEdit != null)
		{
			((CustEditText) views.qtyEdit).callbacks = this;
		}
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		// Puts the quantity field back into its non-error style each time the fragment resumes.
		setQtyEditStyle(false);
	}
	
	@Override
	public final void onPause()
	{
		super.onPause();
	}
	
	@Override
	public final void onStart()
	{
		super.onStart();
		loadData();
	}
	
	@Override
	public final void onStop()
	{
		super.onStop();
	}
	
	/**
	 * Clears the field focus, the quantity and the type selection, then refreshes the labels.
	 * Because setSelectedType(null) has just run, the type label becomes empty and updateQtyLabel
	 * returns early on the null record.
	 */
	public final void resetState()
	{
		activeEdit = null;
		qty = Long.MIN_VALUE;
		setSelectedType(null);
		
		setViewText(views.senderValue, (sender != null) ? sender.stockCode : "");
		updatePayeeLabel();
		setViewText(views.typeValue, (selectedType != null) ? selectedType.token : "");
		updateQtyLabel(QuoteField.Qty, selectedType);
		
		MarketHelper.runOnUi(new LoadCallback(this, 0), activity);
	}
	
	public final void loadData()
	{
		// A blank holding stands in when there is no sender, so the null guard in onSenderChanged
		// still lets the replay run. The ClientID branch reads this.sender, so with no sender the
		// label stays empty.
		StockHolding sdr = (sender != null) ? sender : new StockHolding("", "");
		// animationsEnabled is switched off only for the key replay and turned back on right after
		// it.
		animationsEnabled = false;
		{
			for (QuoteField key : (ArrayList<QuoteField>) clientKeys)
			{
				onSenderChanged(key, sdr);
			}
		}
		animationsEnabled = true;
		
		// Builds the payee list from the inherited connection; onPayeeListChanged returns at once
		// if connection is null.
		onPayeeListChanged(QuoteField.ClientGroups, connection);
		MarketHelper.runOnUi(new LoadCallback(this, 0), activity);
	}
	
	@Override
	public final void onStateChanged(Theme state)
	{
		super.onStateChanged(state);
		
		applyBackgroundResource(views.senderContainer, ColorRes.DRAW_BG_PANEL_ROUND_HEAD);
		applyBackgroundResource((ViewGroup) views.transferContainer, ColorRes.DRAW_BG_PANEL_ROUND_BODY);
		
		// Caption, value, separator and button colors are each read once from the theme and
		// applied to every view in their group.
		int fgCap = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
		applyTextColor(views.senderCaption, fgCap);
		applyTextColor(views.payeeCaption, fgCap);
		applyTextColor(views.typeCaption, fgCap);
		applyTextColor(views.maxQtyCaption, fgCap);
		
		int fgVal = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		applyTextColor(views.notAvailableLabel, fgVal);
		applyTextColor(views.senderValue, fgVal);
		applyTextColor(views.payeeValue, fgVal);
		applyTextColor(views.typeValue, fgVal);
		applyTextColor(views.maxQtyValue, fgVal);
		
		int bgSep = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_SEP);
		applyBackgroundColor(views.separator1, bgSep);
		applyBackgroundColor(views.separator2, bgSep);
		
		int bgNormal = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_DEF);
		int bgHover = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_DEF_HIGHLIGHT);
		int bgDisabled = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_DEF_DISABLE);
		int fgNormal = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_WHITE);
		
		if ((CustButton) views.confirmButton != null)
		{
			((CustButton) views.confirmButton).setBackgroundColors(bgNormal, bgHover);
			((CustButton) views.confirmButton).setDisabledColors(bgDisabled, fgNormal);
		}
		
		if (payeeView != null)
		{
			payeeView.applyTheme(state);
		}
		
		if (typeView != null)
		{
			typeView.applyTheme(state);
		}
	}
	
	@Override
	public final void onLayoutChanged(Language lang)
	{
		// Reapplies each caption and the button label after a language change.
		updateTitleWidth();
		setViewTextRes(views.notAvailableLabel, StringIds.LBL_NOT_AVAILABLE);
		setViewTextRes(views.senderCaption, StringIds.LBL_FROM);
		setViewTextRes(views.payeeCaption, StringIds.LBL_TO);
		setViewTextRes(views.typeCaption, StringIds.LBL_TYPE);
		setViewTextRes(views.maxQtyCaption, StringIds.LBL_MAX_QTY);
		setViewTextRes((CustButton) views.confirmButton, StringIds.BTN_CONFIRM);
	}
	
	@Override
	public final void onEnterPressed(CustEditText view)
	{}
	
	@Override
	public final void onTextChanged(CustEditText view, String text)
	{}
	
	@Override
	public final void onFocusGained(CustEditText view)
	{
		// Records the focused field and clears any error style before a quantity popover can open.
		rememberEditText(view);
		setQtyEditStyle(false);
		
		MarketHelper.runOnUi(new UiUpdateRunnable(this, 19, view), activity);
		
		if (view == (CustEditText) views.qtyEdit)
		{
			// Display mode 3 gives a 350 by 350 pad; every other mode gives 410 by 410.
			boolean mode = (settings.displayMode == 3);
			int height = mode ? 350 : 410;
			int width = mode ? 350 : 410;
			
			AnimationType type = AnimationType.Any;
			// A qty of 1500 seeds the pad with "1500", and the sentinel seeds it with "".
			// Locale.US keeps the digits ASCII so they parse back later.
			String value = (qty != Long.MIN_VALUE) ? String.format(Locale.US, "%d", qty) : "";
			numPad.setBuffers(value, value);
			showPopoverAt(numPad, (CustEditText) views.qtyEdit, width, height, type, false);
		}
	}
	
	@Override
	public final void onFocusLost(CustEditText view)
	{
		// A null view is ignored. activeEdit is released only when the view losing focus is the
		// one recorded, but the highlight is cleared in every case.
		if (view != null)
		{
			if (activeEdit == view)
			{
				handleFocus(view, false);
				activeEdit = null;
			}
			
			view.setHighlight(false);
			view.refreshStyle();
		}
	}
	
	@Override
	public final void onClearClicked(CustEditText view)
	{
		setQtyEditStyle(false);
		
		// Only the quantity field resets qty; a clear on any other field just resets the style.
		if (view == (CustEditText) views.qtyEdit)
		{
			qty = Long.MIN_VALUE;
			view.clearText();
		}
	}
	
	@Override
	public final void onNumPadDone(NumPadView pad, String number)
	{
		// Schedules an update, then parses the pad text through onInputChanged.
		scheduleUpdate();
		onInputChanged(number);
	}
	
	// The quantity pad is a NumPadView, which never reports onNumPadHidden.
	@Override
	public final void onNumPadHidden(TCUCNumPadView pad, String text)
	{
	}
	
	@Override
	public final void onInputSubmitted(String text, Market market)
	{
		// Submitted text takes the same path as a finished pad entry, with no pad object.
		onNumPadDone(null, text);
	}
	
	@Override
	public final void onPopoverDismissed(FragmentHost context)
	{
		// Dismissing the popover removes the quantity field's highlight.
		if ((CustEditText) views.qtyEdit != null)
		{
			((CustEditText) views.qtyEdit).setHighlight(false);
			((CustEditText) views.qtyEdit).refreshStyle();
		}
	}
	
	public final void setQtyEditStyle(boolean isError)
	{
		int redHeader = StringIds.LBL_QTY;
		int bgNormal = DrawableIds.bg_edit_text_white_round;
		int bgRed = DrawableIds.bg_edit_text_white_round_red;
		int bgHighlight = DrawableIds.bg_edit_text_white_round_highlight;
		// Posts the styling to the UI thread with normal, red and highlight backgrounds and a
		// header string id; every caller shown passes isError false.
		MarketHelper.runOnUi(new EditTextErrorTask((CustEditText) views.qtyEdit, isError, bgNormal, bgRed, bgHighlight, redHeader, 2), activity);
	}
	
	@Override
	public final void onInputChanged(String numberString)
	{
		// Empty text maps to the sentinel, and any other text goes to Long.parseLong. For "250"
		// with qty already 250, nothing is posted; for any other previous value, qty becomes 250
		// and a LoadCallback is queued.
		long val = StringUtils.isEmpty(numberString) ? Long.MIN_VALUE : Long.parseLong(numberString);
		if (val != qty)
		{
			qty = val;
			MarketHelper.runOnUi(new LoadCallback(this, 0), activity);
		}
	}
	
	public final void updateConfirmButton()
	{
		scheduleUpdate();
		
		// True only when there is at least one payee and at least one eligible transfer type.
		boolean isConfirm = (payeeIds.size() > 0) && (activeItems.size() > 0);
		MarketHelper.runOnUi(new UiUpdateTask(this, isConfirm, 15), activity);
	}
	
	public final void updatePayeeLabel()
	{
		setViewText(views.payeeValue, StringUtils.isEmpty(selectedPayeeId) ? "" : selectedPayeeId);
	}
	
	public final void updateQtyLabel(QuoteField event, AccountRecord record)
	{
		// A None event or missing record leaves the maximum-quantity text as it was.
		if ((event == QuoteField.None) || (record == null))
		{
			return;
		}
		
		switch (event)
		{
			case Qty:
				// Only a Qty event rewrites the label, formatting record.maxQty; every other field
				// falls out of the switch with no effect.
				String qty = DisplayFormats.formatQuoteField(FormatType.FormatQty, record.maxQty, Integer.MIN_VALUE);
				setViewText(views.maxQtyValue, qty);
		}
	}
	
	public final void setSelectedType(AccountRecord record)
	{
		// The old record is unsubscribed before the new one is subscribed, so at most one record
		// is observed. Passing the current record removes its observer and then adds it back.
		ArrayList key = qtyKeys;
		if (selectedType != null)
		{
			selectedType.removeObserver(this, key);
			selectedType = null;
		}
		
		if (record != null)
		{
			selectedType = record;
			selectedType.addObserver(this, key);
		}
		
		setViewText(views.typeValue, (selectedType != null) ? selectedType.token : "");
		updateQtyLabel(QuoteField.Qty, selectedType);
	}
	
	@Override
	public final void onEvent(DataSource source, QuoteField event)
	{
		super.onEvent(source, event);
		
		// StockHolding events count only for the current sender, and AccountRecord events only for
		// the selected type, both matched by equals.
		if (source instanceof TradeState)
		{
			onPayeeListChanged(event, (TradeState) source);
		}
		else if (source instanceof StockHolding)
		{
			StockHolding sdr = (StockHolding) source;
			if (sdr.equals(sender))
			{
				onSenderChanged(event, sdr);
			}
		}
		else if (source instanceof AccountRecord)
		{
			AccountRecord record = (AccountRecord) source;
			if (record.equals(selectedType))
			{
				updateQtyLabel(event, record);
			}
		}
	}
	
	public final void onSenderChanged(QuoteField event, StockHolding sender)
	{
		if ((event == QuoteField.None) || (sender == null))
		{
			return;
		}
		
		switch (event)
		{
			case ClientID:
				// Shows the code of this.sender, not of the holding passed in.
				setViewText(views.senderValue, (this.sender != null) ? this.sender.stockCode : "");
				break;
				
			case TransList:
				synchronized (activeItems)
				{
					activeItems.clear();
					
					// Only transfer types with a non-empty id can be selected
					for (AccountRecord item : (ArrayList<AccountRecord>) transferList)
					{
						if ((item != null) && !StringUtils.isEmpty(item.token))
						{
							activeItems.add(item);
						}
					}
					
					// Keeps the current type while it is still eligible, otherwise takes the first
					// eligible one, otherwise null. With eligible types [A, B] and C selected, the
					// selection becomes A.
					AccountRecord type = (selectedType != null && activeItems.contains(selectedType)) ? selectedType : null;
					setSelectedType((type == null) && (activeItems.size() > 0) ? (AccountRecord) activeItems.get(0) : type);
					updateConfirmButton();
				}
				break;
				
			default:
		}
	}
	
	public final void onPayeeListChanged(QuoteField event, TradeState state)
	{
		if ((event == QuoteField.None) || (state == null))
		{
			return;
		}
		
		switch (event)
		{
			case ClientGroups:
				synchronized (payeeIds)
				{
					payeeIds.clear();
					// Works on a copy, so removing the sender's code leaves state.clientIds
					// unchanged.
					ArrayList records = new ArrayList(state.clientIds);
					
					// The sender cannot be its own payee
					if ((sender != null) && records.contains(sender.stockCode))
					{
						// ArrayList.remove(Object) removes only the first matching entry.
						records.remove(sender.stockCode);
					}
					
					if (records.size() > 0)
					{
						payeeIds.addAll(records);
					}
					
					// A selected payee that has left the list is dropped, and then the first payee
					// is taken. With clientIds [X, Y, Z] and sender code X, payeeIds becomes [Y,
					// Z] and an empty selection becomes Y.
					if (!StringUtils.isEmpty(selectedPayeeId) && !payeeIds.contains(selectedPayeeId))
					{
						selectedPayeeId = "";
					}
					
					if (StringUtils.isEmpty(selectedPayeeId) && (payeeIds.size() > 0))
					{
						selectedPayeeId = (String) payeeIds.get(0);
					}
					
					updatePayeeLabel();
					updateConfirmButton();
				}
				break;
				
			default:
		}
	}
}
