/*
 * Robolectric tests for picking app icons in ThirdActivity and showing them in First2Activity.
 * Before each test, two user apps and one system app are installed into the shadow package
 * manager. Views are found by their label text after a forced full-size layout. Clicks toggle
 * selection, and the bar's "完成" item moves the selection on or shows a toast when nothing is
 * selected.
 */
package com.example.zhou.livewallpaper.activity;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.bean.ThirdAppBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IconsTest {
    private PackageManager pm;

    @Before
    public void install() {
        pm = RuntimeEnvironment.getApplication().getPackageManager();
        add("com.a.alpha", "Alpha", 0);
        add("com.b.beta", "Beta", 0);
        // The system flag should keep this package off the grid, as the list assertion below
        // expects.
        add("com.s.sys", "Sys", ApplicationInfo.FLAG_SYSTEM);
    }

    private void add(String pkg, String label, int flags) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the label the app list shows for this package.
        p.applicationInfo.nonLocalizedLabel = label;
        p.applicationInfo.flags = flags;
        shadowOf(pm).installPackage(p);
    }

    private static RecyclerView rv(Activity a, int id) {
        // Runs queued main-looper work, then forces a 1080 by 1920 layout so every item is a
        // laid-out child.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView r = a.findViewById(id);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    private static String name(View v) {
        return ((TextView) v.findViewById(R.id.txt_appname)).getText().toString();
    }

    private static View item(RecyclerView r, String name) {
        for (int i = 0; i < r.getChildCount(); i++)
            if (name.equals(name(r.getChildAt(i)))) return r.getChildAt(i);
        // Fails with the missing label as message when no visible child shows that name.
        throw new AssertionError(name);
    }

    private static int check(RecyclerView r, String name) {
        return item(r, name).findViewById(R.id.image_check).getVisibility();
    }

    private static Intent pick(ThirdActivity a, String... names) {
        // Each listed name is clicked once in order, so naming an app twice toggles it back off.
        for (String n : names) item(rv(a, R.id.rv_grids), n).performClick();
        ViewGroup bar = a.findViewById(R.id.bar_main);
        // Every child of the bar is cast to TextView, so the bar may contain only TextViews.
        for (int i = 0; i < bar.getChildCount(); i++)
            if ("完成".equals(((TextView) bar.getChildAt(i)).getText().toString())) bar.getChildAt(i).performClick();
        // Null when "完成" started nothing, as when no app was selected.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void thirdListsSelectsAndOpensFirst2() {
        ThirdActivity a = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        RecyclerView r = rv(a, R.id.rv_grids);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) l.add(name(r.getChildAt(i)));
        Collections.sort(l);
        // The system app is absent; the grid also carries one extra entry, "手机美化".
        assertEquals(Arrays.asList("Alpha", "Beta", "手机美化"), l);
        item(r, "Alpha").performClick();
        r = rv(a, R.id.rv_grids);
        assertEquals(View.VISIBLE, check(r, "Alpha"));
        assertEquals(View.GONE, check(r, "Beta"));
        // Alpha is already selected, so this pick turns Alpha off and Beta on, and only Beta is
        // sent on.
        Intent next = pick(a, "Alpha", "Beta");
        // Finishing the pick clears the check marks on the grid.
        assertEquals(View.GONE, check(rv(a, R.id.rv_grids), "Alpha"));
        assertEquals(First2Activity.class.getName(), next.getComponent().getClassName());
        ArrayList<ThirdAppBean> sel = next.getParcelableArrayListExtra("select_apps");
        assertEquals(1, sel.size());
        assertEquals("Beta", sel.get(0).getThirdAppName());
        assertEquals("com.b.beta", sel.get(0).getPackageNames());
    }

    @Test
    public void doneWithNoneSelectedToasts() {
        ThirdActivity a = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        // Clicking Alpha twice leaves nothing selected, so no activity starts and a toast appears
        // instead.
        assertNull(pick(a, "Alpha", "Alpha"));
        assertEquals("请至少选择一个图标！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void first2ShowsSelectionAndLaunchesApp() {
        ComponentName main = new ComponentName("com.a.alpha", "com.a.alpha.Main");
        // Only Alpha gets a launcher activity, so Beta has no launch intent and its tap must start
        // nothing.
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, f);
        // On a fresh screen both apps are selected, so the intent carries two entries.
        Intent in = pick(Robolectric.buildActivity(ThirdActivity.class).setup().get(), "Alpha", "Beta");
        First2Activity a = Robolectric.buildActivity(First2Activity.class, in).setup().get();
        RecyclerView r = rv(a, R.id.rv_icons);
        assertEquals(2, r.getAdapter().getItemCount());
        item(r, "Alpha").performClick();
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
        // Scrolling makes sure Beta's item is among the laid-out children before it is searched
        // for by name.
        r.scrollToPosition(1);
        item(rv(a, R.id.rv_icons), "Beta").performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
