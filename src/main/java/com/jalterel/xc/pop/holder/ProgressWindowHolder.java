/*
 * Inflates the pop_progress layout as a popup holder and keeps its text view for the pulse
 * animation. A tap on the cancel view reaches the window listener as the value "cancel", unless
 * the caller's map hides that view first.
 */
package com.jalterel.xc.pop.holder;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.jalterel.cash.util.window.BaseHolder;
import com.jalterel.cash.util.window.PopUpWindowUtil;
import com.jalterel.xc.R;

import java.util.Map;

/**
 * The loading window: a spinner, "加载中..." and a cancel control ("hidecancel" true hides it).
 */
public class ProgressWindowHolder extends BaseHolder<String> {
    private final View mTextView;

    public ProgressWindowHolder(Context context, Map<String, Object> map, PopUpWindowUtil.OnWindowClickListener<String> listener) {
        super(context, R.layout.pop_progress);
        mListener = listener;
        mTextView = mView.findViewById(R.id.pop_progress_text);
        View cancel = mView.findViewById(R.id.pop_progress_cancel);
        // Only a real Boolean TRUE hides the cancel view; the string "true", a missing key or a
        // null map all leave it visible.
        if (map != null && Boolean.TRUE.equals(map.get("hidecancel"))) {
            cancel.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(v -> onWindowClick("cancel"));
    }

    /** Pulses the text while the window is shown. */
    public void startAction() {
        // The text fades between full and 30% opacity over 600 ms each way and reverses without
        // end; this holder never cancels the animation.
        AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        mTextView.startAnimation(animation);
    }
}
