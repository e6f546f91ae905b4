/*
 * A TypeToken that captures the generic type List<SysMessage>, so Gson can deserialize a JSON
 * array into a typed list.
 */
package app.shop;

import com.android.vmalldata.bean.messageCenter.SysMessage;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SysMessageListType extends TypeToken<List<SysMessage>> {}
