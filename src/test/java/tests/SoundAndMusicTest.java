/*
 * These tests cover the static Sound and Music wrappers using Robolectric's SoundPool and
 * MediaPlayer shadows. Sound checks come from recorded playbacks: sound id, loop count and
 * volumes. Music checks use a fake 5000 ms media length, with the main looper advanced to move
 * playback time forward. Sound.Init must come before any loadSound, and Music.LoadFile before
 * Play.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import Sources.Music;
import Sources.Sound;

@RunWith(RobolectricTestRunner.class)
public class SoundAndMusicTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the newest recorded playback. It throws if nothing has been played yet.
     */
    private static ShadowSoundPool.Playback lastPlayback() {
        List<ShadowSoundPool.Playback> played = GameHost.playbacks();
        return played.get(played.size() - 1);
    }

    @Test
    public void soundsLoadFromTheAssetsAndPlayOnceOrLooping() {
        AssetManager assets = context.getAssets();
        Sound.Init(context);
        int open = Sound.loadSound(assets, "sounds/", "open.mp3");
        int close = Sound.loadSound(assets, "sounds/", "close.mp3");
        assertNotEquals(0, open);
        assertNotEquals(open, close);
        // Loading a file that is not in the assets returns 0, which is never a valid id, as the
        // two real loads show.
        assertEquals(0, Sound.loadSound(assets, "sounds/", "missing.mp3"));

        // The stored volume 0.5 is applied by the two-argument Play, with loop 0 meaning play
        // once. The looping call uses loop -1 and its own volume of 0.25.
        Sound.SetVolume(0.5f);
        Sound.Play(open, false);
        assertEquals(open, lastPlayback().soundId);
        assertEquals(0, lastPlayback().loop);
        assertEquals(0.5f, lastPlayback().leftVolume, 0);
        int stream = Sound.Play(close, true, 0.25f);
        assertEquals(-1, lastPlayback().loop);
        assertEquals(0.25f, lastPlayback().rightVolume, 0);

        // These calls only have to run without throwing. The final recycle must null the private
        // mSoundPool.
        Sound.Pause(stream);
        Sound.Resume(stream);
        Sound.Stop(stream);
        Sound.allPause();
        Sound.allResume();
        Sound.Free(close);
        Sound.recycle();
        assertNull(GameHost.field(Sound.class, "mSoundPool"));
    }

    @Test
    public void soundVolumeIsKeptWithinZeroAndOne() {
        // SetVolume clamps its input to the range 0 to 1.
        Sound.SetVolume(1.5f);
        assertEquals(1f, Sound.GetVolume(), 0);
        Sound.SetVolume(-0.5f);
        assertEquals(0f, Sound.GetVolume(), 0);
        Sound.SetVolume(0.3f);
        assertEquals(0.3f, Sound.GetVolume(), 0);
    }

    @Test
    public void musicPlaysPausesResumesStopsAndIsReleased() {
        // Every loaded source reports a 5000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Music.LoadFile(context, "sounds/open.mp3");
        assertFalse(Music.IsMediaPlayerNull());
        // The player exists once the file is loaded, but its state stays ACTIVE_NULL until Play.
        assertEquals(Music.ACTIVE_NULL, Music.GetActive());

        Music.Play(true);
        assertTrue(Music.IsPlay());
        assertTrue(Music.IsLoop());
        assertEquals(Music.ACTIVE_PLAY, Music.GetActive());
        // Advancing the looper 100 ms moves the playback position at least that far.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(Music.CurrentPosition() >= 100);

        Music.Pause();
        assertFalse(Music.IsPlay());
        assertEquals(Music.ACTIVE_PAUSE, Music.GetActive());
        // A second Pause while paused starts playing again.
        Music.Pause();
        assertTrue(Music.IsPlay());
        Music.Pause();
        Music.Resume();
        assertTrue(Music.IsPlay());
        assertEquals(Music.ACTIVE_PLAY, Music.GetActive());
        Music.SetVolume(0.5f);

        Music.Stop();
        assertFalse(Music.IsPlay());
        assertEquals(Music.ACTIVE_STOP, Music.GetActive());
        // After recycle the player is null, and IsPlay and CurrentPosition fall back to false and
        // 0.
        Music.recycle();
        assertTrue(Music.IsMediaPlayerNull());
        assertFalse(Music.IsPlay());
        assertEquals(0, Music.CurrentPosition());
    }

    @Test
    public void musicNotStartedPlaysOnceWithoutLooping() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // EMULATE makes the shadow act like a real player on calls made in the wrong state,
        // instead of throwing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Music.LoadFile(context, "sounds/close.mp3");
        Music.Pause();
        assertFalse(Music.IsPlay());
        Music.Play(false);
        assertTrue(Music.IsPlay());
        assertFalse(Music.IsLoop());
        // Six seconds is past the 5000 ms length, so the non-looping track has ended.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(Music.IsPlay());
        Music.Play(false);
        assertTrue(Music.IsPlay());
        Music.recycle();
        // Play after recycle leaves the player null and does not create a new one.
        Music.Play(true);
        assertTrue(Music.IsMediaPlayerNull());
    }
}
