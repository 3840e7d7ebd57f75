/*
 * A Runnable posted by BaseSettingsFragment.onEvent that calls one of the fragment's hooks. Kind 0
 * calls onUserSettingsChanged with language, kind 1 calls onThemeChanged with theme, and any other
 * kind calls onFontScaleChanged with ratio. Unlike ScreenStateTask, 0 here means language, not
 * scale. The value is read from AppSettings at run time.
 */
package app.base2;

import app.store.AppSettings;

@SuppressWarnings("all")
public final class ScreenUpdateTask implements Runnable
{
    public final BaseSettingsFragment owner;
    public final AppSettings state;
    public final int kind;
    
    public ScreenUpdateTask(final BaseSettingsFragment target, final AppSettings payload, final int kind) {
        this.kind = kind;
        this.owner = target;
        this.state = payload;
    }
      
    @Override
    public final void run() {
        final int kind = this.kind;
        final AppSettings state = this.state;
        final BaseSettingsFragment target = this.owner;
        switch (kind) {
            case 0: {
                final boolean sRunning = BaseSettingsFragment.sRunning;
                target.onUserSettingsChanged(state.language);
                break;
            }
            case 1: {
                final boolean sRunning2 = BaseSettingsFragment.sRunning;
                target.onThemeChanged(state.theme);
                break;
            }
            default: {
                final boolean sRunning3 = BaseSettingsFragment.sRunning;
                target.onFontScaleChanged(state.ratio);
                break;
            }
        }
    }
}
