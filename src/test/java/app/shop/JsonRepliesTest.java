/*
 * Parses canned server replies with a plain Gson into the order and product entities, then checks
 * the values and helper methods the screens use. The order test covers nested objects and the
 * mapping from status id to status. The product test covers finding a SKU by code, picking one
 * gift per gift product, and price-mode flags.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorbebex.global.order.entities.OrderStatus;
import com.dorbebex.global.order.entities.QueryOrderDetailsResp;
import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
import com.dorbebex.global.product.entities.SkuInfo;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.GiftInfo;

import org.junit.Test;

import java.util.List;

/**
 * Server replies parsed the way the app's tasks parse them: plain new Gson(), the field names of
 * the entities being the JSON keys.
 */
public class JsonRepliesTest {

    @Test
    public void orderDetailReplyGivesOrderAddressInvoiceAndStatus() {
        // Nested objects are sent as separate top-level keys next to orderDetailInfo.
        String body = "{\"success\":true,\"orderDetailInfo\":{\"orderCode\":\"SO1001\",\"orderStatus\":6,"
                + "\"paymentAmount\":129.9},"
                + "\"orderDeliveryAddress\":{\"consignee\":\"Ana Lima\",\"mobile\":\"5550101\"},"
                + "\"vatInvoice\":{\"companyName\":\"Lima Lda\",\"gstn\":\"GST-77\"}}";

        QueryOrderDetailsResp reply = new Gson().fromJson(body, QueryOrderDetailsResp.class);

        assertEquals("SO1001", reply.getOrderDetailInfo().getOrderCode());
        // Compared as a double, so a 0.001 tolerance absorbs floating-point error.
        assertEquals(129.9, reply.getOrderDetailInfo().getPaymentAmount(), 0.001);
        assertEquals("Ana Lima", reply.getOrderDeliveryAddress().getConsignee());
        assertEquals("Lima Lda", reply.getVatInvoice().getCompanyName());
        assertEquals("GST-77", reply.getVatInvoice().getGstn());
        // Status id 6 from the reply maps to the code whose comment is DELIVERED.
        OrderStatus.CODE status = OrderStatus.CODE.getStatueWithId(reply.getOrderDetailInfo().getOrderStatus());
        assertEquals("DELIVERED", status.getComment());
        // 10 and 11 are not order states the screens know.
        assertNull(OrderStatus.CODE.getStatueWithId(10));
    }

    @Test
    public void productSkuReplyGivesPriceModeAndOneInStockGiftPerGiftProduct() {
        String body = "{\"sbomList\":[{\"sbomCode\":\"S1\",\"priceMode\":\"1\",\"giftList\":["
                + "{\"disPrdId\":5,\"sbomCode\":\"G1\",\"inventory\":0},"
                + "{\"disPrdId\":5,\"sbomCode\":\"G2\",\"inventory\":3},"
                + "{\"disPrdId\":6,\"sbomCode\":\"G3\",\"inventory\":1}]},"
                + "{\"sbomCode\":\"S2\",\"priceMode\":\"2\",\"giftList\":["
                + "{\"disPrdId\":7,\"sbomCode\":\"G4\",\"inventory\":0}]}]}";

        ProductBasicInfoEntity reply = new Gson().fromJson(body, ProductBasicInfoEntity.class);

        SkuInfo sku = reply.getSkuInfoWithCode("S1");
        // Builds the selected gifts, which the test calls before reading getSelectedGift.
        sku.initSelectedGift();
        List<GiftInfo> gifts = sku.getSelectedGift();
        // Product 5 has G1 (inventory 0) and G2 (inventory 3), and product 6 has G3. The selection
        // is G2 then G3.
        assertEquals(2, gifts.size());
        assertEquals("G2", gifts.get(0).getSbomCode());
        assertEquals("G3", gifts.get(1).getSbomCode());
        assertTrue(sku.isGiftListValid());
        assertFalse(sku.isNoPriceMode());
        // Picking another gift of product 5 replaces the one picked for that product.
        sku.setSelectedGiftMap(sku.getGiftList().get(0));
        gifts = sku.getSelectedGift();
        assertEquals(2, gifts.size());
        assertEquals("G1", gifts.get(0).getSbomCode());
        assertEquals("G3", gifts.get(1).getSbomCode());

        SkuInfo noPrice = reply.getSkuInfoWithCode("S2");
        // S2 uses priceMode "2", which reads as no-price mode, while S1's "1" does not. S2's only
        // gift has inventory 0, and its list is reported not valid.
        assertTrue(noPrice.isNoPriceMode());
        assertFalse(noPrice.isGiftListValid());
    }
}
