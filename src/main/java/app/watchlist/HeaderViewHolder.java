/*
 * Holds the watchlist's header row: a name label, a price label, an Other label, a separator and a
 * mode button. labelFor turns a QuoteField into a localized string for each label. Assigning
 * sortField or displayMode does not refresh the views, so updateLabels must run again after either
 * changes. The theme, language and font-size callbacks from the base holder restyle or relabel
 * these same views.
 */
package app.watchlist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.f_2;

import app.types.QuoteField;
import app.types.Theme;

import app.lang.Language;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.ui.summary.ViewClickListener;

import app.util.MarketHelper;
import app.util.ViewUtil;

import app.list.ListListener;
import app.table.BaseViewHolder;

/**
 * Includes text-views representing a header cell.  The actual visible column names are set indirectly via a {@link QuoteField} representing each.
 */
public final class HeaderViewHolder extends BaseViewHolder {

    //////////////////////////////////////////////////
    //.                  constants                 .//
    //////////////////////////////////////////////////

    public static final int DEFAULT_MODE;

    static {
        // This is the same value displayMode starts with.
        DEFAULT_MODE = 0;
    }

    //////////////////////////////////////////////////
    //.                   Fields                   .//
    //////////////////////////////////////////////////

    public final f_2 headerViews = new f_2();


    /**
     * {@link QuoteField} to describe data displayed for this ViewHolder instance's column.
     */
    public QuoteField sortField     = QuoteField.None;

    /**
     * Indicates whether the table is currently in expanded display mode.
     */
    public boolean    isExpanded = false;

    /** Display mode; mode 2 hides the price label. */
    public int        displayMode = 0;
    /** Told about the header's taps (position -1); set while the header is bound. */
    public ListListener owner = null;

    //////////////////////////////////////////////////
    //.                Initialization              .//
    //////////////////////////////////////////////////

    /**
     * Initializes a view holder view.
     *
     * @param root Root View for which to construct this ViewHolder into.
     */
    public HeaderViewHolder(final View root) {
        super(root);

        // Slots of headerViews: g holds the name label, h the price label, i the Other label, f
        // the separator and j the mode button. Every later method reads the views back through
        // these slots, so the assignments here and the reads below must stay in step.
        this.headerViews.g = (TextView) root.findViewById(ViewIds.txt_Name);
        this.headerViews.h = (TextView) root.findViewById(ViewIds.txt_Price);
        this.headerViews.i = (TextView) root.findViewById(ViewIds.txt_Other);
        this.headerViews.f = root.findViewById(ViewIds.viewSep);
        final View btnMode = (ImageButton) root.findViewById(ViewIds.btnMode);
        this.headerViews.j = btnMode;
        // The click listener is attached only when the layout has a mode button.
        if(btnMode != null){ btnMode.setOnClickListener(new ViewClickListener(20, this));}
    }

    //////////////////////////////////////////////////
    //.             Methods: BaseHolder            .//
    //////////////////////////////////////////////////

    /**
     * In support of dynamic theme change.
     */
    @Override
    public final void applyTheme(final Theme theme) {
        // All three labels share one text colour; the separator and the root background are
        // coloured separately below.
        final int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        final f_2 views = this.headerViews;
        {
            final TextView txtPrice = (TextView) views.g;
            if(txtPrice != null) {txtPrice.setTextColor(color);}
        }
        {
            final TextView txtPrice = (TextView) views.h;
            if(txtPrice != null) {txtPrice.setTextColor(color);}
        }
        {
            final TextView txtPrice = (TextView) views.i;
            if(txtPrice != null) {txtPrice.setTextColor(color);}
        }
        {
            final View txtPrice = (View) views.f;
            if(txtPrice != null) {txtPrice.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));}
        }

        {
            final View txtPrice = contentView;
            // The root background uses the header-top colour on isMobileX layouts and the
            // application background otherwise.
            if(txtPrice != null) {txtPrice.setBackgroundColor(MarketHelper.getThemeColor(BaseViewHolder.isMobileX ? ColorRes.BGCOLOR_HEADER_TOP : ColorRes.BGCOLOR_APPLICATION));}
        }
    }

    /**
     * Update labels according to current language, sort-field and display-mode.
     */
    public final void updateLabels() {
        final f_2 views = this.headerViews;
        {
            final View txtOther = (TextView) views.h;
            // Slot h is the price label, despite the local name. displayMode 2 removes it from the
            // layout (GONE), and any other mode shows it.
            if(txtOther != null) {txtOther.setVisibility(displayMode == 2 ? View.GONE : View.VISIBLE);}
        }

        setText((TextView) views.g, labelFor(QuoteField.LongName));
        setText((TextView) views.h, labelFor(QuoteField.Price));
        // Only the third column follows sortField; with the default None, its label is empty.
        setText((TextView) views.i, labelFor(sortField));
    }

    /**
     * Returns an empty string for None, for any field without a case below (for example Symbol),
     * and when the string lookup yields null. Callers therefore never receive null.
     */
    public static String labelFor(final QuoteField field) {
        if(field == QuoteField.None){
            return "";
        }
        final int id;
        switch(field){
            case LongName:  { id = StringIds.LBL_NAME;                              break; }
            case Price:     { id = StringIds.LBL_PRICE;                             break; }
            case Nominal:   { id = StringIds.LBL_NOMINAL;                           break; }
            case NetChg:    { id = StringIds.LBL_NETCHG;                            break; }
            case PctChg:    { id = StringIds.LBL_PCTCHG;                            break; }
            case Volume:    { id = StringIds.LBL_VOLUME;                            break; }
            case Value:     { id = StringIds.LBL_TOVER;                             break; }
            case OpenInterest: { id = StringIds.LBL_OI;                             break; }
            default:{
                return "";
            }
        }
        final String label = MarketHelper.getString2(id);
        return label != null ? label : "";
    }

    @Override
    public final void finalize() throws Throwable {
        // Adds nothing beyond the superclass finalizer.
        super.finalize();
    }

    ////////////////////////////////////////////////
    //.           Methods: DataListener           .//
    ////////////////////////////////////////////////

    @Override
    public final void onLanguageChanged(final Language lang) {
        // Re-runs updateLabels so every label is looked up again in the new language.
        updateLabels();
    }

    @Override
    public final void applyFontSize(final float textScale) {
        // Only the price and Other labels are resized, both to the scaled small font; the name
        // label keeps its size.
        final float fontDef = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);

        final f_2 views = this.headerViews;
        {
            final TextView txtOther = (TextView) views.i;
            if(txtOther != null) {ViewUtil.setTextSize(txtOther, fontDef, true);}
        }
        {
            final TextView txtOther = (TextView) views.h;
            if(txtOther != null) {ViewUtil.setTextSize(txtOther, fontDef, true);}
        }
    }
}
