/*
 * Shows the details of one fund order: a header with name, account, order id and status, and a
 * table in which each row renders one field of the order. loadOrder looks the order up by id
 * through marketData, moves the subscription from any previous order to the new one for the
 * statusFields, rebuilds detailFields and fills the header. Change events for the order arrive in
 * onEvent and go to fillField, which posts new text to the header labels. The table gets its rows
 * through the ListDataSource callbacks, and each row holder binds one entry of detailFields to the
 * current order. The order id comes in through onDataReceived or onDataChanged, and onResume
 * reloads it.
 */
package app.fund.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import java.util.ArrayList;

import app.banner.UiActionTask;
import app.base.DataSource;
import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.base2.WorkspaceFragment;
import app.buysell.BuySellHolder;
import app.lang.Language;
import app.types.QuoteField;
import app.types.Theme;
import app.model2.Order;
import app.quote.UiUpdateTask;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.ui.summary.ViewClickListener;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.ViewUtil;

/**
 * Page fragment that shows the details of a fund order.
 *
 */
public class OrderDetailFragment extends WorkspaceFragment implements ListDataSource {

	/** The set of UI components managed by this view. */
	public final BuySellHolder views;

	/** The list of quote fields that will be subscribed from the order. */
	public final ArrayList statusFields;
	/** The quote fields shown as rows of the detail table. */
	public final ArrayList detailFields;

	/** The last order that was represented by the component. */
	public Order order;

    public static final int ZERO_VALUE = 0;

    /**
     * Id of the order to show. onDataChanged and loadOrder set it, and onResume reuses it to
     * reload.
     */
    public String orderId;

	// #region Constructor

	/**
	 * Creates a new instance of an {@link OrderDetailFragment} object.
	 *
	 */
	public OrderDetailFragment() {
		this.views = new BuySellHolder();
		this.statusFields = new ArrayList();
		this.detailFields = new ArrayList();
        this.order = null;
        this.orderId = null;

		// The list is new at this point, so the clear branch cannot run. These five fields are the
		// ones subscribed on each loaded order and written into the header by loadOrder and
		// fillField.
		synchronized (this.statusFields) {
			if (this.statusFields.size() > 0) {
				this.statusFields.clear();
			}

			this.statusFields.add(QuoteField.OrderId);
			this.statusFields.add(QuoteField.Status);
			this.statusFields.add(QuoteField.Currency);
			this.statusFields.add(QuoteField.LongName);
			this.statusFields.add(QuoteField.Symbol);
		}
	}

	// #endregion

