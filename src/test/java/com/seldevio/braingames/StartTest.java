/*
 * Starts the app as the launcher does and checks what happens when the licence check refuses. It
 * resolves the package's launch intent, requires it to name SplashScreenActivity, builds that
 * activity, and prints the three splash texts. After a 7-second idle, the first started intent
 * must open a store page containing the package name and the splash must be finishing. The
 * remaining started intents are then searched for the menu, which must not be there.
 */
package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start, as the launcher starts it (README: this test prints what the start shows).
 * The licence stand-in refuses, so the splash opens the store page and no menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenLicenceRefusalOpensStoreAndNoMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        // The class is loaded from the launch intent's component, so the test follows whatever the
        // manifest declares as launcher.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        String shown = ((TextView) splash.findViewById(R.id.brain_trainer_splash)).getText() + " / "
                + ((TextView) splash.findViewById(R.id.powered_by_text)).getText() + " "
                + ((TextView) splash.findViewById(R.id.TriLabText)).getText();
        System.out.println("Splash shows: " + shown);

        // Seven seconds of simulated time let every step the splash posts within that span run,
        // including the licence answer.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);

        Intent store = shadowOf(splash).getNextStartedActivity();
        System.out.println("Licence answer: refused; the splash opened " + store.getAction() + " " + store.getData()
                + " and finished: " + splash.isFinishing());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains(app.getPackageName()));
        assertTrue(splash.isFinishing());
        // No menu after the refusal, however long the splash waits.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Drains the remaining started intents, skipping any that are not the menu; intents with
        // no component are skipped too. The loop ends with next non-null only if a
        // MegaMenuActivity intent was found.
        while (next != null && !MegaMenuActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("Menu opened after the refusal: " + (next != null));
        assertNull(next);
    }
}
