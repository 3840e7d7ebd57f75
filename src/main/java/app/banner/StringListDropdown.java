/*
 * Single-select dialog panel that lists entries in one full-width left column and leaves the right
 * column empty. selectIndex clamps and stores the highlighted row. selectLeft picks the account at
 * the same position in the owner's TradeState, makes it current on both owner and TradeState,
 * refreshes the owner's account list and closes the owner's dialog.
 */
package app.banner;

import android.content.Context;
import android.view.View;

import app.select.SelectDialogPanel;
import app.select.SelectMode;
import app.equity.login.EquityLoginView;
import app.model.Account;
import app.store.TradeState;
import app.types.Theme;

import java.util.ArrayList;

public final class StringListDropdown extends SelectDialogPanel
{
  public EquityLoginView owner = null;
  public final ArrayList entries = new ArrayList();
  /**
   * -1 means no row is highlighted.
   */
  public int selectedIndex = -1;

  public StringListDropdown(Context paramContext)
  {
    super(paramContext);
    setMode(SelectMode.Single);
  }

  public int getLeftSize()
  {
    return this.entries.size();
  }

  public int getRightSize()
  {
    return 0;
  }

  public float getLeftWidthRatio()
  {
    return 1.0F;
  }

  public final String getLeftText(int paramInt)
  {
    String str = null;
    // Out-of-range indexes and null entries both show as an empty string.
    if (paramInt >= 0) {
      if (paramInt < this.entries.size()) {
        str = (String)this.entries.get(paramInt);
      }
    }
    return str == null ? "" : str;
  }

  public final String getRightText(int paramInt)
  {
    return "";
  }

  public final boolean isLeftSelected(int paramInt)
  {
    return (this.selectedIndex >= 0) && (paramInt == this.selectedIndex);
  }

  public final boolean isRightSelected(int paramInt)
  {
    return false;
  }

  public final void onCancel()
  {
  }

  public final void onConfirm(View paramView)
  {
  }

  public final void selectLeft(int paramInt)
  {
    // Without an owner the pick is ignored and no dialog is closed.
    if (this.owner == null) {
      return;
    }
    if (paramInt >= 0)
    {
      TradeState tradeState = this.owner.userPrefs;
      // The index is checked against the owner's server list, not entries, so entries must be in
      // the same order as tradeState.futuresContracts.
      if (paramInt < tradeState.futuresContracts.size())
      {
        Account account = (Account)tradeState.futuresContracts.get(paramInt);
        this.owner.selectedAccount = account;
        // accountNo changes only for a non-null account, so a null entry keeps the previous
        // number.
        tradeState.currentAccount = account;
        if (account != null) {
          tradeState.accountNo = account.name;
        }
        this.owner.updateAccountList();
      }
    }
    // Reached for any index, even an out-of-range one, so the dialog closes whether or not the
    // account changed.
    if ((this.owner.dialog != null) && (this.owner.dialog.isShowing())) {
      this.owner.dialog.dismiss();
    }
  }

  public final void selectRight(int paramInt)
  {
  }

  public final void refresh()
  {
    super.refresh();
  }

  public final void applyTheme(Theme paramTheme)
  {
    super.applyTheme(paramTheme);
    // The list is reloaded after the theme is applied, so the rows draw with the new theme.
    reload();
  }

  public final void selectIndex(int paramInt)
  {
    synchronized (this.entries)
    {
      int i = this.entries.size();
      if ((paramInt < 0) || (paramInt >= i)) {
        // e.g. with 3 entries selectIndex(7) selects 0, and with no entries any index gives -1.
        paramInt = i > 0 ? 0 : -1;
      }
      this.selectedIndex = paramInt;
      super.refresh();
      return;
    }
  }

  public final void reload()
  {
    super.refresh();
  }

  public final void refreshList()
  {
    super.refresh();
    super.refresh();
  }
}
