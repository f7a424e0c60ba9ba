// Stand-in for the Mintegral (MBridge) SDK's click handler base (not available here).
package com.mbridge.msdk.widget;

import android.view.View;

public abstract class a {
    protected abstract void a(View v);
}
