/*
 * Supplies objects for a ComponentActivity through one Function0 whose kind f picks the result: a
 * SavedStateViewModelFactory, a reportFullyDrawn call, a u_2 that wraps that call, or an
 * OnBackPressedDispatcher.
 */
package androidx.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.SavedStateViewModelFactory;

import core.Unit;
import functions.Function0;
import app.reflect.LambdaBase;
import runtime.Intrinsics;

public final class p_2 extends LambdaBase implements Function0
{
  public final int f;
  public final ComponentActivity g;

  public p_2(ComponentActivity componentActivity, int kind){
    super(0);
    f = kind;
    g = componentActivity;
  }

  @Override
  public final Object a()
  {
    int kind = this.f;
    ComponentActivity activity = this.g;
    switch(kind){
      case 0:{
        // The intent's extras become the factory's default arguments; when the activity has no
        // intent, null is passed.
        return new SavedStateViewModelFactory(activity.getApplication(), activity,
                activity.getIntent() != null ? activity.getIntent().getExtras() : null);
      }
      case 1:{
        activity.reportFullyDrawn();
        return Unit.a;
      }
      case 2:{
        // The u_2 is given a kind-1 p_2, so that callback reports the activity as fully drawn.
        return new u_2(new l_2(activity), new p_2(activity, 1));
      }
      default:{
        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(new d_2(activity, 1));
        // Below API 33 the dispatcher is returned with no lifecycle observer. Off the main thread,
        // q_2 kind 0 adds the observer later, after this method has already returned.
        if(Build.VERSION.SDK_INT >= 33){
          // The observer has to be registered on the main thread
          if(!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())){
            new Handler(Looper.getMainLooper()).post(new q_2(activity, 0, dispatcher));
          }
          else{
            h_2 observer = new h_2(activity, dispatcher);
            activity.getLifecycle().addObserver(observer);
          }
        }
        return dispatcher;
      }
    }
  }
}
