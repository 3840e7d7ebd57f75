package app.fundamental;

/**
 * Tells which cells of a row of the price change table are captions: every cell of the header
 * row (0), only the period name of the 1M, 3M and 1Y rows (1 to 3).
 */
public final class TicketListener {
	public final int row;

	public TicketListener(int row) {
		this.row = row;
	}

	public final boolean contains(int index) {
		return row == 0 || index == 0;
	}
}
