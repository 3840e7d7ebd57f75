/*
 * Click handler that runs one of four actions on the host options fragment, selected by the
 * actionId fixed at construction. Every action reads fields of the host directly and does nothing
 * where a needed part is null.
 */
package app.options;

import android.view.View;
import android.view.ViewGroup;

import app.ui2.BaseActivity;

import app.event.Event;

import app.types.AccountAction;

import app.popup.OptionsPopup;

import app.derivatives.OptionExpiry;
import app.model.OptionKey;

import app.text.TextHelper;

/**
 * A click listener to execute a panel action.
 */
public final class PanelActionListener
implements android.view.View.OnClickListener{
    
    public final int actionId;
    public final OptionsFragment host;

    public PanelActionListener(OptionsFragment host, int actionId){
	this.actionId = actionId;
	this.host = host;
    }

    @Override
    public void onClick(View view){
	final int actionId = this.actionId;
	final OptionsFragment host = this.host;
	// 0 notifies the host that the controller is attached; 1 applies the drawer layout through the
	// activity; 2 opens a level-1 quote for the selected series; any other id shows the options
	// popup.
	switch (actionId){
            case 0:
        	host.notifyControllerAttached();
        	break;
            case 1:
        	final BaseActivity activity = host.application.uiHelper;
        	if (activity != null){
        	    activity.applyLayout(host.widgets.drawer, true);
        	}
        	break;
            case 2:
    	    	final OptionExpiry series = host.selectedSeries;
    	    	if (series != null){
    	    	    final OptionKey key = series.key;
    	    	    // Stock options look up the series code, while other options look up the
    	    	    // contract code. A null or empty code skips routing.
    	    	    final String symbol = (host.isStockOptions() ? host.connection.findOptionSeries(key, false) : host.connection.findOptionContract(key, false)).code;
    	    	    if (!TextHelper.isNullOrEmpty(symbol)){
    	    	        final Event event = new Event();
    	    	        event.payload = symbol;
    	    	        host.routeWithDefaults(AccountAction.QuoteL1, event);
    	    	    }
    	    	}
                break;
            default:
                // The popup opens only when both the popup and the dialog exist. It gets the
                // selected series and is refreshed before the dialog is sized, anchored to the
                // drop-down and shown.
                final OptionsPopup popup = host.optionsPopup;
                if (popup != null && host.dialog != null){
                    popup.setSeries(host.selectedSeries);
                    host.optionsPopup.refresh();
                    host.dialog.setSize(0, 310);
                    host.dialog.setAnchor(host.widgets.dropDown, (ViewGroup)host.headerViews.c);
                    host.dialog.show();
                }
                break;
	}
    }
    
}
