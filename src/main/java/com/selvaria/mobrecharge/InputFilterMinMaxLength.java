package com.selvaria.mobrecharge;

import android.text.InputFilter;
import android.text.Spanned;

// Keeps the length of the text within min..max
public class InputFilterMinMaxLength implements InputFilter {
    private final int min;
    private final int max;

    public InputFilterMinMaxLength(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = dest.length() - (dend - dstart);
        int length = kept + (end - start);
        if (length > max) {
            // take only as much of the new text as fits
            return source.subSequence(start, start + Math.max(0, max - kept));
        }
        if (length < min) {
            // refuse the change: keep the text it would replace
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
