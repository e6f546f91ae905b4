/*
 * Holds one eagerly created instance whose public state field starts null.
 */
package app.shop;

public final class AppSingleton {

    public static AppSingleton getInstance() {
        return instance;
    }

    static AppSingleton instance = new AppSingleton();

    public AppState state = null;
}
