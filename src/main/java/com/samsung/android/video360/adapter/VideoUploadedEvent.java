/*
 * Empty event class; receivers can react only to its type, since it carries no data.
 */
package com.samsung.android.video360.adapter;

public class VideoUploadedEvent {
}
