package com.taltelin.mobilecore.workspace.info.dralatra;

import app.stockview.BaseStockView;

public class DralaTraStockDataView extends BaseStockView {
}
