/*
 * Fragment for the fund order confirmation screen: a header with the fund's name, category and
 * symbol, and a table of caption/value rows held by FundConfirmOrderRow. onSettingChanged takes
 * the FlagRecord ticket parameters, rebuilds rowTypes and calls refreshAll. refreshAll binds the
 * header fields from order and posts UiActionTask 27. As the table's ListDataSource, it reports
 * one row per rowTypes entry and has each row bind its field against order and ticketParams. The
 * back and confirm buttons get FundConfirmClickHandler modes 0 and 1.
 */
package app.fund.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.banner.UiActionTask;
import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.base2.WorkspaceFragment;
import app.types.QuoteField;
import app.types.Theme;
import app.lang.Language;
import app.equity.hk.DetailViews;
import app.model.Entity;
import app.model.FlagRecord;
import app.model2.EventInfo;
import app.quote.UiUpdateTask;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.table.BaseViewHolder;
import app.table.ListDataSource;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import java.util.ArrayList;

/**
 * The Class FundConfirmOrderView.
 */
public class FundConfirmOrderView extends WorkspaceFragment implements ListDataSource
{

	//==================
	// Fields
	//==================

	/** The default mode. */
	public static final int MODE_DEFAULT = 0;

	/** The ticket input. */
	public FundTicketFragment ticketInput = null;

	/** The Fields. */
	public final DetailViews headerViews2 = new DetailViews();

	/** The visible fields. */
	public final ArrayList visibleFields = new ArrayList<>();

	/** The row types. */
	public final ArrayList rowTypes = new ArrayList<>();

	// 当前订单
	/** The order. */
	public EventInfo order = null;

	// 订单参数
	/** The ticket params. */
	public FlagRecord ticketParams = null;

	//================
	// Interfaces
	//================

	@Override
	public BaseViewHolder createHeaderHolder(UITableView table, ViewGroup parent)
	{
		// Returns null, so this source supplies no header holder.
		return null;
	}

	@Override
	public void onSettingChanged(Entity setting)
	{
		// Settings that are not a FlagRecord are ignored; a FlagRecord becomes ticketParams, which
		// bindRowHolder and onResume read later.
		if (!(setting instanceof FlagRecord))
			return;

		FlagRecord overallInfo = (FlagRecord)setting;

		ticketParams = overallInfo;

		boolean enabled = overallInfo.enabled;
		boolean amountInput = overallInfo.visible;
		// A maxValue of zero or below counts as "no maximum"; NaN does not, since the comparison
		// is false.
		boolean noMaxValue = overallInfo.maxValue <= 0;

		// bind categories
		synchronized (rowTypes)
		{
			if (rowTypes.isEmpty() == false)
				rowTypes.clear();

			rowTypes.add(QuoteField.BSType);
			rowTypes.add(QuoteField.Currency);

			// Example: enabled false, visible false and maxValue 500 give BSType, Currency,
			// RedeemAmt, Charges, CutOffTime; with maxValue 0 the third row becomes RedeemQty.
			// Each rebuild adds exactly five rows.
			if (enabled)
				rowTypes.add(QuoteField.SubscribeAmt);
			else
				rowTypes.add((amountInput || noMaxValue) ? QuoteField.RedeemQty : QuoteField.RedeemAmt);

			rowTypes.add(QuoteField.Charges);
			rowTypes.add(QuoteField.CutOffTime);
		}

		// Rebinds the header from the current order and posts UiActionTask 27.
		refreshAll();
	}

	@Override
	public void bindHeaderHolder(UITableView table, BaseViewHolder cell, int indexPath)
	{}

	@Override
	public void onRowClick(UITableView table, int fromIndex, int toIndex)
	{}

