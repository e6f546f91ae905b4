package app.shop;

/**
 * The state AppSingleton holds for the app; nothing assigns or reads one yet.
 */
public final class AppState {
}
