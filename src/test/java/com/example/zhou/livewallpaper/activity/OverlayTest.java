package com.example.zhou.livewallpaper.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.*;


import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.bean.*;
import com.example.zhou.livewallpaper.utils.*;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;


import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.file.*;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetWindows() throws Exception {
        Field f = CreateWindows.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    // the system's part: run each requested start with a parcelled copy, as a real start delivers
    private void runServices() {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            Parcel p = Parcel.obtain();
            i.writeToParcel(p, 0);
            p.setDataPosition(0);
            Robolectric.buildService(WindowService.class, Intent.CREATOR.createFromParcel(p)).create().startCommand(0, 1);
            p.recycle();
        }
    }

    private View find(Class<?> c) {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews())
            if (v.getClass() == c) return v;
        return null;
    }

    private static WindowManager.LayoutParams lp(View v) {
        return (WindowManager.LayoutParams) v.getLayoutParams();
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        runServices();
    }

    private void slide(Activity a, int id, int progress) {
        ((SeekBar) a.findViewById(id)).setProgress(progress);
        runServices();
    }

    private void service(int type, Serializable bean) {
        app.startService(new Intent(app, WindowService.class).putExtra("type", type).putExtra("bean", bean));
        runServices();
    }

    private IntentForResult picker(Activity a, int id, int code, String type) {
        a.findViewById(id).performClick();
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(code, r.requestCode);
        if (type != null) {
            assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
            assertEquals(type, r.intent.getType());
        }
        return r;
    }

    private VideoBean video() {
        return (VideoBean) find(TextureView.class).getTag();
    }

    @Test
    public void globalThemeOpensPicTextAndVideo() {
        GlobalThemeActivity a = open(GlobalThemeActivity.class);
        int[] ids = {R.id.ll_pic, R.id.ll_text, R.id.ll_video};
        Class<?>[] to = {PicActivity.class, TextActivity.class, VideoActivity.class};
        for (int k = 0; k < 3; k++) {
            a.findViewById(ids[k]).performClick();
            assertEquals(to[k].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void picOverlayShowsMovesClosesAndShares() {
        PicActivity a = open(PicActivity.class);
        click(a, R.id.ll_show_pic);
        ImageView v = (ImageView) find(FullScreenImageView.class);
        assertEquals(0.3f, lp(v).alpha, 1e-6);
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, lp(v).width);
        assertEquals(dm.heightPixels, lp(v).height);
        assertFalse(((PicBean) v.getTag()).isFile());
        assertNotNull(v.getDrawable());
        slide(a, R.id.sb_2, 50);
        assertEquals(50, lp(v).x);
        click(a, R.id.ll_close_pic);
        assertNull(find(FullScreenImageView.class));
        click(a, R.id.ll_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(a.getString(R.string.app_name)));
    }

    @Test
    public void picOverlayShowsPickedPicture() throws Exception {
        PicActivity a = open(PicActivity.class);
        IntentForResult r = picker(a, R.id.ll_choose_picture, 5, "image/*");
        File png = File.createTempFile("pick", ".png");
        png.deleteOnExit();
        Files.copy(Paths.get("stubs/feed/data/red.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(r.intent, RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        runServices();
        ImageView v = (ImageView) find(FullScreenImageView.class);
        PicBean b = (PicBean) v.getTag();
        assertTrue(b.isFile());
        assertEquals(png.getPath(), b.getFile());
        assertEquals(16, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void textOverlayFollowsTypingSizeAndCloses() {
        TextActivity a = open(TextActivity.class);
        EditText et = a.findViewById(R.id.et_text);
        et.setText("你好");
        runServices();
        TextView v = (TextView) find(TextView.class);
        assertEquals("你好", v.getText().toString());
        et.setText("");
        runServices();
        assertEquals("全局文字", v.getText().toString());
        slide(a, R.id.sb_4, 50);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50,
                app.getResources().getDisplayMetrics()), v.getTextSize(), 0.01);
        click(a, R.id.ll_close_txt);
        assertNull(find(TextView.class));
    }

    @Test
    public void videoOverlayPlaysBuiltInOnlineAndLocal() {
        VideoActivity a = open(VideoActivity.class);
        click(a, R.id.ll_show_current);
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.video, video().getFile());
        slide(a, R.id.sb_6v, 70);
        assertEquals(70, video().getVoice());
        IntentForResult r = picker(a, R.id.ll_select_online, 3, null);
        assertEquals(NetworkVideoActivity.class.getName(), r.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(r.intent, RESULT_OK, new Intent().putExtra("video_url", "http://x/y.mp4"));
        runServices();
        assertEquals("http://x/y.mp4", video().getFile());
        r = picker(a, R.id.ll_select_local, 5, "video/mp4");
        assertNull(find(TextureView.class));
        shadowOf(a).receiveResult(r.intent, RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/v.mp4"))));
        runServices();
        assertEquals("/sdcard/v.mp4", video().getFile());
        click(a, R.id.ll_close_current);
        assertNull(find(TextureView.class));
    }

    private ShadowMediaPlayer player() throws Exception {
        Field f = CreateWindows.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        return shadowOf((MediaPlayer) f.get(CreateWindows.getInstance(app)));
    }

    private DataSource source(String file) {
        return DataSource.toDataSource(app, Uri.parse(file));
    }

    @Test
    public void videoThatFailsToDecodeIsNotReopened() throws Exception {
        String file = "android.resource://" + app.getPackageName() + "/" + R.raw.video;
        ShadowMediaPlayer.addMediaInfo(source(file), new ShadowMediaPlayer.MediaInfo(1000, 0));
        service(4, new VideoBean(100, 100, 50, 0, 0, 50, file));
        ShadowMediaPlayer player = player();
        player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
        assertEquals("文件有可能不存在，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoOverlayOpensANewFileAndToastsOneThatCannotOpen() throws Exception {
        ShadowMediaPlayer.addMediaInfo(source("/sdcard/a.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(source("/sdcard/b.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addException(source("/sdcard/none.mp4"), new IOException("gone"));
        service(4, new VideoBean(100, 100, 50, 0, 0, 50, "/sdcard/a.mp4"));
        ((TextureView) find(TextureView.class)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        assertEquals(source("/sdcard/a.mp4"), player().getDataSource());
        service(4, new VideoBean(100, 100, 50, 0, 0, 50, "/sdcard/b.mp4"));
        assertEquals(source("/sdcard/b.mp4"), player().getDataSource());
        assertNull(ShadowToast.getTextOfLatestToast());
        service(4, new VideoBean(100, 100, 50, 0, 0, 50, "/sdcard/none.mp4"));
        assertEquals("文件有可能不存在，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPickThatResolvesToNothingToasts() {
        VideoActivity a = open(VideoActivity.class);
        IntentForResult r = picker(a, R.id.ll_select_local, 5, "video/mp4");
        shadowOf(a).receiveResult(r.intent, RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
        assertEquals("您选中的视频出错或是被删除，请重新选择！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void emptyTextOverlaySurvivesHideAndShow() {
        service(2, new TextBean(80, 20, 30, 10, "", Color.GREEN));
        assertEquals("请输入文字！", ShadowToast.getTextOfLatestToast());
        CreateWindows w = CreateWindows.getInstance(app);
        w.updateActivityGoneView();
        assertEquals(0f, lp(find(TextView.class)).alpha, 1e-6);
        w.updateActivityVisibleView();
        assertEquals(0.8f, lp(find(TextView.class)).alpha, 1e-6);
    }

    @Test
    public void serviceShowsEyeCareAndKillsOnlyTheGivenType() {
        service(1, new PicBean("", 50, 0, 0, 100, 100, false, R.drawable.type3));
        service(3, new EyeBean(40, Color.YELLOW));
        View eye = find(FullScreenTextView.class);
        assertEquals(-1, lp(eye).width);
        assertEquals(-1, lp(eye).height);
        assertEquals(0.4f, lp(eye).alpha, 1e-6);
        assertEquals(Color.YELLOW, ((ColorDrawable) eye.getBackground()).getColor());
        CreateWindows.getInstance(app).killView(3);
        assertNull(find(FullScreenTextView.class));
        assertNotNull(find(FullScreenImageView.class));
    }

    @Test
    public void settingsClosesEveryOverlay() {
        service(1, new PicBean("", 50, 0, 0, 100, 100, false, R.drawable.type3));
        service(2, new TextBean(80, 20, 30, 10, "x", Color.GREEN));
        click(open(SettingActivity.class), R.id.ll_close_all);
        assertNull(find(FullScreenImageView.class));
        assertNull(find(TextView.class));
    }
}
