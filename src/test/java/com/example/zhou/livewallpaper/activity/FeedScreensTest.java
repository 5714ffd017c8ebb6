/*
 * Robolectric tests for the screens that fetch data over HTTP, served by FeedRule through the JVM
 * proxy settings. They check that grids fill and that taps pass the right extras on. They cover
 * setting a wallpaper, with success dialog or failure toast, and the video picker's result. They
 * also cover an unreachable server, empty and non-JSON answers, and screens destroyed before a
 * slow answer arrives. Answers arrive on network threads and their callbacks are posted to the
 * main looper, so each check polls while idling that looper.
 */
package com.example.zhou.livewallpaper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.zhou.livewallpaper.FeedRule;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.utils.NoDoubleClickUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedScreensTest {
    @Rule
    public FeedRule feed = new FeedRule();

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // 200 tries of about 50 ms each give a ceiling of about 10 seconds.
        return waitFor(200, condition);
    }

    private static boolean waitFor(int tries, Callable<Boolean> condition) throws Exception {
        // Stops as soon as the condition holds. The condition is checked once more after the loop,
        // so the result also reflects the last idle.
        for (int i = 0; i < tries && !condition.call(); i++) {
            // Idling before the sleep runs callbacks already posted by the network threads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.call();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits for the adapter, checks its item count, then forces a 720 by 1280 layout if no
     * children exist yet, so getChildAt returns item views.
     */
    private static RecyclerView filledGrid(Activity activity, int id, int count) throws Exception {
        final RecyclerView rv = activity.findViewById(id);
        assertTrue(waitFor(() -> rv.getAdapter() != null));
        assertEquals(count, rv.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Layout is forced only when the RecyclerView has not laid out its children on its own.
        if (rv.getChildCount() == 0) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1280);
        }
        return rv;
    }

    @Test
    public void featuredVideosOpenVideoDetail() throws Exception {
        ShowListActivity activity = start(ShowListActivity.class, null);
        RecyclerView rv = filledGrid(activity, R.id.show_rv, 2);
        View item = rv.getChildAt(0);
        // The titles and URLs checked below come from the feed data FeedRule loads from
        // stubs/feed/data.
        assertEquals("ocean", ((TextView) item.findViewById(R.id.item_rv_text)).getText().toString());
        item.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://wallpaper-feed.example/ocean.mp4", next.getStringExtra("video_url"));
        assertEquals("http://wallpaper-feed.example/blue.png", next.getStringExtra("image_url"));
        assertEquals(1, next.getIntExtra("_id", 0));
    }

    @Test
    public void wallpapersOpenWallpaperDetail() throws Exception {
        WallpaperActivity activity = start(WallpaperActivity.class, null);
        // The grid must hold three wallpapers; the second one (index 1) is clicked.
        filledGrid(activity, R.id.show_rv_wallpaper, 3).getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallPaperDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://wallpaper-api.example/green.png", next.getStringExtra("data_url"));
    }

    /**
     * Starts the detail screen for a URL and clicks the set button. It returns the loading view,
     * which must be visible right after the click because the set runs in the background.
     */
    private static View setWallpaper(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallPaperDetailActivity.class)
                .putExtra("data_url", url);
        WallPaperDetailActivity activity = start(WallPaperDetailActivity.class, intent);
        View loading = activity.findViewById(R.id.act_wallpager_detail_viewPager_avload);
        NoDoubleClickUtil.initLastClickTime();
        activity.findViewById(R.id.detail_setwallpaper).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        return loading;
    }

    /**
     * Scans every live thread's stack for a frame whose class name starts with
     * WallPaperDetailActivity's name. The prefix also matches its inner and anonymous classes, so
     * any background setter still running is caught.
     */
    private static boolean setterRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().startsWith(WallPaperDetailActivity.class.getName())) return true;
        return false;
    }

    @Test
    public void wallpaperDetailSetsSystemWallpaper() throws Exception {
        View loading = setWallpaper("http://wallpaper-api.example/red.png");
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // Robolectric's WallpaperManager shadow records the bitmap that was set for the system
        // wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(loading.getContext())).getBitmap(WallpaperManager.FLAG_SYSTEM));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("壁纸设置成功", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, loading.getVisibility());
        // Twenty tries give the background setter about one second to leave every stack.
        assertTrue(waitFor(20, () -> !setterRunning()));
    }

    @Test
    public void wallpaperDetailReportsFailedSet() throws Exception {
        View loading = setWallpaper("http://wallpaper-api.example/none.png");
        // This URL must take the failure path: loading hidden, failure toast, and no dialog at
        // all.
        assertTrue(waitFor(() -> loading.getVisibility() == View.GONE));
        assertEquals("壁纸设置失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void onlineVideoPickerReturnsVideoUrl() throws Exception {
        NetworkVideoActivity activity = start(NetworkVideoActivity.class, null);
        filledGrid(activity, R.id.net_video_rv, 2).getChildAt(1).performClick();
        // The picker must hand the tapped video's URL back as RESULT_OK and finish, not start a
        // new screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("http://wallpaper-feed.example/stars.mp4", shadowOf(activity).getResultIntent().getStringExtra("video_url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridsStayEmptyWhenFeedUnreachable() throws Exception {
        // Stopping the server before the screens start leaves the proxy pointing at a closed port,
        // so every request fails.
        feed.server.stop(0);
        RecyclerView[] grids = {
                start(ShowListActivity.class, null).findViewById(R.id.show_rv),
                start(WallpaperActivity.class, null).findViewById(R.id.show_rv_wallpaper),
                start(NetworkVideoActivity.class, null).findViewById(R.id.net_video_rv)};
        // A condition that never holds turns waitFor into a fixed wait of about one second with
        // the looper idled throughout.
        waitFor(20, () -> false);
        for (RecyclerView rv : grids) assertNull(rv.getAdapter());
        // One failure toast per screen, three in all.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("加载失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridsStayEmptyOnEmptyOrNonJsonAnswer() throws Exception {
        // Each body comes with status 200, so the screens take the success path and must ignore
        // the unusable content.
        for (String body : new String[]{"", "<html>"}) {
            feed.answer(200, body, 0);
            RecyclerView[] grids = {
                    start(ShowListActivity.class, null).findViewById(R.id.show_rv),
                    start(WallpaperActivity.class, null).findViewById(R.id.show_rv_wallpaper),
                    start(NetworkVideoActivity.class, null).findViewById(R.id.net_video_rv)};
            waitFor(20, () -> false);
            // Either no adapter was set or it holds no items; the three screens may handle these
            // answers differently.
            for (RecyclerView rv : grids) assertTrue(rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0);
        }
    }

    @Test
    public void leftScreensGetNoLateAnswer() throws Exception {
        // A 500 answer held back for one second, long enough for every screen to be destroyed
        // first.
        feed.answer(500, "", 1000);
        Class<?>[] screens = {ShowListActivity.class, WallpaperActivity.class, NetworkVideoActivity.class};
        // Each screen is set up and destroyed at once, before its request can be answered.
        for (Class<?> c : screens) Robolectric.buildActivity(c.asSubclass(Activity.class)).setup().destroy();
        // About two seconds, longer than the server's delay, so any late callback would have run
        // by now.
        waitFor(40, () -> false);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
