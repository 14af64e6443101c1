/*
 * Callback contract with three outcomes: success, failure carrying an error code string, and
 * clear.
 */
package com.samsung.android.video360.event;

public interface BaseFragListener {
    void onSuccess();
    void onFail(String errorcode);
    void onClear();
}
