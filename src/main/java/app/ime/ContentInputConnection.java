/*
 * Wraps an input-method connection so that content an input method commits, such as an image, goes
 * first to ImeAdapter.commitImage. Only when that returns false is the commit passed on to the
 * wrapped connection.
 */
package app.ime;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.result.ResultHolder;

public final class ContentInputConnection extends InputConnectionWrapper {

   public final ImeAdapter adapter;

   public ContentInputConnection(InputConnection inner, ImeAdapter adapter) {
      super(inner, false);
      this.adapter = adapter;
   }

   @Override
   public boolean commitContent(InputContentInfo info, int flag, Bundle extras) {
      ResultHolder holder;
      // InputContentInfo exists only from API 25, so older devices and null info give a null
      // holder.
      if(info == null || Build.VERSION.SDK_INT < 25) {
         holder = null;
      } else {
         holder = new ResultHolder(19, InputContentInfoCompat.wrap(info));
      }

      return this.adapter.commitImage(holder, flag, extras)?true: super.commitContent(info, flag, extras);
   }
}
