package app.shop;

/**
 * One entry of a message page (ProductPage lists). Nothing reads its fields.
 */
public class MsgItem {

}
