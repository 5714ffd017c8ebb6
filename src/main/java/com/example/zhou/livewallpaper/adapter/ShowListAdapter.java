/*
 * Binds each list entry to a row: the title goes into the text view, and Glide loads the preview
 * into the row image. The image request shows a placeholder drawable until the image arrives and
 * caches the result on disk.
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
import com.example.zhou.livewallpaper.bean.ShowListBean;

import java.util.List;

public class ShowListAdapter extends BaseQuickAdapter<ShowListBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public ShowListAdapter(Context context, int layoutResId, List<ShowListBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowListBean.ListBean item) {
        helper.setText(R.id.item_rv_text, item.getTitle());


        // The options are rebuilt on every bind; DiskCacheStrategy.ALL keeps both the source data
        // and the decoded result on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.more2)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(mContext)
                .load(item.getPreview())
                .apply(options)
                .into((ImageView) helper.getView(R.id.item_rv_image));
    }
}
