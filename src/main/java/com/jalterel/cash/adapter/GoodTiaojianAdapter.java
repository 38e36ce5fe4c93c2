/*
 * Shows a list of task conditions in a RecyclerView, each row with a progress bar, a "user/task"
 * count, an icon and a go button. setData copies the conditions, stores the adapter-wide type and
 * a click listener, then refreshes every row. Each holder draws its row from one condition and
 * reads the adapter's type to pick the button background for unfinished rows. Tapping the button
 * on an unfinished condition opens the clock screen for type 1 or the task center for type 3,
 * finishing the host activity in both cases; any other type is handed to the listener.
 */
package com.jalterel.cash.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalterel.cash.ClockActivity;
import com.jalterel.cash.TaskCenterActivity;
import com.jalterel.cash.entity.CashMainEntity;
import com.jalterel.xc.GameAction;
import com.xx.zy.R;

import java.util.ArrayList;
import java.util.List;

public class GoodTiaojianAdapter extends RecyclerView.Adapter<GoodTiaojianAdapter.GoodTiaojianHolder> {
    private final Activity activity;
    private double realPrise;
    private int goodsId;

    /**
     * Owned copy of the conditions. setData clears and refills it, so a later change to the
     * caller's list does not reach the rows, and a null or empty argument leaves zero rows.
     */
    private final List<CashMainEntity.TashCondition> list = new ArrayList<>();

    /**
     * Callback for a tapped unfinished condition whose type is neither 1 nor 3.
     */
    public interface TiaojianClickListener {
        void onClickTiaojian();
    }

    private TiaojianClickListener tiaojianClickListener;

    private final String userid;
    /**
     * Read by the holder's setData through the enclosing instance: 1 selects the red background
     * for unfinished buttons, any other value the plain one.
     */
    private int type;

    public GoodTiaojianAdapter(Activity activity, String userid) {
        this.userid = userid;
        this.activity = activity;
    }

    public void setData(List<CashMainEntity.TashCondition> list,
                        double realPrise,
                        int type,
                        int goodsId,
                        TiaojianClickListener tiaojianClickListener) {
        this.realPrise = realPrise;
        this.type = type;
        this.goodsId = goodsId;
        // Cleared before the null/size check so that passing null or an empty list still removes
        // the old rows.
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        this.tiaojianClickListener = tiaojianClickListener;
        notifyDataSetChanged();
    }

