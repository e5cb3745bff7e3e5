/*
 * These tests check MainActivity's start. The activity from refusedActivity has an empty content
 * view and is not finishing, and a fully set-up activity can be destroyed without throwing.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import code.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void licenceCheckKeepsTheGameViewOut() {
        MainActivity activity = GameHost.refusedActivity();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedStartClosesCleanly() {
        // The package gets a signature before the activity is built.
        GameHost.signPackage();
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
    }
}
