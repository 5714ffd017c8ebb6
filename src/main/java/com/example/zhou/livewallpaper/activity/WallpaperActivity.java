/*
 * Downloads a JSON list of wallpapers and shows it in a two-column grid. initData sends one tagged
 * GET request. On success, fastjson parses the body into WallPaperBean objects, and only then are
 * the adapter and click listener set up. A tap passes the item's data string as data_url to
 * WallPaperDetailActivity, and onDestroy cancels the request by the same tag.
 */
package com.example.zhou.livewallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.adapter.WallPaperAdapter;
import com.example.zhou.livewallpaper.bean.WallPaperBean;
import com.kongzue.titlebar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.List;

public class WallpaperActivity extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener{
    private RecyclerView rvWallPaper;
    private TitleBar titleBar;
    private WallPaperAdapter wallPaperAdapter;
    private List<WallPaperBean>wallPaperBeanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        titleBar=findViewById(R.id.bar_wallpaper);
        rvWallPaper=findViewById(R.id.show_rv_wallpaper);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        rvWallPaper.setLayoutManager(gridLayoutManager);
        initData();
    }
    private void initData(){
        // The tag lets onDestroy cancel this request so it is not left running after the activity
        // is gone.
        OkGo.<String>get("http://wallpaper-api.example/wallpaper.cc")
                .tag("wallpaper")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String mData=response.body();
                        try {
                            // If parsing throws, the list keeps its earlier value, null on the
                            // first load, and the adapter below is built with that.
                            wallPaperBeanList=JSONObject.parseArray(mData,WallPaperBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Logger.e("请求成功");
                        // The adapter is created inside the callback, so the RecyclerView has no
                        // adapter and shows nothing until the response arrives.
                        wallPaperAdapter=new WallPaperAdapter(WallpaperActivity.this,R.layout.item_wallpaper,wallPaperBeanList);
                        rvWallPaper.setAdapter(wallPaperAdapter);
                        wallPaperAdapter.setOnItemClickListener(WallpaperActivity.this);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(WallpaperActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter by position, so the clicked row and the bean always
        // match.
        WallPaperBean wallPaperBean = wallPaperAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("data_url",wallPaperBean.getData());
        Log.e("WallPapaerAct",wallPaperBean.getData()+"");
        startActivity(new Intent(this, WallPaperDetailActivity.class).putExtras(bundle));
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
        // Cancels any pending request tagged in initData.
        OkGo.getInstance().cancelTag("wallpaper");
    }
}
