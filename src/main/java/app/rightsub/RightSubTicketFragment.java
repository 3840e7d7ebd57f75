/*
 * Shows the confirmation page for an exercise request: a table of the selected warrant's fields, a
 * security-key box, and refresh and confirm buttons. Text typed into the box is kept in inputText.
 * submitExercise reads it, builds a RightSub FIX message from the parent SettingsFragment's order
 * data and hands it to the parent to send. UI changes are posted as runnables instead of being
 * made directly. Whether the key is required follows the OTP-pending state from ModuleRegistry,
 * which updateEditable pushes to the UI and copies onto the parent. Several members act only when
 * this fragment is the parent's current ticketFragment.
 */
package app.rightsub;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.event.AccountInfo;
import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base2.WorkspaceFragment;
import app.text.StringUtils;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;
import app.lang.Language;
import app.model.Entity;
import app.model.Warrant;
import app.model2.WarrantPosition;
import app.quote.ui2.VisibilityTask;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.sync.ModuleRegistry;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.view.helpers.ButtonViews;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Locale;

public class RightSubTicketFragment extends WorkspaceFragment implements EditTextCallbacks
{
	public static final int defaultMode = 0;

	/**
	 * The buttons, SecKey box, label and separator stay null from the constructor until n1
	 * inflates the layout. Code below null-checks them or passes them to tasks that do.
	 */
	public final ButtonViews views;

	/**
	 * Table rows shared with the adapter. rebuildRows replaces the contents while holding a lock
	 * on this list.
	 */
	public final ArrayList<ArrayList<RowItem>> rows = new ArrayList<ArrayList<RowItem>>();

	public 	SettingsFragment parent = null;

	public 	TableBaseView tableView = null;

	public	ItemListAdapter adapter = null;

	/**
	 * Warrant shown on this page. onSettingChanged can set it before the view exists, and x1
	 * copies it into the adapter's filter. It is cleared after a pending refresh completes.
	 */
	public 	Warrant selectedItem = null;

	/**
	 * Mirrors the SecKey box text through onTextChanged. Refresh, the clear button and a finished
	 * pending refresh reset it to empty, and RefreshRunnable action 2 writes it back into the box.
	 */
	public 	String inputText = "";

	public RightSubTicketFragment()
	{
		super();
		// The view fields are set to null on purpose and filled in only when the layout is
		// inflated. mainType, set below, is one of the values the OTP-pending checks use together
		// with subType.
		ButtonViews holder = new ButtonViews(0, 0);
		holder.owner = this;
		holder.confirmButton = null;
		holder.refreshButton = null;
		holder.secKeyEdit = null;
		holder.secKeyLabel = null;
		this.views = holder;
		this.mainType = OrderAction.RightSubTicket;
	}


/* Lifecycle Events
------------------------------------------------------------------*/

	@Override
	public final void l1(Context ctx)
	{
		super.l1(ctx);
	}
	
	@Override
	public final void m1(Bundle stat)
	{
		super.m1(stat);
	}


	@Override
	public final View n1(LayoutInflater inflater, ViewGroup contanier, Bundle stat)
	{

		// Inflate base layout.
		int layoutId = LayoutIds.rightsubticket_confirm_view_ctrl;
		// Inflated with attachToRoot false, so the returned view is not yet added to the
		// container.
		View baseView = inflater.inflate(layoutId, contanier, false);
		
		// Assign instance variables from base layout.
		views.confirmButton = (CustButton)baseView.findViewById(ViewIds.btn_Confirm);
	    views.secKeyLabel = (TextView)baseView.findViewById(ViewIds.lblCap_SecKey);
			
		views.refreshButton = (CustButton)baseView.findViewById(ViewIds.btn_Refresh);
			
		views.secKeyEdit = (CustEditText)baseView.findViewById(ViewIds.edit_SecKey);
		
		tableView = (TableBaseView)baseView.findViewById(ViewIds.view_TableContent);
		views.separator = baseView.findViewById(ViewIds.view_sep1);

		return baseView;
	}
	
	
	@Override
	public final void o1()
	{
		// Sets the library's call flag without calling the parent.
		this.H = true;
	}


	@Override
	public final void q1()
	{
		// With the parent cleared, later calls to submitExercise and updateEditable skip all work
		// on the parent.
		this.parent = null;
		this.H = true;
	}


	@Override
	public final void p1()
	{
		super.p1();
	}


	@Override
	public final void t1()
	{
		super.t1();

		// Re-reads the OTP-pending state each time, so the key box's visibility matches it.
		updateEditable();
    }


