package app.shop;

/**
 * A typed value with an int code; getValueClass gives the type that getValue returns.
 */
public interface ValueHolder<T> {
    /**
     * 获取类型.
     *
     * @return 类型
     */
    Class<T> getValueClass();

    /**
     * 获取code.
     *
     * @return int
     */
    int getCode();

    /**
     * 清除value.
     */
    void clear();

    /**
     * 获取数值.
     *
     * @return T
     */
    T getValue();
}
