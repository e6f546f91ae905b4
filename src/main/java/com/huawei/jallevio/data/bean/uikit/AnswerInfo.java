package com.huawei.jallevio.data.bean.uikit;

/**
 * An answer to a subscription card's question; a subscription sends its list (SubscribeEmailTask's
 * answerInfoList), which the card leaves empty.
 */
public class AnswerInfo {
}
