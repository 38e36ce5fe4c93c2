package com.jalterel.cash.entity;

/** A paid reward: cash rewards give their amount in cash; user_badge is the new badge count. */
public class RewardEntity {
    public String reward_type;
    public float reward_num;
    public float cash;
    public int user_badge;
}
