package app.event;

import android.view.View;

import java.util.ArrayList;

import app.text.StringUtils;
import app.types.OrderAction;

/**
 * A request a screen hands to its listener about one of its views: the kind of request, the codes
 * it concerns, and the view and data it came with.
 */
public class UiCommand {
    public final OrderAction action;
    public final ArrayList<String> codes = new ArrayList<>();
    public String extra;
    public View sourceView;
    public Object payload;

    public UiCommand(OrderAction action) {
        this.action = action != null ? action : OrderAction.None;
    }

    /** Adds a non-blank code once. */
    public final void addCode(String code) {
        if (StringUtils.isBlank(code)) return;
        synchronized (codes) {
            if (!codes.contains(code)) codes.add(code);
        }
    }
}
