/*
 * Callback contract that reports a clicked item only by its int position, not by the item itself.
 */
package com.dralalin.doravpnv4.interfaces;

public interface ServerClickListener {
    void clickedItem(int position);
}
