package app.shop;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Key数据抽象
 * A basic key interface to be used to uniquely represent arbitrary data.
 */
public interface Key {

    /**
     * Key的字符串编码集为UTF-8
     */
    Charset CHARSET = Charset.forName("UTF-8");

    /**
     * 将key写入digest
     */
    void updateDiskCacheKey(MessageDigest messageDigest);

    /**
     * 判断两个Key是否相等
     */
    @Override
    boolean equals(Object o);

    /**
     * 用于集合判断，最终比较hashcode
     */
    @Override
    int hashCode();
}
