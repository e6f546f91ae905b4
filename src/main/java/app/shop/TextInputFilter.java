package app.shop;

/**
 * 字符过滤接口，用于实现不同字符输入过滤的策略类
 */
public interface TextInputFilter {
    /**
     * 判断字符是否合法
     * @param input 输入框的文本内容
     * @param index 校验的第一个位置
     * @param end 校验的最后一个位置
     * @return 如果合法，返回true，否则返回false
     */
    boolean accept(CharSequence input, int index, int end);
}
