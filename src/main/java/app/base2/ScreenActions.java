/*
 * Callbacks for screen-level steps such as going back, resetting, cancelling an edit, scrolling to
 * the end, completing and retrying.
 */
package app.base2;

import app.types.AccountAction;
import app.event.Event;

public interface ScreenActions {
    
    void onNavigateBack();
    
    void onReset();
    
    void onEditCancelled();
    
    void onScrollToEnd();
    
    void onDetailShown(AccountAction action, Event item);
    
    void onScreenChanged(WorkspaceFragment workspace);
    
    void onCompleted();
    
    void onRetry();
}
