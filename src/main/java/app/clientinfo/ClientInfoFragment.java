/*
 * Shows one client's profile in three panels: client details, authorized person and contact data.
 * Two scroll panels hold them, and which one is visible depends on whether the current client id
 * passes MarketHelper.isFundSymbol. markPendingRefresh takes the connection's current client id as
 * pendingSymbol, picks the panel and subscribes to client id changes. onRefreshRequest then binds
 * records already held in marketData, or dispatches a client info request whose replies come back
 * through onSettingChanged. A basic info reply binds the contact and client records and chains a
 * second request for the authorized person. The three set*Info methods own the subscriptions to
 * the bound records, and each field change comes back through onEvent into the matching bind*Field
 * method, which writes exactly one label.
 */
package app.clientinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.VScrollView;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.store.TradeState;

import app.base.DataSource;
import app.base.BorderDrawable;

import app.base2.WorkspaceFragment;

import app.model.BaseModel;
import app.model.Entity;

import app.model2.AuthPersonInfo;
import app.model2.ClientSetting;
import app.model2.Customer;

import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixGroup;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.RequestBuilder;

import app.config.AlertDialogs;

import app.lang.Language;

import app.enums.EnumOrdinal;

import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;

import app.text.StringUtils;

import app.click.ButtonClickListener;

import app.event.AccountInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each field list is used for two things. It is what a bound record is subscribed to, and it is
 * the order in which the set*Info methods rewrite every label when the bound record changes.
 */
public class ClientInfoFragment extends WorkspaceFragment
{
	// Views of the fragment assigned during onCreateView()
	public final ClientInfoViews views;
	
	/**
	 * Fills the three field lists. The lists come from field initializers, which run before this
	 * constructor body even though they appear below it, so they exist here. Address1 and Address2
	 * both write the same joined label, and so do Address3 and Address4. Binding a full list
	 * therefore writes each address label twice with identical text.
	 */
	public ClientInfoFragment()
	{
		views = new ClientInfoViews();
		mainType = OrderAction.ClientInfo;
		
		// CustodyID is listed for the contact record, but bindContactField takes its value from
		// connection.tagLabel, not from the Customer it is given.
		contactFields.clear();
		contactFields.add(QuoteField.Address1);
		contactFields.add(QuoteField.Address2);
		contactFields.add(QuoteField.Address3);
		contactFields.add(QuoteField.Address4);
		contactFields.add(QuoteField.SmsNum);
		contactFields.add(QuoteField.FaxNum);
		contactFields.add(QuoteField.Email);
		contactFields.add(QuoteField.CustodyID);
		
		// These fields cover both panels. bindClientField sends CustomerID and Gender only to _F
		// labels, and IssueDate and IssuePlace only to plain labels.
		clientInfoFields.clear();
		clientInfoFields.add(QuoteField.ClientName);
		clientInfoFields.add(QuoteField.Gender);
		clientInfoFields.add(QuoteField.BirthDate);
		clientInfoFields.add(QuoteField.DocumentID);
		clientInfoFields.add(QuoteField.IssueDate);
		clientInfoFields.add(QuoteField.IssuePlace);
		clientInfoFields.add(QuoteField.Address1);
		clientInfoFields.add(QuoteField.Address2);
		clientInfoFields.add(QuoteField.Address3);
		clientInfoFields.add(QuoteField.Address4);
		clientInfoFields.add(QuoteField.MobileNum);
		clientInfoFields.add(QuoteField.HomeNum);
		clientInfoFields.add(QuoteField.FaxNum);
		clientInfoFields.add(QuoteField.CustomerID);
		
		// The authorized person has one set of labels with no _F variant, so these fields always
		// go to the same views whatever isClientIdValid holds.
		authPersonFields.clear();
		authPersonFields.add(QuoteField.ClientName);
		authPersonFields.add(QuoteField.AType);
		authPersonFields.add(QuoteField.DocumentID);
		authPersonFields.add(QuoteField.IssueDate);
		authPersonFields.add(QuoteField.IssuePlace);
		authPersonFields.add(QuoteField.Address1);
		authPersonFields.add(QuoteField.Address2);
		authPersonFields.add(QuoteField.Address3);
		authPersonFields.add(QuoteField.Address4);
		authPersonFields.add(QuoteField.MobileNum);
	}
	
	
	// Client Information
	public final ArrayList<QuoteField>	clientInfoFields = new ArrayList<QuoteField>();
	/**
	 * The ClientSetting currently subscribed to, or null. Change it only through setClientInfo,
	 * which unsubscribes the old record before storing the new one.
	 */
	public ClientSetting			clientInfo = null;
	
	// Auth Person
	public final ArrayList<QuoteField>	authPersonFields = new ArrayList<QuoteField>();
	/**
	 * The authorized person record currently subscribed to, or null. Change it only through
	 * setAuthPersonInfo. onLayoutChanged reads it to rebind the name and auth type.
	 */
	public AuthPersonInfo			authPersonInfo = null;
	
	// Alternate Contact Information
	public final ArrayList<QuoteField>	contactFields = new ArrayList<QuoteField>();
	/**
	 * The Customer currently bound for contact data, or null. Besides the labels, the
	 * AuthPersonInfo reply in onSettingChanged needs it, because the lookup key takes its
	 * clientCode.
	 */
	public Customer				contactInfo = null;
	
	/**
	 * True when pendingSymbol is a fund id. It selects the _F labels in the bind methods, and it
	 * is set in onRefreshRequest and in onEvent.
	 */
	public boolean isClientIdValid = false;
	
	/**-----------------------------------------------------------------
	 * Lifecycle events
	 *----------------------------------------------------------------*/
	
	public static final int INITIAL_STATE = 0;
	
	/**
	 * Pass-through lifecycle override. Being final, it keeps subclasses from changing this step.
	 */
	@Override
	public final void m1(final Bundle savedInstanceState)
	{
		super.m1(savedInstanceState);
	}
	
	@Override
	public final void l1(final Context activity) 
	{
		super.l1(activity);
	}
	
	/**
	 * Inflates the layout and caches each label in views. Both scroll panels live in the same
	 * layout, so stock and fund labels all exist at once, and the bind methods pick which one to
	 * write. Ids missing from the layout leave null fields. Only btnQuery and the two panels are
	 * null-checked in this class before use.
	 */
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself. Attaching here as well would add it twice.
		View view = inflater.inflate(LayoutIds.clientinfo_view_ctrl, container, false);
		
		// Store the views
	    views.stockSV = (VScrollView) view.findViewById(ViewIds.StockSV);
		// Only one of stockSV and futuresSV is visible at a time, and toggleViewMode decides which
		// from the current client id.
		views.futuresSV = (VScrollView) view.findViewById(ViewIds.FutureSV);
		views.btnQuery = (Button) view.findViewById(ViewIds.btn_Query);
		
		// These container views get the panel background colour in onStateChanged and never
		// receive text.
		views.lblVw_ClientInfo = view.findViewById(ViewIds.view_clientinfo);
		views.lblVw_AuthPerson = view.findViewById(ViewIds.view_authperson);
		views.lblVw_Contact1 = view.findViewById(ViewIds.view_contact);
		views.lblVw_ClientInfoF = view.findViewById(ViewIds.view_clientinfo_F);
		views.lblVw_Contact2F = view.findViewById(ViewIds.view_contact_F);
		
	    views.lblCap_ClientInfo = (TextView) view.findViewById(ViewIds.lblCap_clientinfo);
	    views.lblCap_AuthPerson = (TextView) view.findViewById(ViewIds.lblCap_authperson);
	    views.lblCap_Contact1 = (TextView) view.findViewById(ViewIds.lblCap_contact);
	    views.lblCap_ClientInfoF = (TextView) view.findViewById(ViewIds.lblCap_clientinfo_F);
	    views.lblCap_Contact2F = (TextView) view.findViewById(ViewIds.lblCap_contact_F);
	    
