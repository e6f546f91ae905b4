package com.android.vmalldata.utils;

import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Checks of an input field that show their message in an error view, and case-changing display
 * of what is typed.
 */
public class InputCheckUtils {
    /**
     * False, with hint shown in errorView, when the field is empty.
     */
    public static boolean isNotEmpty(EditText editText, TextView errorView, String hint, View dividerLine) {
        boolean ok = editText != null && editText.getText().toString().trim().length() > 0;
        showResult(ok, errorView, hint, dividerLine);
        return ok;
    }

    /**
     * False, with hint shown in errorView, when the trimmed text is shorter than min or longer
     * than max.
     */
    public static boolean isRightLength(EditText editText, TextView errorView, int min, int max, String hint,
                                        View dividerLine) {
        int length = editText == null ? 0 : editText.getText().toString().trim().length();
        boolean ok = length >= min && length <= max;
        showResult(ok, errorView, hint, dividerLine);
        return ok;
    }

    private static void showResult(boolean ok, TextView errorView, String hint, View dividerLine) {
        if (errorView != null) {
            errorView.setVisibility(ok ? View.GONE : View.VISIBLE);
            if (!ok) {
                errorView.setText(hint);
            }
        }
        if (dividerLine != null) {
            dividerLine.setSelected(!ok);
        }
    }

    public static class UpperCaseTransform extends ReplacementTransformationMethod {
        private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();

        private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

        @Override
        protected char[] getOriginal() {
            return LOWER;
        }

        @Override
        protected char[] getReplacement() {
            return UPPER;
        }
    }

    public static class LowCaseTransform extends ReplacementTransformationMethod {
        @Override
        protected char[] getOriginal() {
            return UpperCaseTransform.UPPER;
        }

        @Override
        protected char[] getReplacement() {
            return UpperCaseTransform.LOWER;
        }
    }
}
