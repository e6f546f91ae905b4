/*
 * Static helpers that turn raw strings and org.json lookups into values that do not fail, for the
 * parser subclasses. The string overloads map null, empty or any-case "null" input to a default
 * (an empty string, false or zero) and otherwise parse the text. The JSONObject overloads catch
 * lookup failures and return null or false instead of throwing. Subclasses chain them, passing the
 * result of dealwithNullString through dealwithNull so that a missing key ends as an empty string.
 */
package com.dorbebex.global.share.entities;

import android.text.TextUtils;

import app.shop.AppLog;

import com.ixlavik.framework.utils.BaseUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbstractParse {

    /**
     * These are static, so one value is shared by every subclass; the getters return whatever was
     * last assigned, which is 0 and null until then.
     */
    protected static int errorCode;
    protected static String errorMsg;

    public static int getErrorCode() {
        return errorCode;
    }

    public static String getErrorMsg() {
        return errorMsg;
    }

    /*
     * remove null string
     */
    protected static String dealwithNull(String str) {
        // isEmpty runs first and also covers null, so toLowerCase never sees null; "NULL" or
        // "Null" become "" as well.
        if (TextUtils.isEmpty(str) || "null".equals(str.toLowerCase(Locale.getDefault()))) {
            str = "";
        }
        return str;
    }

    /**
     * 获取JsonArray
     *
     * @param data
     * @return
     */
    protected static JSONArray dealwithNullJsonArray(JSONObject data, String key) {
        try {
            // A missing key, a value that is not an array, or a null data object all end in the
            // catch and yield null, so callers must check for null.
            return data.getJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }


    /*
     * Judge null string Bollean
     */
    protected static Boolean dealwithNullBoolean(String str) {
        Boolean booleanValue = false;
        if (!TextUtils.isEmpty(str) && !"null".equals(str.toLowerCase(Locale.getDefault()))) {
            // parseBoolean returns true only for "true" in any case; "yes" or "1" give false.
            booleanValue = Boolean.parseBoolean(str);
        }
        return booleanValue;
    }

    /*
     * Judge null string Long
     */
    protected static Long dealwithNullLong(String str) {
        Long longValue = 0L;
        if (!TextUtils.isEmpty(str) && !"null".equals(str.toLowerCase(Locale.getDefault()))) {
            // Text that is not a whole number, such as "12.5", throws NumberFormatException out to
            // the caller; only blank and "null" input fall back to 0.
            longValue = Long.parseLong(str);
        }
        return longValue;
    }

    /*
     * Judge null string Double
     */
    protected static Double dealwithNullDouble(String str) {
        Double doubleValue = 0.0d;
        if (!TextUtils.isEmpty(str) && !"null".equals(str.toLowerCase(Locale.getDefault()))) {
            doubleValue = Double.parseDouble(str);
        }
        return doubleValue;
    }

    /*
     * Judge null string Float
     */
    protected static float dealwithNullFloat(String str) {
        float floatValue = 0.0f;
        if (!TextUtils.isEmpty(str) && !"null".equals(str.toLowerCase(Locale.getDefault()))) {
            floatValue = Float.parseFloat(str);
        }
        return floatValue;
    }

    /*
     * Judge null string Int
     */
    protected static int dealwithNullInt(String str) {
        int intValue = 0;
        if (!TextUtils.isEmpty(str) && !"null".equals(str.toLowerCase(Locale.getDefault()))) {
            intValue = BaseUtils.string2Int(str);
        }
        return intValue;
    }

    /*************************************************************************
     * get a jsonobject after judging null ,which can be null
     ************************************************************************/
    protected static JSONObject dealwithNullJsonObject(JSONObject data, String key) {
        try {
            return data.getJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    /*************************************************************************
     * get a Booleanobject after judging null ,which can't be null
     ************************************************************************/
    protected static Boolean dealwithNullBoolean(JSONObject data, String key) {
        try {
            // getBoolean also accepts the strings "true" and "false"; a missing key, another type
            // or a null data object yields false, so the result is never null.
            return data.getBoolean(key);
        } catch (JSONException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /*************************************************************************
     * get a string after judging null ,which can be null
     ************************************************************************/
    protected static String dealwithNullString(JSONObject data, String key) {
        try {
            // getString converts values that are not strings to text, so the number 5 becomes "5"
            // and a JSON null becomes "null"; that last case is why callers pass the result
            // through dealwithNull.
            return data.getString(key);
        } catch (JSONException e) {
            AppLog.getInstance().error("AbstractParse","dealwithNullString JSONException e");
        } catch (Exception e) {
            AppLog.getInstance().error("AbstractParse","dealwithNullString Exception e");
        }
        return null;
    }

}
