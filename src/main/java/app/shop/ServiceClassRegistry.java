/*
 * A Glide app module base whose subclasses must supply a set of service classes.
 */
package app.shop;

import java.util.Set;

import com.bumptech.glide.module.AppGlideModule;

public abstract class ServiceClassRegistry extends AppGlideModule {
    public abstract Set<Class<?>> getServiceClasses();

    ServiceClassRegistry() {
    }
}
