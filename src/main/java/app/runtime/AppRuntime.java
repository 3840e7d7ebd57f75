package app.runtime;

import app.base.DataListener;
import app.store.TradeState;
import app.sync.ModuleRegistry;
import app.types.QuoteField;

/**
 * What the running session allows, for the screens that ask the application rather than the
 * module registry: demo and HK customer accounts, queue taps and whether the market is open. The
 * session's flags (such as IsNeedOTP) are published by the trade state.
 */
public final class AppRuntime {

    public boolean marketOpen;

    public static boolean isDemoAccount() {
        return ModuleRegistry.isDemoAccount();
    }

    public static boolean isHkCustomerFlag() {
        return ModuleRegistry.isHkCustomerFlag();
    }

    public static void register(DataListener listener, QuoteField field) {
        TradeState.getInstance().addListener(listener, field);
    }

    public static void unregister(DataListener listener, QuoteField field) {
        TradeState.getInstance().removeListener(listener, field);
    }

    public final boolean allowQueueClick() {
        return ModuleRegistry.isQueueClickable();
    }
}
