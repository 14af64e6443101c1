/*
 * Field-less marker event; subscribers receive nothing but its type.
 */
package com.samsung.android.video360.event;

public class VideoUploadItemsChangedEvent {}
