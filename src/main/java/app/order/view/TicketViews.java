/*
 * Holds plain references to the equity ticket panel's views and has no behaviour of its own. The
 * fields are filled elsewhere and read by tasks and listeners such as TicketStateTask and
 * StepClickListener, which check several of them for null before use.
 */
package app.order.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.base.AnchoredDialog;
import app.picker.ModeSelectView;

/**
 * Views of the equity ticket input panel (UCTicketEquityInputView), looked up once.
 */
public final class TicketViews {
    /**
     * The extra row that TicketStateTask kind 1 shows or removes with its third flag.
     */
    public RelativeLayout containerExtra;
    public RelativeLayout containerPriceInput1;
    public RelativeLayout containerPriceInput2;
    public RelativeLayout containerPriceInput3;
    public RelativeLayout containerQty;
    public RelativeLayout containerAmount;
    public RelativeLayout containerMultiplier;
    public RelativeLayout gtdLayout;
    public ImageView sepImage;
    public ImageView downArrow;
    public Button buyButton;
    public Button sellButton;
    /**
     * Each price has up and down steppers and a keypad button; TicketStateTask kind 0 enables or
     * disables the three of one price together.
     */
    public Button priceUp1;
    public Button priceDown1;
    public Button price1Button;
    public TextView price1Caption;
    public TextView price1Label;
    public TextView specialPrice1Label;
    public Button priceUp2;
    public Button priceDown2;
    public Button price2Button;
    public TextView price2Caption;
    public TextView price2Label;
    public Button priceUp3;
    public Button priceDown3;
    public Button price3Button;
    public TextView price3Caption;
    public TextView price3Label;
    public Button qtyUp;
    public Button qtyDown;
    public Button qtyButton;
    public TextView qtyCaption;
    public TextView qtyLabel;
    public TextView maxQtyCaption;
    public TextView amountCaption;
    public TextView currencyLabel;
    public TextView maxQtyLabel;
    public TextView amountLabel;
    public TextView multiplierCaption;
    public TextView multiplierLabel;
    public TextView gtdCaption;
    public TextView gtdLabel;
    public TextView orderType1Label;
    public ImageButton gtdButton;
    /**
     * Switch of the second price, shown or removed by TicketStateTask kind 1 with its second flag.
     */
    public ImageButton enablePrice2Button;
    public View sepView;
    public View sepH1;
    public View sepH2;
    public View sepH3;
    public View sepH4;
    public View sepH5;
    public View sepH6;
    public View sepH7;
    public View sepH8;
    public View sepVertical;
    public UCTextSelectView select;
    /**
     * StepClickListener code 5 loads the valid dates and the current good-till-date into this
     * panel, then shows selectDialog, and only when that dialog is not null.
     */
    public ModeSelectView selectPanel;
    public AnchoredDialog selectDialog;
}