	@Override
	public void onLayoutChanged(Language lang)
	{
		// update title width
		updateTitleWidth();

		// Header titles are read again from string resources in the current language, and the long
		// name is rebound from order.
		if (headerViews2.title != null)
			headerViews2.title.setText(MarketHelper.getString2(StringIds.TT_CONFIRM_ORDER));
		if ((TextView)headerViews2.capCode != null)
			((TextView)headerViews2.capCode).setText(MarketHelper.getString2(StringIds.TT_FUND));

		// 更新长名称
		bindField(QuoteField.LongName, order);
	}

	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
	}

	@Override
	public void onScaleChanged(float lastZoomFactor)
	{
		// factor is the scaled medium size and factor2 the large one; in popup mode the exchange
		// label uses xx-small instead of medium.
		float factor = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
		float factor2 = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);

		if (headerViews2.title != null)
			ViewUtil.setTextSize(headerViews2.title, MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large), true);

		if (headerViews2.exchange != null)
			ViewUtil.setTextSize(headerViews2.exchange, isPopupMode ? MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small) : factor, true);

		if ((TextView)headerViews2.name != null)
			ViewUtil.setTextSize((TextView)headerViews2.name, factor2, true);

		if (headerViews2.symbol != null)
			ViewUtil.setTextSize(headerViews2.symbol, factor, true);

		if ((TextView)headerViews2.capCode != null)
			ViewUtil.setTextSize((TextView)headerViews2.capCode, factor2, true);
	}

	@Override
	public void onRowMoved(int first, int total)
	{}

	@Override
	public void onReadyChanged()
	{
		// The name is capped at the panel width minus scale(200). For example, a 1080 px panel
		// with scale(200) returning 400 leaves 680. Until the panel has been measured its width is
		// 0, and nothing changes.
		int pageWidth = 0;
		if (headerViews2.panel != null)
			pageWidth = (headerViews2.panel).getMeasuredWidth();

		if ((pageWidth > 0) && ((TextView)headerViews2.name != null))
		{
			int nameMaxWidth = pageWidth - MarketHelper.appSettings.scale(200);
			((TextView)headerViews2.name).setMaxWidth(nameMaxWidth);
		}
	}

	@Override
	public void onHeaderClick(UITableView table, int indexPath)
	{}

	@Override
	public void onStateChanged(Theme lastTheme)
	{
		// Call parent
		super.onStateChanged(lastTheme);

		// The root view, the top bar and the title take their colours from the current theme after
		// the parent has applied its own state.
		if ((ViewGroup)this.headerViews.c != null)
			((ViewGroup)this.headerViews.c).setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));

		if (headerViews2.topView != null)
			headerViews2.topView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));

		if (headerViews2.title != null)
			headerViews2.title.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));

		StringUtils.setImageStates((ImageButton)headerViews2.backButton,
				MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_N),
				MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_H),
				MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_D));

		// 更新前景色
		int foreColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		// capCode and name use the main value colour; symbol uses the secondary one.
		int foreColor2 = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);

		if ((TextView)headerViews2.capCode != null)
			((TextView)headerViews2.capCode).setTextColor(foreColor);

		if ((TextView)headerViews2.name != null)
			((TextView)headerViews2.name).setTextColor(foreColor);

		if (headerViews2.symbol != null)
			(headerViews2.symbol).setTextColor(foreColor2);
	}

	//=================
	// Creation
	//=================

	@Override
	public BaseViewHolder createRowHolder(UITableView table, RecyclerView parent)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		View root = inflater.inflate(LayoutIds.fund_confirm_order_table_row, parent, false);

		BaseViewHolder holder = new FundConfirmOrderRow(root);
		// Rows only display values, so the holder is marked not clickable.
		holder.clickable = false;

		return holder;
	}

	@Override
	public void onViewAttached(BaseViewHolder holder)
	{}

	/**
	 * Instantiates a new fund confirm order view.
	 */
	public FundConfirmOrderView()
	{
		super();
	}

	@Override
	public void m1(Bundle savedInstanceState)
	{
		super.m1(savedInstanceState);
	}

	@Override
	public View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// findViewById returns null for an id that is not found, which is why the other methods
		// null-check each header view before using it.
		View body = inflater.inflate(LayoutIds.mx_fund_confirm_order_view_ctrl, container, false);

		this.headerViews.c = (ViewGroup)body;

		headerViews2.topView = (RelativeLayout)body.findViewById(ViewIds.viewTop);
		headerViews2.logo = (ImageView)body.findViewById(ViewIds.imgLogo);
		headerViews2.title = (TextView)body.findViewById(ViewIds.lblTitle);
		headerViews2.backButton = (ImageButton)body.findViewById(ViewIds.btnBack);
		headerViews2.panel = (RelativeLayout)body.findViewById(ViewIds.viewPanel);
		headerViews2.exchange = (TextView)body.findViewById(ViewIds.lblExchg);
		headerViews2.name = (TextView)body.findViewById(ViewIds.lblName);
		headerViews2.symbol = (TextView)body.findViewById(ViewIds.lblSymbol);
		headerViews2.capCode = (TextView)body.findViewById(ViewIds.lblCapCode);
		headerViews2.table = (UITableView)body.findViewById(ViewIds.viewTable);
		headerViews2.confirmButton = (Button)body.findViewById(ViewIds.btnConfirm);

		return body;
	}

	/**
	 * Bind field.
	 * @param field the field
	 * @param eData the order
	 */
	public void bindField(QuoteField field, EventInfo eData)
	{
		// A placeholder order passes this check; only None or a null order is skipped.
		if ((field == QuoteField.None) || (eData == null))
			return;

		switch (field)
		{
		case Symbol:
			postTextUpdate(headerViews2.symbol, eData.shortName);
			break;
		// Currency and LongName share a branch. It sets the name localized with settings.language
		// and Language.English, sets the exchange label from category and posts UiUpdateTask 8
		// with the order.
		case Currency:
		case LongName:
			postTextUpdate((TextView)headerViews2.name,
					eData.longName.getLocalized(this.settings.language, Language.English));
			postTextUpdate(headerViews2.exchange, eData.category);
			MarketHelper.runOnUi(new UiUpdateTask(this, 8, eData));
			break;
		default:
			break;
		}
	}

	@Override
	public void o1()
	{
		isReady = true;
	}

	/**
	 * Update UI.
	 */
	public void refreshAll()
	{
		// Without an order, an EventInfo built from null is bound so that fields still pass
		// bindField's null check.
		EventInfo data = order;
		if (data == null)
			data = new EventInfo(null);

		for (QuoteField field : (ArrayList<QuoteField>)visibleFields)
			bindField(field, data);

		MarketHelper.runOnUi(new UiActionTask(27, this));
	}

	@Override
	public void onRefresh()
	{}

	//================
	// Lifetimes
	//================

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void q1()
	{
		isReady = true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		// Call parent
		super.onResume();

		refreshAll();
		// True when no ticket parameters have arrived yet or the ticket is a subscription
		// (enabled); a redemption ticket gives false.
		boolean showButton = ((ticketParams == null) || ticketParams.enabled);
		MarketHelper.runOnUi(new UiUpdateRunnable(this, showButton, 25));
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	//=============================
	// BaseActivity Event Listeners
	//=============================

	@Override
	public void onEvent(DataSource dso, QuoteField field)
	{
		// Call parent
		super.onEvent(dso, field);

		if (dso instanceof EventInfo)
			bindField(field, (EventInfo)dso);
	}

	//=============================
	// Implement ListDataSource
	//=============================

	/**
	 * Gets the number of data section
	 */
	@Override
	public int getSectionCount()
	{
		return 0;
	}

	/**
	 * Gets the number of data row
	 */
	@Override
	public int getRowCount(int section)
	{
		// The section is ignored; the count is 0 before any onSettingChanged and 5 after one.
		return rowTypes.size();
	}

	/**
	 * Set a View Holder
	 * @param table the table view.
	 * @param holder The View Holder of the table item.
	 * @param section the section index.
	 * @param row the row index.
	 */
	@Override
	public void bindRowHolder(UITableView table, BaseViewHolder holder, int section, int row)
	{
		// get the data field
		FundConfirmOrderRow viewHolder = (holder instanceof FundConfirmOrderRow) ?
				(FundConfirmOrderRow)holder : null;

		// An index past the end of rowTypes maps to None, which the row renders by leaving its
		// views alone instead of throwing.
		QuoteField field = (row < rowTypes.size()) ? (QuoteField)rowTypes.get(row) : QuoteField.None;

		if (viewHolder != null)
		{
			// Each row is given a height of 45 scaled units before it is bound.
			int rowHeight = MarketHelper.toScaledPixels(45);
			ViewUtil.setHeight(viewHolder.itemView, rowHeight);

			// order and ticketParams may be null here; the row then uses an EventInfo built from
			// null and its own default ticket values.
			viewHolder.bind(field, order, ticketParams);
		}
	}

	/**
	 * Clear a View Holder
	 * @param holder The ViewHolder to clear data
	 */
	@Override
	public void onViewRecycled(BaseViewHolder holder)
	{
		FundConfirmOrderRow itemView = (holder instanceof FundConfirmOrderRow) ?
				(FundConfirmOrderRow)holder : null;

		// Binding None with nulls detaches the holder from its order, so a recycled row stops
		// receiving that order's events.
		if (itemView != null)
			itemView.bind(QuoteField.None, null, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Call parent
		super.onViewCreated(view, savedInstanceState);

		// configure
		if ((ImageButton)headerViews2.backButton != null)
			((ImageButton)headerViews2.backButton).setOnClickListener(new FundConfirmClickHandler(this, 0));

		// The confirm button gets mode 1, which resends ticketInput's pending request; the back
		// button above gets mode 0.
		if ((Button)headerViews2.confirmButton != null)
			((Button)headerViews2.confirmButton).setOnClickListener(new FundConfirmClickHandler(this, 1));

		UITableView table = (UITableView)headerViews2.table;
		if (table != null)
		{
			// The table pulls its rows from this fragment's getRowCount and bindRowHolder.
			table.dataSource = this;
		}

		// resize the button
		int minWidth = MarketHelper.appSettings.scale(100);

		// The confirm button is given a minimum width of 100 scaled units.
		Button confirmButton = (Button)headerViews2.confirmButton;
		if (confirmButton != null)
			StringUtils.setMinWidth(confirmButton, minWidth);
	}
}
