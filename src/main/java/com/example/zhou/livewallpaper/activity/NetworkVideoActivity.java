/*
 * Loads a list of videos over HTTP, shows them in a two-column grid, and returns the chosen
 * video's URL to the caller. OkGo fetches the feed as a string and fastjson parses it into
 * ShowListBean; only a nonzero count leads to an adapter being built. Tapping an item sets
 * RESULT_OK with a "video_url" extra and finishes the activity. The request carries the tag
 * "netVideo", so onDestroy can cancel it if it is still running.
 */
package com.example.zhou.livewallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.adapter.NetVideoAdapter;
import com.example.zhou.livewallpaper.bean.ShowListBean;
import com.example.zhou.livewallpaper.utils.NavigationBarUtil;
import com.kongzue.titlebar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class NetworkVideoActivity extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv;
    private TitleBar titleBar;
    private NetVideoAdapter adapter;
    /**
     * Set only after a parse that reports a nonzero count; until then it stays null and the grid
     * has no adapter.
     */
    private List<ShowListBean.ListBean> listBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_video);


        // When the device has a navigation bar, the window's content view is passed to
        // NavigationBarUtil.initActivity to adjust the layout for it.
        if (NavigationBarUtil.hasNavigationBar(NetworkVideoActivity.this)) {
            //获取activity的主界面显示控件
            View mInnercontent = findViewById(android.R.id.content);
            NavigationBarUtil.initActivity(mInnercontent);
        }

        titleBar = findViewById(R.id.net_video_titlebar);
        rv = findViewById(R.id.net_video_rv);
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(gridLayoutManager);

        requestNetVideo();
    }

    private void requestNetVideo() {
        // The tag lets cancelTag("netVideo") in onDestroy stop this request if the screen closes
        // before the response arrives.
        OkGo.<String>get("http://wallpaper-feed.example/oppohottheme.cc")
                .tag("netVideo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // If parsing throws, the bean stays null and is treated as count 0. The
                        // list then stays empty with no toast, because only onError tells the user
                        // that loading failed.
                        ShowListBean showListBean = null;
                        try {
                            showListBean = JSONObject.parseObject(response.body(), ShowListBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only getCount() decides whether the list is shown; the returned list
                        // itself is not checked here.
                        int count = showListBean == null ? 0 : showListBean.getCount();
                        if (count != 0) {
                            listBeans = showListBean.getList();
                            adapter = new NetVideoAdapter(NetworkVideoActivity.this, R.layout.item_net_video, listBeans);
                            rv.setAdapter(adapter);
                            adapter.setOnItemClickListener(NetworkVideoActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(NetworkVideoActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is taken from the adapter's own data by position. The calling activity
        // receives its video URL through onActivityResult under "video_url".
        ShowListBean.ListBean listBean = (ShowListBean.ListBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("video_url", listBean.getVideo());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight feed request so its callback does not touch the views of a
        // finished activity.
        OkGo.getInstance().cancelTag("netVideo");
    }
}
