package com.samsung.android.video360.event;

/**
 * Carries no data; receivers act on the event type alone.
 */
public class SubtitleBtnClickedEvt{
    // Emitted when 360 video subtitle button is clicked
    public SubtitleBtnClickedEvt(){
    }

}
