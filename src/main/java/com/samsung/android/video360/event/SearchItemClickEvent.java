/*
 * Carries a clicked item name and a selection type, both fixed at construction.
 */
package com.samsung.android.video360.event;

public class SearchItemClickEvent {

    public final static int SELECTED_HISTORY = 1;
    public final static int SELECTED_RECOMMEND = 2;

    private String itemname;
    /**
     * The constructor accepts any int, and only 1 and 2 have named constants above.
     */
    private int type;

    public SearchItemClickEvent(String itemname, int type) {
        this.itemname = itemname;
        this.type = type;
    }

    public String getItemName() {
        return itemname;
    }

    public int getSelectedType() { return type;}
}
