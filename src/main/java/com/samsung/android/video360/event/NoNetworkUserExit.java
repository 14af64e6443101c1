/*
 * Fieldless marker message; receivers can tell it apart only by its type.
 */
package com.samsung.android.video360.event;

public class NoNetworkUserExit {

}
