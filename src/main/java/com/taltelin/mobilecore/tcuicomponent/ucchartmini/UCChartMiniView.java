package com.taltelin.mobilecore.tcuicomponent.ucchartmini;

import android.view.View;

public class UCChartMiniView extends View {
}
