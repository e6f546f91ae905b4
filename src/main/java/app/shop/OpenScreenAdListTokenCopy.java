/*
 * Gson TypeToken for List<OpenScreenAd>, declared the same as OpenScreenAdListToken.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.splash.entities.OpenScreenAd;

import java.util.List;

public final class OpenScreenAdListTokenCopy extends TypeToken<List<OpenScreenAd>> {
}
