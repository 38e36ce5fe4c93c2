/*
 * Queues popup windows, each a Dialog holding a BaseHolder's view. insertPop adds a window at
 * either end of the queue and shows the head when nothing is on screen. The window on screen moves
 * the queue on from its own dismiss listener. Builder gathers the Dialog settings, and create
 * links the holder to its window and listener so that BaseHolder can close it. The queue and
 * mShowing are plain fields reached through an unsynchronized getInstance().
 */
package com.jalterel.cash.util.window;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import java.util.LinkedList;

/**
 * Shows popup windows one at a time, each in its own Dialog; closing one shows the next queued.
 */
public class PopUpWindowUtil {
    private static PopUpWindowUtil sInstance;
    private final LinkedList<PopUpWindow> mQueue = new LinkedList<>();
    private PopUpWindow mShowing;

    public static PopUpWindowUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PopUpWindowUtil();
        }
        return sInstance;
    }

    public void insertPop(PopUpWindow window, boolean atFront) {
        // atFront only puts the window next in line and never replaces the one on screen. Example:
        // with A showing, adding B at the back and then C at the front leaves [C, B], so C follows
        // A.
        if (atFront) {
            mQueue.addFirst(window);
        } else {
            mQueue.addLast(window);
        }
        if (mShowing == null || !mShowing.isShowing()) {
            showNext();
        }
    }

    private void showNext() {
        // poll returns null on an empty queue, which leaves mShowing null, so the next insertPop
        // shows its window at once.
        mShowing = mQueue.poll();
        if (mShowing != null) {
            mShowing.show();
        }
    }

    public interface OnWindowClickListener<T> {
        /** Returning true also closes the window. */
        boolean onClick(T bean);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mHasOpenAnim = true;
        private boolean mCancelable = true;
        private boolean mCover;
        private PopUpWindow mWindow;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHasOpenAnim(boolean hasOpenAnim) {
            mHasOpenAnim = hasOpenAnim;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /** Dims what is behind the window. */
        public Builder setCover(boolean cover) {
            mCover = cover;
            return this;
        }

        public <T> PopUpWindow create(BaseHolder<T> holder, OnWindowClickListener<T> listener) {
            mWindow = new PopUpWindow(this, holder);
            // A null listener keeps whatever listener the holder already has.
            holder.mWindow = mWindow;
            if (listener != null) {
                holder.mListener = listener;
            }
            return mWindow;
        }

        public void closeWindow() {
            // This reaches only the window from this builder's latest create call.
            if (mWindow != null) {
                mWindow.dismiss();
            }
        }
    }

    public static class PopUpWindow {
        private final Dialog mDialog;

        PopUpWindow(Builder builder, BaseHolder<?> holder) {
            mDialog = new Dialog(builder.mContext, android.R.style.Theme_Panel);
            mDialog.setContentView(holder.getView());
            mDialog.setCancelable(builder.mCancelable);
            mDialog.setCanceledOnTouchOutside(builder.mCancelable);
            Window window = mDialog.getWindow();
            if (builder.mCover) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.6f);
            }
            if (builder.mHasOpenAnim) {
                window.setWindowAnimations(android.R.style.Animation_Dialog);
            }
            mDialog.setOnDismissListener(dialog -> {
                // Only the dismissal of the current window moves the queue on; a window taken out
                // while still queued, or one that is no longer mShowing, does not.
                if (getInstance().mShowing == this) {
                    getInstance().showNext();
                }
            });
        }

        public void show() {
            mDialog.show();
        }

        /** Closes the window, or takes it out of the queue if not shown yet. */
        public void dismiss() {
            // Removing it from the queue first means a waiting window is never shown later.
            getInstance().mQueue.remove(this);
            mDialog.dismiss();
        }

        public boolean isShowing() {
            return mDialog.isShowing();
        }
    }
}
