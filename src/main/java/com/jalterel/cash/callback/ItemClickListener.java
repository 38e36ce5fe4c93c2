/*
 * Reports a click on a list item by the item's position.
 */
package com.jalterel.cash.callback;

public interface ItemClickListener {
    void onItemClick(int position);
}
