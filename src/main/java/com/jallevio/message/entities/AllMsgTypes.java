/*
 * Public fields for one received message: subtitle, caption, a summary block, a detail block and
 * two actions. They sit on top of the common response fields inherited from ResponseBean.
 */
package com.jallevio.message.entities;

import com.ixlavik.framework.bean.ResponseBean;

import app.shop.ItemPage;
import app.shop.ItemResult;
import app.shop.ProductPage;

/**
 * 收到的消息
 */
public class AllMsgTypes extends ResponseBean {
    private static final long serialVersionUID = 3528412941927757437L;

    /**
     * subtitle
     */
    public String subtitle;
    /**
     * caption
     */
    public String caption;

    /**
     * 摘要信息
     */
    public ItemPage summaryBlock;
    /**
     * Second操作
     */
    public ProductPage secondAction;
    /**
     * First操作
     */

    public ProductPage firstAction;

    /**
     * 详情信息
     */
    public ItemResult detailBlock;
}
