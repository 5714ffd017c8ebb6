package com.example.zhou.livewallpaper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.example.zhou.livewallpaper.FeedRule;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.service.DynamicWallpaper1;
import com.example.zhou.livewallpaper.service.DynamicWallpaper2;
import com.example.zhou.livewallpaper.utils.CustomVideoView;
import com.example.zhou.livewallpaper.utils.SpUtil;
import com.example.zhou.livewallpaper.utils.WallpaperUtil;
import com.example.zhou.livewallpaper.widget.VideoDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    static final String VIDEO = "http://wallpaper-feed.example/ocean.mp4";
    @Rule
    public FeedRule feed = new FeedRule();

    static Intent intent(Class<?> c, int id) {
        return new Intent().setClassName("com.example.zhou.livewallpaper", c.getName())
                .putExtra("image_url", "http://wallpaper-feed.example/blue.png").putExtra("video_url", VIDEO).putExtra("_id", id);
    }

    static <T extends Activity> T open(Class<T> c, int id) {
        return Robolectric.buildActivity(c, intent(c, id)).setup().get();
    }

    static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static void download(TestActivity a, int untilShown) throws InterruptedException {
        a.findViewById(R.id.btn_Download).performClick();
        assertEquals(View.VISIBLE, vis(a, R.id.btn_DownloadProgressbar));
        for (int i = 0; i < 200 && vis(a, untilShown) != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, vis(a, untilShown));
    }

    @Test
    public void downloadsAndRemembersVideo() throws Exception {
        TestActivity a = open(TestActivity.class, 1);
        assertEquals(View.GONE, vis(a, R.id.btn_Set));
        download(a, R.id.btn_Set);
        File f = new File(TestActivity.getFilePath(a, "livevideo"), "1.mp4");
        assertArrayEquals(Files.readAllBytes(new File("stubs/feed/data/ocean.mp4").toPath()), Files.readAllBytes(f.toPath()));
        assertTrue(SPUtils.getInstance().contains("1"));
        TestActivity again = open(TestActivity.class, 1);
        assertEquals(View.VISIBLE, vis(again, R.id.btn_Set));
        assertEquals(View.GONE, vis(again, R.id.btn_Download));
    }

    @Test
    public void failedDownloadCanBeRetried() throws Exception {
        feed.server.stop(0);
        TestActivity a = open(TestActivity.class, 2);
        download(a, R.id.btn_Download);
        assertEquals(View.GONE, vis(a, R.id.btn_DownloadProgressbar));
        assertEquals(View.GONE, vis(a, R.id.btn_Set));
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getInstance().contains("2"));
    }

    @Test
    public void leavingDuringDownloadStopsIt() throws Exception {
        feed.answer(200, "video", 1000);
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class, intent(TestActivity.class, 3)).setup();
        c.get().findViewById(R.id.btn_Download).performClick();
        c.destroy();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(SPUtils.getInstance().contains("3"));
    }

    @Test
    public void setAsksSoundAndSwitchesService() {
        SPUtils.getInstance().put("5", "已下载");
        TestActivity a = open(TestActivity.class, 5);
        assertEquals("", WallpaperUtil.getCurrentService(a));
        choose(a, 1, DynamicWallpaper2.class);
        assertFalse(SpUtil.getInstance().isWallpaperVoice());
        choose(a, 0, DynamicWallpaper1.class);
        assertTrue(SpUtil.getInstance().isWallpaperVoice());
    }

    static void choose(TestActivity a, int index, Class<?> service) {
        a.findViewById(R.id.btn_Set).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择背景音乐模式！", shadowOf(d).getTitle().toString());
        shadowOf(d).clickOnItem(index);
        assertEquals(VIDEO, SpUtil.getInstance().getWallpaperPath());
        assertEquals(service.getName(), WallpaperUtil.getCurrentService(a));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        ComponentName c = started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(service.getName(), c.getClassName());
    }

    @Test
    public void previewAndVideoDialogOpen() {
        PreviewActivity p = open(PreviewActivity.class, 0);
        assertTrue(p.findViewById(R.id.view_video) instanceof CustomVideoView);
        assertNotNull(p.findViewById(R.id.Detail_Download));
        final List<String> calls = new ArrayList<>();
        VideoDialog d = VideoDialog.Builder(p).setTitle("t").setMessage("m")
                .setOnConfirmClickListener(v -> calls.add("normal"))
                .setOnCancelClickListener(v -> calls.add("silent")).build().shown();
        assertTrue(d.isShowing());
        assertEquals("t", ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertEquals("m", ((TextView) d.findViewById(R.id.message)).getText().toString());
        d.findViewById(R.id.textView_normal).performClick();
        d.findViewById(R.id.textView_slince).performClick();
        assertEquals("[normal, silent]", calls.toString());
    }
}
