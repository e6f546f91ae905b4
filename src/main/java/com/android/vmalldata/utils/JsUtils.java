/*
 * Escapes a string so that it can sit inside a quoted JavaScript literal and still read back as
 * the same text; a null input gives "".
 */
package com.android.vmalldata.utils;

/**
 * Makes a value safe to put inside a single-quoted JavaScript string literal.
 */
public class JsUtils {
    public static String filterXssParam(String param) {
        // A null input becomes an empty string, so callers can concatenate the result without a
        // null check.
        if (param == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(param.length());
        for (char c : param.toCharArray()) {
            switch (c) {
                // The backslash is handled before the quotes so that the escapes added below are
                // not escaped a second time.
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                // In a JavaScript literal, \x3C and \x3E read back as < and >, but no raw angle
                // bracket appears in the source, so text such as "</script>" cannot end an
                // enclosing script tag.
                case '<':
                    sb.append("\\x3C");
                    break;
                case '>':
                    sb.append("\\x3E");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
