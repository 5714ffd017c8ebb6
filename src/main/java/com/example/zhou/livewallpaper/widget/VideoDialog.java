/*
 * Builds and shows a modal dialog with a title, a message and two tappable labels. Callers get a
 * Builder from the static Builder(context) method, chain its setters, call build, then call shown
 * to display the dialog. The constructor only stores the values. The layout is inflated and the
 * values are applied in onCreate, which Dialog runs when the dialog is first shown, so the views
 * exist only from that point.
 */
package com.example.zhou.livewallpaper.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.zhou.livewallpaper.R;

public class VideoDialog extends Dialog {

    /**
     * 标题
     */
    private final String TITLE;
    /**
     * 消息
     */
    private final String MESSAGE;
    /**
     * 标签按钮-确认-onClick事件
     */
    private final View.OnClickListener ONCONFIRMCLICKLISTENER;
    /**
     * 标签按钮-静音-onClick事件
     */
    private final View.OnClickListener ONCANCELCLICKLISTENER;
    /**
     * @param context              上下文
     * @param title                标题名称
     * @param message              消息名称
     * @param onConfirmClickListener 普通标签的点击事件
     * @param onCancelClickListener 静音标签的点击事件
     */
    private VideoDialog(Context context,
                        String title,
                        String message,
                        View.OnClickListener onConfirmClickListener,
                        View.OnClickListener onCancelClickListener) {
        // Applies the R.style.Dialog theme to the dialog window.
        super(context, R.style.Dialog);

        this.TITLE = title;
        this.MESSAGE = message;
        this.ONCONFIRMCLICKLISTENER = onConfirmClickListener;
        this.ONCANCELCLICKLISTENER = onCancelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because findViewById looks the views up in this
        // content.
        setContentView(R.layout.dialog_video);
        // 点击对话框的之外不可取消对话框
        setCanceledOnTouchOutside(false);

        initView();
    }

    /**
     * 对外构建
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Both labels get their listeners even when a listener is null; with a null listener,
        // tapping that label does nothing.
        TextView title = findViewById(R.id.title),
                 message = findViewById(R.id.message);
        TextView button1 = findViewById(R.id.textView_normal),
                button2 = findViewById(R.id.textView_slince);

        // 标题
        if(!TextUtils.isEmpty(TITLE)){
            title.setText(TITLE);
        }
        // 文本消息
        if (!TextUtils.isEmpty(MESSAGE)) {
            message.setText(MESSAGE);
        }
        // 标签-切换按钮-监听事件
        button1.setOnClickListener(ONCONFIRMCLICKLISTENER);
        button2.setOnClickListener(ONCANCELCLICKLISTENER);
    }

    /**
     * 显示对话框并返回自身
     */
    public VideoDialog shown() {
        // show triggers onCreate on first display, so the views are filled in during this call.
        show();
        return this;
    }

    /**
     * 内部构造类
     */
    public static class Builder {

        /**
         * 上下文
         */
        private Context mContext;
        /**
         * 标题内容
         */
        private String mTitle;
        /**
         * 信息内容
         */
        private String mMessage;
        /**
         * 确认监听事件
         */
        private View.OnClickListener mOnConfirmClickListener;
        /**
         * 取消监听事件
         */
        private View.OnClickListener mOnCancelClickListener;
        /**
         * 确认按钮文字
         */
        private String mConfirmText;
        /**
         * 取消按钮文字
         */
        private String mCancelText;

        /**
         * Private so that instances come only from VideoDialog.Builder(context).
         */
        private Builder(Context _mContext) {
            this.mContext = _mContext;
        }

        /**
         * Each setter overwrites the previous value and returns the same builder for chaining.
         */
        public Builder setTitle(String _mTitle){
            this.mTitle = _mTitle;
            return this;
        }

        public Builder setMessage(String _mMessage) {
            this.mMessage = _mMessage;
            return this;
        }

        public Builder setOnConfirmClickListener(View.OnClickListener _mOnConfirmClickListener) {
            this.mOnConfirmClickListener = _mOnConfirmClickListener;
            return this;
        }

        public Builder setOnCancelClickListener(View.OnClickListener _mOnCancelClickListener) {
            this.mOnCancelClickListener = _mOnCancelClickListener;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values, so setters called
         * afterwards do not change dialogs already built.
         */
        public VideoDialog build() {
            return new VideoDialog(mContext, mTitle, mMessage,
                    mOnConfirmClickListener, mOnCancelClickListener);
        }
    }

    /**
     * 事件回调接口
     */
    public interface onConfirmClickListener{
        /**
         * Callback shape matching the onClick signature of View.OnClickListener.
         */
        void onClick(View view);
    }
    public interface onCancelClickListener{
        void onClick(View view);
    }
}
