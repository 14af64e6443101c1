/*
 * Empty marker event with no fields; only its type carries meaning to subscribers.
 */
package com.samsung.android.video360.event;

public class VideoUploadIdleEvent {}
