package tests;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import code.MainActivity;

/**
 * The program's start under Robolectric (the host): gives the package a signature, takes
 * MainActivity through create, start, resume and visible, and prints what the screen then holds.
 * Not in the default test run: `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // The package is signed before the activity is built.
        GameHost.signPackage();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.create().start().resume().visible().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("MainActivity went through create, start, resume and visible; finishing: " + activity.isFinishing());
        System.out.println("Its content view holds " + content.getChildCount() + " view(s)"
                + (content.getChildCount() == 0 ? ": the licence check refused this build, so no game view was made." : ":"));
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            System.out.println("  " + child.getClass().getName());
        }
    }
}
