/*
 * Turns numeric validation error codes into localized message text. Private int codes are grouped
 * by field in thousands (1xxx name, 2xxx email, up to 9xxx two-line checks, 100xx shared errors),
 * and the last digit marks the kind: 1 for empty, 2 for length, 4 for format. The nested enum
 * pairs each code with a string resource id. Its static lookups scan the constants for a matching
 * code, then build text from the Context's resources, with no format argument, with a length or
 * int argument, or with the offending characters appended.
 */
package com.android.address.dynamicAddress.entities;

import android.content.Context;

import com.android.hw.address.R;

public class AddressErrorTipsEnum {
    private static final int NAME_ERROR1_CODE = 1001;//姓名为空
    private static final int NAME_ERROR2_CODE = 1002;//姓名长度
    
    private static final int EMAIL_ERROR1_CODE = 2001;//email为空
    private static final int EMAIL_ERROR2_CODE = 2002;//email长度
    private static final int EMAIL_ERROR4_CODE = 2004;//email合法性
    
    private static final int PHONE_ERROR1_CODE = 3001;//手机为空
    private static final int PHONE_ERROR2_CODE = 3002;//手机长度
    
    private static final int Address1_ERROR1_CODE= 4001;//地址1为空
    private static final int Address1_ERROR2_CODE = 4002;//地址1长度
    
    private static final int Address2_ERROR2_CODE = 5002;//地址2长度
    
    private static final int POSTCODE_ERROR1_CODE = 6001;//邮编为空
    private static final int POSTCODE_ERROR2_CODE = 6002;//邮编长度
    private static final int POSTCODE_ERROR4_CODE= 6004;//英国码长度
    
    private static final int STATE_ERROR1_CODE = 7001;//州/省为空
    private static final int STATE_ERROR2_CODE = 7002;//州/省长度
    
    private static final int CITY_ERROR1_CODE = 8001;//城市为空
    private static final int CITY_ERROR2_CODE = 8002;//城市长度

    /**
     * Used by relative_error2, which pairs with the two-line length limit kept in RelyConfig.
     */
    private static final int RELATIVE_ERROR2_CODE = 9002;//两行内容长度错误

    private static final int COMMON_LENGHT_ERROR = 10001;//长度错误
    private static final int COMMON_INVALID_CHARACTERS = 10002;//不合法字符
    private static final int NUMBER_LETTER_MUST_EXIT = 10003;//必须同时有数字和字母
    private static final int COMMON_INVALID_CHARACTERS_SHOW = 10004;//不合法字符:显示不合法字符
    private static final int SELECT_VALID_CITY = 10005;//输入无效的城市

    /**
     * All 23 codes are distinct, so each lookup matches at most one constant. Several constants
     * share a resource, for example every "empty" code resolves to field_can_not_null.
     */
    public enum AddressErrorTips {
        name_error1(NAME_ERROR1_CODE,R.string.field_can_not_null),
        name_error2(NAME_ERROR2_CODE,R.string.address_module_length_error),

        email_error1(EMAIL_ERROR1_CODE,R.string.field_can_not_null),
        email_error2(EMAIL_ERROR2_CODE, R.string.address_module_length_error),
        email_error4(EMAIL_ERROR4_CODE,R.string.enter_vaild_email),

        phone_error1(PHONE_ERROR1_CODE,R.string.field_can_not_null),
        phone_error2(PHONE_ERROR2_CODE,R.string.address_module_length_error),

        address1_error1(Address1_ERROR1_CODE,R.string.field_can_not_null),
        address1_error2(Address1_ERROR2_CODE,R.string.address_module_length_error),

        address2_error2(Address2_ERROR2_CODE,R.string.address_module_length_error),

        postcode_error1(POSTCODE_ERROR1_CODE,R.string.field_can_not_null),
        postcode_error2(POSTCODE_ERROR2_CODE,R.string.address_module_length_error),
        postcode_error4(POSTCODE_ERROR4_CODE,R.string.address_input_england_pin_len_error),

        state_error1(STATE_ERROR1_CODE,R.string.field_can_not_null),
        state_error2(STATE_ERROR2_CODE,R.string.address_module_length_error),

        city_error1(CITY_ERROR1_CODE,R.string.field_can_not_null),
        city_error2(CITY_ERROR2_CODE,R.string.address_module_length_error),
        relative_error2(RELATIVE_ERROR2_CODE, R.string.two_line_length_error),
        common_Lenght_error(COMMON_LENGHT_ERROR, R.string.address_module_length_error),
        common_invalid_characters(COMMON_INVALID_CHARACTERS, R.string.invalid_characters_error),
        number_letter_must_exit(NUMBER_LETTER_MUST_EXIT, R.string.address_limit07),
		common_invalid_characters_show(COMMON_INVALID_CHARACTERS_SHOW, R.string.invalid_characters_error),
        enter_a_valid_city(SELECT_VALID_CITY, R.string.select_valid_city);//选择有效城市

        /**
         * tipsId is the numeric error code and ids is the Android string resource id shown for it.
         */
        AddressErrorTips(int tipsId,int ids) {
            this.tipsId=tipsId;
            this.ids=ids;
       }
        private int tipsId;
        private int ids;

        /**
         * Returns the resource id, not the text; the static methods resolve it through a Context.
         */
        private int getTipsStr() {
            return ids;
        }

        /**
         * 根据id获取错误文字提示，未找到时返回空字符串
         */
        public static String getTipsStrById( Context context,int tipsId){
            // Linear scan; an unknown code returns "" without touching the Context.
            for (AddressErrorTips m : AddressErrorTips.values()) {
                if (m.tipsId == tipsId) {
                    return context.getResources().getString(m.getTipsStr());
                }
            }

            return "";
        }

        /**
         * Same lookup, but the resource is formatted with max_length as its argument, so a length
         * message can show the limit, for example "50".
         */
        public static String getLengthError(Context context,int tipsId,String max_length){
            for (AddressErrorTips m : AddressErrorTips.values()) {
                if (tipsId==m.tipsId) {
                    return context.getResources().getString(m.getTipsStr(),max_length);
                }
            }
            return "";
        }


        /**
         * No formatting here: the resolved text is joined to the offending characters with ":",
         * giving "<message>:#" when error_character is "#".
         */
        public static String getIninvalidCharError(Context context,int tipsId,String error_character){
            for (AddressErrorTips m : AddressErrorTips.values()) {
                if (tipsId==m.tipsId) {
                    return context.getResources().getString(m.getTipsStr()) + ":" + error_character;
                }
            }
            return "";
        }
      //以整数参数格式化错误提示
        public static String getRely3StrById( Context context,int tipsId,int range){
            // Like getLengthError, but the format argument is an int range instead of a string.
            for (AddressErrorTips m : AddressErrorTips.values()) {
                if (m.tipsId == tipsId) {
                    return context.getResources().getString( m.getTipsStr(), range);
                }
            }
            return "";
        }
        
    }
}
