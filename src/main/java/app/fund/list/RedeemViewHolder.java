package app.fund.list;

public final class RedeemViewHolder {
}
