/*
 * Explains the withdrawal cards on the shared cash_popup layout, with a fixed title, message and
 * button text. The button goes through onWindowClick, which closes the window unless a listener
 * returns false, and the close button's visibility is left as the layout sets it.
 */
package com.jalterel.cash.dialog.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalterel.cash.util.window.BaseHolder;
import com.xx.zy.R;

/** Tells what the withdrawal cards are for; its button reports "0". */
public class CardViewHolder extends BaseHolder<String> {
    public CardViewHolder(Context context) {
        super(context, R.layout.cash_popup);
        ((TextView) mView.findViewById(R.id.tv_title)).setText("什么是提现卡？");
        ((TextView) mView.findViewById(R.id.tv_msg)).setText("完成任务可领取提现卡，集齐提现卡即可去提现。");
        TextView know = mView.findViewById(R.id.btn_ok);
        know.setText("我知道了");
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWindowClick("0");
            }
        });
    }
}
