/*
 * Wraps PopUpWindowUtil for this package. Builder forwards its settings to a
 * PopUpWindowUtil.Builder, create wraps the built window in a PopWindow, and insertPop unwraps it
 * for PopUpWindowUtil.
 */
package com.jalterel.xc.pop;

import android.content.Context;

import com.jalterel.cash.util.window.BaseHolder;
import com.jalterel.cash.util.window.PopUpWindowUtil;

/**
 * The shell's face of PopUpWindowUtil: its windows go into the same queue.
 */
public class PopWindowUtil {
    private static PopWindowUtil sInstance;

    /**
     * Created on the first call.
     */
    public static PopWindowUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PopWindowUtil();
        }
        return sInstance;
    }

    public void insertPop(PopWindow window) {
        PopUpWindowUtil.getInstance().insertPop(window.mWindow, false);
    }

    public static class Builder {
        private final PopUpWindowUtil.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new PopUpWindowUtil.Builder(context);
        }

        /**
         * Each setter forwards to the wrapped builder and returns this for chaining.
         */
        public Builder setCancelable(boolean cancelable) {
            mBuilder.setCancelable(cancelable);
            return this;
        }

        public Builder setCover(boolean cover) {
            mBuilder.setCover(cover);
            return this;
        }

        public Builder setHasOpenAnim(boolean hasOpenAnim) {
            mBuilder.setHasOpenAnim(hasOpenAnim);
            return this;
        }

        public <T> PopWindow create(BaseHolder<T> holder) {
            // Each call builds a new PopWindow from the same wrapped builder.
            return new PopWindow(mBuilder.create(holder, null));
        }

        public void closeWindow() {
            mBuilder.closeWindow();
        }
    }

    public static class PopWindow {
        /**
         * Package-private, so only code in this package can unwrap it.
         */
        final PopUpWindowUtil.PopUpWindow mWindow;

        PopWindow(PopUpWindowUtil.PopUpWindow window) {
            mWindow = window;
        }
    }
}
