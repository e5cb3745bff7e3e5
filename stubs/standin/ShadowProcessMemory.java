/*
 * Stand-in for the device's per-process memory figures: Robolectric answers
 * ActivityManager.getProcessMemoryInfo with null. This shadow keeps Robolectric's own
 * ShadowActivityManager and reports, for each pid asked, this process's Java heap in use (KB) as
 * its Dalvik private dirty figure; other pids report 0.
 */
package standin;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {
    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // Only dalvikPrivateDirty, for this pid alone; Android fills every field for each pid.
            if (pids[i] == Process.myPid()) {
                infos[i].dalvikPrivateDirty = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024);
            }
        }
        return infos;
    }
}
