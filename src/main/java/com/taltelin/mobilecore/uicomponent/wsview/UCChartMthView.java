package com.taltelin.mobilecore.uicomponent.wsview;

import android.view.View;

public class UCChartMthView extends View {
}
