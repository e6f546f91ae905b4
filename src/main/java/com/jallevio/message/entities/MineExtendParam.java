package com.jallevio.message.entities;

import java.io.Serializable;

/**
 * 我的服务相关模块图标和扩展字段实体类
 */
public class MineExtendParam implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances deserializable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -2585865553536434134L;
    /**
     * 键
     */
    private String key;
    /**
     * 标签
     */
    private String label;
    /**
     * 数据
     */
    private String value;
    /**
     * 图片
     */
    private String icon;
    /**
     * 提示语
     */
    private String hint;
}
