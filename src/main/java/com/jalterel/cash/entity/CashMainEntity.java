package com.jalterel.cash.entity;

import java.util.List;

/** cash/main: the goods item and the conditions of its cash-out. */
public class CashMainEntity {
    public int goods_id;
    public double real_price;
    public int type;
    public List<TashCondition> conditions;

    public static class TashCondition {
        public int type;
        public String title;
        public String progress;
        public String btn_msg;
        public int task_times;
        public int user_times;
        public int is_show_progress;
    }
}
