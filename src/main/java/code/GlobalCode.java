/*
 * Writes debug text to the Android log at verbose level under the tag "Game".
 */
package code;

import android.util.Log;

public class GlobalCode {
    
    public static void print(String msg) {
        Log.v("Game", msg);
    }  
}
