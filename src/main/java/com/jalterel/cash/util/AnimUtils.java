/*
 * Plays the card-flying animation, which moves a temporary icon between two views inside one
 * RelativeLayout.
 */
package com.jalterel.cash.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalterel.cash.callback.AnimCallBack;
import com.xx.zy.R;

public class AnimUtils {

    /** Flies a card icon in parent from the centre of from to the centre of to, removes it, then calls back. */
    public static void playAnim(final RelativeLayout parent, View from, View to, final AnimCallBack callBack) {
        // These are window positions; subtracting the parent's position gives coordinates inside
        // the parent. All three views must already be laid out, or their positions and sizes read
        // 0.
        int[] p = new int[2], a = new int[2], b = new int[2];
        parent.getLocationInWindow(p);
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        final ImageView card = new ImageView(parent.getContext());
        card.setImageResource(R.mipmap.game_icon_card);
        int half = card.getDrawable().getIntrinsicWidth() / 2;
        parent.addView(card, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Example: with the parent at x 100, from at x 300 and 80 wide, and half 20, the start X
        // is 300 - 100 + 40 - 20 = 220, which puts the card's centre on from's centre.
        card.setTranslationX(a[0] - p[0] + from.getWidth() / 2 - half);
        card.setTranslationY(a[1] - p[1] + from.getHeight() / 2 - half);
        card.animate().translationX(b[0] - p[0] + to.getWidth() / 2 - half)
                .translationY(b[1] - p[1] + to.getHeight() / 2 - half)
                .setDuration(800).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(card);
                        callBack.aninEndCallBack();
                    }
                });
    }
}
