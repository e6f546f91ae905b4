/*
 * Gson TypeToken capturing List<OpenScreenAd> for deserializing ad lists.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.splash.entities.OpenScreenAd;

import java.util.List;

public final class OpenScreenAdListToken extends TypeToken<List<OpenScreenAd>> {
}
