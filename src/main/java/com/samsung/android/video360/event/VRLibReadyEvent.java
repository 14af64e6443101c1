package com.samsung.android.video360.event;

/**
 * This event is used as confirmation that VRLib is ready to play video
 */
public class VRLibReadyEvent {}
