/*
 * Declares one boolean query that a view answers about floating-button availability.
 */
package com.samsung.android.video360.view;

public interface IFloatingButtonAvailability {
    public boolean isFloatingButtonAvailableForThisView();
}
