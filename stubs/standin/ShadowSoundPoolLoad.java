/*
 * Stand-in for the device's sound decoder behind SoundPool.load(AssetFileDescriptor, int): off a
 * device that native load answers 0 for every file. This shadow keeps Robolectric's own
 * ShadowSoundPool and gives each file descriptor range a sound id of its own, as a device does.
 */
package standin;

import android.media.SoundPool;

import java.io.FileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class ShadowSoundPoolLoad extends ShadowSoundPool {
    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        // No audio is decoded here, unlike on a device.
        return load("fd:" + offset + "+" + length, priority);
    }
}
