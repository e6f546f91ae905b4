/*
 * Holds a ConcurrentHashMap keyed by Class, which rejects null keys and values.
 */
package app.shop;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClassInstanceCache {

    // 对象放在ConcurrentHashMap里面
    private Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

}
