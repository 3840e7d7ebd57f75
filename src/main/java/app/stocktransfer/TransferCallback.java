package app.stocktransfer;

/**
 * The host a StockTransferQtyFragment belongs to (StockTransferFragment), which owns the pages of
 * one transfer.
 */
public interface TransferCallback {
}
