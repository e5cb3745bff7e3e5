/*
 * These tests check SaveGame's round trip through the activity's private preferences. The first
 * LoadSystem, on empty preferences, writes IsHaveSave and the current values, and a SaveSystem
 * followed by LoadSystem restores every changed field.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import Sources.SurfaceViewThread;
import code.MainActivity;
import code.System.SaveGame;

@RunWith(RobolectricTestRunner.class)
public class SaveGameTest {
    @Test
    public void firstStartWritesASaveThatLaterStartsReadBack() {
        MainActivity activity = GameHost.refusedActivity();
        // The view is built with the activity before any SaveGame call; the reference is not kept.
        new SurfaceViewThread(activity, (byte) 1, 1386, 640, 1386, 640, 16.0f, false);
        SharedPreferences saved = activity.getPreferences(Context.MODE_PRIVATE);
        // Known values are set before the first load, so the save it writes can be checked.
        SaveGame.ZHU_Mode = 0;
        SaveGame.UnitIsOpen = SaveGame.AccelerometerIsOpen = false;
        SaveGame.UnitPosition = 0;

        SaveGame.LoadSystem();
        assertTrue(saved.getBoolean("IsHaveSave", false));
        assertEquals(0, saved.getInt("ZHU_Mode", -1));

        SaveGame.ZHU_Mode = 2;
        SaveGame.UnitIsOpen = SaveGame.AccelerometerIsOpen = true;
        // The negative position -92 checks that values below zero are stored as they are.
        SaveGame.UnitPosition = -92;
        SaveGame.SaveSystem();
        // The in-memory fields are cleared before loading, so the assertions read only stored
        // values.
        SaveGame.ZHU_Mode = 0;
        SaveGame.UnitIsOpen = SaveGame.AccelerometerIsOpen = false;
        SaveGame.UnitPosition = 0;
        SaveGame.LoadSystem();
        assertEquals(2, SaveGame.ZHU_Mode);
        assertTrue(SaveGame.UnitIsOpen);
        assertTrue(SaveGame.AccelerometerIsOpen);
        assertEquals(-92, SaveGame.UnitPosition);
    }
}
