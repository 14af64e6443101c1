/*
 * Has no fields or methods, so an instance carries nothing but its type.
 */
package com.samsung.android.video360.ugcfeatures;

public class Gear360PromoEvent {
}
