package com.jalterel.cash.util.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The content of a popup window; subclasses find their views in their own constructor.
 */
public abstract class BaseHolder<T> {
    protected final Context mContext;
    protected final View mView;
    /** Gets the clicks; create() sets it when given one. */
    protected PopUpWindowUtil.OnWindowClickListener<T> mListener;
    PopUpWindowUtil.PopUpWindow mWindow;

    public BaseHolder(Context context, int layoutId) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View getView() {
        return mView;
    }

    protected void onWindowClick(T bean) {
        if (mListener == null || mListener.onClick(bean)) {
            closeWindow();
        }
    }

    protected void closeWindow() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }
}
