/*
 * A Runnable posted by BaseTerminalFragment.onEvent that replays one settings change on the
 * fragment's hooks. Kind 0 calls onFontScaleChanged with ratio, kind 1 calls onUserSettingsChanged
 * with language, and any other kind calls onThemeChanged with theme. The value is read from the
 * AppSettings instance when the task runs, so a later change made before it runs is the one
 * delivered.
 */
package app.base2;

import app.store.AppSettings;

@SuppressWarnings("all")
public final class ScreenStateTask implements Runnable
{
    public final BaseTerminalFragment owner;
    public final AppSettings state;
    public final int kind;
    
    public ScreenStateTask(final BaseTerminalFragment target, final AppSettings payload, final int kind) {
        this.kind = kind;
        this.owner = target;
        this.state = payload;
    }
      
    @Override
    public final void run() {
        final int kind = this.kind;
        final AppSettings state = this.state;
        final BaseTerminalFragment target = this.owner;
        switch (kind) {
            case 0: {
                final boolean isLegacyMode = BaseTerminalFragment.isLegacyMode;
                target.onFontScaleChanged(state.ratio);
                break;
            }
            case 1: {
                final boolean isLegacyMode2 = BaseTerminalFragment.isLegacyMode;
                target.onUserSettingsChanged(state.language);
                break;
            }
            default: {
                final boolean isLegacyMode3 = BaseTerminalFragment.isLegacyMode;
                target.onThemeChanged(state.theme);
                break;
            }
        }
    }
}
