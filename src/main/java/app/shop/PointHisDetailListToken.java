package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.points.entities.PointHisDetail;

import java.util.List;

/**
 * 积分明细接口返回对象用token包裹
 */
public final class PointHisDetailListToken extends TypeToken<List<PointHisDetail>> {
}
