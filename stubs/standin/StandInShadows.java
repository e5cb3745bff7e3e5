/*
 * Part of the engine stand-in: the ShadowProvider through which Robolectric calls the stand-in's
 * @Resetter after each test (custom shadows get one only this way). The shadows themselves are
 * registered in src/test/resources/robolectric.properties.
 */
package standin;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class StandInShadows implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        Shadowht2Game.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
