package com.selroro.framework.tools.filters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps spaces (and other white space) out of an input field, typed or pasted.
 */
public class BanSpaceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null accepts the input unchanged.
        return kept;
    }
}
