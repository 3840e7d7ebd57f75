/*
 * A holder of public view fields with no logic: each starts null, and its users read and write
 * them directly, with nothing checked or cleared here.
 */
package app.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;

/**
 * Views of a screen part, looked up once and kept here; each user fills the ones its layout has.
 * The constructor arguments are not kept.
 */
public final class SeparatorViews {
    /**
     * Fields typed Object carry no view type, so a reader must cast them to the view it expects; a
     * wrong cast fails with ClassCastException at that use.
     */
    public Object amountBox;
    public TextView amountHint;
    public TextView amountLabel;
    public TextView amountValueLabel;
    public androidx.viewpager2.adapter.a_2 callback;
    public Object confirmButton;
    public TextView consentLabel;
    public TextView currencyHint;
    public TextView currencyLabel;
    public TextView firstTradeDateLabel;
    public Object horizontalSeparator;
    public CustPageIndicator indicator;
    public Object labelView;
    public Object leftSeparator;
    public TextView nameLabel;
    public Object nameView;
    public View numPad;
    public ViewPager2 pager;
    public TextView priceLabel;
    public Object qtyBox;
    public TextView qtyHint;
    public TextView qtyLabel;
    public TextView qtyValueLabel;
    public TextView redeemAllLabel;
    public TextView redeemHint;
    public Object rightSeparator;
    public ViewGroup root;
    public Object rootLayout;
    public Object rootView;
    public Object separator;
    public Object separatorImage;
    public View separatorView;
    public TextView subtitleView;
    public Object symbolView;
    public Object tableView;
    public TextView titleView;
    public TextView valueView;

    public SeparatorViews() {
    }

    /**
     * Neither constructor sets a field, so an instance made either way starts with every view null
     * until its user assigns it.
     */
    public SeparatorViews(Object owner) {
    }
    /**
     * These fields behave like the ones above; their place after the constructors changes nothing.
     */
    public TextView leftColumn;
    public TextView textView;
    public TextView valueText;
}
