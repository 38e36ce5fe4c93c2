/*
 * Popup content for a completed card collection, built on the shared cash_popup layout with fixed
 * texts. Both buttons go through onWindowClick, so the window's listener tells them apart by the
 * string it gets. The window closes when there is no listener or when the listener returns true.
 */
package com.jalterel.cash.dialog.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalterel.cash.util.window.BaseHolder;
import com.xx.zy.R;

/** Shown when the cards are all collected: its go-to-cash button reports "1", its close "0". */
public class CardFinishViewHolder extends BaseHolder<String> {
    public CardFinishViewHolder(Context context) {
        super(context, R.layout.cash_popup);
        ((TextView) mView.findViewById(R.id.tv_title)).setText("恭喜集齐提现卡！");
        ((TextView) mView.findViewById(R.id.tv_msg)).setText("快去提现吧");
        TextView go = mView.findViewById(R.id.btn_ok);
        go.setText("去提现");
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWindowClick("1");
            }
        });
        TextView close = mView.findViewById(R.id.btn_close);
        // The close button is made visible here, while the other holders on this layout leave it
        // as the layout sets it.
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWindowClick("0");
            }
        });
    }
}
