/*
 * Loads a featured-video feed over HTTP with OkGo, parses it with fastjson into ShowListBean and
 * fills a two-column grid. Each tap opens TestActivity with the item's preview, video and id as
 * extras. The request carries the tag "showList", and onDestroy cancels that tag so a late answer
 * does not touch a destroyed screen. listBeans is written in the success callback and read by the
 * click listener.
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
import com.example.zhou.livewallpaper.adapter.ShowListAdapter;
import com.example.zhou.livewallpaper.bean.ShowListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ShowListActivity extends AppCompatActivity {

    private RecyclerView rv;
    private ShowListAdapter adapter;
    /**
     * Set only when a parsed answer has a non-zero count; the click listener relies on it being
     * the same list the adapter shows.
     */
    private List<ShowListBean.ListBean> listBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_list);
        rv = findViewById(R.id.show_rv);
        // Two columns, so items fill left to right in rows of two.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        initData();
    }

    private void initData() {
        // The tag string must match the one cancelled in onDestroy, or destroying the screen
        // leaves the callback live.
        OkGo.<String>get("http://wallpaper-feed.example/oppohottheme.cc")
                .tag("showList")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stays null when fastjson throws on a malformed body, and the null check
                        // below then skips filling the grid.
                        ShowListBean showListBean = null;
                        try {
                            showListBean = JSONObject.parseObject(response.body(), ShowListBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The gate is the feed's own count field, not the list's size. An answer
                        // with count 0, an unparsable body or a null parse result leaves the grid
                        // without an adapter and shows no message.
                        if (showListBean != null && showListBean.getCount() != 0) {
                            listBeans = showListBean.getList();
                            // The adapter is created only here, so until a usable answer arrives
                            // the RecyclerView has no adapter at all.
                            adapter = new ShowListAdapter(ShowListActivity.this, R.layout.item_net_video, listBeans);
                            rv.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Indexes listBeans rather than the adapter argument; the two
                                    // refer to the same list because it was passed to the
                                    // adapter's constructor.
                                    ShowListBean.ListBean listBean = listBeans.get(position);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("image_url", listBean.getPreview());
                                    bundle.putString("video_url", listBean.getVideo());
                                    // An id missing from the JSON arrives as the int default 0.
                                    bundle.putInt("_id", listBean.getId());
                                    startActivity(new Intent(ShowListActivity.this, TestActivity.class).putExtras(bundle));
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only a transport or HTTP failure reaches here; a 200 answer with a
                        // useless body takes the success path and stays silent.
                        super.onError(response);
                        Toast.makeText(ShowListActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag keeps onSuccess and onError from running after the activity is gone,
        // so no late toast or adapter is created.
        OkGo.getInstance().cancelTag("showList");
    }
}
