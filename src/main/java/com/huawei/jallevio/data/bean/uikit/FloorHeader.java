package com.huawei.jallevio.data.bean.uikit;

/**
 * A floor's header settings (the title row above a card, with its "more" route), the counterpart
 * of FloorFooter: the header cell's data, CategoryHeaderData, under the name the floor holds it by.
 */
public class FloorHeader extends CategoryHeaderData {
}
