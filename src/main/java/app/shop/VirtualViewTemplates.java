package app.shop;

/**
 * The VirtualView templates the Tangram engines load (TangramEngine.setVirtualViewTemplate): the
 * app's pages use native cells only, so the buffer holds none and the engine loads nothing.
 */
public final class VirtualViewTemplates {

    public static final byte[] TEMPLATE = new byte[0];

    private VirtualViewTemplates() {
    }
}
