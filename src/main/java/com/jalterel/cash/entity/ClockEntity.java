package com.jalterel.cash.entity;

/** clock/info and clock/in: clock-in days against the target. */
public class ClockEntity {
    public int clock_days;
    public int target_days;
    public boolean clocked_today;
}
