/*
 * Callback for one selection event that carries the chosen AccountAction.
 */
package app.banner;

import app.types.AccountAction;

public abstract interface ItemListener
{
  public abstract void onItemSelected(AccountAction paramAccountAction);
}
