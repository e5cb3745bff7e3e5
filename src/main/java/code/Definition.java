/*
 * Holds game-wide static values: two byte animation-speed settings and six int slots for sound
 * effects, all of them mutable because none is final.
 */
package code;

public class Definition 
{   
    public static byte kANIMATION_SPEED_0 = 0;
    public static byte kANIMATION_SPEED_1 = 1;
    
    
    public static int mSound_Collision1;   
    public static int mSound_Collision2;
    public static int mSound_ButtonDown;
    public static int mSound_OpenMenu;
    public static int mSound_CloseMenu;
    public static int mSound_Turn;
}
