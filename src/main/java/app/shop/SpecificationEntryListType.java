package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.product.entities.Specification;

import java.util.List;

/**
 * Gson类型：List<Specification>
 */
public final class SpecificationEntryListType extends TypeToken<List<Specification>> {
}