	    views.lblCapCTI_Name = (TextView) view.findViewById(ViewIds.lblCapCTI_Name);
	    views.lblCapCTI_Birthday = (TextView) view.findViewById(ViewIds.lblCapCTI_Birthday);
	    // The Empty caption labels only get a border drawable in onStateChanged. No caption text
	    // is ever set on them.
	    views.lblCapCTI_Empty = (TextView) view.findViewById(ViewIds.lblCapCTI_Empty);
	    views.lblCapCTI_PassportID = (TextView) view.findViewById(ViewIds.lblCapCTI_PassportID);
	    views.lblCapCTI_IssuedDate = (TextView) view.findViewById(ViewIds.lblCapCTI_IssuedDate);
	    views.lblCapCTI_IssuedPlace = (TextView) view.findViewById(ViewIds.lblCapCTI_IssuedPlace);
	    views.lblCapCTI_Address = (TextView) view.findViewById(ViewIds.lblCapCTI_Address);
	    views.lblCapCTI_MobileNum = (TextView) view.findViewById(ViewIds.lblCapCTI_MobileNum);
	    views.lblCapCTI_HomeNum = (TextView) view.findViewById(ViewIds.lblCapCTI_HomeNum);
	    views.lblCapCTI_FaxNum = (TextView) view.findViewById(ViewIds.lblCapCTI_FaxNum);
	    
	    views.lblCapCTI_NameF = (TextView) view.findViewById(ViewIds.lblCapCTI_Name_F);
	    views.lblCapCTI_CustomerIDF = (TextView) view.findViewById(ViewIds.lblCapCTI_CustomerID_F);
	    views.lblCapCTI_CustodyF = (TextView) view.findViewById(ViewIds.lblCapCTI_Custody_F);
	    views.lblCapCTI_GenderF = (TextView) view.findViewById(ViewIds.lblCapCTI_Gender_F);
	    views.lblCapCTI_BirthdayF = (TextView) view.findViewById(ViewIds.lblCapCTI_Birthday_F);
	    views.lblCapCTI_PassportIDF = (TextView) view.findViewById(ViewIds.lblCapCTI_PassportID_F);
	    views.lblCapCTI_AddressF = (TextView) view.findViewById(ViewIds.lblCapCTI_Address_F);
	    views.lblCapCTI_MobileNumF = (TextView) view.findViewById(ViewIds.lblCapCTI_MobileNum_F);
	    views.lblCapCTI_HomeNumF = (TextView) view.findViewById(ViewIds.lblCapCTI_HomeNum_F);
	    views.lblCapCTI_FaxNumF = (TextView) view.findViewById(ViewIds.lblCapCTI_FaxNum_F);
	    
	    views.lblCapAPI_Name = (TextView) view.findViewById(ViewIds.lblCapAPI_Name);
	    views.lblCapAPI_AType = (TextView) view.findViewById(ViewIds.lblCapAPI_AType);
	    views.lblCapAPI_Empty = (TextView) view.findViewById(ViewIds.lblCapAPI_Empty);
	    views.lblCapAPI_PassportID = (TextView) view.findViewById(ViewIds.lblCapAPI_PassportID);
	    views.lblCapAPI_IssuedDate = (TextView) view.findViewById(ViewIds.lblCapAPI_IssuedDate);
	    views.lblCapAPI_IssuedPlace = (TextView) view.findViewById(ViewIds.lblCapAPI_IssuedPlace);
	    views.lblCapAPI_Address = (TextView) view.findViewById(ViewIds.lblCapAPI_Address);
	    views.lblCapAPI_MobileNum = (TextView) view.findViewById(ViewIds.lblCapAPI_MobileNum);
	    
	    // Despite the F suffix, this field is read from the plain lblCapCI_Address id and captions
	    // the plain contact panel. The fund panel's address caption is lblCapCI_Address2F.
	    views.lblCapCI_AddressF = (TextView) view.findViewById(ViewIds.lblCapCI_Address);
	    views.lblCapCI_SMSNum = (TextView) view.findViewById(ViewIds.lblCapCI_SMSNum);
	    views.lblCapCI_FaxNum = (TextView) view.findViewById(ViewIds.lblCapCI_FaxNum);
	    views.lblCapCI_Email = (TextView) view.findViewById(ViewIds.lblCapCI_Email);
	    
	    views.lblCapCI_Address2F = (TextView) view.findViewById(ViewIds.lblCapCI_Address_F);
	    views.lblCapCI_SMSNum2F = (TextView) view.findViewById(ViewIds.lblCapCI_SMSNum_F);
	    views.lblCapCI_FaxNum2F = (TextView) view.findViewById(ViewIds.lblCapCI_FaxNum_F);
	    views.lblCapCI_Email2F = (TextView) view.findViewById(ViewIds.lblCapCI_Email_F);
	    
	    // Value labels follow the same naming as the captions: plain names for the stock panel, an
	    // F suffix for the fund panel. Two address lines per section hold the joined Address1/2
	    // and Address3/4 text.
	    views.lblValCTI_Name = (TextView) view.findViewById(ViewIds.lblValCTI_Name);
	    views.lblValCTI_Birthday = (TextView) view.findViewById(ViewIds.lblValCTI_Birthday);
	    TextView lblValCTI_Empty = (TextView) view.findViewById(ViewIds.lblValCTI_Empty);
	    views.lblValCTI_PassportID = (TextView) view.findViewById(ViewIds.lblValCTI_PassportID);
	    views.lblValCTI_IssuedDate = (TextView) view.findViewById(ViewIds.lblValCTI_IssuedDate);
	    views.lblValCTI_IssuedPlace = (TextView) view.findViewById(ViewIds.lblValCTI_IssuedPlace);
	    views.lblValCTI_Address1 = (TextView) view.findViewById(ViewIds.lblValCTI_Address1);
	    views.lblValCTI_Address2 = (TextView) view.findViewById(ViewIds.lblValCTI_Address2);
	    views.lblValCTI_MobileNum = (TextView) view.findViewById(ViewIds.lblValCTI_MobileNum);
	    views.lblValCTI_HomeNum = (TextView) view.findViewById(ViewIds.lblValCTI_HomeNum);
	    views.lblValCTI_FaxNum = (TextView) view.findViewById(ViewIds.lblValCTI_FaxNum);
	    
	    views.lblValCTI_NameF = (TextView) view.findViewById(ViewIds.lblValCTI_Name_F);
	    views.lblValCTI_CustomerIDF = (TextView) view.findViewById(ViewIds.lblValCTI_CustomerID_F);
	    views.lblValCTI_CustodyF = (TextView) view.findViewById(ViewIds.lblValCTI_Custody_F);
	    views.lblValCTI_GenderF = (TextView) view.findViewById(ViewIds.lblValCTI_Gender_F);
	    views.lblValCTI_BirthdayF = (TextView) view.findViewById(ViewIds.lblValCTI_Birthday_F);
	    views.lblValCTI_PassportIDF = (TextView) view.findViewById(ViewIds.lblValCTI_PassportID_F);
	    views.lblValCTI_Address1F = (TextView) view.findViewById(ViewIds.lblValCTI_Address1_F);
	    views.lblValCTI_Address2F = (TextView) view.findViewById(ViewIds.lblValCTI_Address2_F);
	    views.lblValCTI_MobileNumF = (TextView) view.findViewById(ViewIds.lblValCTI_MobileNum_F);
	    views.lblValCTI_HomeNumF = (TextView) view.findViewById(ViewIds.lblValCTI_HomeNum_F);
	    views.lblValCTI_FaxNumF = (TextView) view.findViewById(ViewIds.lblValCTI_FaxNum_F);
	    
