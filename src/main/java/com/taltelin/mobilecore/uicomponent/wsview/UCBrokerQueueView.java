/*
 * Shows one side of a quote's broker queue as rows of price and quantity text views inside a
 * vertically scrolling container. setData subscribes to the quote's highlight field and its bid or
 * ask broker field, then queues BrokerQueueLayouter tasks. Broker-field events call updateCells,
 * which formats each row's text and posts per-row update tasks. Every UI change passes through
 * runOnUiThread. The mode field decides both row visibility and whether touch input is handled.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.VScrollView;

import app.banner.LayoutHolder;
import app.base.DataListener;
import app.base.DataSource;
import app.quote.ui2.BidAskCellUpdater;
import app.quote.ui2.BrokerDisplayMode;
import app.quote.ui2.BrokerQueueLayouter;
import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.StyleableIds;
import app.store.AppSettings;
import app.store.TradeState;
import app.ui.dispatch.UiUpdateTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import helpers.ViewUpdateTask;

import app.model2.Quote;

import app.lang.Language;

import app.text.LocalizedText;

import app.types.QuoteField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

public class UCBrokerQueueView extends VScrollView implements DataListener {
	public final LayoutHolder holder = new LayoutHolder();

	/**
	 * Keyed by row number; updateCells walks the price keys in ascending order and looks up the
	 * quantity view under the same key.
	 */
	public final Hashtable<Integer, TextView> priceViews = new Hashtable<Integer, TextView>();
	public final Hashtable<Integer, TextView> qtyViews = new Hashtable<Integer, TextView>();

	public int rowCount		= 8;
	public int colCount		= 5;
	public int rowOffset		= 0;
	public int pageStart		= 0;
	public float textSize		= 20.0f;

	public boolean isBid		= true;

	public BrokerDisplayMode mode	= BrokerDisplayMode.IDOnly;

	public final Context context;
	public final AppSettings dictionary;
	public final TradeState brokerDictionary;

	public Quote data				= null;

	// -------------------------------------------------------------------------

	public UCBrokerQueueView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		this.dictionary = AppSettings.getInstance();
		this.brokerDictionary = TradeState.getInstance();

		// A pixel size, which createCell applies with COMPLEX_UNIT_PX so it is not scaled again.
		textSize = getResources().getDimension(DimenIds.fontsize_medium);

		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.UCBrokerQueueView);
			rowCount	= a.getInt(StyleableIds.UCBrokerQueueView_rowCount, 8);
			colCount	= a.getInt(StyleableIds.UCBrokerQueueView_colCount, 5);
			// A boType of 1 selects the ask side; 0 or any other value selects bid.
			isBid		= a.getInt(StyleableIds.UCBrokerQueueView_boType, 0) == 1 ? false : true;
			a.recycle();
		}

		setScrollbarFadingEnabled(false);

		// holder is created together with this view, so the zero-height content layout is built
		// here and detached from any earlier parent before being added as the scroll child.
		if (holder.layout == null) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					0);

			holder.layout = new RelativeLayout(this.context);
			holder.layout.setLayoutParams(lp);
		}

		ViewGroup par = (ViewGroup)holder.layout.getParent();
		if (par != null) par.removeView(holder.layout);

		this.addView(holder.layout);
	}

	public final void runOnUiThread(Runnable action) {
		if (this.context == null)
			return;

		// On the main thread the task runs synchronously, so its effects are visible when this
		// call returns; other threads queue it on the view, and a null context drops it.
		if (Thread.currentThread() == this.context.getMainLooper().getThread()) {
			action.run();
		}
		else {
			this.post(action);
		}
	}

	public final TextView createCell(int id) {
		TextView view = new TextView(this.context);
		view.setId(id);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundResource(ColorIds.transparent);
		view.setIncludeFontPadding(false);
		view.setMaxLines(1);
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setSingleLine(true);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
		view.setText("");
		return view;
	}

	// -------------------------------------------------------------------------
	// Public API

	public final void setData(final Quote data, final boolean isBid) {
		this.isBid = isBid;

		if (this.data != null) {
			this.data.removeListener(this);
			this.data = null;
		}

		if (data != null) {
			this.data = data;
			this.data.addListener(this, QuoteField.HLBrokers);
			this.data.addListener(this, this.isBid ? QuoteField.BidBrokers : QuoteField.AskBrokers);
		}

		// The refresh task (2) is queued before the layout task (1); on the main thread both run
		// at once in that order.
		refreshCells();

		BrokerQueueLayouter layouter = new BrokerQueueLayouter(this, 1);

		this.runOnUiThread(layouter);
	}

	public final void refreshCells() {
		BrokerQueueLayouter r = new BrokerQueueLayouter(this, 2);

		this.runOnUiThread(r);
	}

	public final void updateCells(Quote data) {
		ArrayList<Integer> brokers = data != null ?
				(this.isBid ? data.bidBrokers : data.askBrokers) :
					new ArrayList<Integer>();
		int maxIndex = this.mode == BrokerDisplayMode.IDAndName ?
				brokers.size() : this.rowCount;

		// For example, pageStart 16 with rowCount 8 gives hSteps 2. In IDOnly mode maxIndex is 8,
		// so the offset is 16; in IDAndName mode it is twice the list size.
		int hSteps = this.pageStart / this.rowCount;
		int promptOffset = hSteps * maxIndex;

		UiUpdateTask r = new UiUpdateTask(promptOffset, 5, this);
		this.runOnUiThread (r);

		ArrayList<Integer> rowIDs = new ArrayList<Integer>(this.priceViews.keySet());
		Collections.sort(rowIDs);

		for (Integer key : rowIDs) {
			TextView priceView = this.priceViews.get(key);
			TextView qtyView = this.qtyViews.get(key);

			boolean hl = false;

			// Keys at or beyond the list size get 0, which leaves both strings empty and hides the
			// row in IDAndName mode.
			int bid = brokers != null && key < brokers.size() ? brokers.get(key) : 0;

			boolean showQty = bid != 0;
			int vis = View.VISIBLE;
			if (this.mode == BrokerDisplayMode.IDAndName && !showQty) vis = View.GONE;

			// Negative keys skip the text update but still receive the visibility task below.
			if (key != Integer.MIN_VALUE && key >= 0) {
				boolean showSpread = false;
				// A negative entry is shown as a spread of its absolute value, a positive one as a
				// broker id.
				if (bid < 0) showSpread = true;

				String priceStr = "";

				if (showSpread)
					priceStr = DisplayFormats.formatQuoteField(this.isBid ? FormatType.FormatBidQSpread : FormatType.FormatAskQSpread, Math.abs(bid), Integer.MIN_VALUE);
				else if (bid > 0)
					priceStr = DisplayFormats.formatQuoteField(FormatType.FormatBrokerID, bid, Integer.MIN_VALUE);

				LocalizedText localText = this.brokerDictionary.getViewCache(bid);
				String qtyStr = localText != null ? localText.getText(this.dictionary.language, Language.English) : "";

				// Integer division, so rowOffset 12 with colCount 5 gives 2; spread rows in
				// IDAndName mode use -1 here and 0 for the price weight.
				int qtyWeight = this.rowOffset / this.colCount;
				if (this.mode == BrokerDisplayMode.IDAndName && showSpread)
					qtyWeight = -1;

				int priceWeight = -1;
				if (this.mode == BrokerDisplayMode.IDAndName && showSpread)
					priceWeight = 0;

				float fontScale = this.textSize;
				// Spread rows use smaller text, so 20 pixels become 16.
				if (showSpread) fontScale *= 0.8f;

				Quote current = this.data;
				if (current != null && bid != Integer.MIN_VALUE && bid > 0) {
					// The highlight set is read under its own lock, and only for positive broker
					// ids.
					synchronized (current.hlBrokers) {
						hl = current.hlBrokers.contains(bid);
					}
				}

				BidAskCellUpdater bar = new BidAskCellUpdater(priceView,
						qtyWeight,
						fontScale,
						priceStr,
						hl,
						showSpread,
						this.isBid ? 1.0 : -1.0,
						qtyView,
						priceWeight,
					    qtyStr);

				this.runOnUiThread (bar);
			}

			ViewUpdateTask viewTask = new ViewUpdateTask(this, priceView, vis, qtyView, 1);

			this.runOnUiThread(viewTask);
		}
	}

	public void setMode(BrokerDisplayMode mode) {
		if (this.mode == mode)
			return;

		this.mode = mode;
		refreshCells();
	}

	// -------------------------------------------------------------------------
	// DataSource

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		BrokerQueueLayouter r = new BrokerQueueLayouter(this, 0);
		// post is used even on the main thread, so the layout task runs after attachment
		// completes.
		this.post (r);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public final void onEvent(DataSource data, QuoteField field) {
		if (!(data instanceof Quote))
			return;

		Quote quote = (Quote)data;

		// field ordinals that trigger an update
		switch (field.ordinal()) {
		// Only ordinals 127 to 129 update the rows, using the quote that raised the event rather
		// than the stored one.
		case 127:
		case 128:
		case 129:
			updateCells (quote);
			break;
		default:
			break;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		// Touch input, and so finger scrolling, is handled only in IDAndName mode; other modes
		// report the event as unconsumed.
		if (this.mode != BrokerDisplayMode.IDAndName)
			return false;

		return super.onTouchEvent(ev);
	}
}
