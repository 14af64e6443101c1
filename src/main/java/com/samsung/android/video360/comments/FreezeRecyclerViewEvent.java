/*
 * Event carrying a single final flag, freeze, fixed at construction.
 */
package com.samsung.android.video360.comments;

public class FreezeRecyclerViewEvent {
	public final boolean freeze;

	public FreezeRecyclerViewEvent(boolean freeze) {
		this.freeze = freeze;
	}
}
