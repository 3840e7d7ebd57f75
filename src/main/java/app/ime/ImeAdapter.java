/*
 * Adapter whose single target object is cast to a different type by each callback: NewsWebFragment
 * for web messages, TradebookView for matches, a View for commitImage and CompositeCtrl for
 * onRefresh. An instance therefore serves only the callbacks that match its target's type; any
 * other callback fails with a ClassCastException. commitImage is driven by
 * ContentInputConnection.commitContent.
 */
package app.ime;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.trade.derivativesportfolio.TradebookView;

import app.news2.NewsWebFragment;

import app.util.EquityViewHolder;

import app.text.StringUtils;

import composite.CompositeListener;
import composite.CompositeTask;

import app.model2.CookieKey;
import app.model2.ProfileData;

import app.refresh.RefreshHost;

import app.result.ResultHolder;

// Callbacks that dispatch to the wrapped target object.
public final class ImeAdapter implements RefreshHost, WebViewCompat.WebMessageListener, EquityViewHolder {

   public final Object target;

   public ImeAdapter(Object instance) {
      this.target = instance;
   }

   @Override
   public void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
      NewsWebFragment fragment = (NewsWebFragment) this.target;
      String text = message.getData();
      // Blank message text is dropped rather than passed to handleWebMessage.
      if(!StringUtils.isBlank(text)) {
         fragment.handleWebMessage(text);
      }
   }

   @Override
   public boolean matches(Object entity) {
      TradebookView tradebook = (TradebookView) this.target;
      boolean matched = false;
      // Any entity that is not a CookieKey never matches.
      if(entity instanceof CookieKey) {
         CookieKey key = (CookieKey) entity;
         // The trade book is looked up by its key; with no book the entity does not match. A book's
         // path is its client id.
         ProfileData record = tradebook.portfolio.getTradeBook(key.host, key.path, key.secure, false);
         if(record != null) {
            // A match needs the found book's path to equal this view's dataContext.
            matched = record.path.equals(tradebook.dataContext);
         }
      }

      return matched;
   }

   public boolean commitImage(ResultHolder holder, int flag, Bundle extras) {
      View view = (View) this.target;
      // Bit 1 is InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, so read access is
      // requested first. If that fails, false is returned and ContentInputConnection hands the
      // commit to the wrapped connection.
      if(Build.VERSION.SDK_INT >= 25 && (flag & 1) != 0) {
         try {
            ((InputContentInfoCompat)holder.slot).requestPermission();
         } catch (Exception ex) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
            return false;
         }

         Parcelable inputContentInfo = (Parcelable) ((InputContentInfoCompat)holder.slot).unwrap();
         // The caller's Bundle is copied, not changed, before the content info is added.
         if(extras == null) {
            extras = new Bundle();
         } else {
            extras = new Bundle(extras);
         }

         extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
      }

      ClipData clipData = new ClipData(((InputContentInfoCompat)holder.slot).getDescription(), new ClipData.Item(((InputContentInfoCompat)holder.slot).getContentUri()));
      ContentInfoCompat.Builder builder;
      if(Build.VERSION.SDK_INT >= 31) {
         // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD.
         builder = new ContentInfoCompat.Builder(clipData, 2);
      } else {
         builder = new ContentInfoCompat.Builder(clipData, 2);
      }

      builder.setLinkUri(((InputContentInfoCompat)holder.slot).getLinkUri());
      builder.setExtras(extras);
      // performReceiveContent returns whatever was not consumed, so null means the view took all
      // of it and the commit counts as handled.
      return ViewCompat.performReceiveContent(view, builder.build()) == null;
   }

   @Override
   public void onRefresh() {
      CompositeCtrl ctrl = (CompositeCtrl) this.target;
      CompositeListener listener = ctrl.listener;
      if(listener != null) {
         listener.onRefreshEvent(Boolean.TRUE);
      }

      // When repeat is set, a CompositeTask is posted on ctrl one second later.
      if(ctrl.repeat) {
         ctrl.postDelayed(new CompositeTask(ctrl, 2), 1000L);
      }
   }
}