    @Override
    public final void onLayoutChanged(Language language)
    {
	    updateTitleWidth();
	    
	    // Refresh data in listview
	    if (tableView != null)
	    {
		    tableView.updateChildrenData(language);
	    }
	    
	    // Adjust data when language changes.
	    MarketHelper.runOnUi(new RefreshRunnable(this, 0), activity);
    }
	
	
	@Override
	public final void onStateChanged(Theme mode)
	{
   		// Process parent events.
   		super.onStateChanged(mode);
		
		// Refresh data in listview
		if (this.tableView != null)
		{
			this.tableView.updateChildrenState(mode);
		}
		
		// Adjust data when color coding changes.
		MarketHelper.runOnUi(new RefreshRunnable(this, 1), activity);
	
		applyThemeBackground((View) views.separator, ColorRes.BDCOLOR_SEP_DEF);
	}

	
	@Override
	public final void s1()
	{
		super.s1();
	}


	
	 @Override 
	 public final void v1()
	 {    	
	    	super.v1();
	 }
	 
	 
	 @Override
	 public final void onEvent(DataSource source, QuoteField id)
	 {
		 // Let the parent handle the event first.
		 super.onEvent(source, id);

		 // Case is the ordinal of the changed field.
		 switch (id.ordinal()) {

		 	 // Ordinal 74 calls updateEditable only when the event comes from ModuleRegistry. It
		 	 // then falls through to default, which does nothing more.
		 	 case 74:
					 if (source instanceof ModuleRegistry) {
						 this.updateEditable();
					 }

				 default:
				 break;
		 }
	}
	
	
	 @Override 
	 public final void w1()
	 {
		    super.w1();
	 }


	@Override
	public final void x1(View v, Bundle state)
	{
		super.x1(v, state);
		
		// Assign listview adapter to table control.
		if (this.tableView != null)
        {
			MarketHelper.runOnUi(new app.list.RefreshRunnable(tableView, true, 0),
					                               this.tableView.activity);
			
          	// The adapter's filter must be set before setAdapter, because the warrant may have
          	// arrived earlier through onSettingChanged.
          	this.adapter = new ItemListAdapter(this.activity
  					                        , this.tableView.views.listView, 0);
          	// The warrant to confirm may come before this page's view (SettingsFragment.validateOrder).
          	this.adapter.filter = this.selectedItem;
          	this.tableView.setAdapter(this.adapter);
        }

		
		// Let the SecKey box report its events to this fragment.
		CustEditText secKeyEdit = (CustEditText) this.views.secKeyEdit;
		if (secKeyEdit != null)
		{
			// Registering this fragment as the callbacks sends Enter, focus, text and clear events
			// from the box to the methods below.
			secKeyEdit.callbacks = this;
		}
		
		View refreshButton = (CustButton) this.views.refreshButton;
		if (refreshButton != null)
		{
			// Refresh uses action 0, which clears the input and re-sends with an empty key.
			// Confirm uses 1, which ButtonClickListener treats as submitExercise.
			refreshButton.setOnClickListener(new ButtonClickListener(this, 0));
		}

		View confirmButton = (CustButton) this.views.confirmButton;
		if (confirmButton != null)
		{
			confirmButton.setOnClickListener(new ButtonClickListener(this, 1));
		}
	}
	

	/* Editor support
	------------------------------------------------------------------*/

	@Override
	public final void onPendingRefreshDone(boolean success)
	{

		// After the parent handles the event, the selection and input are cleared and the key box
		// is turned red so the user enters the key again.
		super.onPendingRefreshDone(true);

		this.selectedItem = null;

		//Clear user input
		this.inputText = "";

		//Clear UI data
		MarketHelper.runOnMain(new RefreshRunnable(this, 2));
		
		//Alert user to input SecKey again
		this.updateRequiredLabel(true);
	}


	@Override
	public final void markPendingRefresh()
	{
		this.isPendingRefresh = true;
	}


	@Override
	public final void onEnterPressed(CustEditText edit)
	{
		if (edit == null) 
		{
			return;
	    }
		
		// Handle focus change. (apply layout style)
		this.handleFocus(edit, false);

		// Remove highlight.
		this.updateRequiredLabel(false);
		
		// Launch confirm if [Enter] is pressed on SecKey text box.
	    if (edit == (CustEditText) views.secKeyEdit)
	    {			
	    	// Enter on the SecKey box submits at once. Enter on any other box only restyles it and
	    	// clears the red label.
	    	this.submitExercise();
	    }

	}


    @Override
	public final void onTextChanged(CustEditText edit, String text)
	{
	    if (edit == (CustEditText) views.secKeyEdit)
	    {
		  // Only the SecKey box's text is tracked.
		  this.inputText = text;
	    }

	}


	public CustEditText focusedEdit = null;
		
	@Override

