/*
 * An event with no data; posting it signals by its type alone.
 */
package com.samsung.android.video360.adapter;

public class UploadFragmentRefreshEvent {
}
