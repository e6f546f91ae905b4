/*
 * Single-method callback that receives one message string at a time.
 */
package app.shop;

/**
 * 消息回调
 */
public interface MessageCallback {
    void onMessage(String msg);
}
