/*
 * Editor for a floating text overlay: one TextBean holds text, colour, alpha, left, top and size,
 * and every seek bar move or text edit changes the bean and sends it to WindowService as an intent
 * with type 2. The close row removes that overlay through CreateWindows.killView(2). Listeners are
 * attached only after the initial progress values are set, so opening the screen does not start
 * the service.
 */
package com.example.zhou.livewallpaper.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.bean.TextBean;
import com.example.zhou.livewallpaper.utils.CreateWindows;
import com.example.zhou.livewallpaper.utils.WindowService;
import com.example.zhou.livewallpaper.utils.WindowSize;

public class TextActivity extends AppCompatActivity
        implements SeekBar.OnSeekBarChangeListener,TextWatcher,View.OnClickListener{
    /**
     * sb_1 to sb_4 drive alpha, left, top and size in that order, as mapped in onProgressChanged.
     */
    private SeekBar sb_txt_alpha,sb_txt_left,sb_txt_top,sb_txt_size;
    private EditText et_text;
    /**
     * One bean is mutated in place and re-sent in full on each change.
     */
    private TextBean textBean;
    /**
     * One intent is reused; its "type" and "bean" extras are overwritten on every send.
     */
    private Intent intent;
    private LinearLayout ll_current_color,ll_close_txt;
    private ImageView iv_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        sb_txt_alpha=findViewById(R.id.sb_1);
        sb_txt_left=findViewById(R.id.sb_2);
        sb_txt_top=findViewById(R.id.sb_3);
        sb_txt_size=findViewById(R.id.sb_4);
        et_text=findViewById(R.id.et_text);
        ll_current_color=findViewById(R.id.ll_current);
        ll_close_txt=findViewById(R.id.ll_close_txt);
        iv_color=findViewById(R.id.iv_color);
        initData();
    }

    private void initData() {
        intent=new Intent(this, WindowService.class);
        textBean=new TextBean(80,20,30,10,"全局文字", Color.GREEN);
        iv_color.setBackgroundColor(textBean.getColor());
        // Left and top range over the WindowSize width and height in pixels, size over 0–200.
        sb_txt_left.setMax(WindowSize.width);
        sb_txt_top.setMax(WindowSize.height);
        sb_txt_size.setMax(200);
        // Progress is set before the listeners below are attached, so these initial values do not
        // reach the service.
        sb_txt_alpha.setProgress(textBean.getAlpha());
        sb_txt_left.setProgress(textBean.getLeft());
        sb_txt_top.setProgress(textBean.getTop());
        sb_txt_size.setProgress(textBean.getSize());
        sb_txt_alpha.setOnSeekBarChangeListener(this);
        sb_txt_left.setOnSeekBarChangeListener(this);
        sb_txt_top.setOnSeekBarChangeListener(this);
        sb_txt_size.setOnSeekBarChangeListener(this);
        et_text.addTextChangedListener(this);
        ll_current_color.setOnClickListener(this);
        ll_close_txt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close row is handled; 2 matches the type sent in startTextService.
        switch (v.getId()){
            case R.id.ll_close_txt:
                CreateWindows.getInstance(this).killView(2);
                break;
        }
    }
    /**
     * Each call delivers a new intent to the service's onStartCommand, whether it is already
     * running or not, so every change is pushed separately.
     */
    private void startTextService(){
        intent.putExtra("type", 2);
        intent.putExtra("bean", textBean);
        startService(intent);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic progress changes are sent too.
        switch (seekBar.getId()){
            case R.id.sb_1:
                textBean.setAlpha(progress);
                startTextService();
                break;
            case R.id.sb_2:
                textBean.setLeft(progress);
                startTextService();
                break;
            case R.id.sb_3:
                textBean.setTop(progress);
                startTextService();
                break;
            case R.id.sb_4:
                textBean.setSize(progress);
                startTextService();
                break;
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field falls back to the default label, so the overlay never receives an empty
        // string.
        String txt=et_text.getText().toString();
        if(txt.equals("") ){
            textBean.setText("全局文字");
        }else{
            textBean.setText(txt);
        }
        startTextService();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
