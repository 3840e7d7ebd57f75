/*
 * Shows one fund as a list row and keeps it current while bound. bind swaps the EventInfo it
 * listens to, rebuilds the watched column keys, registers for them and calls refresh, which runs
 * updateField once per key; later onEvent calls send single changed keys through the same
 * updateField. Currency and FundClass updates also post a FundRowTask on the UI thread. The
 * columns list is only read or rebuilt while holding its own lock.
 */
package app.fund.list;

import android.view.View;
import android.widget.TextView;

import app.base.DataSource;
import app.lang.Language;
import app.model2.EventInfo;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.ViewIds;
import app.types.QuoteField;
import app.types.Theme;
import app.table.BaseViewHolder;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.text.StringUtils;

import java.util.ArrayList;

final public class FundRowHolder extends BaseViewHolder {
	final static public int DEFAULT_POS = 0;
	public final FundRowViews views = new FundRowViews();

	public FundRowHolder(View itemView) {
		super(itemView);
		views.background = itemView.findViewById(ViewIds.viewBG);
		views.exchangeView = (TextView)itemView.findViewById(ViewIds.lblExchg);
		views.nameView = (TextView)itemView.findViewById(ViewIds.lblName);
		views.symbolView = (TextView)itemView.findViewById(ViewIds.lblSymbol);
		views.statusView = (TextView)itemView.findViewById(ViewIds.lblStatus);
		views.catView = (TextView)itemView.findViewById(ViewIds.lblCat);

		// Background corners get a 15 dp radius, converted to pixels once at construction.
		float corner = MarketHelper.appSettings.dpToPx(15);
		StringUtils.applyCornerRadius(views.background, corner);
	}

	@Override
	public void applyTheme(Theme theme) {
		final int cText = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		final int cTextSub = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);

		final FundRowViews obj = this.views;
		if (obj.background != null) {
			StringUtils.applyBackgroundColor(obj.background, MarketHelper.getThemeColor(ColorRes.BGCOLOR_TABLE_ROW));
		}

		if (obj.statusView != null) {
			obj.statusView.setTextColor(cText);
		}

		if (obj.nameView != null) {
			obj.nameView.setTextColor(cText);
		}

		if (obj.symbolView != null) {
			obj.symbolView.setTextColor(cTextSub);
		}

		// Rerunning the FundClass update rewrites catView and reposts FundRowTask with code 0
		// under the new theme; with data null it returns at once.
		updateField(QuoteField.FundClass, this.data);
	}

	/**
	 * Keys watched on the bound model, in the order refresh applies them; empty until the first
	 * bind with non-null data.
	 */
	public final ArrayList<QuoteField> columns = new ArrayList<QuoteField>();

	public EventInfo data = null;

	/**
	 * Unregisters from the previous model first so it stops notifying this holder. Passing null
	 * only unbinds; columns keep their last contents and refresh then runs them against a new
	 * EventInfo(null).
	 */
	public final void bind(EventInfo data) {
		if (this.data != null) {
			this.data.removeListener(this);
			this.data = null;
		}

		if (data != null) {
			this.data = data;

			synchronized (this.columns) {
				{
					final ArrayList<QuoteField> columns = this.columns;
					if (!columns.isEmpty()) {
						columns.clear();
					}

					columns.add(QuoteField.Currency);
					columns.add(QuoteField.LongName);
					columns.add(QuoteField.Status);
					columns.add(QuoteField.FundCode);
					columns.add(QuoteField.FundClass);
				}
			}

			this.data.addListener(this, this.columns);
		}

		this.refresh();
	}

	public final void updateField(final QuoteField key, final EventInfo data) {
		// Example: a Status event writes data.owner into statusView and returns; a Currency event
		// writes data.category into exchangeView and also posts FundRowTask with code 1.
		if (key != QuoteField.None && data != null) {
			switch (key) {
			case Currency:
				setText(this.views.exchangeView, data.category);
				MarketHelper.runOnUi(new FundRowTask(this, data, 1));
				return;
			case LongName:
				setText(this.views.nameView, data.longName.getText(BaseViewHolder.settings.language, Language.English));
				return;
			case FundClass:
				setText(this.views.catView, data.source);
				MarketHelper.runOnUi(new FundRowTask(this, data, 0));
				break;
			case Status:
				setText(this.views.statusView, data.owner);
				return;
			case FundCode:
				setText(this.views.symbolView, data.shortName);
				return;
			default:
				return;
			}
		}
	}

	public final void refresh() {
		this.dirty = false;

		// When unbound, a new EventInfo(null) is passed so updateField's null check passes and the
		// watched columns are still rewritten.
		final EventInfo data = this.data != null ? this.data : new EventInfo(null);

		synchronized (this.columns) {
			{
				final ArrayList<QuoteField> columns = this.columns;
				for (QuoteField key : columns) {
					this.updateField(key, data);
				}
			}
		}

		MarketHelper.runOnUi(new UiUpdateTask(1, this));
	}

	@Override
	public void onEvent(DataSource source, QuoteField key) {
		super.onEvent(source, key);
		if (source instanceof EventInfo) {
			this.updateField(key, (EventInfo)source);
		}
	}

	@Override
	public void onLanguageChanged(Language language) {
		// Only the long name is read per language here; the other columns show raw model fields.
		this.updateField(QuoteField.LongName, this.data);
	}

	@Override
	public void applyFontSize(float fontSize) {
		// fontSize is not read; exchangeView takes the extra-small scaled size and the other four
		// views the medium one.
		final float fontsize_medium = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
		final float fontsize_xx_small = MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small);

		if (this.views.exchangeView != null) {
			ViewUtil.applyTextSize(this.views.exchangeView, fontsize_xx_small, true);
		}

		if (this.views.nameView != null) {
			ViewUtil.applyTextSize(this.views.nameView, fontsize_medium, true);
		}

		if (this.views.symbolView != null) {
			ViewUtil.applyTextSize(this.views.symbolView, fontsize_medium, true);
		}

		if (this.views.statusView != null) {
			ViewUtil.applyTextSize(this.views.statusView, fontsize_medium, true);
		}

		if (this.views.catView != null) {
			ViewUtil.applyTextSize(this.views.catView, fontsize_medium, true);
		}
	}
}
