/*
 * Answer of the task/action endpoint, which Gson fills with one count.
 */
package com.jalterel.cash.entity;

public class TaskActionEntity {
    public int times;
}
