package com.seldevio.braingames;

import static org.junit.Assert.assertNotNull;

import com.seldevio.braingames.game.go_ascending.GoAscendingLevelsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void levelScreenStarts() {
        assertNotNull(Robolectric.buildActivity(GoAscendingLevelsActivity.class).setup().get());
        assertNotNull(Robolectric.buildActivity(MegaMenuActivity.class).setup().get());
    }
}
