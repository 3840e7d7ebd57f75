package app.table;

import android.widget.BaseAdapter;

public abstract class BaseListAdapter extends BaseAdapter {
}
