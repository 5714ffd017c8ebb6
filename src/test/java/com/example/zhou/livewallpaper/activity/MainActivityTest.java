/*
 * Robolectric tests for MainActivity. The four grid tiles and the bar's "设置" item must open their
 * screens. Denying all three requested permissions must lead to a toast and the app details
 * settings. The back key must ask before the activity finishes. The delayed rate prompt depends on
 * the stored "launcher_count" and "has_rate" values, and its positive button opens the store page
 * and records that the app was rated.
 */
package com.example.zhou.livewallpaper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.utils.MySpUtils;
import com.example.zhou.livewallpaper.utils.NoDoubleClickUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Kept so a test can read the activity that the last rateDialogAt call started.
     */
    private MainActivity main;

    private MainActivity start() {
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // started activities in order.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Activity a) {
        return next(a).getComponent().getClassName();
    }

    private static void positive(AlertDialog d) {
        // Idling after the click runs any work the button handler posted to the main looper.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void tilesAndSettingsOpenTheirScreens() {
        MainActivity a = start();
        // The first intent started is the permission request; consuming it lets target() see the
        // tile launches.
        next(a); // the permission request
        GridView grid = a.findViewById(R.id.gridview);
        Class<?>[] screens = {ShowListActivity.class, WallpaperActivity.class, GlobalThemeActivity.class, ThirdActivity.class};
        // Tile positions 0 to 3 map to the screens array in the same order.
        for (int i = 0; i < 4; i++) {
            NoDoubleClickUtil.initLastClickTime();
            grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
            assertEquals(screens[i].getName(), target(a));
        }
        ViewGroup bar = a.findViewById(R.id.bar_main);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof TextView && "设置".contentEquals(((TextView) v).getText())) v.performClick();
        }
        assertEquals(SettingActivity.class.getName(), target(a));
    }

    @Test
    public void deniedPermissionsLeadToAppSettings() {
        MainActivity a = start();
        // Starting MainActivity must add the permissions fragment under this tag.
        assertNotNull(a.getFragmentManager().findFragmentByTag("XXPermissions"));
        Intent req = next(a);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", req.getAction());
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
        int d = PackageManager.PERMISSION_DENIED;
        // A denied result for all three permissions, in the extras layout the system's permission
        // request answers with.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", perms)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{d, d, d});
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, data);
        shadowOf(getMainLooper()).idle();
        // Full denial must first show this toast, then open this app's details page in settings.
        assertEquals("被永久拒绝授权，请手动授予权限", ShadowToast.getTextOfLatestToast());
        Intent settings = next(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + ctx.getPackageName(), settings.getDataString());
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        MainActivity a = start();
        // onKeyDown is called directly; the activity must show a dialog and keep running until the
        // positive button is clicked.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
        positive(d);
        assertTrue(a.isFinishing());
    }

    /**
     * Stores the count, starts a new MainActivity and checks that no dialog exists yet. It then
     * moves the main looper's clock on by one second and returns the dialog shown by then, or
     * null.
     */
    private AlertDialog rateDialogAt(int count) {
        MySpUtils.saveInt(ctx, "launcher_count", count);
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void ratePromptOnThirdLaunchUnlessRated() {
        MySpUtils.saveInt(ctx, "launcher_count", 23);
        // With a count of 23 the activity is destroyed straight after setup, and no dialog may
        // appear once the delay has passed.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A stored count of 4 must not prompt.
        assertNull(rateDialogAt(4));
        MySpUtils.saveBoolean(ctx, "has_rate", true);
        // With has_rate true a count of 13 must not prompt.
        assertNull(rateDialogAt(13));
        MySpUtils.saveBoolean(ctx, "has_rate", false);
        // With has_rate false a stored count of 3 must produce the prompt.
        AlertDialog d = rateDialogAt(3);
        assertEquals("评价应用", shadowOf(d).getTitle().toString());
        positive(d);
        Intent market = next(main);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + ctx.getPackageName(), market.getDataString());
        // Clicking the positive button stores has_rate as true.
        assertTrue(MySpUtils.getBoolean(ctx, "has_rate", false));
    }
}
