package app.stockview;

import android.widget.RelativeLayout;

public class BaseStockView extends RelativeLayout {
}
