package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.home.entities.TagPhoto;

import java.util.List;

/**
 * Gson类型：List<TagPhoto>
 */
public final class TagPhotoListType extends TypeToken<List<TagPhoto>> {
}
