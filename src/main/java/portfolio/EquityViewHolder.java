package portfolio;

import app.table.BaseViewHolder;

public final class EquityViewHolder extends BaseViewHolder {
}
