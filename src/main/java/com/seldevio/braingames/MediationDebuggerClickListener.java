/*
 * Opens the AppLovin mediation debugger screen when the attached view is clicked, using the menu
 * activity as the context.
 */
package com.seldevio.braingames;

import android.view.View;

import com.applovin.sdk.AppLovinSdk;

class MediationDebuggerClickListener
        implements View.OnClickListener {

    final MegaMenuActivity menu;

    MediationDebuggerClickListener(final MegaMenuActivity mainMenu){
        menu = mainMenu;
    }

    @Override
    public void onClick(View view) {
        AppLovinSdk.getInstance(menu).showMediationDebugger();
    }
}