	public final void onFocusGained(CustEditText edit)
	{
		// Store the item as current focused control.
		WorkspaceFragment.rememberEditText(edit);
		
		// Remove highlight.
		this.updateRequiredLabel(false);

		// Highlight the editor.
        if (edit != null) 
        {
            this.focusedEdit = edit;
            // The gaining box is highlighted, opens the keyboard, and is remembered in focusedEdit
            // so onFocusLost can tell it apart.
            this.focusedEdit.setHighlight(true);
            this.focusedEdit.showKeyboard();
        }
	}

	
	@Override
	public final void onFocusLost(CustEditText edit)
	{
		if (edit == null) 
		{
			return;
	    }

		// handleFocus runs and focusedEdit is cleared only for the box tracked as focused.
		// Highlight and keyboard are dropped for any box that loses focus.
		if (this.focusedEdit == edit)
		{
			this.handleFocus(edit, false);
			this.focusedEdit = null;
		}
		
		edit.setHighlight(false);
		edit.hideKeyboard();
	}

    /**
     * hasEmpty true gives the red background, the "required" placeholder and a pure red
     * placeholder colour. False gives the normal background, an empty placeholder and the theme
     * gray. The highlight drawable is always passed as the border. Example: with true, the task
     * gets highlighted=true and highlightBackground=redResID, so its run applies the red drawable.
     */
    public final void updateRequiredLabel(boolean hasEmpty)
    {
		CustEditText edit = (CustEditText) this.views.secKeyEdit;

		int normalResID 	= DrawableIds.bg_edit_text_white_flatten;
		int highlightResID 	= DrawableIds.bg_edit_text_white_flatten_highlight;
		int redResID 		= DrawableIds.bg_edit_text_white_flatten_red;

		String stringReq	= (!hasEmpty ? "" : MarketHelper.getString2(StringIds.LBL_REQUIRED));
		int phColor 		= (!hasEmpty ? MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_GRAY)
								: Color.parseColor("#FFFF0000"));// Color=red

