/*
 * Reports memory figures through Android's ActivityManager and the Java Runtime, and declares
 * native calls for frame rate, random numbers and two sequences. The ActivityManager is cached in
 * one static field, shared by the two memory queries that use it. UsedMemory needs no setup.
 */
package JaldaLio;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Debug;

public class ht2UnixTime {
	
	private static ActivityManager mActivityManager;
	
	/**
	 * Must run before getAvailMemory or getSystemAvailableMemory; otherwise mActivityManager is
	 * null and those calls throw NullPointerException.
	 */
	public static void InitAvailMemory(Context aContext)
	{
		mActivityManager = (ActivityManager)aContext.getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	public static int getAvailMemory() {// 当前进程的 dalvik 私有脏页内存(KB)
		int[] tempPid = new int[1];
		tempPid[0] = android.os.Process.myPid();
		// getProcessMemoryInfo returns one entry per PID in the given array, so with the
		// single-element array, index 0 is this process.
		Debug.MemoryInfo[] memoryInfoArray = mActivityManager.getProcessMemoryInfo(tempPid);
        return memoryInfoArray[0].dalvikPrivateDirty;
    }
	
	public static int getSystemAvailableMemory() {

		MemoryInfo mi = new MemoryInfo();
		mActivityManager.getMemoryInfo(mi);
		// Converts bytes to whole MiB, truncating the remainder. For example, 1,610,612,736 bytes
		// gives 1536.
		return (int) (mi.availMem / (1024 * 1024));
	}
	
	public static long UsedMemory(){
		// Heap bytes in use. For example, a total of 64 MiB with 24 MiB free gives 40 MiB,
		// returned in bytes and not divided down.
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); 
	}
	
	/**time helper method **/
	public static native int HT_UT_FPS();
	/** 随机时种子初始化 **/public static native void HT_UT_InitSeedRandom();
	/** 以一定的随机种子生成随机数 **/public static native int HT_UT_Random(int n,int n2);
	
	public static native void HT_UT_RandomSequenceClean();
	public static native int HT_UT_RandomSequenceIsEOF();
	public static native int HT_UT_RandomSequenceMoveToNext();
	public static native int HT_UT_RandomSequenceCount();
	public static native void HT_UT_SetRandomSequence(int n);
	public static native void HT_UT_SetRandomSequenceSeekHead();
	
	
	public static native int HT_UT_CustomSequenceIsEOF();
	public static native int HT_UT_CustomSequenceMoveToNext();
	public static native int HT_UT_CustomSequenceCount();
	public static native void HT_UT_CustomSequenceSeekHead();
	public static native void HT_UT_CustomSequence();
	
	public static native void HT_UT_CustomSequenceAddNum(int n);
	public static native void HT_UT_CustomSequenceClean();
	/** end **/
	
}
