/*
 * Gson type token carrying List<AssociationWordInfo>, so a JSON array can be parsed into that
 * generic list.
 */
package app.shop;

import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.search.entities.AssociationWordInfo;

import java.util.List;

public final class AssociationWordListType extends TypeToken<List<AssociationWordInfo>> {
}
