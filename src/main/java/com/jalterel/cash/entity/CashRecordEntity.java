package com.jalterel.cash.entity;

import java.util.List;

/** cash/list: the member's cash-out records, newest first. */
public class CashRecordEntity {
    public List<Record> list;

    public static class Record {
        public double amount;
        public String time;
        public String state;
    }
}
