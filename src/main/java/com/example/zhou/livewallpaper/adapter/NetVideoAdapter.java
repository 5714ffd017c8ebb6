/*
 * Binds each list entry to a row by setting its title text and loading its preview image into the
 * row's ImageView through Glide. Glide uses the Context kept from construction, and the row layout
 * is whichever resource id the caller passes in.
 */
package com.example.zhou.livewallpaper.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.bean.ShowListBean;

import java.util.List;

public class NetVideoAdapter extends BaseQuickAdapter<ShowListBean.ListBean,BaseViewHolder> {

    private Context context;

    public NetVideoAdapter(Context context, int layoutResId, List<ShowListBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowListBean.ListBean item) {
        helper.setText(R.id.item_rv_text,item.getTitle());
        Glide.with(context).load(item.getPreview()).into((ImageView) helper.getView(R.id.item_rv_image));
    }
}
