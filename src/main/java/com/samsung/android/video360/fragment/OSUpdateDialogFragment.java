package com.samsung.android.video360.fragment;

/**
 * Standard dialog about an OS update; only its event bus is injected.
 */
public class OSUpdateDialogFragment extends BaseSupportDialogFragment {
}
