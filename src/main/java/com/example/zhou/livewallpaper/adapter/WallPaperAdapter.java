/*
 * Fills a list of wallpaper thumbnails: for each entry Glide loads whatever getData returns into
 * the item image. It shows a placeholder until the image arrives and caches it on disk. No text is
 * bound, and the row layout id comes from the caller.
 */
package com.example.zhou.livewallpaper.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.bean.WallPaperBean;

import java.util.List;

public class WallPaperAdapter extends BaseQuickAdapter<WallPaperBean,BaseViewHolder> {

    private Context mContext;

    public WallPaperAdapter(Context mContext, int layoutResId, List<WallPaperBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, WallPaperBean item) {

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.more2)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Passing the options through apply is what attaches the placeholder and disk caching to
        // this request.
        Glide.with(mContext).load(item.getData()).apply(options).into((ImageView) helper.getView(R.id.item_wp_image));

    }
}