    @Override
    public GoodTiaojianHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamecash_layout_cash_good_tiaojian_item, parent, false);
        return new GoodTiaojianHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final GoodTiaojianHolder holder,
                                 int position) {
        // Kept final so the click listener below acts on the condition bound here.
        final CashMainEntity.TashCondition condition = list.get(holder.getAdapterPosition());
        holder.setData(condition);
        // A new listener is set on every bind, so a recycled holder always acts on its current
        // condition.
        holder.btnGamecashCashGoodTiaojianGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A completed condition does nothing on tap. Only exact equality counts as
                // complete, so user_times above task_times still takes the switch.
                if (condition.task_times != condition.user_times) {
                    switch (condition.type) {
                        case 1:
                            // Started from the row's context with FLAG_ACTIVITY_NEW_TASK, then the
                            // activity given to the constructor is finished.
                            Intent clockIntent = new Intent(holder.itemView.getContext(), ClockActivity.class);
                            clockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            holder.itemView.getContext().startActivity(clockIntent);
                            activity.finish();
                            GameAction.onEvent("txym_quwancheng");
                            break;
                        case 3:
                            Intent intent = new Intent(holder.itemView.getContext(), TaskCenterActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            holder.itemView.getContext().startActivity(intent);
                            activity.finish();
                            GameAction.onEvent("txym_quwancheng");
                            break;
                        default:
                            // With no listener set, a tap on this kind of condition is ignored.
                            if (tiaojianClickListener != null) {
                                tiaojianClickListener.onClickTiaojian();
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Non-static, so setData can read the adapter's type field.
     */
    class GoodTiaojianHolder extends RecyclerView.ViewHolder {
        FrameLayout flGamecashCashGoodTiaojianProBg;
        TextView tvGamecashCashGoodTiaojianName;
        TextView tvGamecashCashGoodTiaojianPro;
        TextView tvGamecashCashGoodTiaojianProText;
        TextView btnGamecashCashGoodTiaojianGo;
        TextView tvTaskProgress;
        ImageView ivTaskIcon;

        public GoodTiaojianHolder(View itemView) {
            super(itemView);
            flGamecashCashGoodTiaojianProBg = itemView.findViewById(R.id.fl_gamecash_cash_good_tiaojian_pro_bg);
            tvGamecashCashGoodTiaojianName = itemView.findViewById(R.id.tv_gamecash_cash_good_tiaojian_name);
            tvGamecashCashGoodTiaojianPro = itemView.findViewById(R.id.tv_gamecash_cash_good_tiaojian_pro);
            tvGamecashCashGoodTiaojianProText = itemView.findViewById(R.id.tv_gamecash_cash_good_tiaojian_pro_text);
            btnGamecashCashGoodTiaojianGo = itemView.findViewById(R.id.btn_gamecash_cash_good_tiaojian_go);
            tvTaskProgress = itemView.findViewById(R.id.tv_task_progress);
            ivTaskIcon = itemView.findViewById(R.id.iv_task_icon);
        }

        void setData(final CashMainEntity.TashCondition task) {
            // is_show_progress 0 hides the bar with INVISIBLE, which keeps its space, and removes
            // the button with GONE.
            if (task.is_show_progress == 0) {
                flGamecashCashGoodTiaojianProBg.setVisibility(View.INVISIBLE);
                btnGamecashCashGoodTiaojianGo.setVisibility(View.GONE);
            } else {
                flGamecashCashGoodTiaojianProBg.setVisibility(View.VISIBLE);
                btnGamecashCashGoodTiaojianGo.setVisibility(View.VISIBLE);
                // The bar's width is only known after layout, so the fill width is set in a global
                // layout callback.
                flGamecashCashGoodTiaojianProBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the callback runs once per bind rather than on every
                        // later layout pass.
                        flGamecashCashGoodTiaojianProBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = flGamecashCashGoodTiaojianProBg.getWidth();
                        int proWidth = width;
                        // Multiplying before dividing keeps integer precision: width 300,
                        // user_times 2, task_times 5 gives 600 / 5 = 120 px. task_times 0 skips
                        // the division and fills the whole width.
                        if (task.task_times > 0) {
                            proWidth = width * task.user_times / task.task_times;
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvGamecashCashGoodTiaojianPro.getLayoutParams();
                        layoutParams.width = proWidth;
                        tvGamecashCashGoodTiaojianPro.setLayoutParams(layoutParams);
                    }
                });
            }
            // The button's look depends only on whether the two counts are equal, not on
            // is_show_progress.
            if (task.task_times == task.user_times) {
                btnGamecashCashGoodTiaojianGo.setBackground(btnGamecashCashGoodTiaojianGo.getContext()
                        .getResources().getDrawable(R.drawable.gamecash_bg_btn_cash_new_good_tiaojian_go));
                btnGamecashCashGoodTiaojianGo.setText("完成");
            } else {
                if (type == 1) {
                    btnGamecashCashGoodTiaojianGo.setBackground(btnGamecashCashGoodTiaojianGo.getContext()
                            .getResources().getDrawable(R.drawable.gamecash_bg_btn_cash_new_good_tiaojian_go_unable_red));
                } else {
                    btnGamecashCashGoodTiaojianGo.setBackground(btnGamecashCashGoodTiaojianGo.getContext()
                            .getResources().getDrawable(R.drawable.gamecash_bg_btn_cash_new_good_tiaojian_go_unable));
                }
                btnGamecashCashGoodTiaojianGo.setText(task.btn_msg);
            }
            // Type 3 gets the card icon and type 1 the clock icon; any other type clears the icon
            // so a recycled row does not keep an old one.
            if (task.type == 3) {
                ivTaskIcon.setImageDrawable(ivTaskIcon.getResources().getDrawable(R.mipmap.game_icon_card));
            } else if (task.type == 1) {
                ivTaskIcon.setImageDrawable(ivTaskIcon.getResources().getDrawable(R.mipmap.game_icon_clock));
            } else {
                ivTaskIcon.setImageDrawable(null);
            }
            tvTaskProgress.setText(Html.fromHtml(task.progress));
            tvGamecashCashGoodTiaojianName.setText(Html.fromHtml(task.title));
            // For example user_times 2 and task_times 5 gives "2/5".
            tvGamecashCashGoodTiaojianProText.setText(String.format("%s/%s", task.user_times, task.task_times));
        }
    }
}
