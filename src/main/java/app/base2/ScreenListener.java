/*
 * Callbacks for events on individual items: loading into a watch list, results, updates, removal,
 * selection in a workspace, request errors and command status changes.
 */
package app.base2;

import app.watchlist.WatchList;
import app.event.Event;
import app.event.UiCommand;
import app.api.ApiRequest;

public interface ScreenListener  {
    
    void onItemLoaded(Event item, WatchList list);
    
    void onResultReceived(WorkspaceFragment workspace, Event item, Object result);
    
    void onItemUpdated(Event item);
    
    void onStatusChanged(UiCommand command);
    
    void onItemRemoved(Event item);
    
    void onItemSelected(WorkspaceFragment workspace, Event item);
    
    void onItemError(Event item, ApiRequest error);
}
