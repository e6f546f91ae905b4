package com.android.vmalldata.constant;

/**
 * The size levels (0–11), size kinds (0–3) and text colors (1–5) overlap in value, so the calling
 * context decides which set a code belongs to.
 */
public class JallevioButtonConstants {
    //size level
    public static final int LEVEL_0 = 0;//极大字号
    public static final int LEVEL_1 = 1;//较大字号
    public static final int LEVEL_2 = 2;//字号2
    public static final int LEVEL_3 = 3;//字号3
    public static final int LEVEL_4 = 4;//字号4
    public static final int LEVEL_5 = 5;//字号5
    public static final int LEVEL_6 = 6;//字号6
    public static final int LEVEL_7 = 7;//字号7
    public static final int LEVEL_8 = 8;//字号8
    public static final int LEVEL_9 = 9;//字号9
    public static final int LEVEL_10 = 10;//字号10
    public static final int LEVEL_11 = 11;//字号11


    //size
    public static final int BIG = 0;//大
    public static final int SMALL = 1;//小
    public static final int DIALOG = 2;//弹窗
    public static final int DIALOG_SMALL = 3;

    /**
     * Heights and minimum widths pair by size: BIG uses 28 and 70, SMALL uses 20 and 60.
     */
    public static final int HEIGHT_BIG = 28;//大
    public static final int HEIGHT_SMALL = 20;//小
    public static final int MIN_WIDTH_BIG = 70;//大 最小宽度
    public static final int MIN_WIDTH_SMALL = 60;//小 最小宽度

    public static final int TEXT_SIZE_BIG = 14;//大
    public static final int TEXT_SIZE_SMALL = 11;//小 单位dp
    public static final int TEXT_SIZE_DIALOG_BTN = 15;//大 单位dp

    /**
     * 100 lies outside every code set above, so a placeholder can never be read as a real size,
     * level or color.
     */
    public static final int DIALOG_BTN_EMPTY = 100;//用于占位

    //color
    public static final int TEXT_COLOR_WHITE = 1;
    public static final int TEXT_COLOR_GREY = 2;
    public static final int TEXT_COLOR_RED = 3;
    public static final int TEXT_COLOR_GRAY = 4;
    public static final int TEXT_COLOR_BLACK = 5;


}
