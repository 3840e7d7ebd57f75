package app.settings.ui;

import android.view.View;
import android.view.ViewGroup;

import app.util.MarketHelper;

/**
 * Sets the icon of a profile row (kind 0) to the theme image of iconId at the given size. A row
 * without an icon id (Integer.MIN_VALUE) hides its icon.
 */
public final class RowIconUpdater implements Runnable {
    public final ProfileRowHolder holder;
    public final int iconId;
    public final int width;
    public final int height;
    public final int kind;

    public RowIconUpdater(ProfileRowHolder holder, int iconId, int width, int height, int kind) {
        this.holder = holder;
        this.iconId = iconId;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 0 || this.holder.iconView == null) {
            return;
        }
        if (this.iconId == Integer.MIN_VALUE) {
            this.holder.iconView.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams params = this.holder.iconView.getLayoutParams();
        if (params != null) {
            params.width = this.width;
            params.height = this.height;
            this.holder.iconView.setLayoutParams(params);
        }
        this.holder.iconView.setImageResource(MarketHelper.getThemeResourceId(this.iconId));
        this.holder.iconView.setVisibility(View.VISIBLE);
    }
}
