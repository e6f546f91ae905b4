/*
 * Maps a country or site code to the name of the data controller that serves it, using a fixed
 * enum in which each constant pairs a code with a controller name. The static
 * getController(String) scans the constants in declaration order. It returns the first constant
 * whose code equals the argument, or null when none matches or the argument is null.
 */
package com.dorbebex.global.common.entities;

public final class Controller {
    public enum CONTROLLER{

        GB("GB","Sample Data Controller A"),
        DE("DE","Sample Data Controller A"),
        ES("ES","Sample Data Controller A"),
        IT("IT","Sample Data Controller A"),
        FR("FR","Sample Data Controller A"),
        FR_HN_B2C("FR_HN_B2C","Sample Data Controller B"),
        GB_HN_B2C("GB_HN_B2C","Sample Data Controller C"),
        DE_HN_B2C("DE_HN_B2C","Sample Data Controller D"),
        IT_HN_B2C("IT_HN_B2C","Sample Data Controller E"),
        ES_HN_B2C("ES_HN_B2C","Sample Data Controller F"),
        NL("NL","Sample Data Controller G"),
        CZHW("CZHW","Sample Data Controller A"),
        TRHW("TRHW","Sample Data Controller H"),
        GBHW("GBHW","Sample Data Controller C"),
        FRHW("FRHW","Sample Data Controller I"),
        DEHW("DEHW","Sample Data Controller D"),
        ITHW("ITHW","Sample Data Controller J"),
        ESHW("ESHW","Sample Data Controller F"),
        PLHW("PLHW","Sample Data Controller A");

        private String country;   //使用该运营商的国家

        private String controller; //运营商名称

        CONTROLLER(String country, String controller) {
            this.country = country;
            this.controller = controller;
        }

        /**
         * 获取运营商所属的国家
         *
         * @return 返回运营商所属的国家
         */
        public final String getCountry() {
            return country;
        }

        /**
         * Enum constants are single shared instances, so this setter changes the code for every
         * caller and for later getController lookups.
         */
        public final void setCountry(String country) {
            this.country = country;
        }

        /**
         * 获取运营商所属的名字
         *
         * @return 返回运营商所属的名字
         */
        public final String getController() {
            return controller;
        }

        public final void setController(String controller) {
            this.controller = controller;
        }


        /**
         * 根据国家码查找运营商
         */
        public static CONTROLLER getController(String country) {
            // Unlike valueOf, this returns null instead of throwing. For example, "FR_HN_B2C"
            // finds the constant that holds Sample Data Controller B.
            for (CONTROLLER c : CONTROLLER.values()) {
                if (c.getCountry().equals(country)) {
                    return c;
                }
            }
            return null;
        }

    }
}
