/*
 * Inflates one title/value row for a container and fills its value text from a selected warrant,
 * based on the row's field type. bind stores the title, field and visibility, picks the warrant
 * member that matches the field's ordinal, formats it and posts the text to the UI thread.
 * applyStyle then posts an update for text size, caption style and background. Language and theme
 * are read from AppSettings once at construction. Styled rows use larger text and a header
 * background.
 */
package app.rightsub;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.types.QuoteField;
import app.types.Theme;
import app.fundamental.DelayedPost;
import app.lang.Language;
import app.model.Warrant;
import app.orderbook.SocketTask;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.store.TradeState;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.viewholder.SeparatorViews;

import java.util.Locale;

/**
 * Row of the confirmation ticket, showing a title and a value of the selected warrant record.
 */
public final class TicketConfirmRow 
{
  // Visual states.
  public Activity activity = null;
  public boolean styled = false;
  public final SeparatorViews views = new SeparatorViews(this);
  
  /**
   * Used only as the parent during inflation, with attachToRoot false. The row's root is not added
   * to it here.
   */
  public final ViewGroup container;		// Parent container
  
  public Warrant item = null;
  public String value = "";
  public QuoteField type = QuoteField.None;
  public boolean visible = true;
  
  public final AppSettings colors;
  public final TradeState settings;
  
  // Cached language and theme.
  public Language 			defaultStyle = null;
  public Theme 	currentStyle = null;

  public TicketConfirmRow(Activity act, ViewGroup group, boolean styl)
  {
	// Shared settings.
	this.colors = AppSettings.getInstance();
	this.settings = TradeState.getInstance();
    
    this.activity = act;
    this.styled = styl;
    this.container = group;
    
	LayoutInflater inflater = this.activity.getLayoutInflater();
	int colayout = LayoutIds.ticket_confirm_row_ctrl;
	this.views.root = (ViewGroup)inflater.inflate(colayout, this.container, false);

	views.titleView = (TextView)views.root.findViewById(ViewIds.lbl_Title);
	// SocketTask kind 3 writes the value here (valueText)
	views.valueText = (TextView)views.root.findViewById(ViewIds.lbl_Value);
	
	// Tags the root view with this row, so code that holds only the view can reach the row object.
	this.views.root.setTag(this);
	
  this.defaultStyle = this.colors.language;
  this.currentStyle = this.colors.theme;
  }

  // Update the whole row to display new item (warrant record) data
	public final void bind(Warrant item, String title, QuoteField type, boolean visible)
	{
		// The title argument is stored in value. The value text itself is posted separately below.
		this.value = title;

		this.type = type;

		this.visible = visible;

		// Hidden rows post no UI tasks, either here or in applyStyle.
		if (this.visible) {
			MarketHelper.runOnUi(
					new DelayedPost(5, this), this.activity);
		}
		
		// A null item fails instanceof, so this whole block is skipped and the previous item and
		// value text stay as they were.
		if (item instanceof Warrant) {
			if (this.item != null) {
				this.item = null;
			}
			if (item != null) {
				this.item = (Warrant) item;
			}
			// With no field type or no item, a visible row is given an empty value text instead.
			if (this.type != QuoteField.None && this.item != null) {
				String text = "";
				// Cases are the ordinals of the displayed field.
				switch (this.type.ordinal()) {
				case 493:
					text = this.item.remarks;
					break;
				case 526:
					text = this.item.stockCode;
					break;
				case 870:
					// Numeric fields pass Integer.MIN_VALUE as the last formatting argument.
					text = DisplayFormats.formatQuoteField(FormatType.FormatExerciseAmount, this.item.exerciseAmount, Integer.MIN_VALUE);
					break;
				case 772:
					text = DisplayFormats.formatQuoteField(FormatType.FormatExerciseQty, this.item.exerciseQty, Integer.MIN_VALUE);
					break;
				case 869:
					text = DisplayFormats.formatQuoteField(FormatType.FormatExercisableQty, this.item.exercisableQty, Integer.MIN_VALUE);
					break;
				case 191:
					text = DisplayFormats.formatQuoteField(FormatType.Nominal, this.item.nominal, Integer.MIN_VALUE);
					break;
				case 867:
					// Joins the two rate values as "from : to", so formatted values 1 and 10 give
					// "1 : 10".
					text = String.format(Locale.US, "%s : %s", DisplayFormats.formatQuoteField(FormatType.FormatSubRatio,
							this.item.rateFrom, Integer.MIN_VALUE), DisplayFormats.formatQuoteField(FormatType.FormatSubRatio,
							this.item.rateTo, Integer.MIN_VALUE));
					break;
				case 763:
					text = this.item.code;
					break;
				default:
					break;
				}
				// Display content to textview in UI thread.
				if (this.visible) {
					// A null field value becomes "", so the value view never receives null.
					Runnable target = new SocketTask(this, 3, text != null ? text : "");
					MarketHelper.runOnUi(target, this.activity);
				}
			} else if (this.visible) {
				MarketHelper.runOnUi(
						new SocketTask(this, 3, ""),
						this.activity);
			}
		}
		
		// Update row textsize and color.
		this.applyStyle(this.currentStyle);
	}


	/** This function is used to modify the style (font size / color) of textviews.
	 * @param targetStyle
	 */
	public final void applyStyle(Theme targetStyle)
	{
		if (!this.visible)
		{
			return;
		}

		// currentStyle changes only when a theme was already cached. A null cached theme stays
		// null.
		if (this.currentStyle != null)
		{
			this.currentStyle = targetStyle;
		}
		
		StyleType 	captionStyle = this.styled 
										? StyleType.StyleVal : StyleType.StyleDefCap;
		// Styled rows get the StyleVal caption, the header-top background and x-large text. Others
		// get StyleDefCap, background 0 and medium text. normalHeight is always 0.
		int normalHeight = 0;int 	bgColor = this.styled 
										? MarketHelper.getThemeColor(ColorRes.BGCOLOR_HEADER_TOP) : 0;

		Activity 		activity = this.activity;
		Resources res 	= this.activity.getResources();

		float 	textSize 	= res.getDimension(styled ? DimenIds.fontsize_x_large 
										   		  : DimenIds.fontsize_medium);

           	Runnable target = new TextSizeUpdater(this, textSize, captionStyle, bgColor, normalHeight);
			MarketHelper.runOnUi(target, activity);

	}


}
