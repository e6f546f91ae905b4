/*
 * getData fetches the product with a GET whose query holds productId and the common parameters,
 * then reshapes a parsed result in a fixed order. Each SKU's own photo is put first in its group
 * photo list, attributes flagged by Utils.isNonDisPlay are removed, SKUs missing from any
 * remaining attribute mapping are dropped, and combinations with no SKUs are dropped. The hidden
 * attributes go first so a SKU is not discarded for lacking one of them. Whether or not the fetch
 * succeeded, the entity is tagged with productId and requestTag before posting.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.product.entities.BaseSkuInfo;
import com.dorbebex.global.product.entities.CombInfo;
import com.dorbebex.global.product.entities.Photo;
import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
import com.dorbebex.global.product.entities.SimpleGbomAttr;
import com.dorbebex.global.product.entities.SkuAttrValue;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads a product's display details and prunes them before handing the entity to
 * EventBus.getDefault().post.
 */
final class ProductDetailTask extends BaseHttpTask {
    /**
     * Both fields are only echoed back through setRequest so subscribers can match the reply to
     * its request.
     */
    private String productId;
    private String requestTag;

    ProductDetailTask(Context context, String productId,String requestTag) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/queryPrdDisplayDetailInfo");
        this.productId = productId;
        this.requestTag = requestTag;
    }

    @Override
    public final void getData() {
        ProductBasicInfoEntity entity = fetchProductInfo();
        // A failed fetch yields an empty entity that skips all reshaping but is still tagged and
        // posted.
        if (entity == null) {
            entity = new ProductBasicInfoEntity();
        } else {
            List<SkuInfo> skuList = entity.getSbomList();
            if (!BaseUtils.isListEmpty(skuList)) {
                for (BaseSkuInfo si : skuList) {
                    List<Photo> photoList = si.getGroupPhotoList();
                    // A SKU with no group list gets a new one holding just its own photo.
                    if (photoList == null) {
                        photoList = new ArrayList<>();
                    }
                    // Index 0 puts the SKU's main photo ahead of its group photos.
                    photoList.add(0, new Photo(si.getPhotoPath(), si.getPhotoName()));
                    si.setGroupPhotoList(photoList);
                }
            }
            filterNonDisplayAttrs(entity);
            filterEmptySkus(entity);
            filterEmptyCombs(entity);
        }
        entity.setRequest(productId,requestTag);
        EventBus.getDefault().post(entity);
    }

    private ProductBasicInfoEntity fetchProductInfo() {

        String TAG = "PrdInfoRunnable";
        BaseUtils.getCallerClazzName(TAG);
        ProductBasicInfoEntity result = null;
        // productId joins the common parameters, and all of them go into the query string via
        // makeUrl.
        ArrayMap<String, String> requestParams = URLUtils.initRequestParams();
        requestParams.put("productId", productId);
        String urlWithParams = URLUtils.makeUrl(url, requestParams);
        String json = HttpClient.get(urlWithParams, String.class);
        if (!TextUtils.isEmpty(json)) {
            try {
                result = gson.fromJson(json, ProductBasicInfoEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error(TAG, "JsonSyntaxException");
            }
        }
        return result;
    }

    /**
     * Strips attributes that Utils.isNonDisPlay flags from both the attribute-to-SKU map and each
     * SKU's own attribute list; a null map or null SKU list is skipped.
     */
    private static void filterNonDisplayAttrs(ProductBasicInfoEntity productBasicInfoEntity) {
        Map<String, List<SimpleGbomAttr>> attrSkuMap = productBasicInfoEntity.getGbomAttrMappings();
        if (attrSkuMap != null) {
            // Keys are gathered first and removed in a second loop, since removing from the map
            // while iterating its key set would throw ConcurrentModificationException.
            ArrayList<String> removeAttrs = new ArrayList<>();
            for (String s : attrSkuMap.keySet()) {
                if (Utils.isNonDisPlay(s)) {
                    removeAttrs.add(s);
                }
            }
            for (String removeAttr : removeAttrs) {
                attrSkuMap.remove(removeAttr);
            }
        }
        List<SkuInfo> skuInfos = productBasicInfoEntity.getSbomList();
        if (skuInfos != null) {
            for (BaseSkuInfo si : skuInfos) {
                List<SkuAttrValue> skuAttrValues = si.getGbomAttrList();
                List<SkuAttrValue> newSkuAttrValues = new ArrayList<SkuAttrValue>();
                // SKUs whose attribute list is null or empty keep it as is; the rest get a
                // filtered copy.
                if (!BaseUtils.isListEmpty(skuAttrValues)) {
                    for (SkuAttrValue skv : skuAttrValues) {
                        if (!Utils.isNonDisPlay(skv.getAttrName())) {
                            newSkuAttrValues.add(skv);
                        }
                    }
                    si.setGbomAttrList(newSkuAttrValues);
                }
            }
        }
    }

    /**
     * Keeps only SKUs listed under every attribute mapping and removes the dropped codes from
     * those mappings. Example: mappings {color=[A,B], size=[A]} with SKUs A and B drop B, leave
     * both mappings as [A], and the SKU list becomes [A]. An empty SKU list or a null map leaves
     * everything unchanged.
     */
    private static void filterEmptySkus(ProductBasicInfoEntity productBasicInfoEntity) {

        List<SkuInfo> skuInfos = productBasicInfoEntity.getSbomList();
        ArrayList<String> allSkus = new ArrayList<>();
        ArrayList<String> emptySkus = new ArrayList<>();
        if (BaseUtils.isListEmpty(skuInfos)) {
            AppLog.getInstance().error("PrdInfoRunnable", "got error sku list");
            return;
        }
        Map<String, List<SimpleGbomAttr>> attrSkuMap = productBasicInfoEntity.getGbomAttrMappings();
        if (attrSkuMap == null) {
            AppLog.getInstance().error("PrdInfoRunnable", "got error attr list");
            return;
        }
        for (SkuInfo skuInfo : skuInfos) {
            allSkus.add(skuInfo.getSbomCode());
        }
        // With no attribute keys at all, isSkuComplete returns true and every SKU survives.
        for (String skuCode : allSkus) {
            if (!isSkuComplete(skuCode, attrSkuMap)) {
                emptySkus.add(skuCode);
            }
        }
        removeSkuCodes(productBasicInfoEntity, emptySkus);
        List<SkuInfo> newSkuList = new ArrayList<>();
        for (SkuInfo skuInfo : skuInfos) {
            if (!emptySkus.contains(skuInfo.getSbomCode())) {
                newSkuList.add(skuInfo);
            }
        }
        productBasicInfoEntity.setSbomList(newSkuList);
    }

    /**
     * Keeps, per SKU, only combinations whose own SKU list is non-empty; SKUs with a null or empty
     * combination list are left as they are.
     */
    private static void filterEmptyCombs(ProductBasicInfoEntity productBasicInfoEntity) {

        List<SkuInfo> skuInfos = productBasicInfoEntity.getSbomList();
        if (BaseUtils.isListEmpty(skuInfos)) {
            return;
        }
        for (BaseSkuInfo skuInfo : skuInfos) {
            List<CombInfo> combInfos = skuInfo.getCombList();
            if (!BaseUtils.isListEmpty(combInfos)) {
                List<CombInfo> newCombInfos = new ArrayList<>();
                for (CombInfo combInfo : combInfos) {
                    if (!BaseUtils.isListEmpty(combInfo.getSbomList())) {
                        newCombInfos.add(combInfo);
                    }
                }
                skuInfo.setCombList(newCombInfos);
            }
        }
    }

    /**
     * Rewrites each mapping list without the given codes, and a null list becomes an empty one.
     * Needs a non-null map, which filterEmptySkus checks before calling.
     */
    private static void removeSkuCodes(ProductBasicInfoEntity productBasicInfoEntity, ArrayList<String> skuCodes) {
        Map<String, List<SimpleGbomAttr>> attrSkuMap = productBasicInfoEntity.getGbomAttrMappings();
        for (String s : attrSkuMap.keySet()) {
            List<SimpleGbomAttr> simpleGbomAttrs = attrSkuMap.get(s);
            List<SimpleGbomAttr> newSimpleGbomAttrs = new ArrayList<>();
            for (SimpleGbomAttr sga : simpleGbomAttrs != null ? simpleGbomAttrs : new ArrayList<SimpleGbomAttr>()) {
                if (!skuCodes.contains(sga.getSbomCode())) {
                    newSimpleGbomAttrs.add(sga);
                }
            }
            attrSkuMap.put(s, newSimpleGbomAttrs);
        }
    }

    // A SKU is complete only if every attribute has a non-empty list containing it.
    private static boolean isSkuComplete(String skuCode, Map<String, List<SimpleGbomAttr>> allAttrs) {
        for (String s : allAttrs.keySet()) {
            List<SimpleGbomAttr> simpleGbomAttrs = allAttrs.get(s);
            // One attribute with an empty list fails every SKU, so filterEmptySkus then drops them
            // all.
            if (BaseUtils.isListEmpty(simpleGbomAttrs)) {
                return false;
            }
            boolean isSkuInAttr = false;
            for (SimpleGbomAttr sga : simpleGbomAttrs) {
                if (skuCode.equals(sga.getSbomCode())) {
                    isSkuInAttr = true;
                }
            }
            if (!isSkuInAttr) {
                return false;
            }
        }
        return true;
    }
}
