/*
 * Keeps four settings in the activity's private preferences. LoadSystem reads them back only when
 * the IsHaveSave flag is set, and otherwise calls SaveSystem, which writes the current static
 * values together with that flag.
 */
package code.System;

import Sources.GameMain;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

//保存游戏数据类
public class SaveGame {

    public static boolean UnitIsOpen;//是否打开单位数值
    public static boolean AccelerometerIsOpen;//是否打开重力感应
    public static int UnitPosition;

    public static int ZHU_Mode;//珠子模式

    /**
     * 加载系统数据
     * */
    public static void LoadSystem() {
        SharedPreferences setting = ((Activity) GameMain.GetContext()).getPreferences(Context.MODE_PRIVATE);
        boolean ok = setting.getBoolean("IsHaveSave",false);
        // On the first run the flag is absent, so the fields still hold Java defaults (false, 0)
        // and those are stored.
        if(ok){
            // The default of 5 applies only if this key is missing while the flag exists.
            ZHU_Mode = setting.getInt("ZHU_Mode",5);
            UnitIsOpen = setting.getBoolean("UnitIsOpen",false);
            AccelerometerIsOpen = setting.getBoolean("AccelerometerIsOpen",false);
            UnitPosition = setting.getInt("UnitPosition",0);
        }
        else
            SaveSystem();
    }

    //保存系统数据
    public static void SaveSystem(){
        SharedPreferences setting = ((Activity) GameMain.GetContext()).getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();//获取编辑器
        editor.putBoolean("IsHaveSave",true);

        editor.putInt("ZHU_Mode",ZHU_Mode);
        editor.putBoolean("UnitIsOpen",UnitIsOpen);
        editor.putBoolean("AccelerometerIsOpen",AccelerometerIsOpen);
        editor.putInt("UnitPosition",UnitPosition);

        // commit writes synchronously, so a LoadSystem call made afterwards sees these values.
        editor.commit(); //提交修改
    }


}
