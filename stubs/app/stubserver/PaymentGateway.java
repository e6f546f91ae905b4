/*
 * Stand-in for the payment gateway, a billing service that is not rebuilt: its pages (the
 * redirectUrl that paymentProcess hands out, and /member/gotoPay) take no payment and answer
 * unpaid. They send the WebView to the callback the app reads (PaymentUtils.getPaymentStatus:
 * /payment/callback?trade_status=...), with the status of a failed trade.
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PaymentGateway {
    /** The trade status of a failed trade: the gateway took no payment. */
    public static final String UNPAID = "2";

    /** What the gateway reports for an order: always unpaid here. */
    protected String tradeStatus(String orderCode) {
        return UNPAID;
    }

    /** Where paymentProcess sends the app (PaymentRespInfo.redirectUrl). */
    public String redirectUrl(ShopServer server) {
        return server.baseUrl() + "/payment/gateway";
    }

    void install(ShopServer server) {
        server.route("/payment/gateway", this::page);
        server.route("/member/gotoPay", this::page);
        server.route("/payment/callback", call -> {
            call.contentType("text/html;charset=UTF-8");
            return "<html><body><p>Payment " + ("2".equals(call.param("trade_status")) ? "not completed" : "received")
                    + " for order " + escape(call.param("out_trade_no", "")) + ".</p></body></html>";
        });
    }

    private Object page(Call call) {
        String orderCode = call.param("orderCode", "");
        String amount = call.param("trade_amount", call.param("totalCashPay", ""));
        String callback = call.base() + "/payment/callback?trade_status=" + tradeStatus(orderCode)
                + "&out_trade_no=" + URLEncoder.encode(orderCode, StandardCharsets.UTF_8)
                + "&order_code=" + URLEncoder.encode(orderCode, StandardCharsets.UTF_8)
                + (amount.isEmpty() ? "" : "&trade_amount=" + URLEncoder.encode(amount, StandardCharsets.UTF_8));
        call.contentType("text/html;charset=UTF-8");
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + escape(callback) + "\"></head>"
                + "<body><p>Order " + escape(orderCode) + "</p><a href=\"" + escape(callback) + "\">Continue</a></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