	    views.lblValAPI_Name = (TextView) view.findViewById(ViewIds.lblValAPI_Name);
	    views.lblValAPI_Atype = (TextView) view.findViewById(ViewIds.lblValAPI_Atype);
	    TextView lblValAPI_Empty = (TextView) view.findViewById(ViewIds.lblValAPI_Empty);
	    views.lblValAPI_PassportID = (TextView) view.findViewById(ViewIds.lblValAPI_PassportID);
	    views.lblValAPI_IssuedDate = (TextView) view.findViewById(ViewIds.lblValAPI_IssuedDate);
	    views.lblValAPI_IssuedPlace = (TextView) view.findViewById(ViewIds.lblValAPI_IssuedPlace);
	    views.lblValAPI_Address1 = (TextView) view.findViewById(ViewIds.lblValAPI_Address1);
	    views.lblValAPI_Address2 = (TextView) view.findViewById(ViewIds.lblValAPI_Address2);
	    views.lblValAPI_MobileNum = (TextView) view.findViewById(ViewIds.lblValAPI_MobileNum);
	    
	    views.lblValCI_Address1 = (TextView) view.findViewById(ViewIds.lblValCI_Address1);
	    views.lblValCI_Address2 = (TextView) view.findViewById(ViewIds.lblValCI_Address2);
	    views.lblValCI_SMSNum = (TextView) view.findViewById(ViewIds.lblValCI_SMSNum);
	    views.lblValCI_FaxNum = (TextView) view.findViewById(ViewIds.lblValCI_FaxNum);
	    views.lblValCI_Email = (TextView) view.findViewById(ViewIds.lblValCI_Email);
	    
	    views.lblValCI_Address1_F = (TextView) view.findViewById(ViewIds.lblValCI_Address1_F);
	    views.lblValCI_Address2_F = (TextView) view.findViewById(ViewIds.lblValCI_Address2_F);
	    views.lblValCI_SMSNum_F = (TextView) view.findViewById(ViewIds.lblValCI_SMSNum_F);
	    views.lblValCI_FaxNum_F = (TextView) view.findViewById(ViewIds.lblValCI_FaxNum_F);
	    views.lblValCI_Email_F = (TextView) view.findViewById(ViewIds.lblValCI_Email_F);
	    
