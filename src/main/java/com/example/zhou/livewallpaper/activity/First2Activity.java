/*
 * Shows the apps passed in the "select_apps" extra as a horizontal icon row and starts an app's
 * launcher activity when its icon is tapped. The adapter's data list is the only state: the click
 * handler reads the tapped entry from it by position.
 */
package com.example.zhou.livewallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.adapter.ThirdAdapter;
import com.example.zhou.livewallpaper.bean.ThirdAppBean;

import java.util.ArrayList;

public class First2Activity extends AppCompatActivity {

    private RecyclerView rvIcons;
    private ThirdAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first2);
        rvIcons = findViewById(R.id.rv_icons);
        rvIcons.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Null when the starting intent carries no "select_apps" list; the list is handed to the
        // adapter as is.
        ArrayList<ThirdAppBean> list = getIntent().getParcelableArrayListExtra("select_apps");
        adapter = new ThirdAdapter(R.layout.icons);
        rvIcons.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Reads from the adapter's current data rather than the local list, so the
                // position always matches what the row shows.
                ThirdAppBean bean = adapter.getData().get(position);
                Intent launch = getPackageManager().getLaunchIntentForPackage(bean.getPackageNames());
                // getLaunchIntentForPackage returns null for a package with no launcher activity;
                // such a tap starts nothing and shows no message.
                if (launch != null) {
                    startActivity(launch);
                }
            }
        });
    }
}
