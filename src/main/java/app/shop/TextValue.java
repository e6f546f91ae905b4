/*
 * Mutable holder that pairs a public source field with a public text String.
 */
package app.shop;

public final class TextValue
{

    public TextValue(com.huawei.a.a.c.a.b b, String s)
    {
        source = b;
        text = s;
    }

    public com.huawei.a.a.c.a.b source;
    public String text;
}
