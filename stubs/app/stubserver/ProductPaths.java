/*
 * Stand-in for the shop server's product paths the product page calls: a product's display
 * details with its SKUs and their attribute (the colour, from the SKU name after the product
 * name), the stock of SKUs, the server time (in seconds) and a SKU's picture detail page. All of it comes from
 * the catalogue in shop-data.json; stock is the catalogue's (the cart checks against the same).
 * A SKU's parameters are its colour and its product's specification groups; no SKU has a deposit
 * activity.
 * Questions asked about a product are kept in memory and listed page by page.
 */
package app.stubserver;

import app.stubserver.ShopData.Product;
import app.stubserver.ShopData.Sku;
import app.stubserver.ShopServer.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProductPaths {
    private static final String ATTR = "Colour";

    private final ShopServer server;
    private final ShopData data;

    ProductPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void install() {
        server.route("/mcp/queryPrdDisplayDetailInfo", this::productDetail);
        server.route("/mcp/querySkuInventory", this::inventory);
        server.route("/serverTime.json", call -> Call.ok("serverTime", String.valueOf(System.currentTimeMillis() / 1000)));
        server.route("/mcp/querySkuPicDetail", this::picDetail);
        server.route("/mcp/querySkuSpecific", this::specifics);
        server.route("/mcp/querySbomDepositActivity", this::depositActivity);
        server.route("/mcp/v1/consultation/addConsultationInfo", this::addQuestion);
        server.route("/mcp/consultation/queryConsultationInfo", this::questions);
    }

    /** Questions asked about each product, newest first. */
    private final Map<String, List<JsonObject>> questions = new LinkedHashMap<>();

    /** AddConsultationTask: consultationInfo (a JSON string) -> AddConsultationResp. */
    private synchronized Object addQuestion(Call call) {
        JsonObject info = JsonParser.parseString(call.param("consultationInfo", "{}")).getAsJsonObject();
        if (!info.has("productId") || !info.has("question") || info.get("question").getAsString().trim().isEmpty()) {
            return Call.fail("50001", "question missing");
        }
        info.addProperty("createTime", System.currentTimeMillis());
        questions.computeIfAbsent(info.get("productId").getAsString(), k -> new ArrayList<>()).add(0, info);
        return Call.ok();
    }

    /** ConsultationInfoRequest: productId, pageNo, pageSize -> QueryConsultationResp. */
    private synchronized Object questions(Call call) {
        List<JsonObject> all = questions.getOrDefault(call.param("productId", ""), new ArrayList<>());
        int size = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(all.size(), (Math.max(1, call.intParam("pageNo", 1)) - 1) * size);
        return Call.ok("productConsultationSum", all.size(),
                "consultationInfos", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private Product product(String prdId) {
        for (Product p : data.products) {
            if (p.prdId.equals(prdId)) {
                return p;
            }
        }
        return null;
    }

    private Sku sku(String skuCode) {
        for (Product p : data.products) {
            for (Sku s : p.skus) {
                if (s.skuCode.equals(skuCode)) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The attribute value of a SKU: its name after the product's name ("Black"). */
    private static String attrValue(Sku sku) {
        String value = sku.sbomName.startsWith(sku.product.name)
                ? sku.sbomName.substring(sku.product.name.length()).trim() : sku.sbomName;
        return value.isEmpty() ? sku.skuCode : value;
    }

    /** ProductDetailTask: productId -> ProductBasicInfoEntity. */
    private Object productDetail(Call call) {
        Product p = product(call.param("productId", ""));
        if (p == null) {
            return Call.fail("50002", "product not found");
        }
        List<Object> skus = new ArrayList<>();
        List<Object> mappings = new ArrayList<>();
        for (Sku s : p.skus) {
            Map<String, Object> attr = Call.obj("attrName", ATTR, "attrValue", attrValue(s));
            List<Object> attrs = new ArrayList<>();
            attrs.add(attr);
            skus.add(Call.obj("sbomCode", s.skuCode, "name", s.sbomName, "priceMode", "1",
                    "buttonMode", s.stock > 0 ? "1" : "3", "price", s.originPrice, "promPrice", s.price,
                    "inventory", s.stock, "status", 1, "promotionWord", p.promotion,
                    "defaultSbom", skus.isEmpty() ? 1 : 0, "gbomAttrList", attrs,
                    "photoPath", "product/", "photoName", s.skuCode + ".png"));
            mappings.add(Call.obj("sbomCode", s.skuCode, "attrName", ATTR, "attrValue", attrValue(s)));
        }
        Map<String, Object> attrMappings = new LinkedHashMap<>();
        attrMappings.put(ATTR, mappings);
        return Call.ok("name", p.name, "briefName", p.name, "productType", 0, "sbomList", skus, "gbomAttrMappings", attrMappings,
                "currentTime", String.valueOf(System.currentTimeMillis()));
    }

    /** SkuInventoryRequest: skuCodes = a JSON array of SKU codes -> PrdInventory. */
    private Object inventory(Call call) {
        List<Object> stock = new ArrayList<>();
        String codes = call.param("skuCodes");
        if (codes != null) {
            for (JsonElement e : JsonParser.parseString(codes).getAsJsonArray()) {
                Sku s = sku(e.getAsString());
                if (s != null) {
                    stock.add(Call.obj("skuCode", s.skuCode, "inventoryQty", s.stock));
                }
            }
        }
        return Call.ok("inventoryReqVOs", stock);
    }

    /** SkuPicDetailTask: skuCode -> PrdOverviewEntity (the SKU's detail page). */
    private Object picDetail(Call call) {
        Sku s = sku(call.param("skuCode", ""));
        if (s == null) {
            return Call.ok("detail", "");
        }
        return Call.ok("detail", "<p style=\"\">" + s.sbomName + "</p><p>" + s.product.promotion + "</p>");
    }

    /**
     * SkuSpecificLoader: skuCode -> SkuSpecific: the SKU's parameter groups, its colour first, then
     * its product's groups from shop-data.json ("specifications" by product id).
     */
    private Object specifics(Call call) {
        Sku s = sku(call.param("skuCode", ""));
        List<Object> forSkus = new ArrayList<>();
        if (s != null) {
            List<Object> groups = new ArrayList<>();
            groups.add(Call.obj("name", "Appearance", "content", List.of(Call.obj("name", ATTR, "value", attrValue(s)))));
            JsonElement stored = data.object("specifications").get(s.product.prdId);
            if (stored != null) {
                stored.getAsJsonArray().forEach(groups::add);
            }
            forSkus.add(Call.obj("skuCode", s.skuCode, "specifications", groups));
        }
        return Call.ok("specificationsList", forSkus);
    }

    /** SbomDepositRequest: sbomCode -> QuerySbomDepositActivityResp; the catalogue sells no SKU on deposit. */
    private Object depositActivity(Call call) {
        return sku(call.param("sbomCode", "")) == null ? Call.fail("50002", "product not found") : Call.ok();
    }
}
