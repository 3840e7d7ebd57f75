/*
 * Collection cell showing a quote's display name and its fund-flow figure in a rounded box.
 * bindModel swaps the listened quote, resets pendingFields to the three fields it renders and
 * subscribes to them, then refreshAll fills each field at once. Later field events come through
 * onEvent into the same applyField. applyField only works out the text and hands it to tasks
 * passed to MarketHelper.runOnUi, which write the labels.
 */
package app.ui.stock;

import android.view.View;
import android.widget.TextView;

import androidx.emoji2.text.n_2;

import app.base.DataSource;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.ViewUtil;

import app.text.StringUtils;

import app.derivatives2.MainViews;

import app.model2.Quote;

import java.util.ArrayList;

import app.lang.Language;

import app.types.QuoteField;
import app.types.Theme;

import app.base.DataListener;

import collection.CollectionCell;

public final class StockViewHolder extends CollectionCell implements DataListener
{
    public final MainViews views = new MainViews();
    /** Value changes flash their colour while set. */
    public boolean highlightChanges = true;
    public final static int DEFAULT_INDEX = 0;

    public Quote model = null;
    /**
     * The fields this cell subscribes to and draws, guarded by its own lock while bindModel
     * rebuilds it and refreshAll walks it.
     */
    public final ArrayList pendingFields = new ArrayList();
    public StockViewHolder(View view)
    {
        super(view);
        this.views.viewBG = view.findViewById(ViewIds.viewBG);
        this.views.lblName = (TextView) view.findViewById(ViewIds.lblName);
        this.views.lblFF = (TextView) view.findViewById(ViewIds.lblFF);

        if (this.views.viewBG != null)
        {
            ((View)this.views.viewBG).setBackgroundResource(DrawableIds.bg_dummy);
            StringUtils.setCornerRadius((View)this.views.viewBG, MarketHelper.appSettings.scaledSize(5));
        }
    }

    public final void applyField(QuoteField quoteField, Quote model)
    {
        // Ignores None and a null model, so refreshAll with no bound quote changes nothing here.
        if (quoteField != QuoteField.None && model != null){
            switch (quoteField.ordinal())
            {
                // Symbol and long name both show the display name
                case 189:
                case 193:
                    // Both fields yield the same name in the app language, so an update to either
                    // redraws the same text.
                    final String name = model.getName(MarketHelper.appSettings.language);
                    MarketHelper.runOnUi(new n_2(this, name, model, 3));
                    break;
                // AFE fund flow
                case 382:
                    double fundFlow = model.afeFundFlow;
                    // The raw value travels with the formatted text, so the task can pick the up
                    // or down style from it.
                    final String ff = DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, fundFlow, Integer.MIN_VALUE);
                    MarketHelper.runOnUi(new TextUpdateTask(this, ff, fundFlow, 0));
                    break;
            }
        }
    }

    public final void refreshAll()
    {
        // Turned off before the full redraw, so the values this pass writes are styled without the
        // change flash.
        highlightChanges = false;

        ArrayList arrayList = this.pendingFields;
        synchronized (arrayList)
        {
            for (QuoteField quoteField : (ArrayList<QuoteField>) this.pendingFields)
              this.applyField(quoteField, this.model);

        }

        MarketHelper.runOnUi(new androidx.activity.k_2(15, this));
    }

    @Override
    public final void onEvent(DataSource dataSource, QuoteField quoteField)
    {
        if (dataSource instanceof Quote)
            this.applyField(quoteField, (Quote)dataSource);

    }

    public final void onLanguageChanged(Language language){

    }

    public final void applyFontSize(float fontScale)
    {
        if (this.views.lblName != null)
            ViewUtil.setTextSize((TextView)this.views.lblName, MarketHelper.getScaledFontSize(DimenIds.fontsize_small), true);

        if (this.views.lblFF != null)
            ViewUtil.setTextSize((TextView)this.views.lblFF, MarketHelper.getScaledFontSize(DimenIds.fontsize_medium), true);

    }

    public final void applyTheme(Theme theme)
    {
        if (this.views.lblName != null)
            ((TextView)this.views.lblName).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));

        if (this.views.viewBG != null)
            ((View)this.views.viewBG).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_BOX));

    }

    public final void bindModel(Quote model)
    {
        // Unsubscribe from the old quote first, so a reused cell gets no events for the stock it
        // showed before.
        if (this.model != null) {
            this.model.removeListener(this);
            this.model = null;
        }

        // With a null model the old subscription is dropped and pendingFields keeps its last
        // contents, but refreshAll then has no model to render.
        if (model != null) {
            this.model = model;
            synchronized (this.pendingFields)
            {
                // Cleared before adding, so rebinding never lists a field twice.
                if (this.pendingFields.size() > 0)
                    this.pendingFields.clear();

                this.pendingFields.add(QuoteField.Symbol);
                this.pendingFields.add(QuoteField.LongName);
                this.pendingFields.add(QuoteField.AFEFundFlow);
            }

            ArrayList arrayList = this.pendingFields;
            this.model.addListener(this, arrayList);
        }

        this.refreshAll();
    }
}
