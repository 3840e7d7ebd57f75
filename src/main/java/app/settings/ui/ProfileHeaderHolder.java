package app.settings.ui;

import android.view.View;


import app.resources.ViewIds;
import app.table.BaseViewHolder;

/**
 * Section header of the profile list; binding.sectionTitle holds its title label.
 */
public final class ProfileHeaderHolder extends BaseViewHolder {
    public final Binding binding = new Binding();

    public ProfileHeaderHolder(View itemView) {
        super(itemView);
        this.binding.sectionTitle = itemView.findViewById(ViewIds.lbl_Title);
    }

    public static final class Binding {
        public View sectionTitle;
    }
}
