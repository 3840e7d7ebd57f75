package app.solrotix;

import app.table.BaseListAdapter;

public final class ListDataAdapter extends BaseListAdapter {
}
