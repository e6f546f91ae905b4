/*
 * Type token for List<FeedbackPhoto>, which lets Gson keep the element type.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.personalCenter.entities.FeedbackPhoto;

import java.util.List;

public final class FeedbackPhotoListType extends TypeToken<List<FeedbackPhoto>>
{
}
