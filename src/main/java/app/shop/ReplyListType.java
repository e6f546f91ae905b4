package app.shop;

import com.android.vmalldata.bean.Reply;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A TypeToken is a generic class that allows retrieving generic type information.
 * <p>
 * Use a TypeToken<List<SomeBean>> to emulate an Java/Android generic list type.
 *
 **/
public final class ReplyListType extends TypeToken<List<Reply>> {
}
