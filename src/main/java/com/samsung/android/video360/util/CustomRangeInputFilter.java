/*
 * Accepts an edit only when the whole resulting text parses as a double within the constructor's
 * bounds, inclusive, whichever order the bounds came in.
 */
package com.samsung.android.video360.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter that only accepts double values that
 * fall within a pre-defined range
 */
public class CustomRangeInputFilter implements InputFilter
{
    private double minValue, maxValue;

    public CustomRangeInputFilter(double min, double max) {
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend)
    {
        try
        {
            // Builds the post-edit text: cut dest's replaced span dstart..dend, then insert source
            // at dstart; dest "12", dstart=dend=1, source "5" gives "152".
            String removed = dest.toString().substring(0, dstart)
                + dest.toString().substring(dend, dest.toString().length());

            double input = Double.parseDouble(
                    removed.substring(0, dstart)
                    + source.toString()
                    + removed.substring(dstart, removed.length()));

            if (isInRange(minValue, maxValue, input))
                return null;

        } catch (NumberFormatException nfe) { nfe.printStackTrace(); }
        // Returning "" refuses the edit; unparseable text, such as the empty field left by
        // deleting every digit, ends up here.
        return "";
    }

    private boolean isInRange(double a, double b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
