package app.shop;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

/**
 * Tangram's image loader for the whole app: loads each URL through Glide with the application
 * context (AppContextHolder), so loads are not tied to a screen.
 */
public final class TangramImageSetter implements IInnerImageSetter {
    @Override
    public <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
        Glide.with(AppContextHolder.appContext).load(url).into(view);
    }
}