	// #region WorkspaceFragment Members

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);

        // All theme colors are read once up front. Each label below is null-checked because the
        // views exist only after onCreateView has run.
        final int colorTop = MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP);
        final int textColorForeground = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP);
        final int captionColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        final int valueColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
        final int appColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION);

        // headerViews.c is the inflated root stored by onCreateView, and it takes the application
        // background color.
        if (this.headerViews.c != null) {
            ((ViewGroup) this.headerViews.c).setBackgroundColor(appColor);
        }

        if (views.viewTop != null) {
            views.viewTop.setBackgroundColor(colorTop);
        }

        if (views.lblTitle != null) {
            views.lblTitle.setTextColor(textColorForeground);
        }

        if (views.lblName != null) {
            views.lblName.setTextColor(captionColor);
        }

        if (views.lblSymbol != null) {
            views.lblSymbol.setTextColor(valueColor);
        }

        if (views.lblCapOrder != null) {
            views.lblCapOrder.setTextColor(captionColor);
        }

        if (views.lblValOrder != null) {
            views.lblValOrder.setTextColor(captionColor);
        }

        if (views.lblCapStatus != null) {
            views.lblCapStatus.setTextColor(captionColor);
        }

        if (views.lblValStatus != null) {
            views.lblValStatus.setTextColor(captionColor);
        }

        // The back button takes its three images from the current theme, so a theme change swaps
        // them along with the colors.
        int btnImg = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_N);
        int btnSel = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_H);
        int btnDis = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_D);
        StringUtils.setButtonImages(views.btnBack, btnImg, btnSel, btnDis);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onScaleChanged(float scale) {
		// Two base sizes drive most labels: medium for captions and large for values.
		float captionFontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
		float valueFontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);

		// In popup mode the order id labels drop to the caption size, so they use medium instead
		// of large.
		float labelFontSize = WorkspaceFragment.isPopupMode ? captionFontSize : valueFontSize;

		if (views.lblTitle != null) {
			float textSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);

			ViewUtil.setTextSize(views.lblTitle, textSize, true);
		}

		if (views.lblExchg != null) {
			float textSize = captionFontSize;
			// In popup mode the exchange label shrinks further, to xx-small.
			if (WorkspaceFragment.isPopupMode) {
				textSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small);
			}

			ViewUtil.setTextSize(views.lblExchg, textSize, true);
		}

		if (views.lblCapOrder != null) {
			ViewUtil.setTextSize(views.lblCapOrder, labelFontSize, true);
		}

		if (views.lblValOrder != null) {
			ViewUtil.setTextSize(views.lblValOrder, labelFontSize, true);
		}

		if (views.lblCapStatus != null) {
			ViewUtil.setTextSize(views.lblCapStatus, captionFontSize, true);
		}

		if (views.lblValStatus != null) {
			ViewUtil.setTextSize(views.lblValStatus, captionFontSize, true);
		}

		if (views.lblName != null) {
			ViewUtil.setTextSize(views.lblName, valueFontSize, true);
		}

		if (views.lblSymbol != null) {
			ViewUtil.setTextSize(views.lblSymbol, captionFontSize, true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onReadyChanged() {
		// Once the panel has been measured, the name label is capped so that a fixed strip of 200
		// units, scaled for the screen, stays free. For example, a 1000 px panel with the strip
		// scaling to 400 px limits the name to 600 px.
		final int minimumWidth = 200;
		int containerWidth = 0;
		if (views.viewPanel != null) {
			containerWidth = views.viewPanel.getMeasuredWidth();
		}

		// A width of zero means the panel is not measured or not inflated yet, so the cap is
		// skipped instead of being set to a negative width.
		if (containerWidth > 0 && views.lblName != null) {
			int maxNameLabelWidth = containerWidth;

			maxNameLabelWidth -= MarketHelper.screen.scale(minimumWidth);
			views.lblName.setMaxWidth(maxNameLabelWidth);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onLayoutChanged(Language language) {
		// Captions are reloaded for the new language. The name is refilled because fillField
		// localizes the long name with the current settings language. fillField returns early
		// while no order is loaded.
		this.updateTitleWidth();

		if(views.lblTitle != null) {
			views.lblTitle.setText(MarketHelper.getString2(StringIds.TT_FUND_ORDER_DETAILS));
		}

		if(views.lblCapOrder != null) {
			views.lblCapOrder.setText(MarketHelper.getString2(StringIds.LBL_SYS_ORDER_ID));
		}

		if (views.lblCapStatus != null) {
			views.lblCapStatus.setText(MarketHelper.getString2(StringIds.LBL_STATUS));
		}

        this.fillField(QuoteField.LongName, this.order);
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDataReceived(Object arg) {
        // No reload is forced, so only orderId is stored. Loading happens on the next onResume or
        // on a later forced onDataChanged.
        this.onDataChanged(arg, false);
    }

	// #endregion

	// #region Fragment Members

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onDetach() {
		super.onDetach();
	}

	@Override
	public final void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching, and the caller adds the returned view to the
		// container. The root is kept in headerViews.c for background theming.
		View mainView = inflater.inflate(LayoutIds.mx_fund_order_detail_view_ctrl, container, false);
        this.headerViews.c = (ViewGroup) mainView;

		views.viewTop = (RelativeLayout) mainView.findViewById(ViewIds.viewTop);
		views.imgLogo = (ImageView) mainView.findViewById(ViewIds.imgLogo);

		views.lblTitle = (TextView) mainView.findViewById(ViewIds.lblTitle);
		views.btnBack = (ImageButton) mainView.findViewById(ViewIds.btnBack);

		views.viewPanel = (RelativeLayout) mainView.findViewById(ViewIds.viewPanel);
		views.lblExchg = (TextView) mainView.findViewById(ViewIds.lblExchg);

		views.lblName = (TextView) mainView.findViewById(ViewIds.lblName);
		views.lblSymbol = (TextView) mainView.findViewById(ViewIds.lblSymbol);

		views.lblCapOrder = (TextView) mainView.findViewById(ViewIds.lblCapOrder);
		views.lblValOrder = (TextView) mainView.findViewById(ViewIds.lblValOrder);
		views.viewStatus = (RelativeLayout) mainView.findViewById(ViewIds.viewStatus);
		views.lblCapStatus = (TextView) mainView.findViewById(ViewIds.lblCapStatus);
		views.lblValStatus = (TextView) mainView.findViewById(ViewIds.lblValStatus);

		views.viewTable = (UITableView) mainView.findViewById(ViewIds.viewTable);

		return mainView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (views.btnBack != null) {
			// A click on the back button is routed to this fragment through ViewClickListener with
			// code 26.
			views.btnBack.setOnClickListener(new ViewClickListener(26, this));
		}

		if (views.viewTable != null) {
			// This makes the fragment supply the table's rows through the ListDataSource methods
			// below.
			views.viewTable.dataSource = this;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onResume() {
		super.onResume();

        // The order is reloaded on every resume, using the last orderId that was stored.
        this.loadOrder(this.orderId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onStart() {
		super.onStart();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onStop() {
		super.onStop();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onPause() {
		super.onPause();
	}

	// #endregion

    // #region DataSource Members

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onEvent(DataSource data, QuoteField changedField) {
        // Only Order sources are handled. fillField acts on just the five header fields and
        // ignores the rest.
        super.onEvent(data, changedField);
        if (data instanceof Order) {
            Order orderBrief = (Order) data;
            this.fillField(changedField, orderBrief);
        }
    }

    // #endregion

    // #region ListDataSource Members

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getSectionCount() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getRowCount(int section) {
        // The section argument is ignored. Every row comes from detailFields, which loadOrder
        // fills with nine fields.
        return this.detailFields.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onHeaderClick(UITableView tableView, int section) { }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewAttached(BaseViewHolder baseHolder) { }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewRecycled(BaseViewHolder baseHolder) {
        // Binding to None with a null order unsubscribes the holder from its order before reuse,
        // so a recycled row stops receiving that order's events. The refresh that bind then calls
        // returns early for None.
        OrderDetailRowHolder rowHolder = null;
        if (baseHolder instanceof OrderDetailRowHolder) {
            rowHolder = (OrderDetailRowHolder) baseHolder;
        }

        if (rowHolder != null) {
            rowHolder.bind(QuoteField.None, null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onRowClick(UITableView tableView, int section, int row) { }

    /**
     * {@inheritDoc}
     */
    @Override
    public final BaseViewHolder createRowHolder(UITableView tableView, RecyclerView parent) {
        // Each row inflates the caption/value layout. Rows are marked not clickable, and
        // onRowClick does nothing.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        final int layoutId = LayoutIds.fund_order_detail_table_row;
        View v = inflater.inflate(layoutId, parent, false);
        BaseViewHolder cellHolder = new OrderDetailRowHolder(v);
        cellHolder.clickable = false;

        return cellHolder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final BaseViewHolder createHeaderHolder(UITableView tableView, ViewGroup parent) {
        // The table has no header rows.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void bindRowHolder(UITableView tableView, BaseViewHolder baseHolder, int section, int row) {
        OrderDetailRowHolder rowHolder = null;
        if (baseHolder instanceof OrderDetailRowHolder) {
            rowHolder = (OrderDetailRowHolder) baseHolder;
        }

        // A row index past the end of detailFields binds as None, which clears the holder instead
        // of reading out of range. For example, with 9 entries, row 9 gets None.
        QuoteField field = QuoteField.None;
        if (row < this.detailFields.size()) {
            field = (QuoteField) this.detailFields.get(row);
        }

        if (rowHolder != null) {
            // The row height is set to 45 scaled units on every bind, so reused rows keep the same
            // height.
            final int cellHeight = MarketHelper.toScaledPixels(45);
            ViewUtil.setViewHeight(rowHolder.itemView, cellHeight);
            // This binding subscribes the holder to the current order for this one field. If no
            // order is loaded, the holder draws from an empty Order.
            rowHolder.bind(field, this.order);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void bindHeaderHolder(UITableView tableView, BaseViewHolder baseHolder, int section) { }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLoadingChanged(boolean isLoading) {
        UITableView mxTable = this.views.viewTable;
        if (mxTable != null) {
            mxTable.loading = isLoading;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        // Any pull-to-refresh indicator is stopped, whatever the value of isVisible.
        if (views.viewTable != null) {
            views.viewTable.setRefreshing(false);
        }
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onDataChanged(Object data, boolean forceReload) {
        // Only String payloads are accepted, and they are taken as the order id. Other types are
        // ignored. Without forceReload the id is only stored.
        if (data instanceof String) {
            this.orderId = (String) data;
            if (forceReload) {
                this.loadOrder(this.orderId);
            }
        }
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onRowMoved(int minValue, int maxValue) {
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onRefresh() { }

	// #endregion

	// #region Utility Methods

    public final void loadOrder(String orderId) {
        // The id is stored first so that a later onResume reloads the same order.
        this.orderId = orderId;

        Order obj = marketData.getFundOrder(orderId, true);
        // The previous order is unsubscribed before switching, even when the new lookup returned
        // null. The fragment then holds no order, and the old one stops sending events.
        if (this.order != null) {
            this.order.unsubscribe(this);
            this.order = null;
        }

        // Only the five status fields are subscribed here. Detail fields are subscribed row by row
        // through OrderDetailRowHolder.bind.
        if (obj != null) {
            this.order = obj;
            this.order.subscribeFields(this, this.statusFields);
        }

        // Clearing before rebuilding keeps repeated loads from appending duplicates. Without it, a
        // second load would produce 18 rows.
        synchronized (this.detailFields) {
            if (this.detailFields.size() > 0) {
                this.detailFields.clear();
            }

            this.detailFields.add(QuoteField.TradeTime);
            this.detailFields.add(QuoteField.BSType);
            this.detailFields.add(QuoteField.Market);
            this.detailFields.add(QuoteField.SubscriptionAmt);
            this.detailFields.add(QuoteField.TradingFee);
            this.detailFields.add(QuoteField.RedeemQty);
            this.detailFields.add(QuoteField.RedeemAmt);
            this.detailFields.add(QuoteField.SubmitTime);
            this.detailFields.add(QuoteField.Channel);
        }

        // When no order was found, the header is filled from an empty Order, because fillField
        // returns early on null and would leave the old texts in place.
        Order objFill = this.order != null ? this.order : new Order(null);
        for (QuoteField field : (ArrayList<QuoteField>) this.statusFields) {
            this.fillField(field, objFill);
        }

        // After the fields are set, a UiActionTask with code 29 for this fragment is posted to run
        // on the UI thread.
        MarketHelper.runOnUi(new UiActionTask(29, this));
    }

	/**
	 * Maps a changed field to the header label it drives, and returns early for None or a null
	 * order. All text goes through postTextUpdate.
	 */
	public final void fillField(QuoteField changedField, Order data) {
		if (changedField == QuoteField.None) {
			return;
		}

		if (data == null) {
			return;
		}

		String newText;

		switch (changedField) {
		case Symbol:
			newText = data.symbol;
			postTextUpdate(views.lblSymbol, newText);
			break;

		// LongName and Currency share one branch. Both refresh the name, localized with the
		// settings language, and put the account into lblExchg. The branch then posts a
		// UiUpdateTask with code 9 for the order.
		case LongName:
		case Currency:
			newText = data.longName.localize(this.settings.language, Language.English);
			postTextUpdate(views.lblName, newText);
			newText = data.account;
			postTextUpdate(views.lblExchg, newText);
			MarketHelper.runOnUi(new UiUpdateTask(this, 9, data));
			break;

		case OrderId:
			newText = data.orderId;
			postTextUpdate(views.lblValOrder, newText);
			break;

		case Status:
			// DisplayFormats.orderStatusLabel turns the raw status into the displayed text.
			newText = DisplayFormats.orderStatusLabel(data.status);
			postTextUpdate(views.lblValStatus, newText);
			break;

		// Other fields, such as the nine detail fields, are left to the row holders.
		default:
			break;
		}
	}

    // #endregion
}
