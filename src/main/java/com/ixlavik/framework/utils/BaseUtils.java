package com.ixlavik.framework.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.shop.AppLog;

public class BaseUtils {

    private static final String TAG = "BaseUtils";

    private static final String COUNTRY_REGEX =
            "^<?https?://(m\\.brandone\\.example|www\\.brandone\\.example|www\\.storefront\\.example|m\\.brandtwo|www\\.brandtwo|consumer\\.vendor\\.example|mshop\\.vendor\\.example)";

    /**
     * Only null and the zero-length string count as empty; whitespace such as " " does not.
     */
    public static boolean isEmpty(String str){
        if(str == null || "".equals(str)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 判断网络
     *
     * @param context 上下文
     * @return ture:可以使用,false：不可使用
     */
    public static boolean isConnectionAvailable(Context context) {
        // Stays false when context, the ConnectivityManager or the active NetworkInfo is null, or
        // when the network is not connected.
        boolean result = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判空
     *
     * @param list 列表
     * @return true:空
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 验证列表位置是否合法
     *
     * @param list     被验证的列表
     * @param position 位置
     * @return true:合法的
     */
    public static boolean checkListPositionExistence(List<?> list, int position) {
        // Position must lie in [0, size). For a 3-element list, 2 passes while 3 and -1 fail.
        return !isListEmpty(list) && position >= 0 && position < list.size();
    }

    /**
     * getCallerClazzName
     *
     * @param defVal String
     * @return String
     */
    public static String getCallerClazzName(String defVal) {
        String clazzName = defVal;
        try {
            // Frame 0 is this method and frame 1 is its caller, so index 2 names the class that
            // called the caller.
            clazzName = new Throwable().getStackTrace()[2].getClassName();
            // When that frame belongs to a ThreadPoolExecutor worker, defVal is returned as given
            // instead of the executor's class name.
            if (clazzName != null && clazzName.contains(ThreadPoolExecutor.class.getName())) {
                return defVal;
            }
        } catch (Exception ex) {
            //只处理异常，不写日志
        }
        // Reached on every path except the ThreadPoolExecutor case; it maps a null or empty name
        // from defVal or the stack to "".
        if (isEmpty(clazzName)) {
            clazzName = "";
        }
        return clazzName;
    }

    /**
     * 把一个Object转成int
     *
     * @param o Object
     * @param def int
     * @return int
     */
    public static int parseInt(Object o, int def) {
        if (o == null) {
            return def;
        }
        // Any Number is narrowed by intValue. A double of 3.9 gives 3, and a long beyond int range
        // keeps only its low 32 bits.
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o instanceof String) {
            try {
                // Integer.valueOf accepts only an optional sign and digits. Text such as " 12" or
                // "1.5" goes to the catch and then returns def, and any type other than Number or
                // String also returns def.
                return Integer.valueOf((String) o);
            } catch (NumberFormatException e) {
                AppLog.Companion companion = AppLog.Companion;
                companion.getInstance().error(TAG," NumberFormatException, retrun defVal value");
            }
        }
        return def;
    }

    /**
     * 把一个Object转成int
     *
     * @param o Object
     * @return int
     */
    public static int parseInt(Object o) {
        return parseInt(o, 0);
    }

    /**
     * 获取list里的元素，防止越界
     *
     * @param list List
     * @param position int
     * @param <T> T
     * @return T
     */
    public static <T> T getListElement(List<T> list, int position) {
        if (!isListEmpty(list) && position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    public static boolean isEqual(float a, float b) {
        // Uses an absolute tolerance of 1e-7. For magnitudes of 1 or more, neighbouring floats
        // already differ by more than that, so there it returns true only when a equals b exactly.
        return Math.abs(a - b) < 0.0000001;
    }

    /**
     * 获取SparseBooleanArray的值，防止空指针越界
     *
     * @param sparseBooleanArray SparseBooleanArray
     * @param position int
     * @param defVal boolean
     * @return boolean
     */
    public static boolean getValueFromSparseBooleanArray(SparseBooleanArray sparseBooleanArray, int position,
                                                         boolean defVal) {
        boolean result = defVal;
        // position is used as a key. A key absent from the array returns defVal.
        if (sparseBooleanArray != null) {
            result = sparseBooleanArray.get(position, defVal);
        }
        return result;
    }

    /**
     * encode
     *
     * @param source String
     * @param decode String
     * @return String
     */
    public static String encode(String source, String decode) {
        try {
            // source must be non-null. Each run of characters in this range is replaced by its
            // URLEncoder form in the charset named by decode, and all other characters are kept.
            String regex = "([\u4e00-\u9fa5]+)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(source);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                // URLEncoder output holds no '$' or '\', so appendReplacement inserts it
                // literally.
                m.appendReplacement(sb, URLEncoder.encode(m.group(0), decode));
            }
            m.appendTail(sb);
            // Trimming comes before the space replacement, so only inner spaces become %20.
            return sb.toString().trim().replaceAll(" ", "%20");
        } catch (UnsupportedEncodingException e) {
            AppLog.Companion companion = AppLog.Companion;
            companion.debug(TAG,"UnsupportedEncodingException");
            // An unknown charset name gives back source unchanged.
            return source;
        }
    }

    private static String bytes2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String tmpStr;
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF removes sign extension, so byte -1 gives "ff", and single digits
            // are zero-padded, so 10 gives "0a".
            tmpStr = Integer.toHexString(bytes[n] & 0xFF);
            if (tmpStr.length() == 1) {
                sb.append('0');
            }
            sb.append(tmpStr);
        }
        return sb.toString();

    }

    /**
     * encrypt
     *
     * @param data String
     * @return String
     */
    public static String encrypt(String data) {
        String result = "";
        String emptyStr = "";
        // Only "" returns early. A null value fails in getBytes, the catch handles it, and the
        // result is "".
        if (TextUtils.equals(emptyStr, data)) {
            return data;
        }

        try {
            byte[] content = data.getBytes(StandardCharsets.UTF_8);
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(content);
            byte[] digest = messageDigest.digest();
            // The 32 digest bytes become 64 hex characters, which are uppercased on return.
            result = bytes2Hex(digest);
        } catch (Exception e) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "SHA256Util.Encrypt occur an exception.");
        }
        return result.toUpperCase(Locale.getDefault());
    }

    /**
     * 支持新权限检查
     *
     * @return boolean
     */
    public static boolean supportNewPermissionCheck() {
        String field = "SUPPORT_SYSTEMAPP_GET_DEVICEID";
        int supportDeviceId = 1;
        try {
            // Looks up a static int by reflection on a class that may be absent. Any lookup
            // failure is logged and the method returns false.
            Class clazz = Class.forName("android.telephony.HwTelephonyManager");
            Field fileldInfo = clazz.getDeclaredField(field);
            if (fileldInfo != null) {
                fileldInfo.setAccessible(true);
                // For a static field, getInt ignores its argument. The method returns true only
                // when the value is exactly 1.
                int value = fileldInfo.getInt(clazz);
                return value == supportDeviceId;
            }
        } catch (NoSuchFieldException e) {
            AppLog.Companion companion = AppLog.Companion;
            companion.debug(TAG, "NoSuchFieldException");
        } catch (IllegalAccessException e) {
            AppLog.Companion companion = AppLog.Companion;
            companion.debug(TAG, "IllegalAccessException");
        } catch (IllegalArgumentException e) {
            AppLog.Companion companion = AppLog.Companion;
            companion.debug(TAG, "IllegalArgumentException");
        } catch (Exception e) {
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "Exception");
        }
        return false;

    }

    /**
     * showCountryNameAndLang
     *
     * @param countryInfo String
     * @param countryTextView TextView
     * @param languageTextView TextView
     */
    public static void showCountryNameAndLang(String countryInfo, TextView countryTextView,
                                              TextView languageTextView) {
        if (TextUtils.isEmpty(countryInfo)) {
            return;
        }
        String spell = " - ";
        // A limit of 2 splits only at the first " - ", so "A - B - C" gives "A" and "B - C".
        String[] countryName = countryInfo.split(spell, 2);
        countryTextView.setText(StringSplitUtils.safeSplit(countryName,0));
        if (countryName.length > 1) {
            languageTextView.setText(setTextUnderLine(countryName[1]));
        } else {
            // Without a separator the language view is cleared rather than left showing earlier
            // text.
            languageTextView.setText("");
        }

    }

    /**
     * 乘法运算
     *
     * @param str1 String
     * @param str2 String
     * @return String
     */
    public static String mul(String str1, String str2) {
        // Both strings must parse as ints, or Integer.valueOf throws. For example, "12" and "3"
        // give "36"; the product is narrowed back with intValue.
        BigDecimal num1 = new BigDecimal(Integer.valueOf(str1).intValue());
        BigDecimal num2 = new BigDecimal(Integer.valueOf(str2).intValue());
        return String.valueOf(num1.multiply(num2).intValue());
    }

    /**
     * 大于或等于
     *
     * @param value1 double
     * @param value2 double
     * @return boolean
     */
    public static boolean greaterOrEqual(double value1, double value2) {
        // new BigDecimal(double) keeps the exact binary value of each argument. A NaN or infinite
        // argument makes the constructor throw NumberFormatException.
        BigDecimal num1 = new BigDecimal(value1);
        BigDecimal num2 = new BigDecimal(value2);
        return num1.compareTo(num2) >= 0 ? true : false;
    }

    /**
     * 首字母大写
     *
     * @param text  String
     * @return String
     */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text ;
        }
        char first =text.charAt(0);
        if(Character.isTitleCase(first)) {
            return text;
        }
        // Title case is used rather than upper case, so "hello" gives "Hello".
        return new StringBuilder()
                .append(Character.toTitleCase(first))
                .append(text.substring(1))
                .toString();
    }

    /**
     * String转化为Int
     *
     * @param value String
     * @return Integer
     */
    public static int string2Int(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        } else {
            try {
                // Non-numeric or out-of-range text such as "12a" or "3000000000" logs an error and
                // returns 0, the same value as for empty input.
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                AppLog.Companion companion = AppLog.Companion;
                companion.getInstance().error(TAG,"exception");
                return 0;
            }
        }
    }

    /**
     * String转化为long
     *
     * @param value String
     * @return long
     */
    public static long string2Long(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        } else {
            try {
                // Text such as "1.5" or "abc" logs an error and returns 0, just like empty input.
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                AppLog.Companion companion = AppLog.Companion;
                companion.getInstance().error(TAG, "exception");
                return 0;
            }
        }
    }

    /**
     * isStackTop
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isStackTop(Context context) {
        // When the top name cannot be read it is null, and the result is then false.
        String activityName = getActivityStackTopName(context);
        // True only when the runtime class of context is exactly the top activity's class; a
        // subclass or a wrapping context does not match.
        String className = context.getClass().getName();

        return className.equals(activityName);

    }

    /**
     * String转化为Double
     *
     * @param value String
     * @return Double
     */
    public static double string2Double(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        } else {
            try {
                // parseDouble trims surrounding whitespace, so " 1.5 " parses to 1.5, while "abc"
                // logs an error and gives 0.
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                AppLog.Companion companion = AppLog.Companion;
                companion.getInstance().error(TAG, "exception");
                return 0;
            }
        }
    }

    /**
     * 判断是否为数字
     *
     * @param value String
     * @return boolean
     */
    public static boolean isNumeric(String value) {
        // Inside the brackets '|' is literal, so any mix of '+', '|' and digits matches. "" and
        // "+12" match, while "-1" and "1.5" do not. value must be non-null.
        Pattern pattern = Pattern.compile("[+|0-9]*");
        Matcher match = pattern.matcher(value);
        return match.matches();
    }

    /**
     * 获取base 的 首页地址
     *
     * @param url String
     * @return String
     */
    public static String getBaseHomeUrl(String url) {
        // Splitting on a literal '?' keeps the text before the first one, so "a/b?x=1" gives "a/b"
        // and "?x=1" gives "". A null url gives "".
        String[] base_url = (url != null) ? url.split("\\?") : null;
        return (base_url != null) ? base_url[0] : "";
    }

    /**
     * 设置文本下回线
     *
     * @param tvTemp String
     * @return SpannableString
     */
    public static SpannableString setTextUnderLine(String tvTemp) {
        if (TextUtils.isEmpty(tvTemp)) {
            return new SpannableString("");
        }
        SpannableString content = new SpannableString(tvTemp);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // SPAN_EXCLUSIVE_EXCLUSIVE covers the whole text, but the span does not grow to characters
        // inserted later at either end.
        content.setSpan(underlineSpan, 0, tvTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * 获取当前进程名
     *
     * @param context Context
     * @return String
     */
    public static String getProcessName(Context context) {
        if (null == context) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The ActivityManager is used without a null check. A null or empty process list gives
        // null.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        if (BaseUtils.isListEmpty(runningAppProcesses)) {
            return null;
        }
        //进程信息
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            // Returns the entry whose pid is this process's pid, or null when no entry has it.
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * getSerial
     *
     * @return String
     */
    public static String getSerial() {
        String serial = "";
        try {
            // From API 26 Build.getSerial is used, otherwise Build.SERIAL. Anything thrown on
            // either path, such as a SecurityException, is swallowed and leaves "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
        } catch (Throwable throwable) {

        }
        return serial;
    }

    /**
     * bitmap转base64
     *
     * @param bitmap Bitmap
     * @return String
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100 stores no alpha channel, so transparent areas are not kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream does not affect toByteArray, so reading after
                // close works, and the second close in finally is harmless.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT breaks the output into lines, unlike the NO_WRAP output of
                // getBase64String. A null bitmap returns null.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            AppLog.Companion companion =AppLog.Companion;
            companion.debug("bitmapToBase64","err");
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                AppLog.Companion companion =AppLog.Companion;
                companion.debug("bitmapToBase64","err2");
            }
        }
        return result;
    }

    /**
     * getBase64String
     *
     * @param bitmap Bitmap
     * @return String
     */
    public static String getBase64String(Bitmap bitmap) {
        String strBase64 ="";
        ByteArrayOutputStream bStream = null;
    try {
        if (bitmap != null) {
            bStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
            byte[] bByteArray = bStream.toByteArray();
            // NO_WRAP yields a single line. A null bitmap returns "" instead of null.
            strBase64 = Base64.encodeToString(bByteArray, Base64.NO_WRAP);

            bStream.flush();
            bStream.close();
        }
        } catch (IOException e) {
        AppLog.Companion companion =AppLog.Companion;
        companion.debug("bitmapToBase64","err");
    } finally {
        if (bStream != null) {
            try {
                bStream.flush();
                bStream.close();
            } catch (IOException e) {
                AppLog.Companion companion =AppLog.Companion;
                companion.debug("bitmapToBase64","err2");
            }
        }
    }
        return strBase64;
    }

    /**
     * base64转bitmap
     *
     * @param strBase64 String
     * @return Bitmap
     */
   public static Bitmap base64ToBitmap(String strBase64) {
       Bitmap BMP=null;
    try {
            // Invalid Base64 is caught and gives null. Bytes that do not decode to an image make
            // decodeByteArray return null as well.
            byte[] bByteArray = Base64.decode(strBase64, Base64.NO_WRAP);
            BMP = BitmapFactory.decodeByteArray(bByteArray, 0, bByteArray.length);

       } catch (Exception e) {
          AppLog.Companion companion = AppLog.Companion;
          companion.debug("base64ToBitmap", "err3");
      }
        return BMP;
   }

    /**
     * Gets activity stack topname.
     *
     * @param context the context
     * @return string.
     */
    public static String getActivityStackTopName(Context context) {
        String topClassName = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the foreground one at index 0. An empty list makes get(0)
            // throw, and the catch turns that into null.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos =
                    am.getRunningTasks(1);
            ComponentName componentName = (null != runningTaskInfos)
                    ? runningTaskInfos.get(0).topActivity : null;
            if (componentName != null) {
                topClassName = componentName.getClassName();
            }
        }catch (Exception e){
            AppLog.Companion companion = AppLog.Companion;
            companion.getInstance().error(TAG, "Exception getTopActivity " +
                    "error e = com.jallevio.client.common.utils.Utils.getActivityStackTopName");
        }
        return topClassName;
    }

    /**
     * 去除变音符号
     *
     * @param temp String
     * @return String
     */
    public static String removeDiacriticalMarks(String temp) {
        // NFD splits accented letters into a base letter plus combining marks, which the regex
        // then removes, so "Café" gives "Cafe".
        return Normalizer.normalize(temp, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
     /**
     * 去除重复字符
     *
     * @param str String
     * @return String
     */
    public static String removeRepeatChar(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i=0;i<str.length();i++) {
            char ch = str.charAt(i);

            // A character is kept only at the index of its first occurrence, so "banana" gives
            // "ban". Each step scans the whole string, so the cost grows with the square of its
            // length.
            int start = str.indexOf(ch);
            int end = str.lastIndexOf(ch);
            if (start == end || start == i) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * getInvalidCharStr
     *
     * @param text  String
     * @param regex String
     * @return String
     */
    public static String getInvalidCharStr(String text, String regex) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // After de-duplication, each character is tested alone as a full match of regex, and those
        // that fail are joined with commas. For example, "a#a$" with "[a-z]" gives "#,$".
        text = BaseUtils.removeRepeatChar(text);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String tempStr = String.valueOf(text.charAt(i));
            if (!tempStr.matches(regex)) {
                sb.append(tempStr).append(",");
            }
        }
        // Drops the trailing comma. Each entry adds two characters, so this runs whenever anything
        // was collected.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * unicode转Str
     *
     * @param str String
     * @return String
     */
    public static String unicodeToString(String str) {
        String udoubleStrRegex = "(\\\\u(\\p{XDigit}{4}))";
        Pattern pattern = Pattern.compile(udoubleStrRegex);
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            // replace swaps every copy of that escape at once. The matcher keeps scanning the
            // original input, so a later match of the same escape finds nothing left to replace.
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }
}
