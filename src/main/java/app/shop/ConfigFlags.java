/*
 * Plain holder of display strings and boolean switches with no logic; strings stay null and flags
 * stay false until a caller assigns them.
 */
package app.shop;

public final class ConfigFlags {
    /**
     * 名称
     */
    public String name;
    public String label;
    public String title;
    /**
     * summary
     */
    public String summary;
    /**
     * 可见
     */
    public boolean visible;
    /**
     * 开启
     */
    public boolean enabled;
    /**
     * 必需的
     */
    public boolean required;
    /**
     * 只读
     */
    public boolean readOnly;
    public String category;
    public String description;
    public boolean highFlag;
    public boolean midFlag;
    public boolean lowFlag;
}
