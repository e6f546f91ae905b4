package app.shop;

/**
 * The app's Application under Robolectric: ARouter's route tables are registered the way its Gradle
 * plugin would on a device (RouteTables), then AppContext starts as the manifest names it.
 */
public class TestAppContext extends AppContext {
    @Override
    public void onCreate() {
        try {
            RouteTables.load();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
