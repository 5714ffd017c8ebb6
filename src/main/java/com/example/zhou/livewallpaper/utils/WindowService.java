/*
 * Started service that reads a type code and a Serializable bean from each start intent and
 * forwards the bean to the matching CreateWindows update method: 1 picture, 2 text, 3 eye, 4
 * video. It refuses binding and is not restarted after the system kills it.
 */
package com.example.zhou.livewallpaper.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.zhou.livewallpaper.bean.EyeBean;
import com.example.zhou.livewallpaper.bean.PicBean;
import com.example.zhou.livewallpaper.bean.TextBean;
import com.example.zhou.livewallpaper.bean.VideoBean;

import java.io.Serializable;

/**
 * 悬浮窗服务：按 type 把 bean 显示到窗口上
 */
public class WindowService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing type reads as 0, which matches no case, so that intent does nothing.
            int type = intent.getIntExtra("type", 0);
            Serializable bean = intent.getSerializableExtra("bean");
            switch (type) {
                case 1:
                    // Each cast relies on the sender pairing the type with the matching bean
                    // class; a mismatch throws ClassCastException.
                    CreateWindows.getInstance(this).updatePicView((PicBean) bean);
                    break;
                case 2:
                    CreateWindows.getInstance(this).updateTextView((TextBean) bean);
                    break;
                case 3:
                    CreateWindows.getInstance(this).updateEyeView((EyeBean) bean);
                    break;
                case 4:
                    CreateWindows.getInstance(this).updateVideoView((VideoBean) bean);
                    break;
            }
        }
        return START_NOT_STICKY;
    }
}
