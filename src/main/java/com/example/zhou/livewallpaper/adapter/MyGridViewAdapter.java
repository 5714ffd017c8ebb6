/*
 * Feeds a grid of cells, each built from a background resource, an image resource and a label
 * taken at the same index from three parallel lists. getView inflates the cell layout only when no
 * recycled view is offered. It caches the three child views in a ViewHolder stored as the view's
 * tag. On reuse it only rebinds the resources and text.
 */
package com.example.zhou.livewallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhou.livewallpaper.R;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> mDatas;
    private List<Integer> mBack;
    private List<Integer> mImages;

    public MyGridViewAdapter(Context context, List<String> mDatas, List<Integer> mBack, List<Integer> mImages) {
        this.context = context;
        this.mDatas = mDatas;
        this.mBack = mBack;
        this.mImages = mImages;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is fixed at four whatever the list sizes, so each of the three lists needs at
        // least four entries or getView throws IndexOutOfBoundsException.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_main_gridview,null);
            viewHolder = new ViewHolder();
            viewHolder.itemBackGround = view.findViewById(R.id.item_backg_img);
            viewHolder.itemImage = view.findViewById(R.id.item_img);
            viewHolder.itemText = view.findViewById(R.id.item_text);
            view.setTag(viewHolder);
        } else {
            // A recycled view already carries its holder in the tag, which skips inflation and the
            // findViewById lookups.
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.itemBackGround.setBackgroundResource(mBack.get(i));
        viewHolder.itemImage.setImageResource(mImages.get(i));
        viewHolder.itemText.setText(mDatas.get(i));
        return view;
    }

    public static class ViewHolder {
        public View itemBackGround;
        public ImageView itemImage;
        public TextView itemText;
    }
}
