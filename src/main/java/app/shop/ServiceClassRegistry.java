package app.shop;

import java.util.Set;

/**
 * The package-private constructor limits subclasses to app.shop. Subclasses report the service
 * classes they register.
 */
public abstract class ServiceClassRegistry extends BaseRegistry {
    public abstract Set<Class<?>> getServiceClasses();

    ServiceClassRegistry() {
    }
}
