/*
 * A TypeToken for List of Reply, giving Gson the element type.
 */
package app.shop;

import com.android.vmalldata.bean.Reply;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ReplyListTypeToken extends TypeToken<List<Reply>> {
}
