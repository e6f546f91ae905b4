/*
 * Serializable holder of a single public flag, readed.
 */
package com.jallevio.message.entities;

import java.io.Serializable;

/**
 * 设置所有消息已读
 */
public class SetAllMsgReadedEntity implements Serializable {
    public boolean readed;
}
