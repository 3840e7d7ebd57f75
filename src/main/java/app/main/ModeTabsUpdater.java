/*
 * Restyles the three table-mode tabs A, B and C of a watchlist select view so the tab matching
 * tableMode stands out. The colours and icon size are captured at construction and applied in run.
 * The tab whose index (0, 1 or 2) equals tableMode gets the selected colour and its _D image, and
 * the others get the normal colour and their _N image. A tab whose label is missing is skipped.
 */
package app.main;

import android.widget.TextView;

import app.text.StringUtils;
import app.resources.ColorRes;
import app.util.MarketHelper;

import com.taltelin.mobilecore.mxworkspace.watchlist.UCWatchlistSelectView;

public final class ModeTabsUpdater implements Runnable {
   public final UCWatchlistSelectView value;
   public final int selectedColor;
   public final int normalColor;
   public final int iconWidth;
   public final int iconHeight;

   public ModeTabsUpdater(UCWatchlistSelectView view, int selectedColor, int normalColor, int iconWidth, int iconHeight) {
      this.value = view;
      this.selectedColor = selectedColor;
      this.normalColor = normalColor;
      this.iconWidth = iconWidth;
      this.iconHeight = iconHeight;
   }

   @Override
   public final void run() {
      UCWatchlistSelectView view = this.value;
      android.support.v4.media.c_2 labels = view.modeLabels;
      TextView labelA = (TextView)labels.d;
      int selected = this.selectedColor;
      int normal = this.normalColor;
      int width = this.iconWidth;
      int height = this.iconHeight;
      if(labelA != null) {
         labelA.setText(" A");
         ((TextView)labels.d).setTextColor(view.tableMode == 0?selected:normal);
         // The icon is drawn at the width and height given at construction, so all three tabs
         // share one icon size.
         StringUtils.setCompoundImage((TextView)labels.d, width, height, MarketHelper.getThemeResourceId(view.tableMode == 0?ColorRes.IMG_TABLE_MODE_A_D:ColorRes.IMG_TABLE_MODE_A_N), 0);
      }

      if((TextView)labels.e != null) {
         ((TextView)labels.e).setText(" B");
         ((TextView)labels.e).setTextColor(view.tableMode == 1?selected:normal);
         StringUtils.setCompoundImage((TextView)labels.e, width, height, MarketHelper.getThemeResourceId(view.tableMode == 1?ColorRes.IMG_TABLE_MODE_B_D:ColorRes.IMG_TABLE_MODE_B_N), 0);
      }

      if((TextView)labels.f != null) {
         ((TextView)labels.f).setText(" C");
         // Tab C reuses the local selected as its colour, replacing it with normal unless mode 2
         // is active. For example, tableMode 1 gives C the normal colour.
         if(view.tableMode != 2) {
            selected = normal;
         }

         ((TextView)labels.f).setTextColor(selected);
         StringUtils.setCompoundImage((TextView)labels.f, width, height, MarketHelper.getThemeResourceId(view.tableMode == 2?ColorRes.IMG_TABLE_MODE_C_D:ColorRes.IMG_TABLE_MODE_C_N), 0);
      }

   }
}
