/*
 * Binds task-list entries to RecyclerView rows of two kinds. Entries whose task_type is 1 use a
 * video holder with a countdown, and all others use a plain holder; both inflate the same layout.
 * Status 1, 2 and 3 pick the button's text and look. A video row's countdown persists across
 * visits: every tick saves the remaining millis under COUNTTIME, and on bind a saved exit time
 * under Constant.EXITE_TASKCENTER_TIME gives the elapsed time, which decides whether to resume the
 * countdown or mark the task claimable. updateItem resets both stored values for a video task and
 * copies the new status into the held entity. Row taps are forwarded to the ItemClickListener with
 * the row's current adapter position.
 */
package com.jalterel.cash.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalterel.cash.callback.ItemClickListener;
import com.jalterel.cash.entity.TaskListEntity;
import com.jalterel.cash.widget.DrawableLeftCenterTextView;
import com.jalterel.xc.Constant;
import com.jalterel.xc.MyApp;
import com.jalterel.xc.util.SharedPreferencesUtil;
import com.xx.zy.R;

import java.util.List;
import java.util.Locale;

/*
 *
 * 任务中心适配器
 *
 * */
public class TaskCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. Null means zero rows, and getItemViewType and
     * onBindViewHolder are only reached when the count is above zero.
     */
    private List<TaskListEntity.TaskEntity> taskEntities;

    private Context mContext;

    private ItemClickListener itemClickListener;

    /**
     * Preference key for the countdown's remaining millis, written on every tick and reset to 0
     * when it finishes or updateItem runs.
     */
    private static final String COUNTTIME = "COUNTTIME";

    /**
     * task_type value that marks a video task; also used as the view type id, with 0 for every
     * other type.
     */
    private static final int VIDEO_TASK = 1;

    public TaskCenterAdapter(Context context) {
        this.mContext = context;
    }

    public void setTaskEntities(List<TaskListEntity.TaskEntity> taskEntities) {
        this.taskEntities = taskEntities;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns null when no list has been set; an out-of-range position throws from List.get.
     */
    public TaskListEntity.TaskEntity getTaskEntity(int position) {
        if (taskEntities != null) {
            return taskEntities.get(position);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.game_task_center_item, parent, false);
        // The view type from getItemViewType alone picks the holder class; the layout is the same
        // for both.
        return viewType == VIDEO_TASK ? new VideoTaskCenterViewHolder(itemView) : new TaskCenterViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return taskEntities.get(position).task_type == VIDEO_TASK ? VIDEO_TASK : 0;
    }

    /**
     * Copies only status into the held entity and rebinds that one row.
     */
    public void updateItem(int adapterPosition,TaskListEntity.TaskEntity taskEntity){
        if (taskEntity.task_type == VIDEO_TASK){
            // Zeroing the exit time makes the next bind skip the resume step, so the video
            // countdown starts again from the full 60 s.
            SharedPreferencesUtil.saveData(mContext,
                    Constant.EXITE_TASKCENTER_TIME, 0L);
            SharedPreferencesUtil.saveData(MyApp.getApp(), COUNTTIME,
                    0L);
        }
        taskEntities.get(adapterPosition).status = taskEntity.status;
        notifyItemChanged(adapterPosition);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VideoTaskCenterViewHolder) {
            final VideoTaskCenterViewHolder holder = (VideoTaskCenterViewHolder) viewHolder;
            final TaskListEntity.TaskEntity taskEntity = taskEntities.get(position);
            holder.taskEntity = taskEntity;
            holder.tv_task_title.setText(String.format(Locale.US,
                    "%s (%d/%d)", taskEntity.name,
                    taskEntity.user_times, taskEntity.task_target));
            if (TextUtils.equals(taskEntity.reward_type, "cash")) {
                holder.tv_reward.setText(String.format(Locale.US,
                        "+%.2f", taskEntity.reward_num));
            } else {
                holder.tv_reward.setText(String.format(Locale.US,
                        "+%d", (int) taskEntity.reward_num));
            }
            holder.btn_get_reward.setText(taskEntity.detail);
            holder.btn_get_reward.setBackground(mContext.getResources().
                    getDrawable(R.drawable.game_btn_task_select));
            holder.tv_task_desc.setText(taskEntity.detail);
            // Resume the countdown from the time saved when the task center was left
            long countTime = 60 * 1000L;
            // A claimed task (status 3) keeps its status and never resumes a countdown.
            if (taskEntity.status != 3) {
                // getData returns an Object, so it goes through toString and parseLong.
                long exitTime = Long.parseLong(SharedPreferencesUtil.getData(MyApp.getApp(),
                        Constant.EXITE_TASKCENTER_TIME, 0L).toString());
                if (exitTime > 0L) {
                    // Example: exit 20 000 ms ago with 45 000 ms saved gives countTime 25 000 and
                    // status 1, so the countdown restarts at 25 s. Exit 70 000 ms ago gives status
                    // 2. A saved 0 with 10 000 ms elapsed gives -10 000 and also status 2.
                    long elapsed = System.currentTimeMillis() - exitTime;
                    if (elapsed > 60 * 1000L) {
                        taskEntity.status = 2;
                    } else {
                        countTime = Long.parseLong(SharedPreferencesUtil.getData(MyApp.getApp(),
                                COUNTTIME, 0L).toString()) - elapsed;
                        if (countTime > 0L) {
                            taskEntity.status = 1;
                        } else {
                            taskEntity.status = 2;
                        }
                    }
                }
            }
            // Holders are reused, so an earlier countdown is cancelled and the icon and gravity are
            // reset before the status switch. Only status 2 adds the video icon back.
            if (holder.mTimeCount != null) holder.mTimeCount.cancel();
            holder.btn_get_reward.setCompoundDrawables(null, null, null, null);
            holder.btn_get_reward.setGravity(Gravity.CENTER_VERTICAL);
            // Only status 1 starts a timer. A status outside 1 to 3 leaves the button as reset
            // above.
            switch (taskEntity.status) {
                case 1:
                    //等待时间
                    holder.btn_get_reward.setBackground(mContext.getResources().
                            getDrawable(R.drawable.game_bg_btn_task_reward_red));
                    holder.btn_get_reward.setText("去完成");
                    holder.btn_get_reward.setGravity(Gravity.CENTER);
                    // Uses countTime from the resume step, or 60 000 ms when no exit time is
                    // saved.
                    holder.startTimeCount(countTime);
                    break;
                case 2:
                    //去领取
                    holder.btn_get_reward.setEnabled(true);
                    holder.btn_get_reward.setText("立即领取");
                    Drawable rightImg = mContext.getResources().getDrawable(R.mipmap.game_icon_video);
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                    // intrinsic size first; the icon goes in the left slot.
                    rightImg.setBounds(0, 0, rightImg.getIntrinsicWidth(), rightImg.getIntrinsicHeight());
                    holder.btn_get_reward.setCompoundDrawables(rightImg, null, null, null);
                    break;
                case 3:
                    // 已领取
                    holder.btn_get_reward.setGravity(Gravity.CENTER);
                    holder.btn_get_reward.setEnabled(false);
                    holder.btn_get_reward.setClickable(false);
                    holder.btn_get_reward.setText("已领取");
                    break;
            }

            //任务点击
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(viewHolder.getAdapterPosition());
                    }
                }
            });

        } else if (viewHolder instanceof TaskCenterViewHolder) {
            final TaskCenterViewHolder holder = (TaskCenterViewHolder) viewHolder;
            final TaskListEntity.TaskEntity taskEntity = taskEntities.get(position);
            // Plain rows never add a drawable, but the slot is cleared before binding anyway.
            holder.btn_get_reward.setCompoundDrawables(null, null, null, null);
            holder.tv_task_title.setText(String.format(Locale.US,
                    "%s (%d/%d)", taskEntity.name,
                    taskEntity.user_times, taskEntity.task_target));
            if (TextUtils.equals(taskEntity.reward_type, "cash")) {
                holder.tv_reward.setText(String.format(Locale.US,
                        "+%.2f", taskEntity.reward_num));
            } else {
                holder.tv_reward.setText(String.format(Locale.US,
                        "+%d", (int) taskEntity.reward_num));
            }
            holder.btn_get_reward.setText(taskEntity.detail);
            holder.btn_get_reward.setBackground(mContext.getResources().
                    getDrawable(R.drawable.game_btn_task_select));
            holder.tv_task_desc.setText(taskEntity.detail);
            holder.btn_get_reward.setGravity(Gravity.CENTER);
            // Plain rows have no countdown; status only sets the text, background and enabled
            // state.
            switch (taskEntity.status) {
                case 1:
                    //去完成
                    holder.btn_get_reward.setEnabled(true);
                    holder.btn_get_reward.setBackground(mContext.getResources().
                            getDrawable(R.drawable.game_bg_btn_task_reward_red));
                    holder.btn_get_reward.setText("去完成");
                    break;
                case 2:
                    //去领取
                    holder.btn_get_reward.setEnabled(true);
                    holder.btn_get_reward.setText("立即领取");
                    break;
                case 3:
                    // 已领取
                    holder.btn_get_reward.setEnabled(false);
                    holder.btn_get_reward.setText("已领取");
                    break;
            }

            //任务点击
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(viewHolder.getAdapterPosition());
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return this.taskEntities == null ? 0 : taskEntities.size();
    }

    /**
     * Keeps the bound entity so the timer can mark it claimable when it finishes, and the running
     * timer so a rebind can cancel it first.
     */
    static class VideoTaskCenterViewHolder extends RecyclerView.ViewHolder {

        TextView tv_task_title, tv_task_desc;
        DrawableLeftCenterTextView tv_reward;
        TextView btn_get_reward;
        TaskListEntity.TaskEntity taskEntity;
        TimeCount mTimeCount;

        VideoTaskCenterViewHolder(View itemView) {
            super(itemView);
            tv_task_title = itemView.findViewById(R.id.tv_task_title);
            tv_task_desc = itemView.findViewById(R.id.tv_task_desc);
            tv_reward = itemView.findViewById(R.id.tv_reward);
            btn_get_reward = itemView.findViewById(R.id.btn_get_reward);
        }


        /**
         * Inner class of the holder, so each tick updates that holder's button and entity.
         */
        class TimeCount extends CountDownTimer {
            /**
             * @param millisInFuture    The number of millis in the future from the call
             *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
             *                          is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            public TimeCount(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick disables the button and shows whole seconds: 25 400 ms left shows
                // "(25秒)" through integer division.
                btn_get_reward.setClickable(false);
                btn_get_reward.setEnabled(false);
                btn_get_reward.setBackground(btn_get_reward.getContext().
                        getResources().getDrawable(R.drawable.game_bg_btn_task_reward_red));
                //设置倒计时时间
                btn_get_reward.setText(String.format(Locale.UK,
                        "(%d秒)", millisUntilFinished / 1000));
                // Saved on every tick so a bind after leaving the screen can resume from the last
                // remaining value.
                SharedPreferencesUtil.saveData(btn_get_reward.getContext(),
                        COUNTTIME, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                btn_get_reward.setBackground(btn_get_reward.getContext().
                        getResources().getDrawable(R.drawable.game_bg_btn_task_reward));
                btn_get_reward.setEnabled(true);
                btn_get_reward.setClickable(true);
                btn_get_reward.setText("立即领取");
                // Marks the held entity claimable so a later rebind shows "立即领取" without starting
                // a new countdown.
                taskEntity.status = 2;
                // Cleared to 0, so a later resume that reads this value gets a negative or zero
                // countTime and shows the task as claimable.
                SharedPreferencesUtil.saveData(btn_get_reward.getContext(), COUNTTIME,
                        0L);
            }
        }

        /**
         * Ticks once per second. The previous timer is not cancelled here; onBindViewHolder
         * cancels it before calling this.
         */
        public void startTimeCount(long time) {
            mTimeCount = new TimeCount(time, 1000);
            mTimeCount.start();
        }


    }

    /**
     * Plain holder without a timer or an entity; all state comes from onBindViewHolder.
     */
    static class TaskCenterViewHolder extends RecyclerView.ViewHolder {

        TextView tv_task_title, tv_task_desc;
        DrawableLeftCenterTextView tv_reward;
        TextView btn_get_reward;

        TaskCenterViewHolder(View itemView) {
            super(itemView);
            tv_task_title = itemView.findViewById(R.id.tv_task_title);
            tv_task_desc = itemView.findViewById(R.id.tv_task_desc);
            tv_reward = itemView.findViewById(R.id.tv_reward);
            btn_get_reward = itemView.findViewById(R.id.btn_get_reward);
        }
    }
}
