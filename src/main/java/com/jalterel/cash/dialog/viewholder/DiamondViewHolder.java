/*
 * Popup for a diamond reward on the cash_popup layout; the constructor wires the button, and
 * setData must be called afterwards to fill the title and the amount line.
 */
package com.jalterel.cash.dialog.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalterel.cash.entity.RewardEntity;
import com.jalterel.cash.util.window.BaseHolder;
import com.xx.zy.R;

import java.util.Locale;

/** A non-cash reward (diamonds); its button reports "0". */
public class DiamondViewHolder extends BaseHolder<String> {
    public DiamondViewHolder(Context context) {
        super(context, R.layout.cash_popup);
        mView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWindowClick("0");
            }
        });
    }

    /**
     * reward_num is a float that is cut to an int, so 12.9 shows as "+12钻石"; Locale.US keeps the
     * digits plain ASCII.
     */
    public void setData(String title, RewardEntity entity) {
        ((TextView) mView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) mView.findViewById(R.id.tv_msg)).setText(String.format(Locale.US, "+%d钻石", (int) entity.reward_num));
    }
}
