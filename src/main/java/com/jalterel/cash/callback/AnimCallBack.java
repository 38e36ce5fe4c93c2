/*
 * Callback run once an animation has ended, as AnimUtils.playAnim does.
 */
package com.jalterel.cash.callback;

public interface AnimCallBack {
    void aninEndCallBack();
}
