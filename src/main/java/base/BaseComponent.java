package base;

import app.base.DataListener;

import app.banner.ItemListener;

import app.base2.ScreenActions;

import app.ui2.BaseActivity;

/**
 * Extends {@link BaseActivity} with the {@link DataListener}, {@link ItemListener} and {@link ScreenActions} interfaces.
 */
public abstract class BaseComponent extends BaseActivity implements DataListener, ItemListener, ScreenActions {
}
