/*
 * Reads and writes five settings in the private SharedPreferences file "MyData": three flags and
 * two integers. Each getter fetches the preferences again and falls back to a default when the key
 * is absent: false for the flags, 5 for time and 0 for fail. Each setter opens a fresh editor and
 * commits synchronously, so the value is stored before the call returns.
 */
package com.example.zhou.livewallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStore {
    Context context;
    SharedPreferences data;
    /**
     * Editor from the latest write; replaced on each set call or initData.
     */
    SharedPreferences.Editor edit;

    public DataStore(Context context) {
        this.context = context;
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        if(data == null){
            initData();
        }
    }

    /**
     * Writes the same defaults the getters fall back to, overwriting any stored values.
     */
    public void initData(){
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        edit = data.edit();
        edit.putBoolean("isPay", false);
        edit.putBoolean("isLoop", false);
        edit.putBoolean("isOff", false);
        edit.putInt("time", 5);
        edit.putInt("fail", 0);
        edit.commit();
    }

    public void setIsPay (boolean value){
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        edit = data.edit();
        edit.putBoolean("isPay", value);
        edit.commit();
    }

    public boolean getIsPay(){
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        return  data.getBoolean("isPay", false);
    }

    public void setIsLoop (boolean value){
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        edit = data.edit();
        edit.putBoolean("isLoop", value);
        edit.commit();
    }

    public boolean getIsLoop(){
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        return  data.getBoolean("isLoop", false);
    }

    public void setIsOff (boolean value){
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        edit = data.edit();
        edit.putBoolean("isOff", value);
        edit.commit();
    }

    public boolean getIsOff(){
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        return  data.getBoolean("isOff", false);
    }

    public void setTime(int value){
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        edit = data.edit();
        edit.putInt("time", value);
        edit.commit();
    }

    public int getTime(){
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        // Defaults to 5 when unset, matching initData.
        return data.getInt("time", 5);
    }

    public void setFail(int value){
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        edit = data.edit();
        edit.putInt("fail", value);
        edit.commit();
    }

    public int getFail(){
        data = context.getSharedPreferences("MyData", Context.MODE_PRIVATE);
        return data.getInt("fail", 0);
    }
}
