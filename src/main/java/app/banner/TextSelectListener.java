package app.banner;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Defines an interface to notify an update to user selected text item.
 */
public interface TextSelectListener
{
    /**
     * Called with the view and the id of the item just selected.
     */
    void onItemSelected(UCTextSelectView theView, int itemId);
}
