/*
 * A Runnable that forwards one AppSettings value to a WorkspaceFragment hook, chosen by kind. Kind
 * 0 passes ratio to onScaleChanged, 1 passes language to onLayoutChanged, 2 passes theme to
 * onStateChanged, and any other kind passes tabSetting to onTabChanged. Values are read from
 * AppSettings when the task runs, not when it is built.
 */
package app.base2;

import app.store.AppSettings;
import app.util.ViewUtil;

@SuppressWarnings("all")
public final class ScreenCallTask implements Runnable
{
    public final WorkspaceFragment owner;
    public final AppSettings state;
    public final int kind;
    
    public ScreenCallTask(final WorkspaceFragment target, final AppSettings payload, final int kind) {
        this.kind = kind;
        this.owner = target;
        this.state = payload;
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        final AppSettings state = this.state;
        final WorkspaceFragment target = this.owner;
        switch (kind) {
            case 0: {
                final boolean isPopupMode = WorkspaceFragment.isPopupMode;
                target.onScaleChanged(state.ratio);
                break;
            }
            case 1: {
                final boolean isPopupMode2 = WorkspaceFragment.isPopupMode;
                target.onLayoutChanged(state.language);
                break;
            }
            case 2: {
                final boolean isPopupMode3 = WorkspaceFragment.isPopupMode;
                // ViewUtil.enabled is false only while onStateChanged runs. With no finally block,
                // an exception thrown there leaves it false.
                ViewUtil.enabled = false;
                target.onStateChanged(state.theme);
                ViewUtil.enabled = true;
                break;
            }
            default: {
                final boolean isPopupMode4 = WorkspaceFragment.isPopupMode;
                target.onTabChanged(state.tabSetting);
                break;
            }
        }
    }
}
