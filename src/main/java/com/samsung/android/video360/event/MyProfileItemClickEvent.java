/*
 * Carries the clicked item's name string, set once and returned by getItemName.
 */
package com.samsung.android.video360.event;

public class MyProfileItemClickEvent {
    private String itemname;

    public MyProfileItemClickEvent(String itemname) {
        this.itemname = itemname;
    }

    public String getItemName() {
        return itemname;
    }
}
