package app.caldalio;

import app.table.BaseListAdapter;

public final class PortfolioTableAdapter extends BaseListAdapter {
}
