package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.UserRmaInfoVo;

import java.util.List;

/**
 * Gson类型：List<UserRmaInfoVo>
 */
public final class UserRmaInfoVoListType extends TypeToken<List<UserRmaInfoVo>> {
}
