/*
 * Gson type token for a list of the nested NeedRemoveProductBean class within CreateOrderInfo.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.order.entities.CreateOrderInfo;

import java.util.List;

public final class NeedRemoveProductListToken
extends TypeToken<List<CreateOrderInfo.ConfirmVOListsBean.NeedRemoveProductBean>> {}
