/*
 * Gson type token for List<SubscriberGroup>, so the element type is not erased.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.common.entities.SubscriberGroup;

import java.util.List;

public final class SubscriberGroupListToken
extends TypeToken<List<SubscriberGroup>> {}