		Runnable target = new EditTextStyleRunnable(edit, hasEmpty,
				normalResID, redResID, highlightResID,
				stringReq, phColor);
		MarketHelper.runOnUi(target, activity);

	}

    /**
     * Sends the exercise request for the parent's position with the entered security key.
     */
    public final void submitExercise()
    {
        // The security key is required while an OTP is pending.
        if (ModuleRegistry.getInstance().isOtpPending(this.mainType, this.subType)
                && StringUtils.isEmpty(this.inputText))
        {
            // A pending OTP with an empty key stops here, turns the box red, and leaves the
            // overlay untouched.
            this.updateRequiredLabel(true);
            return;
        }

        // Check Fragment ref
        SettingsFragment parent = this.parent;
        if (parent == null)
        {
            return;
        }

        String key = this.inputText;
        // If the parent is missing or has a different ticket page active, the method returns
        // before the overlay is shown.
        if (this != parent.ticketFragment)
        {
            return;
        }

        // Pass user input onto Overlay.
        parent.todoKey = key;
        // The overlay is shown before validation. Every later path either sends the request or
        // hides the overlay again at the end.
        parent.setOverlayShown(true);

        WarrantPosition pos = parent.orderData;
        // exerciseQty equal to Long.MIN_VALUE counts as no quantity. That value, a missing
        // position or a missing instrument code means no request is built.
        if (pos != null && !StringUtils.isEmpty(pos.instrumentCode)
                && parent.exerciseQty != Long.MIN_VALUE)
        {
            // Construct request
            boolean hasInput = ModuleRegistry.getInstance().isOtpPending(parent.mainType, parent.subType);
            WarrantPosition position = parent.orderData;
            String clientId = position.instrumentCode;
            long qty = parent.exerciseQty;
            String stockCode = position.stockCode;
            double amount = parent.exerciseAmount;
            FixMessage request = null;
            String transId = hasInput ? parent.todoTransId : null;
            String secKey = hasInput ? parent.todoKey : null;

            if (!StringUtils.isEmpty(clientId))
            {
                String entitlementId = position.marketCode;
                // A request is built only when marketCode is non-empty, qty is above zero and
                // settings are not blocked. For example, qty 0 leaves request null, so the overlay
                // is hidden below.
                if (!StringUtils.isEmpty(entitlementId) && qty > 0L && !RequestBuilder.settings.isBlocked
                        && !StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(entitlementId) && qty >= 0L)
                {
                    FixFieldStore fields = new FixFieldStore();
                    fields.putString(FieldId.CLIENT_ID, clientId == null ? "" : clientId);
                    fields.putString(FieldId.ENTITLEMENT_ID, entitlementId);
                    fields.putLong(FieldId.EXERCISED_QTY, qty);
                    fields.putString(FieldId.STOCK_CODE, stockCode == null ? "" : stockCode);
                    // The amount always has three decimals with a US dot separator, so 1234.5
                    // becomes "1234.500".
                    String amountText = String.format(Locale.US, "%1$.3f", Double.valueOf(amount));
                    fields.putString(FieldId.EXERCISE_AMT, amountText);
                    if (!StringUtils.isEmpty(transId))
                    {
                        fields.putString(FieldId.TODO_TRANS_ID, transId);
                    }
                    if (!StringUtils.isEmpty(secKey))
                    {
                        fields.putString(FieldId.TODO_KEY, secKey);
                    }
                    // The field store is queued in a default-type SessionQueue, which becomes the
                    // only group of the RightSub message.
                    SessionQueue group = new SessionQueue(GroupType.DEFAULT);
                    group.enqueue(fields, false);
                    request = new FixMessage(MessageType.RightSub);
                    request.addGroup(group);
                }
            }

            // Send request
            if (request != null) {
                // After sending, the method returns with the overlay still shown. The account info
                // is keyed by the position's instrument code.
                parent.dispatchAccountData(request, new AccountInfo(parent.orderData.instrumentCode));
                return;
            }
        }

        // Reached in every case where the overlay was shown but no request was sent.
        parent.setOverlayShown(false);
    }


    @Override
    public final void onSettingChanged(Entity setting)
    {
        // Settings that are not a Warrant are ignored. A warrant replaces the selection, rebuilds
        // the rows, re-checks the OTP state and refilters the adapter.
        if (setting instanceof Warrant){
            Warrant warrant = (Warrant)setting;

            if (warrant != null) {
                this.selectedItem = warrant;
                this.rebuildRows();
                updateEditable();

                if (adapter != null) {
                    adapter.filter = selectedItem;
                    adapter.notifyChanged();
                }
            }
        }
    }
	
	public final void updateEditable()
	{
		boolean basicMode = ModuleRegistry.getInstance().isOtpPending(this.mainType, this.subType);
		
		// The OTP-pending flag goes to the UI thread through a VisibilityTask with code 6.
		VisibilityTask target = new VisibilityTask(this, basicMode, 6);
		MarketHelper.runOnUi(target, activity);
		
		if (this.parent != null && this == this.parent.ticketFragment)
		{
			// The parent's otpPending is updated only when this fragment is its active
			// ticketFragment.
			this.parent.otpPending = basicMode;
		}
		
	}
	
	
	public final void rebuildRows()
	{
	    // Builds three groups: a header of 2 items, a left group of 5 and a right group of 1. None
	    // is empty, so rows always ends up with three entries in this order.
	    ArrayList<RowItem> row1 = new ArrayList<>();
	    ArrayList<RowItem> row2 = new ArrayList<>();
	    ArrayList<RowItem> row3 = new ArrayList<>();
	    
	    // Header row
    	row1.add(new RowItem(MarketHelper.getString2(StringIds.LBL_ENTITLEMENT_ID), QuoteField.EntID));
    	row1.add(new RowItem(MarketHelper.getString2(StringIds.LBL_ACCOUNT_ID),  QuoteField.ClientID));
    	
	    // Left row
	    row2.add(new RowItem(MarketHelper.getString2(StringIds.LBL_STOCK),  QuoteField.StockCode));
	    row2.add(new RowItem(MarketHelper.getString2(StringIds.LBL_SUB_RATE),  QuoteField.Rate));
	    row2.add(new RowItem(MarketHelper.getString2(StringIds.LBL_SUB_PRICE),  QuoteField.Price));
	    row2.add(new RowItem(MarketHelper.getString2(StringIds.LBL_EXERCISE_QTY),  QuoteField.ExerciseQty));
	    row2.add(new RowItem(MarketHelper.getString2(StringIds.LBL_EXERCISABLE_QTY),  QuoteField.ExercisableQty));



	    // Right row
	    row3.add(new RowItem(MarketHelper.getString2(StringIds.LBL_AMOUNT),  QuoteField.ExerciseAmount));
	    
	    // Contents are swapped under the lock. The adapter then receives the same list object
	    // after the lock is released.
	    synchronized (this.rows)
	    {
	    	this.rows.clear();
	    	
	    	if (row1.size() > 0) {
	    		this.rows.add(row1);
	    	}
	    	
	    	if (row2.size() > 0) {
	    		this.rows.add(row2);
	    	}
	    	
	    	if (row3.size() > 0) {
	    		this.rows.add(row3);
	    	}
	    }

        if (this.adapter != null) {
            this.adapter.setItems(rows);
        }
	}


	@Override
	public final void onClearClicked(CustEditText source)
	{
		// The clear button on the SecKey box empties inputText and keeps the keyboard open. Other
		// boxes are ignored here.
		if (source == (CustEditText) views.secKeyEdit)
		{
			this.inputText = "";
			source.showKeyboard();
		}
	}



}
