/*
 * Declares an empty class, so an instance has no fields and is told apart only by its type.
 */
package com.samsung.android.video360.reactions;

public class UserNeedsToSignInEvent {
}
