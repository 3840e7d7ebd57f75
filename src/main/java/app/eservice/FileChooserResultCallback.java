/*
 * Serves two roles for the EService WebView, with separate instances created in m1 and x1. As a
 * web-message listener it parses each posted string as JSON and hands it to the fragment's
 * handleCommand. As an activity-result callback it turns a file chooser result into a URI array
 * for the fragment's pending filePathCallback, then clears that callback.
 */
package app.eservice;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import app.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for result from file chooser.
 *
 */
public final class FileChooserResultCallback implements ActivityResultCallback<ActivityResult>, WebViewCompat.WebMessageListener {

    /**
     * Supplies handleCommand and the pending filePathCallback.
     */
    public final EServiceFragment owner;

    public FileChooserResultCallback(final EServiceFragment fragment) {
        owner = fragment;
    }

    // region WebMessageListener Implementation
    @Override
    public final void onPostMessage(final WebView view, final WebMessageCompat e, final Uri sourceOrigin, final boolean isMainFrame, final JavaScriptReplyProxy replyProxy) {
        EServiceFragment fragment = this.owner;

        String jsonStr = e.getData();
        // Messages without string data are ignored.
        if (StringUtils.isEmpty(jsonStr)) {
            return;
        }

        // Parsing json string
        JSONObject jsonObj = null;
        // Only JSONException is caught. Malformed JSON is logged and dropped, so handleCommand
        // never runs for it.
        try {
            jsonObj = new JSONObject(jsonStr);
            fragment.handleCommand(jsonObj);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    // endregion

    // region ActivityResultCallback Implementation
    @Override
    public final void onActivityResult(final ActivityResult result) {
        EServiceFragment fragment = this.owner;

        // Data preparation
        ActivityResult cbObj = result;
        int resultCode = cbObj.getResultCode();

        // No callback set
        if (fragment.filePathCallback == null) {
            return;
        }

        // Loop result data to construct array of uri
        Uri[] uriArray = null;
        // A cancelled chooser or missing data leaves the array null, which is still delivered so
        // the WebView learns the choice ended empty.
        if ((resultCode == Activity.RESULT_OK) && (cbObj.getData() != null)) {
            Intent data2 = cbObj.getData();
            String dataStr = data2.getDataString();
            ClipData clipData = data2.getClipData();
            // Multiple picks come as ClipData, so three files give an array of three. The single
            // data string is used only when there is no ClipData.
            if (clipData != null) {
                uriArray = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    uriArray[i] = item.getUri();
                }
            }
            if ((dataStr != null) && (uriArray == null)) {
                uriArray = new Uri[] { Uri.parse(dataStr) };
            }
        }

        // Post to browser
        fragment.filePathCallback.onReceiveValue(uriArray);
        // Clearing the callback ensures each one is answered once, and a later result returns
        // early above.
        fragment.filePathCallback = null;
    }
    // endregion
}
