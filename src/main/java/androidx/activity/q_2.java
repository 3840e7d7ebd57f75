/*
 * Runs one of many small deferred actions, chosen by the kind value f, with g as the object acted
 * on and h as its argument. Each case casts g and h to the types it expects, so a kind paired with
 * the wrong objects fails with a ClassCastException. Many cases push data into views or fragments
 * and skip views that are null, while others log, rethrow or schedule further work. p_2 posts kind
 * 0 to the main looper to finish registering a back-press observer there.
 */
package androidx.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j1_2;
import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustImageView;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;
import com.taltelin.mobilecore.tcuicomponent.UCQuoteBasicView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBSBarView;

import app.banner.QuoteHolder;
import app.base.ItemAdapter;
import crypto.CryptoDetailView;
import derivatives.EntryView;
import app.dialog.BrowserFragment;
import app.types.QuoteField;
import app.fix.FixMessage;
import app.fix.MessageType;
import app.futures.hkex.HkexFuturesFragment;
import app.melvetec.GreyMktDetailFragment;
import app.melvetec.StockDetailFragment;
import app.log.Log2;
import app.main.WatchlistEditView;
import app.model2.Quote;
import app.model.BaseModel;
import app.news2.NewsWebFragment;
import app.news2.NewsViews;
import app.orderbook.ChartSettingsFragment;
import app.order.view.EquityConfirmFragment;
import app.portfolio.PortfolioFragment;
import app.quote2.QuoteFragment;
import app.resources.ColorIds;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import runtime.Intrinsics;
import app.store.AppSettings;
import androidx.fragment.app.strictmode.Violation;
import app.ui.summary.StatusViewHolder;
import androidx.core.os.HandlerCompat;
import androidx.core.content.res.ResourcesCompat;
import support.ProfileWriteTask;
import app.text.StringUtils;
import app.sync.SessionListener;
import app.ui.WelcomeFragment;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.base2.WorkspaceFragment;

import java.util.ArrayList;
import java.util.Random;

