package app.base;

import android.content.Context;

import com.taltelin.mobilecore.customctrl.CustImageView;

import java.util.ArrayList;
import java.util.Locale;

import app.model.Advertisement;
import app.types.QuoteField;
import app.text.StringUtils;
import app.resources.AppBaseDelegate;
import app.store.AppSettings;
import app.store.TradeState;

/**
 * Image view bound to one Advertisement. It reloads the image when that advertisement reports an
 * ImageUrl change.
 */
public final class DataBoundImageView extends CustImageView implements DataListener
{
	/*================================================ MEMBER ATTRIBUTES =================================================*/

	public final static TradeState 	appConfig	= TradeState.getInstance();

	/**
	 * The observed fields
	 */
	public final ArrayList<QuoteField> observers;
	public final AppSettings			settings;

	/**
	 * Data source
	 */
	public Advertisement dataContext;
	
	/*==================================================== METHODS =======================================================*/

	public DataBoundImageView(Context context) {
		super(context);
		
	    // Constants
	    this.observers	= new ArrayList<QuoteField>();
	    this.settings	= AppSettings.getInstance();
		    
	    // Variables
	    this.dataContext = null;
	    
	    // Fills the list with ImageUrl before any data source is bound.
	    this.resetObservers();
	}

	private String getImageLocalPath(Advertisement advertisement) {
		// No separator is added after rootPath: rootPath "/r/",
		// clientType 2 and adId 15 give "/r/Config/2/15".
		return String.format(Locale.US, "%s%s/%s/%s", this.settings.rootPath, "Config", appConfig.clientType, advertisement.adId);
	}
	
	private ArrayList<String> getImageUrls(Advertisement advertisement) {
		ArrayList<String> list = new ArrayList<String>();
		
		String url = advertisement.imageUrl;
		// An empty URL gives an empty list.
		if( StringUtils.isEmpty(url) == false) list.add(url);
		
		return list;
	}
	
	/**
	 * Resets the observed fields to the image url field only
	 */
	public final void resetObservers() {
	    // Locked because setDataContext iterates the same list under this lock.
	    synchronized(this.observers) {
		    if( this.observers.size() > 0 ) this.observers.clear();
		    
		    this.observers.add(QuoteField.ImageUrl);
	    }
	}
	
	/**
	 * To refresh the image on the view
	 * 
	 * @param field
	 * @param advertisement
	 */
	public final void refreshImage(QuoteField field, Advertisement advertisement) {
		// Check the image field
		if( field.equals(QuoteField.None) ) return;
		// Fields other than ImageUrl are ignored by the switch.
		if( advertisement == null ) return;
		
		switch(field) {
			case ImageUrl:	{
				Context context = AppBaseDelegate.currentActivity;
				this.setImageSource(context, advertisement.adId, this.getImageLocalPath(advertisement), this.getImageUrls(advertisement));
				this.loadImage(true, true);
				break;
			}
		}
	}

	/*================================================ OVERRIDES METHODS =================================================*/
	
	/**
	 * 
	 * @param dataContext
	 */
	public void setDataContext(Advertisement dataContext) {
		// The old source is detached first, so it stops notifying this view.
		if( this.dataContext != null ) {
			// Remove the old data source observer
			this.dataContext.removeObserver(this);
			this.dataContext = null;
		}
		
		if( dataContext != null ) {
			this.dataContext = dataContext;
			
			// Observers are reset before registering, so only ImageUrl is observed.
			this.resetObservers();
			this.dataContext.addObserver(this, this.observers);
		}
		
		// Update the content of view
		Advertisement advertisement = this.dataContext;
		if( advertisement == null ) advertisement = new Advertisement(null);
		
		synchronized(this.observers) {
			for(QuoteField field : this.observers) this.refreshImage(field, advertisement);
		}
	}
	
	/**
	 * The change notification for the data source
	 */
	@Override
	public final void onEvent(DataSource source, QuoteField field) {
		if( source instanceof Advertisement == false ) return;
		
		Advertisement advertisement = (Advertisement) source;
		// Identity check: notifications from a source no longer bound are ignored.
		if( advertisement == this.dataContext ) this.refreshImage(field, advertisement);
	}
}
