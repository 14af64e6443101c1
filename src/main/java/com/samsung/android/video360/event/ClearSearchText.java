package com.samsung.android.video360.event;

/*
 * Event to clear the search text
 */
public class ClearSearchText {
}