public final class q_2
  implements Runnable
{
  /**
   * Selects the branch of run(); any value that no case matches falls to the default branch.
   */
  public final int f;
  /**
   * Target of the action, such as a view, fragment or listener.
   */
  public final Object g;
  /**
   * Argument for the action; some kinds ignore it.
   */
  public final Object h;

  /**
   * The argument order is (target, kind, payload), which differs from the field order.
   */
  public q_2(Object obj1, int kind, Object obj2){
    f = kind;
    g = obj1;
    h = obj2;
  }

  @Override
  public final void run(){
    int kind = f;
    switch(kind){
      case 0:{
        // This is the deferred half of p_2's default branch. The observer must be added on the
        // main thread, so p_2 posts this case there.
        ComponentActivity activity = (ComponentActivity) g;
        OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) h;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dispatcher, "$dispatcher");
        h_2 observer = new h_2(activity, dispatcher);
        activity.getLifecycle().addObserver(observer);
        return;
      }
      case 1:{
        o_2.r(g);
        throw null;
      }
      case 2:{
        ((ResourcesCompat.FontCallback) g).onFontRetrieved((Typeface) h);
        return;
      }
      case 4:{
        // Logs the violation and then rethrows it, which ends the thread this runnable runs on.
        String fragmentName = (String) g;
        Violation violation = (Violation) h;
        Intrinsics.checkNotNullParameter(violation, "$violation");
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
        throw violation;
      }
      case 5:{
        Context context = (Context) h;
        // From API 28 an asynchronous main-thread handler is created; older versions use a plain
        // Handler.
        Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper())
                : new Handler(Looper.getMainLooper());
        // The bound is max(1000, 1) = 1000, so delay is 0 to 999. The write therefore runs 5000 to
        // 5999 ms later.
        int delay = new Random().nextInt(Math.max(1000, 1));
        handler.postDelayed(new ProfileWriteTask(context, 0), delay + 5000);
        return;
      }
      case 6:{
        CustImageView custImageView = (CustImageView) g;
        Bitmap bitmap = (Bitmap) h;
        // A null bitmap falls back to the view's defaultImageRes. Either way the image is then
        // shown and the placeholder is hidden.
        ImageView imageView1 = custImageView.imageView;
        if(imageView1 != null){
          if(bitmap != null){
            imageView1.setImageBitmap(bitmap);
          }
          else{
            imageView1.setImageResource(custImageView.defaultImageRes);
          }
        }
        ImageView imageView2 = custImageView.imageView;
        if(imageView2 != null) {
          imageView2.setVisibility(View.VISIBLE);
        }
        View view = custImageView.placeholderView;
        if(view != null) {
          view.setVisibility(View.GONE);
        }
        // Resets the view's state to 0 once the image is in place.
        custImageView.state = 0;
        return;
      }
      case 7:{
        SessionListener listener = (SessionListener) g;
        FixMessage fixMessage = (FixMessage) h;
        // A null message, or one of type None, triggers nothing.
        if (fixMessage != null) {
          MessageType type = fixMessage.messageType;
          if (type != MessageType.None) {
            Boolean retried = Boolean.FALSE;
            // Only ordinals 24, 65 and 70 start a retry: trade data, position and order requests
            // respectively. Any other type leaves retried false, so nothing is logged.
            int ordinal = type.ordinal();
            if (ordinal != 24) {
              if (ordinal != 65) {
                if (ordinal == 70) {
                  listener.retryInitOrderReq();
                  retried = Boolean.TRUE;
                }
              } else {
                listener.retryInitPositionReq();
                retried = Boolean.TRUE;
              }
            } else {
              listener.retryInitTradeDataReq();
              retried = Boolean.TRUE;
            }
            if (retried) {
              Log2.log("NetworkMgr", "RetryInitTradeDataReq: ", fixMessage.messageType.toString());
            }
          }
        }
        return;
      }
      case 8:
      {
        ChartSettingsFragment chartSettingsFragment = (ChartSettingsFragment) g;
        String msg = (String) h;
        // A null fragment makes this a no-op.
        if (chartSettingsFragment != null) {
          chartSettingsFragment.updateText(msg);
        }
        return;
      }
      case 9:
      {
        UCLoginMiniView ucLoginMiniView = (UCLoginMiniView) g;
        Spannable msg = (Spannable) h;
        // Text and the sub-text color are applied only when the holder's button exists.
        j1_2 holder = ucLoginMiniView.loginHolder;
        TextView button = (Button) holder.g;
        if (button != null) {
          button.setText(msg, TextView.BufferType.SPANNABLE);
          ((Button) holder.g).setTextColor(MarketHelper.resolveColor(ColorRes.FGCOLOR_TEXT_VAL_SUB));
        }
        return;
      }
      case 10:
      {
        EntryView entryView = (EntryView) g;
        String msg = (String) h;
        // Fills the entry field with h only if the field is present.
        TextView inputField = (EditText) entryView.views.inputField;
        if (inputField != null) {
          inputField.setText(msg);
        }
        return;
      }
      case 11:
      {
        PortfolioFragment portfolioFragment = (PortfolioFragment) g;
        ArrayList msg = (ArrayList) h;
        // Hands the list to the portfolio fragment to resubscribe.
        portfolioFragment.resubscribe(msg);
        return;
      }
      case 12:
      {
        QuoteFragment quoteFragment = (QuoteFragment) g;
        BaseModel msg = (BaseModel) h;
        // The child is fed the fragment's own quote first and then msg, so msg's data arrives
        // last. The child is then shown. Nothing happens while melveTecFragment is null.
        EquityConfirmFragment equityFragment = quoteFragment.melveTecFragment;
        if (equityFragment != null) {
          equityFragment.onDataChanged(quoteFragment.quote, false);
          quoteFragment.melveTecFragment.onDataChanged(msg, false);
          quoteFragment.showChild(quoteFragment.melveTecFragment);
        }
        return;
      }
      case 13:
      {
        QuoteFragment quoteFragment = (QuoteFragment) g;
        androidx.fragment.app.Fragment msg = (androidx.fragment.app.Fragment) h;
        // Without a view or a nav container, the child swap is skipped entirely.
        if (quoteFragment.getView() != null && (FrameLayout) quoteFragment.views.navContainer != null) {
          FragmentManager fragmentManager = quoteFragment.Y0();
          androidx.fragment.app.Fragment currentChild = quoteFragment.currentChild;
          // Detach the previous child before showing the new one
          if (currentChild != null) {
            // The outgoing workspace child loses its controller link before it is handed to the
            // first transaction.
            if (currentChild instanceof WorkspaceFragment) {
              ((WorkspaceFragment) currentChild).controller = null;
            }
            androidx.fragment.app.a_2 removal = new androidx.fragment.app.a_2(fragmentManager);
            removal.h(quoteFragment.currentChild);
            removal.e(false);
            // currentChild is cleared here, so a null msg leaves no child recorded.
            quoteFragment.currentChild = null;
          }
          if (msg != null) {
            quoteFragment.currentChild = msg;
            // The incoming workspace child gets this fragment as controller, and it is then placed
            // in ViewIds.navCtrl through a second transaction.
            if (msg instanceof WorkspaceFragment) {
              ((WorkspaceFragment) msg).controller = quoteFragment;
            }
            androidx.fragment.app.a_2 replacement = new androidx.fragment.app.a_2(fragmentManager);
            replacement.i(ViewIds.navCtrl, quoteFragment.currentChild);
            replacement.e(false);
          }
        }
        return;
      }
      case 14:
      {
        CryptoDetailView cryptoDetailView = (CryptoDetailView) g;
        Quote quote = (Quote) h;
        // An icon view and a non-empty symbol are required. The code is the base symbol from
        // getBaseSymbol(symbol, 2).
        ImageView imageView = (ImageView) cryptoDetailView.views.iconView;
        String symbol = quote.symbol;
        if (imageView != null && !StringUtils.isEmpty(symbol)) {
          String code = MarketHelper.getBaseSymbol(symbol, 2);
          int icon = ColorIds.transparent;
          // Map the coin code to an index first, then the index to its icon
          int index;
          switch (code) {
            case "CHAINLINK":
              index = 0;
              break;
            case "ADA":
              index = 1;
              break;
            case "APT":
              index = 2;
              break;
            case "BCH":
              index = 3;
              break;
            case "BNB":
              index = 4;
              break;
            case "BTC":
              index = 5;
              break;
            case "DAI":
              index = 6;
              break;
            case "DOT":
              index = 7;
              break;
            case "ETH":
              index = 8;
              break;
            case "ICP":
              index = 9;
              break;
            case "LTC":
              index = 10;
              break;
            case "SOL":
              index = 11;
              break;
            case "TRX":
              index = 12;
              break;
            case "UNI":
              index = 13;
              break;
            case "XRP":
              index = 14;
              break;
            case "AVAX":
              index = 15;
              break;
            case "DOGE":
              index = 16;
              break;
            case "HBAR":
              index = 17;
              break;
            case "NEAR":
              index = 18;
              break;
            case "RNDR":
              index = 19;
              break;
            case "WBTC":
              index = 20;
              break;
            case "MATIC":
              index = 21;
              break;
            default:
              index = -1;
              break;
          }
          switch (index) {
            case 0:
              icon = DrawableIds.ic_crypto_chainlink;
              break;
            case 1:
              icon = DrawableIds.ic_crypto_ada;
              break;
            case 2:
              icon = DrawableIds.ic_crypto_apt;
              break;
            case 3:
              icon = DrawableIds.ic_crypto_bch;
              break;
            case 4:
              icon = DrawableIds.ic_crypto_bnb;
              break;
            case 5:
              icon = DrawableIds.ic_crypto_btc;
              break;
            case 6:
              icon = DrawableIds.ic_crypto_dai;
              break;
            case 7:
              icon = DrawableIds.ic_crypto_dot;
              break;
            case 8:
              icon = DrawableIds.ic_crypto_eth;
              break;
            case 9:
              icon = DrawableIds.ic_crypto_icp;
              break;
            case 10:
              icon = DrawableIds.ic_crypto_ltc;
              break;
            case 11:
              icon = DrawableIds.ic_crypto_sol;
              break;
            case 12:
              icon = DrawableIds.ic_crypto_trx;
              break;
            case 13:
              icon = DrawableIds.ic_crypto_uni;
              break;
            case 14:
              icon = DrawableIds.ic_crypto_xrp;
              break;
            case 15:
              icon = DrawableIds.ic_crypto_avax;
              break;
            case 16:
              icon = DrawableIds.ic_crypto_doge;
              break;
            case 17:
              icon = DrawableIds.ic_crypto_hbar;
              break;
            case 18:
              icon = DrawableIds.ic_crypto_near;
              break;
            case 19:
              icon = DrawableIds.ic_crypto_rndr;
              break;
            case 20:
              icon = DrawableIds.ic_crypto_wbtc;
              break;
            case 21:
              icon = DrawableIds.ic_crypto_matic;
              break;
            default:
              break;
          }
          // Runs for unknown codes too. For example "XYZ" maps to index -1, so the icon stays
          // ColorIds.transparent and replaces whatever was shown before.
          imageView.setImageResource(icon);
        }
        return;
      }
      case 15:
      {
        WelcomeFragment originFragment = (WelcomeFragment) g;
        String msg = (String) h;
        // Writes h into the view holder's g button when it exists.
        TextView button = (Button) originFragment.viewHolder.g;
        if (button != null) {
          button.setText(msg);
        }
        return;
      }
      case 16:
      {
        WelcomeFragment originFragment = (WelcomeFragment) g;
        Spannable spannable = (Spannable) h;
        // Writes the spannable into the holder's f button when it exists.
        TextView button = (Button) originFragment.viewHolder.f;
        if (button != null) {
          button.setText(spannable);
        }
        return;
      }
      case 17:
      {
        WatchlistEditView watchlistEditView = (WatchlistEditView) g;
        String msg = (String) h;
        // Sets the header title from h when the title view exists.
        TextView textView = watchlistEditView.header.titleView;
        if (textView != null) {
          textView.setText(msg);
        }
        return;
      }
      case 18:
      {
        UCQuoteBasicView basicView = (UCQuoteBasicView) g;
        Quote quote = (Quote) h;
        QuoteHolder holder = basicView.views;
        // A positive change picks an up arrow and a negative change a down arrow. upIsGreen
        // selects the color pair; for example, change -0.5 with upIsGreen true gives
        // IMG_IC_PRICE_DOWN_RED. A zero change yields attribute 0.
        if ((ImageView) holder.arrowView != null) {
          Double d = quote.change;
          ImageView imageView = (ImageView) holder.arrowView;
          if (imageView != null) {
            double change = ViewUtil.toDouble(d);
            boolean unchanged = change == 0.0;
            AppSettings appSettings = ViewUtil.settings;
            int arrowAttr = change > 0.0
                    ? appSettings.upIsGreen ? ColorRes.IMG_IC_PRICE_UP_GREEN : ColorRes.IMG_IC_PRICE_UP_RED
                    : change < 0.0
                            ? appSettings.upIsGreen ? ColorRes.IMG_IC_PRICE_DOWN_RED : ColorRes.IMG_IC_PRICE_DOWN_GREEN
                            : 0;
            // A zero change hides the arrow with INVISIBLE, so its layout space stays reserved.
            imageView.setVisibility(!unchanged ? View.VISIBLE : View.INVISIBLE);
            imageView.setImageResource(MarketHelper.resolveDrawable(arrowAttr));
          }
        }
        return;
      }
      case 19:
      {
        UCStatusView ucStatusView = (UCStatusView) g;
        // Makes the refresh button clickable again; h is not used by this kind.
        View statusButton = (CustImageButton) ucStatusView.viewHolder.refreshButton;
        statusButton.setClickable(true);
        return;
      }
      case 20:
      {
        UCChartMiniView ucChartMiniView = (UCChartMiniView) g;
        ArrayList msg = (ArrayList) h;
        // Passes the list of selections to the text-select view when it is present.
        UCTextSelectView selectView = (UCTextSelectView) ucChartMiniView.views.textSelectView;
        if (selectView != null) {
          selectView.setSelections(msg);
        }
        return;
      }
      case 21:
      {
        UCChartMiniView widgetCtrl = (UCChartMiniView) g;
        Quote msg = (Quote) h;
        // The current chart mode is applied again before the Nominal field is refreshed from the
        // quote.
        widgetCtrl.applyChartMode(widgetCtrl.chartMode);
        widgetCtrl.refreshField(QuoteField.Nominal, msg);
        return;
      }
      case 22:
      {
        RootTCViewCtrl root = (RootTCViewCtrl) g;
        WorkspaceFragment msg = (WorkspaceFragment) h;
        // Pushes the workspace fragment onto the root controller's fragment stack.
        root.workspaceCtrl.fragmentStack.push(msg);
        return;
      }
      case 23:
      {
        BrowserFragment originFragment = (BrowserFragment) g;
        String url = (String) h;
        StatusViewHolder sv = originFragment.views;
        // The web view is made visible before the URL in h is loaded. Nothing loads if the view is
        // absent.
        View webView = (WebView) sv.webView;
        if (webView != null) {
          webView.setVisibility(View.VISIBLE);
          ((WebView) sv.webView).loadUrl(url);
        }
        return;
      }
      case 24:
      {
        NewsWebFragment newsWebFragment = (NewsWebFragment) g;
        Boolean loaded = (Boolean) h;
        NewsViews views = newsWebFragment.views;
        View loadingView = views.progressBar;
        if (loadingView != null) {
          // When loaded is true the progress bar is hidden and the web view shown; when false, the
          // reverse.
          loadingView.setVisibility(loaded.booleanValue() ? View.INVISIBLE : View.VISIBLE);
        }
        View webView = views.webView;
        if (webView != null) {
          webView.setVisibility(loaded.booleanValue() ? View.VISIBLE : View.INVISIBLE);
        }
        return;
      }
      case 25:
      {
        NewsWebFragment newsWebFragment = (NewsWebFragment) g;
        String msg = (String) h;
        NewsViews views = newsWebFragment.views;
        View webView = views.webView;
        if (webView != null) {
          // Shows the web view and loads the URL in h into it.
          webView.setVisibility(View.VISIBLE);
          views.webView.loadUrl(msg);
        }
        return;
      }
      case 26:
      {
        HkexFuturesFragment originFragment = (HkexFuturesFragment) g;
        ArrayList msg = (ArrayList) h;
        // Forwards the list to placeOrders on the futures fragment.
        originFragment.placeOrders(msg);
        return;
      }
      case 27:
      {
        StockDetailFragment thisFragment = (StockDetailFragment) g;
        ArrayList msg = (ArrayList) h;
        // position starts as currentPage. It is replaced by the index of the last entry equal to
        // pendingCode; with ["A","B","A"] and pendingCode "A", position ends at 2.
        Integer position = thisFragment.currentPage;
        thisFragment.clearFragments();
        // The list is locked while it is read, and existing pages are cleared first.
        synchronized (msg) {
          for (int j = 0; j < msg.size(); j++) {
            String s = (String) msg.get(j);
            if (s.equals(thisFragment.pendingCode)) {
              position = j;
            }
            // Each code gets its own page fragment, which keeps its registration and reports back
            // to this fragment.
            GreyMktDetailFragment mktFragment = new GreyMktDetailFragment();
            mktFragment.keepRegistered = true;
            mktFragment.onDataChanged(s, false);
            mktFragment.controller = thisFragment;
            thisFragment.addFragment(mktFragment, Boolean.FALSE);
          }
        }
        ItemAdapter itemAdapter = null;
        synchronized (thisFragment.pageFragments) {
          // With no pages the adapter stays null, so pagerAdapter and the pager both receive null.
          if (thisFragment.pageFragments.size() > 0) {
            itemAdapter = new ItemAdapter(thisFragment.Y0(), thisFragment.pageFragments, thisFragment.getLifecycle());
          }
          thisFragment.pagerAdapter = itemAdapter;
        }
        ViewPager2 pager = (ViewPager2) thisFragment.viewRefs.pager;
        if (pager != null) {
          pager.setAdapter(itemAdapter);
          CustPageIndicator indicator = (CustPageIndicator) thisFragment.viewRefs.indicator;
          if (indicator != null) {
            ItemAdapter adapter = thisFragment.pagerAdapter;
            if (adapter != null) {
              // Both the indicator's item count and its visible flag come from the adapter's a();
              // the flag is true only when a() exceeds 1.
              indicator.setItemCount(adapter.a());
              boolean multiplePages = thisFragment.pagerAdapter.a() > 1;
              ((CustPageIndicator) thisFragment.viewRefs.indicator).updateVisibility(multiplePages);
              ((CustPageIndicator) thisFragment.viewRefs.indicator)
                      .setItemDrawable(MarketHelper.resolveDrawable(ColorRes.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
            }
          }
        }
        // The page is selected even when the pager view is absent.
        thisFragment.selectPage(position);
        return;
      }
      case 28:
      {
        OrderQueueView orderQueueView = (OrderQueueView) g;
        Quote msg = (Quote) h;
        UCBSBarView ucbsBarView = (UCBSBarView) orderQueueView.views.h;
        if (ucbsBarView != null) {
          // Ratios inside [0, 1] are kept as given and others become NaN: 0.6 stays 0.6, while 1.2
          // becomes NaN.
          double bs = msg.buyRatio;
          boolean inRange = bs >= 0.0 && bs <= 1.0;
          if (inRange) {
            ucbsBarView.ratio = bs;
          }
          else {
            ucbsBarView.ratio = Double.NaN;
          }
          // setWillNotDraw(false) lets the bar's onDraw run, and invalidate() then requests the
          // redraw.
          ucbsBarView.setWillNotDraw(false);
          ucbsBarView.invalidate();
        }
        return;
      }
      default:{
        // Every kind that no case above matches opens the symbol in h on this quote fragment.
        app.quote.QuoteFragment fragment = (app.quote.QuoteFragment) g;
        String symbol = (String) h;
        fragment.openSymbol(symbol, true);
        return;
      }
    }
  }
}