		// The caller gets the inflated root. The cached fields stay valid until onDestroyView.
		return view;
	}
	
	/**
	 * Wires the query button only after super.onViewCreated has run, so the base class sees the
	 * finished view first.
	 */
	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		// Event wiring 
	    if (views.btnQuery != null)
	    {
	    	// The listener receives this fragment together with the numeric argument shown. How
	    	// clicks are dispatched is decided by ButtonClickListener.
	    	views.btnQuery.setOnClickListener(new ButtonClickListener(16, this));
	    }
	}
	
	/**
	 * Starts a refresh cycle. It records the pending flag, adopts the current client id, switches
	 * panels if needed and subscribes to CurrClientID so later id switches reach onEvent.
	 * onPendingRefreshDone undoes the subscription and the id.
	 */
	@Override
	public final void markPendingRefresh()
	{
		isPendingRefresh = true;
		
		// NOTE: Toggle panel view base Future or Stock

		// Assigned in super class
		final String oldId = this.pendingSymbol;
		// The previous id is kept in oldId first so the panel choice below can compare the old and
		// new ids.
		this.pendingSymbol = connection.currClientId;
		
		// Toggles when the fund test gives different answers for the old and new ids, or when
		// there was no previous id. Example: oldId is a fund id and the new id is not, so true !=
		// false and the stock panel is shown. With an empty oldId the panels are set the first
		// time.
		if (MarketHelper.isFundSymbol(oldId) != MarketHelper.isFundSymbol(connection.currClientId)
				|| (oldId == null) || oldId.length() == 0)
		{
			toggleViewMode();
		}
		
		// From here on a change of connection.currClientId arrives in onEvent as a TradeState
		// sender with CurrClientID.
		connection.subscribe(this, QuoteField.CurrClientID);
		
		// No refresh starts while the overlay is up. onRefreshRequest keeps the overlay shown
		// while a server reply is outstanding.
		if (!isOverlayShown)
		{
			refreshControllerData(true);
		}
	}
	
	
	/**
	 * Chooses the panel from connection.currClientId, not from pendingSymbol. A fund id shows
	 * futuresSV and hides stockSV, and anything else does the opposite. The null checks let this
	 * run before onCreateView has filled views.
	 */
	public final void toggleViewMode()
	{
		if (MarketHelper.isFundSymbol(connection.currClientId))
		{
			if (views.stockSV != null)
			{
				views.stockSV.setVisibility(View.GONE);
			}
			if (views.futuresSV != null)
			{
				views.futuresSV.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (views.stockSV != null)
			{
				views.stockSV.setVisibility(View.VISIBLE);
			}
			if (views.futuresSV != null)
			{
				views.futuresSV.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Loads data for pendingSymbol. A fund id binds the Customer and ClientSetting held in
	 * marketData and hides the overlay at once. A non-empty other id sends a client info request
	 * and leaves the overlay up until onSettingChanged handles the reply. An empty id, or a
	 * request builder that returns null, just hides the overlay.
	 */
	@Override
	public final void onRefreshRequest()
	{
		// Show the overlay
		setOverlayShown(true);
		
		// This must be set before any set*Info call, because the bind methods read it to choose
		// between plain and _F labels.
		isClientIdValid = MarketHelper.isFundSymbol(pendingSymbol);
		
		if (isClientIdValid)
		{
			// Connect to local data objects
			final Customer cInfo = marketData.getClient(pendingSymbol, true);
			final ClientSetting caInfo = marketData.getCustomer(cInfo.branchCode);
			
			// Contact data is bound before client data. Both go to the fund panel labels because
			// isClientIdValid is true here.
			setContactInfo(cInfo);
			setClientInfo(caInfo);
		}
		else if (!StringUtils.isEmpty(pendingSymbol))
		{
			// Send requests to the server 
			Object request = RequestBuilder.clientInfoRequest(pendingSymbol);
			// A null request means nothing was sent. Execution falls through to hide the overlay
			// instead of waiting for a reply that will not come.
			if (request != null)
			{
				// The AccountInfo carries the same id that onSettingChanged later compares against
				// record.code.
				dispatchAccountData(request, new AccountInfo(pendingSymbol));
				return; // Leave the spinner running
			}
		}
		
		// Turn off the spinner
		setOverlayShown(false);
	}
	
	/**
	 * Ends a refresh cycle. It stops listening for client id changes, forgets the id and unbinds
	 * all three records, which also unsubscribes them and rewrites every label from empty records.
	 */
	@Override
	public final void onPendingRefreshDone(final boolean show)
	{
		connection.unsubscribe(this, QuoteField.CurrClientID);
		// With pendingSymbol null, record.code.equals(pendingSymbol) is false in onSettingChanged,
		// so replies that arrive after this point are ignored.
		pendingSymbol = null;

		
		// Each setter is given null, so it unsubscribes its old record and rebinds its field list
		// against a record built with a null argument.
		setContactInfo(null);
		setClientInfo(null);
		setAuthPersonInfo(null);
		
		// The base class is always passed true here, whatever value show held.
		super.onPendingRefreshDone(true);
	}
	
	
	
	/**
	 * Handles server replies. Only BaseModel senders with a non-empty code equal to pendingSymbol
	 * are used. ClientBasicInfo binds contact and client data and chains an auth person request.
	 * AuthPersonInfo binds the authorized person. Every other category is ignored.
	 */
	@Override
	public final void onSettingChanged(final Entity qSender)
	{
		// Senders that are not a BaseModel become null and fail the check below.
		BaseModel record = (qSender instanceof BaseModel) ? (BaseModel) qSender : null;
		
		if ((record != null) && !StringUtils.isEmpty(record.code))
		{
			// Verify the received message
			if (record.code.equals(pendingSymbol))
			{
				// Each case decides when the overlay is hidden. It stays up only while a chained
				// request is in flight.
				switch (record.category)
				{
					case ClientBasicInfo:
					{
						Customer cInfo;
						ClientSetting caInfo;
						
						// An active reply loads the records by the same path as the fund branch of
						// onRefreshRequest. An inactive one shows the record's subtitle and note
						// in an alert and clears both panels.
						if (record.active)
						{
							cInfo = marketData.getClient(pendingSymbol, true);
							caInfo = marketData.getCustomer(cInfo.branchCode);
						}
						else
						{
							// Client information request response
							AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_CLIENT_INFO),
									record.subtitle, record.note, true);
							
							cInfo = null;
							caInfo = null;
						}
						
						// Binding happens in both outcomes. Passing null unsubscribes the old
						// records and rewrites the labels.
						setContactInfo(cInfo);
						setClientInfo(caInfo);
						
						// Only an active reply chains the authorized person request. An inactive
						// one goes straight to hiding the overlay.
						if (record.active)
						{
	
							Object request = null;
							boolean isSent = false;
							
							if (!StringUtils.isEmpty(pendingSymbol))
							{
								// Send requests to the server 
								final String clientId = pendingSymbol;
								// When RequestBuilder.settings.isBlocked is set, request stays
								// null, nothing is sent and the overlay is hidden below.
								if (!RequestBuilder.settings.isBlocked && !StringUtils.isEmpty(clientId))
								{
									// Builds a message of type AuthPersonInfo holding one default
									// group, and the group carries only the CLIENT_ID field.
									FixFieldStore fields = new FixFieldStore();
									fields.putString(FieldId.CLIENT_ID, clientId);
									FixGroup group = new FixGroup(GroupType.DEFAULT);
									// The group is added to the message after request is assigned.
									// Both names refer to the same object, so the dispatched
									// message contains it.
									group.addFields(fields, false);
									FixMessage message = new FixMessage(MessageType.AuthPersonInfo);
									request = message;
									message.addGroup(group);
								}
							}
							if (request != null)
							{
								dispatchAccountData(request, new AccountInfo(pendingSymbol));
								isSent = true;
							}
							
							// Breaking here leaves the overlay shown. The AuthPersonInfo case
							// hides it when that reply arrives.
							if (isSent) break;
						}
						setOverlayShown(false);
						break;
					}
				
					// Finds or registers the shared record for this client in
					// marketData.authPersons and binds it. It depends on contactInfo set by the
					// earlier ClientBasicInfo reply. If that is null, or either id is empty,
					// authPerson stays null and the auth labels are cleared.
					case AuthPersonInfo:
					{
						AuthPersonInfo authPerson = null;
						final Customer currContact = contactInfo;
						if (currContact != null)
						{
							// Find or register the auth person record
							final String clientId = pendingSymbol;
							final String clientCode = currContact.clientCode;
							
							if (!StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(clientCode))
							{
								boolean isNew = true;
								// This new object serves as the lookup key. indexOf matches
								// through AuthPersonInfo.equals, and the object is kept only when
								// no entry matches.
								authPerson = new AuthPersonInfo(clientId, clientCode);
								// Lookup and insert run under the list's own lock. Code that locks
								// the same list cannot add a duplicate between the two steps.
								synchronized (marketData.authPersons)
								{
									int index = marketData.authPersons.indexOf(authPerson);
									// Any index from indexOf other than -1 reuses the stored
									// entry, and the new key object is dropped.
									if (index > -1 && index < marketData.authPersons.size())
									{
										authPerson = (AuthPersonInfo) marketData.authPersons.get(index);
										isNew = false;
									}
									else
									{
										marketData.authPersons.add(authPerson);
									}
								}
								// Listeners are notified only when an entry was added, and after
								// the lock is released.
								if (isNew)
								{
									marketData.notifyDataChanged(QuoteField.AuthPersons);
								}
							}
						}
						// The record is subscribed to authPersonFields, so later field updates
						// arrive through onEvent.
						setAuthPersonInfo(authPerson);
						
						setOverlayShown(false);
						break;
					}
					default: break;
				}
			}
		}
	}
	
	/**
	 * Sets isDestroyed after the base class has torn down the view.
	 */
	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
		isDestroyed = true;
	}

	/**
	 * Sets the same isDestroyed flag as onDestroyView, so it is already true once the fragment
	 * stops, even while its view still exists.
	 */
	@Override
	public final void onStop()
	{
		super.onStop();
		isDestroyed = true;
	}
	
	/**
	 * The remaining overrides only call the base class. Being final, they fix that behaviour for
	 * subclasses.
	 */
	@Override
	public final void onPause()
	{
		super.onPause();
	}
	
	@Override
	public final void q1() 
	{
		super.q1();
	}

	@Override
	public final void t1()
	{
		super.t1();
	}
	
	@Override
	public final void v1()
	{
		super.v1();
	}
	
	@Override
	public final void w1()
	{
		super.w1();
	}
	
	
	/**
	 * Routes field notifications by sender type. Bound records update one label through their bind
	 * method. A TradeState sender means the connection state changed, and a CurrClientID change
	 * starts a full reload.
	 */
	@Override
	public final void onEvent(final DataSource qSender, final QuoteField dataCode) 
	{
		super.onEvent(qSender, dataCode);
		
		if (qSender instanceof Customer)
		{
			bindContactField(dataCode, (Customer) qSender);
		}
		else if (qSender instanceof AuthPersonInfo)
		{
			bindAuthPersonField(dataCode, (AuthPersonInfo) qSender);
		}
		else if (qSender instanceof ClientSetting)
		{
			bindClientField(dataCode, (ClientSetting) qSender);
		}
		else if (qSender instanceof TradeState)
		{
			TradeState messenger = (TradeState)qSender;
			// The flag is recomputed from pendingSymbol, which still holds the previous id, and
			// compared with the connection's current id. Example: pendingSymbol is a fund id and
			// currClientId is not, so the flags differ and the stock panel is shown before the
			// reload.
			isClientIdValid = MarketHelper.isFundSymbol(pendingSymbol);
			
			if (isClientIdValid != MarketHelper.isFundSymbol(connection.currClientId))
			{
				toggleViewMode();
			}
			
			switch (dataCode)
			{
				case CurrClientID:
				{
					// A client id change reloads everything through onRefreshRequest, which resets
					// isClientIdValid for the new id and shows the overlay again.
					pendingSymbol = messenger.currClientId;
					// onRefreshRequest recomputes isClientIdValid for the new id before binding
					// anything.
					onRefreshRequest();
					break;
				}
				
				default: break;
			}
		}
	}


	/**
	 * Reapplies every caption text for the new language, then rebinds only the values whose text
	 * depends on the language.
	 */
	@Override
	public final void onLayoutChanged(Language language) 
	{	
		// updateTitleWidth comes from the base class and runs before any caption text is changed.
		updateTitleWidth();
		
		// Button view
		setViewTextRes(views.btnQuery, StringIds.LBL_QUERY);
		
		// Captions
		setViewTextRes(views.lblCap_ClientInfo, StringIds.LBL_CLIENT_INFO);
		// The plain and fund panels share the same string ids. Each section name appears once per
		// panel that shows it.
		setViewTextRes(views.lblCap_AuthPerson, StringIds.LBL_AUTH_PERSON_INFO);
		setViewTextRes(views.lblCap_Contact1, StringIds.LBL_CONTACT_INFO);
		
		// Captions
		setViewTextRes(views.lblCap_ClientInfoF, StringIds.LBL_CLIENT_INFO);
		setViewTextRes(views.lblCap_Contact2F, StringIds.LBL_CONTACT_INFO);
		
		// Captions
		setViewTextRes(views.lblCapCTI_Name, StringIds.LBL_NAME);
		setViewTextRes(views.lblCapCTI_Birthday, StringIds.LBL_BIRTHDAY);
		setViewTextRes(views.lblCapCTI_PassportID, StringIds.LBL_PASSPORT_ID);
		setViewTextRes(views.lblCapCTI_IssuedDate, StringIds.LBL_ISSUE_DATE);
		setViewTextRes(views.lblCapCTI_IssuedPlace, StringIds.LBL_ISSUE_PLACE);
		setViewTextRes(views.lblCapCTI_Address, StringIds.LBL_ADDRESS);
		setViewTextRes(views.lblCapCTI_MobileNum, StringIds.LBL_MOBILE_NUM);
		setViewTextRes(views.lblCapCTI_HomeNum, StringIds.LBL_HOME_NUM);
		setViewTextRes(views.lblCapCTI_FaxNum, StringIds.LBL_FAX_NUM);
		
		// Captions
		setViewTextRes(views.lblCapCTI_NameF, StringIds.LBL_NAME);
		setViewTextRes(views.lblCapCTI_CustomerIDF, StringIds.LBL_CUSTOMER_ID);
		setViewTextRes(views.lblCapCTI_CustodyF, StringIds.LBL_CUSTODY_ID);
		setViewTextRes(views.lblCapCTI_GenderF, StringIds.LBL_GENDER);
		setViewTextRes(views.lblCapCTI_BirthdayF, StringIds.LBL_BIRTHDAY);
		setViewTextRes(views.lblCapCTI_PassportIDF, StringIds.LBL_PASSPORT_ID);
		setViewTextRes(views.lblCapCTI_AddressF, StringIds.LBL_ADDRESS);
		setViewTextRes(views.lblCapCTI_MobileNumF, StringIds.LBL_MOBILE_NUM);
		setViewTextRes(views.lblCapCTI_HomeNumF, StringIds.LBL_HOME_NUM);
		setViewTextRes(views.lblCapCTI_FaxNumF, StringIds.LBL_FAX_NUM);
		
		// Captions
		setViewTextRes(views.lblCapAPI_Name, StringIds.LBL_NAME);
		setViewTextRes(views.lblCapAPI_AType, StringIds.LBL_AUTH_TYPE);
		setViewTextRes(views.lblCapAPI_PassportID, StringIds.LBL_PASSPORT_ID);
		setViewTextRes(views.lblCapAPI_IssuedDate, StringIds.LBL_ISSUE_DATE);
		setViewTextRes(views.lblCapAPI_IssuedPlace, StringIds.LBL_ISSUE_PLACE);
		setViewTextRes(views.lblCapAPI_Address, StringIds.LBL_ADDRESS);
		setViewTextRes(views.lblCapAPI_MobileNum, StringIds.LBL_MOBILE_NUM);
		
		// Captions
		setViewTextRes(views.lblCapCI_AddressF, StringIds.LBL_ADDRESS);
		setViewTextRes(views.lblCapCI_SMSNum, StringIds.LBL_SMS_NUM);
		setViewTextRes(views.lblCapCI_FaxNum, StringIds.LBL_FAX_NUM);
		setViewTextRes(views.lblCapCI_Email, StringIds.LBL_EMAIL);
		
		// Captions
		setViewTextRes(views.lblCapCI_Address2F, StringIds.LBL_ADDRESS);
		setViewTextRes(views.lblCapCI_SMSNum2F, StringIds.LBL_SMS_NUM);
		setViewTextRes(views.lblCapCI_FaxNum2F, StringIds.LBL_FAX_NUM);
		setViewTextRes(views.lblCapCI_Email2F, StringIds.LBL_EMAIL);
		
		// Values
		final Customer effClientInfo = (contactInfo != null) ? contactInfo : new Customer(null);
		bindContactField(QuoteField.ClientName, effClientInfo);
		
		
		// After a language change only the language-dependent values are rebound: the localized
		// client and auth person names, the auth type and the gender label. Placeholders stand in
		// when no model is bound, so these labels show empty values.
		final AuthPersonInfo effAuthPerson = (authPersonInfo != null) ? authPersonInfo : new AuthPersonInfo(null, null);
		// Both the name and the auth type text are language dependent: getLocalized and
		// MarketHelper.getString2 each return text in the current language.
		bindAuthPersonField(QuoteField.ClientName, effAuthPerson);
		bindAuthPersonField(QuoteField.AType, effAuthPerson);
		
		final ClientSetting effClientInfo2 = (clientInfo != null) ? clientInfo : new ClientSetting(null);
		// The gender label comes from MarketHelper.getString2, and the name from getLocalized, so
		// both are rebuilt for the new language.
		bindClientField(QuoteField.Gender, effClientInfo2);
		bindClientField(QuoteField.ClientName, effClientInfo2);
	}
	
	/**
	 * Restyles the whole screen for a theme: the button background, caption and value text
	 * colours, panel backgrounds and separator borders. Each colour is looked up once per call and
	 * then applied to its group of views.
	 */
	@Override
	public final void onStateChanged(final Theme currTheme)
	{
		// Call super
		super.onStateChanged(currTheme);
		
		// Buttons
		applyBackgroundResource(views.btnQuery, ColorRes.DRAW_BTN_UDRLY);
		
		// Captions
		final int colorCapFG = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
		
		// Caption labels
		applyTextColor(views.lblCap_ClientInfo, colorCapFG);
		// All caption labels use the one caption colour, in both panels.
		applyTextColor(views.lblCap_AuthPerson, colorCapFG);
		applyTextColor(views.lblCap_Contact1, colorCapFG);
		
		applyTextColor(views.lblCapCTI_Name, colorCapFG);
		applyTextColor(views.lblCapCTI_Birthday, colorCapFG);
		applyTextColor(views.lblCapCTI_PassportID, colorCapFG);
		applyTextColor(views.lblCapCTI_IssuedDate, colorCapFG);
		applyTextColor(views.lblCapCTI_IssuedPlace, colorCapFG);
		applyTextColor(views.lblCapCTI_Address, colorCapFG);
		applyTextColor(views.lblCapCTI_MobileNum, colorCapFG);
		applyTextColor(views.lblCapCTI_HomeNum, colorCapFG);
		applyTextColor(views.lblCapCTI_FaxNum, colorCapFG);
		
		// Caption labels
		applyTextColor(views.lblCap_ClientInfoF, colorCapFG);
		applyTextColor(views.lblCap_Contact2F, colorCapFG);
		
		applyTextColor(views.lblCapCTI_NameF, colorCapFG);
		applyTextColor(views.lblCapCTI_CustomerIDF, colorCapFG);
		applyTextColor(views.lblCapCTI_CustodyF, colorCapFG);
		applyTextColor(views.lblCapCTI_GenderF, colorCapFG);
		applyTextColor(views.lblCapCTI_BirthdayF, colorCapFG);
		applyTextColor(views.lblCapCTI_PassportIDF, colorCapFG);
		applyTextColor(views.lblCapCTI_AddressF, colorCapFG);
		applyTextColor(views.lblCapCTI_MobileNumF, colorCapFG);
		applyTextColor(views.lblCapCTI_HomeNumF, colorCapFG);
		applyTextColor(views.lblCapCTI_FaxNumF, colorCapFG);
		
		// Caption labels
		applyTextColor(views.lblCapAPI_Name, colorCapFG);
		applyTextColor(views.lblCapAPI_AType, colorCapFG);
		applyTextColor(views.lblCapAPI_PassportID, colorCapFG);
		applyTextColor(views.lblCapAPI_IssuedDate, colorCapFG);
		applyTextColor(views.lblCapAPI_IssuedPlace, colorCapFG);
		applyTextColor(views.lblCapAPI_Address, colorCapFG);
		applyTextColor(views.lblCapAPI_MobileNum, colorCapFG);
		
		// Caption labels
		applyTextColor(views.lblCapCI_AddressF, colorCapFG);
		applyTextColor(views.lblCapCI_SMSNum, colorCapFG);
		applyTextColor(views.lblCapCI_FaxNum, colorCapFG);
		applyTextColor(views.lblCapCI_Email, colorCapFG);
		
		// Caption labels
		applyTextColor(views.lblCapCI_Address2F, colorCapFG);
		applyTextColor(views.lblCapCI_SMSNum2F, colorCapFG);
		applyTextColor(views.lblCapCI_FaxNum2F, colorCapFG);
		applyTextColor(views.lblCapCI_Email2F, colorCapFG);
		
		
		// Value labels
		final int colorValFG = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		
		// All value labels, in plain and fund panels alike, use the value colour, whether or not
		// they are currently visible.
		applyTextColor(views.lblValCTI_Name, colorValFG);
		applyTextColor(views.lblValCTI_Birthday, colorValFG);
		applyTextColor(views.lblValCTI_PassportID, colorValFG);
		applyTextColor(views.lblValCTI_IssuedDate, colorValFG);
		applyTextColor(views.lblValCTI_IssuedPlace, colorValFG);
		applyTextColor(views.lblValCTI_Address1, colorValFG);
		applyTextColor(views.lblValCTI_Address2, colorValFG);
		applyTextColor(views.lblValCTI_MobileNum, colorValFG);
		applyTextColor(views.lblValCTI_HomeNum, colorValFG);
		applyTextColor(views.lblValCTI_FaxNum, colorValFG);
		
		applyTextColor(views.lblValCTI_NameF, colorValFG);
		applyTextColor(views.lblValCTI_CustomerIDF, colorValFG);
		applyTextColor(views.lblValCTI_CustodyF, colorValFG);
		applyTextColor(views.lblValCTI_GenderF, colorValFG);
		applyTextColor(views.lblValCTI_BirthdayF, colorValFG);
		applyTextColor(views.lblValCTI_PassportIDF, colorValFG);
		applyTextColor(views.lblValCTI_Address1F, colorValFG);
		applyTextColor(views.lblValCTI_Address2F, colorValFG);
		applyTextColor(views.lblValCTI_MobileNumF, colorValFG);
		applyTextColor(views.lblValCTI_HomeNumF, colorValFG);
		applyTextColor(views.lblValCTI_FaxNumF, colorValFG);
		
		applyTextColor(views.lblValAPI_Name, colorValFG);
		applyTextColor(views.lblValAPI_Atype, colorValFG);
		applyTextColor(views.lblValAPI_PassportID, colorValFG);
		applyTextColor(views.lblValAPI_IssuedDate, colorValFG);
		applyTextColor(views.lblValAPI_IssuedPlace, colorValFG);
		applyTextColor(views.lblValAPI_Address1, colorValFG);
		applyTextColor(views.lblValAPI_Address2, colorValFG);
		applyTextColor(views.lblValAPI_MobileNum, colorValFG);
		
		applyTextColor(views.lblValCI_Address1, colorValFG);
		applyTextColor(views.lblValCI_Address2, colorValFG);
		applyTextColor(views.lblValCI_SMSNum, colorValFG);
		applyTextColor(views.lblValCI_FaxNum, colorValFG);
		applyTextColor(views.lblValCI_Email, colorValFG);
		
		applyTextColor(views.lblValCI_Address1_F, colorValFG);
		applyTextColor(views.lblValCI_Address2_F, colorValFG);
		applyTextColor(views.lblValCI_SMSNum_F, colorValFG);
		applyTextColor(views.lblValCI_FaxNum_F, colorValFG);
		applyTextColor(views.lblValCI_Email_F, colorValFG);
		
		
		// Panel backgrounds
		final int colorCapBG = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL);
		
		// The five section containers share the panel background colour.
		applyBackgroundColor(views.lblVw_AuthPerson, colorCapBG);
		applyBackgroundColor(views.lblVw_Contact1, colorCapBG);
		applyBackgroundColor(views.lblVw_ClientInfoF, colorCapBG);
		applyBackgroundColor(views.lblVw_Contact2F, colorCapBG);
		applyBackgroundColor(views.lblVw_ClientInfo, colorCapBG);
		
		// All six drawables use the separator colour for both colour arguments, scaled by
		// settings.density.
		final int colorSepBG = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_SEP);

		// Separator borders, the first argument selects the border style
		BorderDrawable brdrBR = new BorderDrawable(1, colorSepBG, colorSepBG, settings.density);
		BorderDrawable brdrBL = new BorderDrawable(5, colorSepBG, colorSepBG, settings.density);
		BorderDrawable brdrT = new BorderDrawable(1, colorSepBG, colorSepBG, settings.density);
		BorderDrawable brdrB = new BorderDrawable(2, colorSepBG, colorSepBG, settings.density);
		BorderDrawable brdrR = new BorderDrawable(3, colorSepBG, colorSepBG, settings.density);
		BorderDrawable brdrL = new BorderDrawable(4, colorSepBG, colorSepBG, settings.density);
		
		// A single drawable instance is applied to several labels. For example, brdrB goes to
		// several caption labels in each section.
		applyBackgroundDrawable(views.lblCapCTI_Name, brdrT);
		applyBackgroundDrawable(views.lblCapCTI_Birthday, brdrB);
		applyBackgroundDrawable(views.lblCapCTI_Empty, brdrBL);
		applyBackgroundDrawable(views.lblCapCTI_PassportID, brdrT);
		applyBackgroundDrawable(views.lblCapCTI_IssuedDate, brdrB);
		applyBackgroundDrawable(views.lblCapCTI_IssuedPlace, brdrB);
		applyBackgroundDrawable(views.lblCapCTI_Address, brdrBR);
		applyBackgroundDrawable(views.lblCapCTI_MobileNum, brdrR);
		applyBackgroundDrawable(views.lblCapCTI_HomeNum, brdrL);
		applyBackgroundDrawable(views.lblCapCTI_FaxNum, brdrL);
		
		applyBackgroundDrawable(views.lblCapCTI_NameF, brdrT);
		applyBackgroundDrawable(views.lblCapCTI_CustomerIDF, brdrB);
		applyBackgroundDrawable(views.lblCapCTI_CustodyF, brdrB);
		applyBackgroundDrawable(views.lblCapCTI_GenderF, brdrT);
		applyBackgroundDrawable(views.lblCapCTI_BirthdayF, brdrB);
		applyBackgroundDrawable(views.lblCapCTI_PassportIDF, brdrB);
		applyBackgroundDrawable(views.lblCapCTI_AddressF, brdrBR);
		applyBackgroundDrawable(views.lblCapCTI_MobileNumF, brdrR);
		applyBackgroundDrawable(views.lblCapCTI_HomeNumF, brdrL);
		applyBackgroundDrawable(views.lblCapCTI_FaxNumF, brdrL);
		
		applyBackgroundDrawable(views.lblCapAPI_Name, brdrT);
		applyBackgroundDrawable(views.lblCapAPI_AType, brdrB);
		applyBackgroundDrawable(views.lblCapAPI_Empty, brdrBL);
		applyBackgroundDrawable(views.lblCapAPI_PassportID, brdrT);
		applyBackgroundDrawable(views.lblCapAPI_IssuedDate, brdrB);
		applyBackgroundDrawable(views.lblCapAPI_IssuedPlace, brdrB);
		applyBackgroundDrawable(views.lblCapAPI_Address, brdrBR);
		applyBackgroundDrawable(views.lblCapAPI_MobileNum, brdrR);
		
		applyBackgroundDrawable(views.lblCapCI_AddressF, brdrBR);
		applyBackgroundDrawable(views.lblCapCI_SMSNum, brdrR);
		applyBackgroundDrawable(views.lblCapCI_FaxNum, brdrL);
		applyBackgroundDrawable(views.lblCapCI_Email, brdrL);
		
		applyBackgroundDrawable(views.lblCapCI_Address2F, brdrBR);
		applyBackgroundDrawable(views.lblCapCI_SMSNum2F, brdrR);
		applyBackgroundDrawable(views.lblCapCI_FaxNum2F, brdrL);
		applyBackgroundDrawable(views.lblCapCI_Email2F, brdrL);
	}
	
	// Property binding
	public final void bindContactField(QuoteField qField, Customer currCItem)
	{
		// Writes one contact field to its label. A None field or a null record does nothing, and
		// fields without a case return without writing. SMS, fax, email and the address lines
		// choose the _F label when isClientIdValid is set. Example: address1 "12 Main St" and
		// address2 "Apt 4" give "12 Main St Apt 4 ", with a trailing space. Two empty parts give
		// "".
		if(qField != QuoteField.None && currCItem != null)
		{
			// Receive the data 
			TextView view;
			String value;
			
			switch (qField)
			{
				case CustodyID:
				{
					// The custody id comes with the simple client info and is kept on the trade state.
					value = connection.tagLabel;
					// The value comes from the connection, not from currCItem, and only the fund
					// panel has a custody label.
					view = views.lblValCTI_CustodyF;
					break;
				}
				case SmsNum:
				{
					value = currCItem.smsNum;
					view = isClientIdValid ? views.lblValCI_SMSNum_F : views.lblValCI_SMSNum ;
					break;
				}
				case FaxNum:
				{
					value = currCItem.faxNum;
					view = isClientIdValid ? views.lblValCI_FaxNum_F : views.lblValCI_FaxNum;
					break;
				}
				case Email:
				{
					value = currCItem.email;
					view = isClientIdValid ? views.lblValCI_Email_F : views.lblValCI_Email;
					break;
				}
				// Address1 and Address2 share one label, so a change to either rebuilds the
				// combined text from both parts.
				case Address1:
				case Address2:
				{
					StringBuilder sb = new StringBuilder();
					if(!StringUtils.isEmpty(currCItem.address1))
					{
						// Each non-empty part is followed by one space. Locale.US fixes the
						// formatting rules, which for %s do not change the text.
						sb.append(String.format(Locale.US,"%s ", currCItem.address1));
					}
					if(!StringUtils.isEmpty(currCItem.address2))
					{
						sb.append(String.format(Locale.US,"%s ", currCItem.address2));
					}
					
					value = sb.toString();
					view = isClientIdValid ? views.lblValCI_Address1_F : views.lblValCI_Address1;
					break;
				}
				// Address3 and Address4 fill the second address line the same way, from parts
				// three and four.
				case Address3:
				case Address4:
				{
					StringBuilder sb = new StringBuilder();
					if(!StringUtils.isEmpty(currCItem.address3))
					{
						sb.append(String.format(Locale.US,"%s ", currCItem.address3));
					}
					if(!StringUtils.isEmpty(currCItem.address4))
					{
						sb.append(String.format(Locale.US,"%s ", currCItem.address4));
					}
					
					value = sb.toString();
					view = isClientIdValid ? views.lblValCI_Address2_F : views.lblValCI_Address2;
					break;
				}
				default: return;
			}
			// Apply the change
			setViewText(view, value);
		}
	}
	
	// Property binding
	public final void bindClientField(QuoteField qField, ClientSetting dInfoCustomer)
	{
		// Writes one ClientSetting field to its label, with the same None and null guard and the
		// same address joining as bindContactField. The name, document id, birth date, phones, fax
		// and addresses follow isClientIdValid. CustomerID and Gender exist only in the fund
		// panel, and issue date and place only in the plain one.
		if(qField != QuoteField.None && dInfoCustomer != null)
		{
			// Receive the data 
			TextView view;
			String value;
			
			switch (qField)
			{
				case ClientName:
				{
					// The name is localized by getLocalized from settings.language and
					// Language.English.
					value = dInfoCustomer.name.getLocalized(settings.language, Language.English);
					view = isClientIdValid ? views.lblValCTI_NameF : views.lblValCTI_Name;
					break;
				}
				case CustomerID:
				{
					value = dInfoCustomer.customerId;
					view = views.lblValCTI_CustomerIDF;
					break;
				}
				case Gender:
				{
					// Maps the gender ordinal: 1 gives the male label, 2 the female label, and any
					// other value, such as 0, gives the Integer.MIN_VALUE sentinel and an empty
					// string.
					final int genderCode = EnumOrdinal.of(dInfoCustomer.gender);
					int genderId;
					
					switch (genderCode)
					{
						case 1:
						{
							genderId = StringIds.LBL_MALE;
							break;
						}
						case 2:
						{
							genderId = StringIds.LBL_FEMALE;
							break;
						}
						default: genderId = Integer.MIN_VALUE; break;
					}
					
					value = (genderId != Integer.MIN_VALUE) ? MarketHelper.getString2(genderId) : "";
					view = views.lblValCTI_GenderF;
					break;
				}
				case DocumentID:
				{
					value = dInfoCustomer.documentId;
					view = isClientIdValid ? views.lblValCTI_PassportIDF : views.lblValCTI_PassportID;
					break;
				}
				case IssueDate:
				{
					// Dates pass through DisplayFormats with FormatType.Date before display, and
					// so does the birth date below.
					value = DisplayFormats.formatDateField(FormatType.Date, dInfoCustomer.issueDate);
					view = views.lblValCTI_IssuedDate;
					break;
				}
				case IssuePlace:
				{
					value = dInfoCustomer.issuePlace;
					view = views.lblValCTI_IssuedPlace;
					break;
				}
				case BirthDate:
				{
					value = DisplayFormats.formatDateField(FormatType.Date, dInfoCustomer.birthDate);
					view = isClientIdValid ? views.lblValCTI_BirthdayF : views.lblValCTI_Birthday;
					break;
				}
				case MobileNum:
				{
					value = dInfoCustomer.mobileNum;
					view = isClientIdValid ? views.lblValCTI_MobileNumF : views.lblValCTI_MobileNum;
					break;
				}
				case HomeNum:
				{
					value = dInfoCustomer.homeNum;
					view = isClientIdValid ? views.lblValCTI_HomeNumF : views.lblValCTI_HomeNum;
					break;
				}
				case FaxNum:
				{
					value = dInfoCustomer.faxNum;
					view = isClientIdValid ? views.lblValCTI_FaxNumF : views.lblValCTI_FaxNum;
					break;
				}
				case Address1:
				case Address2:
				{
					StringBuilder sb = new StringBuilder();
					if(!StringUtils.isEmpty(dInfoCustomer.address1))
					{
						sb.append(String.format(Locale.US,"%s ", dInfoCustomer.address1));
					}
					if(!StringUtils.isEmpty(dInfoCustomer.address2))
					{
						sb.append(String.format(Locale.US,"%s ", dInfoCustomer.address2));
					}
					
					value = sb.toString();
					view = isClientIdValid ? views.lblValCTI_Address1F : views.lblValCTI_Address1;
					break;
				}
				case Address3:
				case Address4:
				{
					StringBuilder sb = new StringBuilder();
					if(!StringUtils.isEmpty(dInfoCustomer.address3))
					{
						sb.append(String.format(Locale.US,"%s ", dInfoCustomer.address3));
					}
					if(!StringUtils.isEmpty(dInfoCustomer.address4))
					{
						sb.append(String.format(Locale.US,"%s ", dInfoCustomer.address4));
					}
					
					value = sb.toString();
					view = isClientIdValid ? views.lblValCTI_Address2F : views.lblValCTI_Address2;
					break;
				}
				default: return;
			}
			// Apply the change
			setViewText(view, value);
		}
	}
	
	
	// Property binding
	public final void bindAuthPersonField(QuoteField qField, AuthPersonInfo dInfoCustomer)
	{
		// Writes one authorized person field. That section has only plain labels, so
		// isClientIdValid is never read here. The guard and the address joining match the other
		// bind methods.
		if(qField != QuoteField.None && dInfoCustomer != null)
		{
			// Receive the data 
			TextView view;
			String value;
			
			switch (qField)
			{
				case ClientName:
				{
					value = dInfoCustomer.name.getLocalized(settings.language, Language.English);
					view = views.lblValAPI_Name;
					break;
				}
				case AType:
				{
					// value starts empty so that an ordinal outside 1 to 4 leaves the label blank.
					value = "";
					// Ordinals 1 to 4 map in order to the WITHDRAW, OM, WD_AND_OM and SBL string
					// ids. Example: an ordinal of 3 shows LBL_AUTHTYPE_WD_AND_OM.
					final int atypeId = EnumOrdinal.of(dInfoCustomer.authType);
					switch (atypeId)
					{
						case 1:
							value = MarketHelper.getString2(StringIds.LBL_AUTHTYPE_WITHDRAW);
							break;
							
						case 2:
							value = MarketHelper.getString2(StringIds.LBL_AUTHTYPE_OM);
							break;
							
						case 3:
							value = MarketHelper.getString2(StringIds.LBL_AUTHTYPE_WD_AND_OM);
							break;
							
						case 4:
							value = MarketHelper.getString2(StringIds.LBL_AUTHTYPE_SBL);
							break;
						default: break;
					}
					
					view = views.lblValAPI_Atype;
					break;
				}
				case DocumentID:
				{
					value = dInfoCustomer.documentId;
					view = views.lblValAPI_PassportID;
					break;
				}
				case IssueDate:
				{
					value = DisplayFormats.formatDateField(FormatType.Date, dInfoCustomer.issueDate);
					view = views.lblValAPI_IssuedDate;
					break;
				}
				case IssuePlace:
				{
					value = dInfoCustomer.issuePlace;
					view = views.lblValAPI_IssuedPlace;
					break;
				}

				case MobileNum:
				{
					value = dInfoCustomer.mobileNum;
					view = views.lblValAPI_MobileNum;
					break;
				}
				case Address1:
				case Address2:
				{
					StringBuilder sb = new StringBuilder();
					if(!StringUtils.isEmpty(dInfoCustomer.address1))
					{
						sb.append(String.format(Locale.US,"%s ", dInfoCustomer.address1));
					}
					if(!StringUtils.isEmpty(dInfoCustomer.address2))
					{
						sb.append(String.format(Locale.US,"%s ", dInfoCustomer.address2));
					}
					
					value = sb.toString();
					view = views.lblValAPI_Address1;
					break;
				}
				case Address3:
				case Address4:
				{
					StringBuilder sb = new StringBuilder();
					if(!StringUtils.isEmpty(dInfoCustomer.address3))
					{
						sb.append(String.format(Locale.US,"%s ", dInfoCustomer.address3));
					}
					if(!StringUtils.isEmpty(dInfoCustomer.address4))
					{
						sb.append(String.format(Locale.US,"%s ", dInfoCustomer.address4));
					}
					
					value = sb.toString();
					view = views.lblValAPI_Address2;
					break;
				}
				default: return;
			}
			// Apply the change
			setViewText(view, value);
		}
	}
	
	// Binds the contact data object and refreshes its fields
	public final void setContactInfo(Customer dCustomer)
	{
		// Cleanup previous 
		if (contactInfo != null)
		{
			// The old record is unsubscribed before the new one is stored, so its later
			// notifications no longer reach onEvent. Passing the same record again unsubscribes it
			// and subscribes it once more.
			contactInfo.unsubscribe(this);
			contactInfo = null;
		}
		
		// Connect new
		if (dCustomer != null)
		{
			// The record is subscribed to exactly the contactFields list, so only those fields
			// produce onEvent calls.
			contactInfo = dCustomer;
			dCustomer.subscribe(this, contactFields);
		}
		
		// Set either the new or dummy local data
		final Customer effClientInfo = (contactInfo != null) ? contactInfo : new Customer(null);
		// Every listed field is rebound. With no record, a Customer built from null is bound
		// instead, so the labels do not keep showing the previous client's data.
		for (QuoteField qfCur : contactFields)
		{
			bindContactField(qfCur, effClientInfo);
		}
	}
	
	// Binds the client data object and refreshes its fields
	public final void setClientInfo(ClientSetting dInfoCustomer)
	{
		// Cleanup previous 
		if (clientInfo != null)
		{
			// As in setContactInfo, the old ClientSetting is released first and the field is
			// cleared, even when the same object is passed again.
			clientInfo.unsubscribe(this);
			clientInfo = null;
		}
		
		// Connect new 
		if (dInfoCustomer != null)
		{
			// Subscribes to clientInfoFields, which drive both the notifications and the full
			// rebind below.
			clientInfo = dInfoCustomer;
			dInfoCustomer.subscribe(this, clientInfoFields);
		}
		
		// Set either the new or dummy local data
		final ClientSetting effClientInfo = (clientInfo != null) ? clientInfo : new ClientSetting(null);
		// Labels are written according to the current isClientIdValid, so a caller has to set that
		// flag before calling this method.
		for (QuoteField qfCur : clientInfoFields)
		{
			bindClientField(qfCur, effClientInfo);
		}
	}
	
	// Binds the auth person data object and refreshes its fields
	public final void setAuthPersonInfo(AuthPersonInfo dAuthPerson)
	{
		// Cleanup previous 
		if (authPersonInfo != null)
		{
			// The previous authorized person record is unsubscribed before the field is reset or
			// replaced.
			authPersonInfo.unsubscribe(this);
			authPersonInfo = null;
		}
		
		// Connect new
		if (dAuthPerson != null)
		{
			// The record may be the shared entry taken from marketData.authPersons. Only the
			// subscription belongs to this fragment.
			authPersonInfo = dAuthPerson;
			dAuthPerson.subscribe(this, authPersonFields);
		}
		
		// Set either the new or dummy local data
		final AuthPersonInfo effAuthPerson = (authPersonInfo != null) ? authPersonInfo : new AuthPersonInfo(null, null);
		// Rebinds all authPersonFields. When none is bound, an AuthPersonInfo built with null ids
		// is used, which blanks the auth labels.
		for (QuoteField qfCur : authPersonFields)
		{
			bindAuthPersonField(qfCur, effAuthPerson);
		}
	}
}
