package app.news3;

import app.table.BaseViewHolder;

public final class HeadlineRowHolder extends BaseViewHolder {
}
