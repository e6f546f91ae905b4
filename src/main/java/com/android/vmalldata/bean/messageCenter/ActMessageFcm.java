package com.android.vmalldata.bean.messageCenter;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An activity message that came by push, kept in MESSAGE.db per user (userid, stored encrypted)
 * and country until the message list merges it into the "messageTemp" table. Its JSON field names
 * are ActMessage's, so Gson copies one into the other; id is the message id.
 */
@Table(name = "messageFcm")
public class ActMessageFcm {
    @Column(name = "fcmId", isId = true)
    private long fcmId;

    @Column(name = "msgId")
    private long id;

    @Column(name = "title")
    private String title;

    @Column(name = "content")
    private String content;

    @Column(name = "receiveStatus")
    private String receiveStatus;

    @Column(name = "createTime")
    private String createTime;

    @Column(name = "newsUrl")
    private String newsUrl;

    @Column(name = "newsProduct")
    private String newsProduct;

    @Column(name = "userid")
    private String userid;

    @Column(name = "country")
    private String country;
}
