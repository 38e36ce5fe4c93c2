package com.jalterel.cash.entity;

import java.util.List;

/** The task center's list: the member's badges (withdrawal cards) against the target, and the tasks. */
public class TaskListEntity {
    public int user_badge;
    public int target_badge;
    public List<TaskEntity> task_list;

    /** status: 1 to do, 2 claimable, 3 claimed; task_type 1 is a web/video task opened at task_extra. */
    public static class TaskEntity {
        public int task_id;
        public int task_type;
        public String name;
        public String detail;
        public String reward_type;
        public float reward_num;
        public int task_target;
        public int user_times;
        public int status;
        public String task_extra;
    }
}
