package app.eservice;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import app.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for result from file chooser.
 *
 */
public final class FileChooserResultCallback implements c.b_2, t1.g_2 {

    public final EServiceFragment owner;

    public FileChooserResultCallback(final EServiceFragment fragment) {
        owner = fragment;
    }

    // region t1.g_2 Implementation
    @Override
    public final void a(final t1.b_2 e) {
        EServiceFragment fragment = this.owner;

        String jsonStr = e.a();
        if (StringUtils.isEmpty(jsonStr)) {
            return;
        }

        // Parsing json string
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
            fragment.handleCommand(jsonObj);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    // endregion

    // region c.b_2 Implementation
    @Override
    public final void b(final Object result) {
        EServiceFragment fragment = this.owner;

        // Data preparation
        c.a_2 cbObj = (c.a_2) result;
        int resultCode = cbObj.f;

        // No callback set
        if (fragment.filePathCallback == null) {
            return;
        }

        // Loop result data to construct array of uri
        Uri[] uriArray = null;
        if ((resultCode == Activity.RESULT_OK) && (cbObj.g != null)) {
            Intent data2 = cbObj.g;
            String dataStr = data2.getDataString();
            ClipData clipData = data2.getClipData();
            if (clipData != null) {
                uriArray = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    uriArray[i] = item.getUri();
                }
            }
            if (dataStr != null) {
                uriArray = new Uri[] { Uri.parse(dataStr) };
            }
        }

        // Post to browser
        fragment.filePathCallback.onReceiveValue(uriArray);
        fragment.filePathCallback = null;
    }
    // endregion
}
