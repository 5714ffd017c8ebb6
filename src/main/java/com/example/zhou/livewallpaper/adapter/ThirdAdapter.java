/*
 * Shows one row per app entry with its launcher icon, its name and a check mark that is visible
 * only while the entry is selected. The constructor takes only the row layout, so items are
 * supplied later through the base adapter.
 */
package com.example.zhou.livewallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhou.livewallpaper.MyApplication;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.bean.ThirdAppBean;

public class ThirdAdapter extends BaseQuickAdapter<ThirdAppBean,BaseViewHolder> {

    public ThirdAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThirdAppBean item) {
        ImageView icon = helper.itemView.findViewById(R.id.image_icon);
        TextView name = helper.itemView.findViewById(R.id.txt_appname);
        ImageView select = helper.itemView.findViewById(R.id.image_check);
        icon.setBackground(item.getAppLogo(MyApplication.getInstance()));
        name.setText(item.getThirdAppName());
        // Both branches set visibility because rows are recycled and would otherwise keep the
        // previous item's check state.
        if (item.isSelect()){
            select.setVisibility(View.VISIBLE);
        }else {
            select.setVisibility(View.GONE);
        }
    }
}
