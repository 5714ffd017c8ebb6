/*
 * Shows up to four kinds of floating overlay window (picture, text, full-screen tint, looping
 * video) through the WindowManager, and hides or restores them as a group. Every update method
 * sets flag to its kind and records that kind once in flagList. It adds its view on first use,
 * then copies the bean's position, size and alpha into the single shared viewLayout and applies
 * it, so any field the bean doesn't set keeps what the previous update left there. The bean is
 * stored as the view's tag, so hiding can save it and showing can replay it.
 */
package com.example.zhou.livewallpaper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhou.livewallpaper.bean.EyeBean;
import com.example.zhou.livewallpaper.bean.PicBean;
import com.example.zhou.livewallpaper.bean.TextBean;
import com.example.zhou.livewallpaper.bean.VideoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateWindows {
    private Surface surface;
    private FullScreenImageView imageView = null;
    private MediaPlayer mMediaPlayer;
    private TextView textView;
    private FullScreenTextView eyeTextView;
    private TextureView textureView;
    private Context context;
    private WindowManager wm = null;
    private WindowManager.LayoutParams viewLayout = null;

    // 1 = picture, 2 = text, 3 = eye-care overlay, 4 = video
    private int flag = 1;
    /**
     * Kinds currently shown, each at most once, in the order first added; hide, show and kill-all
     * walk this list.
     */
    private List<Integer > flagList = new ArrayList<>();
    private boolean isHide = false;
    /**
     * Bean saved per kind when hiding, so showing again can replay it.
     */
    private Map<Integer, Object> alphaTempMap = new HashMap<>();
    /**
     * Set only when an Activity-level call did the hiding, so package-level shows leave that hide
     * in place.
     */
    private boolean isActivityHide = false;
    /**
     * Last volume from a video bean, from 0 to 1, restored by showVideoVolume after a mute.
     */
    private float videoVolume = 0;

    /**
     * Obtains its own WindowManager; before O it uses TYPE_SYSTEM_OVERLAY and requests hardware
     * acceleration.
     */
    public CreateWindows(Context context) {
        this.context = context;
        this.wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.viewLayout = new WindowManager.LayoutParams();
        this.viewLayout.format = PixelFormat.RGBA_8888;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.viewLayout.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            this.viewLayout.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        // Not touchable and not focusable, so touches and key input reach whatever lies under the
        // overlay.
        this.viewLayout.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.viewLayout.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角
    }

    /**
     * Uses the caller's WindowManager; before O it uses TYPE_PHONE and, unlike the other
     * constructor, does not request hardware acceleration.
     */
    public CreateWindows(Context context, WindowManager wm) {
        this.context = context;
        this.wm = wm;
        this.viewLayout = new WindowManager.LayoutParams();
        this.viewLayout.format = PixelFormat.RGBA_8888;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.viewLayout.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            this.viewLayout.type = WindowManager.LayoutParams.TYPE_PHONE;
        this.viewLayout.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.viewLayout.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角

    }

    /**
     * Created lazily on the first call; later calls ignore their context and return the first
     * instance.
     */
    private static CreateWindows instance = null;
    public static CreateWindows getInstance(Context context){
        if(instance == null){
            instance = new CreateWindows(context);
        }
        return  instance;
    }
    /**
     * A null bean is ignored entirely, and flag and flagList stay as they were.
     */
    public void updatePicView(PicBean picBean) {
        if (picBean != null) {
            flag = 1;
            if(!flagList.contains(1)){
                flagList.add(1);
            }
            if (imageView == null) {
                imageView = new FullScreenImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                wm.addView(imageView, viewLayout);
            }
            viewLayout.x = picBean.getLeft();
            viewLayout.y = picBean.getTop();
            viewLayout.width = picBean.getWidth();
            viewLayout.height = picBean.getHeight();
            // Percent to a 0..1 fraction, e.g. 75 becomes 0.75.
            viewLayout.alpha = picBean.getAlpha() / 100F;

            if (picBean.isFile()) {
                String fileName = picBean.getFile();
                Bitmap mbitmap = BitmapFactory.decodeFile(fileName);
                if (mbitmap != null) {
                    imageView.setImageBitmap(mbitmap);
                } else {
                    Toast.makeText(context, "文件有可能不存在，请重试", Toast.LENGTH_SHORT).show();
                }
            } else {
                imageView.setImageResource(picBean.getImgResource());
            }

            wm.updateViewLayout(imageView, viewLayout);
            // Set after the layout update; updateGoneView saves this tag and updateVisibleView
            // replays it.
            imageView.setTag(picBean);
        }
    }

    public void updateTextView(TextBean textBean) {
        if(!flagList.contains(2)){
            flagList.add(2);
        }
        flag = 2;
        if(textView == null){
            textView = new TextView(context);
            textView.setTypeface(null, Typeface.BOLD);
            wm.addView(textView, viewLayout);
        }
        // Only alpha and position come from the bean; width and height stay as the last update of
        // any kind set them.
        viewLayout.alpha = textBean.getAlpha() / 100F;
        viewLayout.x = textBean.getLeft();
        viewLayout.y = textBean.getTop();
        // An empty string keeps the previous text, colour and size and shows a toast, but the
        // layout still updates.
        if(textBean.getText().equals("")){
            Toast.makeText(context, "请输入文字！", Toast.LENGTH_SHORT).show();
        }else {
            textView.setTextColor(textBean.getColor());
            textView.setText(textBean.getText());
            textView.setTextSize(textBean.getSize());
        }
        textView.setTag(textBean);
        wm.updateViewLayout(textView, viewLayout);
    }

    public void updateEyeView(EyeBean eyeBean) {
        flag = 3;
        if(!flagList.contains(3)){
            flagList.add(flag);
        }

        if(eyeTextView == null){
            eyeTextView = new FullScreenTextView(context);
            eyeTextView.setBackgroundColor(Color.GREEN);
            wm.addView(eyeTextView, viewLayout);
        }
        // Covers the whole screen from the top-left corner whatever the bean says; only its colour
        // and alpha shape the tint.
        viewLayout.x = 0;
        viewLayout.y = 0;
        viewLayout.width = WindowManager.LayoutParams.MATCH_PARENT;
        viewLayout.height = WindowManager.LayoutParams.MATCH_PARENT;
        viewLayout.alpha = eyeBean.getAlpha() / 100F;
        eyeTextView.setBackgroundColor(eyeBean.getColor());
        wm.updateViewLayout(eyeTextView, viewLayout);
        eyeTextView.setTag(eyeBean);
    }

    public void updateVideoView(final VideoBean videoBean){
        flag = 4;
        if(!flagList.contains(4)){
            flagList.add(flag);
        }

        // The player is made before the view so setVolume below has a player to act on; the
        // TextureView's surface callback starts playback.
        initMediaPlayer(videoBean);
        initTextureView(videoBean);
        viewLayout.x = videoBean.getLeft();
        viewLayout.y = videoBean.getTop();
        viewLayout.width = videoBean.getWidth();
        viewLayout.height = videoBean.getHeight();
        viewLayout.alpha = videoBean.getAlpha() / 100F;
        // e.g. voice 40 gives 0.4 on both channels, remembered for showVideoVolume.
        float volume = videoBean.getVoice() / 100F;
        videoVolume = volume;
        mMediaPlayer.setVolume(volume, volume);
        wm.updateViewLayout(textureView, viewLayout);
        // Set only after initTextureView, which compares the new file against the bean still held
        // in this tag.
        textureView.setTag(videoBean);

    }
    /**
     * Mutes without pausing; the stored volume is untouched.
     */
    public void hideVideoVolume(){
        if(mMediaPlayer != null){
            mMediaPlayer.setVolume(0,0);
        }
    }
    public void showVideoVolume(){
        if(mMediaPlayer != null){
            mMediaPlayer.setVolume(videoVolume,videoVolume);
        }
    }

    /**
     * On first use it adds the view and starts playback only once its surface texture becomes
     * available; later, with a surface present, it restarts playback only when the file differs
     * from the currently tagged one.
     */
    private void initTextureView(final VideoBean videoBean){
        if (textureView == null) {
            textureView = new TextureView(context);
            wm.addView(textureView, viewLayout);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                    // Reuses an existing Surface, wrapping the texture only when none exists.
                    if (surface == null) {
                        surface = new Surface(surfaceTexture);
                    }

                    openMediaPlayer(videoBean);
                }
                // Releases the Surface and the player and clears both, so the next open builds
                // them again; returning true lets the TextureView release the SurfaceTexture
                // itself.
                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
        } else if (surface != null && !videoBean.getFile().equals(((VideoBean) textureView.getTag()).getFile())) {
            openMediaPlayer(videoBean);
        }
    }

    /**
     * Creates and configures a player only when none exists; openMediaPlayer also calls it after
     * the player has been released.
     */
    private void initMediaPlayer(final VideoBean videoBean){
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(new MyPreparedListener());
            // restart the video when it finishes, so it loops
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Reopens the tagged bean's file so the video loops.
                    openMediaPlayer((VideoBean) textureView.getTag());
                }
            });
            mMediaPlayer.setOnErrorListener(new MyErrorListener());
        }
    }



    /**
     * reset returns the player to idle so setDataSource is valid whatever state it was in;
     * prepareAsync returns at once and MyPreparedListener starts playback when ready.
     */
    private void openMediaPlayer(VideoBean videoBean) {
        if(mMediaPlayer == null){
            initMediaPlayer(videoBean);
        }
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(context, Uri.parse(videoBean.getFile()));
            mMediaPlayer.setSurface(surface);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // An unreadable source shows a toast and leaves the player reset with no data.
            e.printStackTrace();
            Toast.makeText(context, "文件有可能不存在，请重试", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Resets the player and shows a toast; returning true marks the error handled, so the
     * completion listener is not called and the video does not reload.
     */
    public class MyErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            mMediaPlayer.reset();
            Toast.makeText(context, "文件有可能不存在，请重试", Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    /**
     * Starts playback whenever prepareAsync finishes, on the first open and on every loop.
     */
    public class MyPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mMediaPlayer.start();
        }
    }

    /**
     * Returns null for any other flag, including the 0 left by killAllView.
     */
    public View getView(){
        if(flag == 1){
            return imageView;
        }else if(flag == 2){
            return textView;
        }else if(flag == 3){
            return eyeTextView;
        }else if(flag == 4){
            return textureView;
        }
        return null;
    }
    /**
     * Removes every tracked view, setting flag to each kind in turn so getView and setNullView act
     * on it, then leaves flag at 0 with an empty list.
     */
    public void killAllView(){
        for(int i : flagList){
            flag = i;
            if(getView() != null){
                wm.removeView(getView());
                setNullView();
            }
        }
        flag = 0;
        flagList = new ArrayList<>();
    }

    /**
     * Leaves flag set to the given kind even when that kind isn't shown.
     */
    public void killView(int flag){
        this.flag = flag;
        if(flagList.contains(flag)){
            if(getView() != null){
                wm.removeView(getView());
                setNullView();
            }
            // Integer.valueOf picks remove(Object): with list [1, 4], killView(4) removes the
            // value 4 rather than index 4.
            flagList.remove(Integer.valueOf(flag));
        }
    }

    /**
     * Dropping the reference makes the next update of that kind create and add a new view; for
     * video, the player is released and the surface dropped too.
     */
    public void setNullView(){
        if(flag == 1){
            imageView = null;
        }else if(flag == 2){
            textView = null;
        }else if(flag == 3){
            eyeTextView = null;
        }else if(flag == 4){
            if(mMediaPlayer != null){
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            surface = null;
            textureView = null;
        }
    }

    /**
     * Views stay attached but get alpha 0 after each bean is saved, and the video is paused; flag
     * ends as the last listed kind.
     */
    public void updateGoneView(){
        for(int i : flagList){
            flag = i;
            alphaTempMap.put(flag, getView().getTag());
            viewLayout.alpha = 0;
            wm.updateViewLayout(getView(), viewLayout);
            if(flag == 4){
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            }
        }
        isHide = true;
    }

    public boolean isVisible(){
        return !isHide;
    }

    /**
     * Replays each saved bean through its update method, reapplying position, size and alpha;
     * those kinds are already in flagList, so the updates add nothing during the loop. Video
     * resumes if it was not playing.
     */
    public void updateVisibleView(){
        for(int i : flagList){
            flag = i;
            Object viewTag = alphaTempMap.get(flag);
            if(flag == 1){
                updatePicView((PicBean) viewTag);
            }else if(flag == 2){
                updateTextView((TextBean) viewTag);
            }else if(flag == 3){
                updateEyeView((EyeBean) viewTag);
            }else if(flag == 4){
                updateVideoView((VideoBean)viewTag);
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }
        }
        isHide = false;
    }

    /**
     * Hides only if shown, without marking the hide as the Activity's.
     */
    public void updatePackageGoneView(){
        if(!isHide){
            updateGoneView();
        }

    }
    /**
     * Shows only if hidden and not hidden by updateActivityGoneView.
     */
    public void updatePackageVisibleView (){
        if(isHide && !isActivityHide){
            updateVisibleView();
        }

    }

    /**
     * Marks the hide as the Activity's only when this call actually did the hiding.
     */
    public void updateActivityGoneView(){
        if(!isHide){
            updateGoneView();
            isActivityHide = true;
        }

    }

    /**
     * Shows if hidden, whoever hid it, and clears the Activity mark.
     */
    public void updateActivityVisibleView(){
        if(isHide){
            updateVisibleView();
            isActivityHide = false;
        }
    }
}
