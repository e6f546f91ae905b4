/*
 * Maps Gson type lookups to hand-written TypeAdapter classes for shop entities, UI data beans and
 * network request types. When a Gson instance needs an adapter for a TypeToken, create compares
 * the token's raw class against a long chain of checks and, on the first hit, builds the paired
 * adapter. Every adapter is given the asking Gson plus the same two static helper objects, so all
 * of them share one KeyTableAdapter and one LookupTable. Most checks test exact class equality and
 * two accept subtypes. A type no branch claims gets null, which sends Gson on to its next factory.
 */
package app.shop;

import com.android.vmalldata.bean.AddCouponResp;
import com.android.vmalldata.bean.AttrsInfo;
import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.bean.CartNumber;
import com.android.vmalldata.bean.CopyTax;
import com.android.vmalldata.bean.CouponCodeData;
import com.android.vmalldata.bean.GiftVO;
import com.android.vmalldata.bean.Merchandise;
import com.android.vmalldata.bean.QueryUserOrderCountsResp;
import com.android.vmalldata.bean.RegionRelVO;
import com.android.vmalldata.bean.Reply;
import com.android.vmalldata.bean.SearchByZipcodeResp;
import com.android.vmalldata.bean.SingleProductVO;
import com.android.vmalldata.bean.TemplateInfo;
import com.android.vmalldata.bean.UpdateMsgStatusResp;
import com.android.vmalldata.bean.addresss.BaseCreateAndUpdateAddressResp;
import com.android.vmalldata.bean.addresss.BaseDeleteAndDefaultAddressResp;
import com.android.vmalldata.bean.addresss.CreateAddressResponse;
import com.android.vmalldata.bean.addresss.DeleteAddressResponse;
import com.android.vmalldata.bean.addresss.GetAddressListResponse;
import com.android.vmalldata.bean.addresss.SetDefaultAddressResponse;
import com.android.vmalldata.bean.addresss.UpdateAddressResponse;
import com.android.vmalldata.bean.messageCenter.ActMessage;
import com.android.vmalldata.bean.messageCenter.GetActMsgResp;
import com.android.vmalldata.bean.messageCenter.GetSysMsgResp;
import com.android.vmalldata.bean.messageCenter.MsgExtendParam;
import com.android.vmalldata.bean.messageCenter.PushExtendParam;
import com.android.vmalldata.bean.messageCenter.SysMessage;
import com.android.vmalldata.bean.report.GAProduct;
import com.android.vmalldata.bean.report.GAProductItems;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.cart.entities.CartInfo;
import com.dorbebex.global.cart.entities.CartItemInfo;
import com.dorbebex.global.cart.entities.CartRecProduct;
import com.dorbebex.global.cart.entities.CartRecommendEntity;
import com.dorbebex.global.cart.entities.CartSbomExtendInfo;
import com.dorbebex.global.cart.entities.CartSbomInfo;
import com.dorbebex.global.cart.entities.Extend;
import com.dorbebex.global.cart.entities.ExtendResEntity;
import com.dorbebex.global.cart.entities.GuestToCart;
import com.dorbebex.global.cart.entities.QueryCartResp;
import com.dorbebex.global.cart.entities.SelectCartItemResp;
import com.dorbebex.global.commentReward.entities.ResCommentReward;
import com.dorbebex.global.common.entities.AgreementInfo;
import com.dorbebex.global.common.entities.AgreementRequest;
import com.dorbebex.global.common.entities.ForceUpdateVersion;
import com.dorbebex.global.common.entities.GetSubscriberDetailsResp;
import com.dorbebex.global.common.entities.InsertNewsletterSubscriberResp;
import com.dorbebex.global.common.entities.NativeInterceptURLBean;
import com.dorbebex.global.common.entities.SaleInfoResponse;
import com.dorbebex.global.common.entities.SignatureInfo;
import com.dorbebex.global.common.entities.SignatureRequest;
import com.dorbebex.global.common.entities.SubscriberGroup;
import com.dorbebex.global.common.entities.SysGlobalBEConfigResp;
import com.dorbebex.global.common.entities.SystemConfig;
import com.dorbebex.global.common.entities.SystemConfigInfo;
import com.dorbebex.global.common.entities.Template;
import com.dorbebex.global.common.entities.UnsubscribeSubscriberResp;
import com.dorbebex.global.common.entities.UpdateInfo;
import com.dorbebex.global.common.entities.UserSignatureStatus;
import com.dorbebex.global.common.entities.UserSignatureStatusResponse;
import com.dorbebex.global.common.entities.WapIntentBean;
import com.dorbebex.global.exploration.entities.ContentDetailVO;
import com.dorbebex.global.exploration.entities.IncreaseReadQuantityResp;
import com.dorbebex.global.exploration.entities.QueryContentDetailResp;
import com.dorbebex.global.home.entities.AdvertisementInfo;
import com.dorbebex.global.home.entities.HomeAdContentEntity;
import com.dorbebex.global.home.entities.ScrollAdsBean;
import com.dorbebex.global.home.entities.TagPhoto;
import com.dorbebex.global.home.entities.TagPhotoEntity;
import com.dorbebex.global.messageCenter.entities.UnreadMsgCntEntity;
import com.dorbebex.global.order.entities.BaseAddressInfo;
import com.dorbebex.global.order.entities.BaseVatInvoice;
import com.dorbebex.global.order.entities.BuildOrderInfo;
import com.dorbebex.global.order.entities.BundleProductVO;
import com.dorbebex.global.order.entities.CarrierInvoice;
import com.dorbebex.global.order.entities.ConfirmVO;
import com.dorbebex.global.order.entities.CouponArg;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.order.entities.CreateOrderInfo;
import com.dorbebex.global.order.entities.DeleteOrderInfo;
import com.dorbebex.global.order.entities.ExtendDetailInfo;
import com.dorbebex.global.order.entities.GetSubscriberStatusResp;
import com.dorbebex.global.order.entities.InvoiceConfig;
import com.dorbebex.global.order.entities.InvoiceInfoVO;
import com.dorbebex.global.order.entities.InvoiceItemBean;
import com.dorbebex.global.order.entities.LastInvoiceInfo;
import com.dorbebex.global.order.entities.McpPostReq;
import com.dorbebex.global.order.entities.OrderBillingAddress;
import com.dorbebex.global.order.entities.OrderBundle;
import com.dorbebex.global.order.entities.OrderCancelEvent;
import com.dorbebex.global.order.entities.OrderDeliveryAddress;
import com.dorbebex.global.order.entities.OrderDeliveryModeResponse;
import com.dorbebex.global.order.entities.OrderDetail;
import com.dorbebex.global.order.entities.OrderDetailInfo;
import com.dorbebex.global.order.entities.OrderGift;
import com.dorbebex.global.order.entities.OrderItemInfo;
import com.dorbebex.global.order.entities.OrderList;
import com.dorbebex.global.order.entities.OrderLogistics;
import com.dorbebex.global.order.entities.OrderLogisticsLog;
import com.dorbebex.global.order.entities.OrderOperateLog;
import com.dorbebex.global.order.entities.OrderProduct;
import com.dorbebex.global.order.entities.OrderRequest;
import com.dorbebex.global.order.entities.PaymentInfo;
import com.dorbebex.global.order.entities.PromoDepositSku;
import com.dorbebex.global.order.entities.QueryOrderDetailsResp;
import com.dorbebex.global.order.entities.QueryTidRandomResp;
import com.dorbebex.global.order.entities.QueryUserOrderListInfoResp;
import com.dorbebex.global.order.entities.QueryUserOrderLogisticsResp;
import com.dorbebex.global.order.entities.QueryZipcodeInfoReq;
import com.dorbebex.global.order.entities.QueryZipcodeInfoResp;
import com.dorbebex.global.order.entities.ShipmentModeInfo;
import com.dorbebex.global.order.entities.TaxpayInvoiceInfoVO;
import com.dorbebex.global.order.entities.UpdateInvoiceInfoResponse;
import com.dorbebex.global.order.entities.UserRmaInfoVo;
import com.dorbebex.global.order.entities.ValidateMessageCodeReq;
import com.dorbebex.global.order.entities.VatInvoiceDeliveryAddress;
import com.dorbebex.global.order.entities.ZipcodeInfo;
import com.dorbebex.global.pay.entities.BankConfVO;
import com.dorbebex.global.pay.entities.OrderVO;
import com.dorbebex.global.pay.entities.PaymentConfVO;
import com.dorbebex.global.pay.entities.PaymentMethodInfo;
import com.dorbebex.global.pay.entities.PaymentRequest;
import com.dorbebex.global.pay.entities.PaymentRespInfo;
import com.dorbebex.global.pay.entities.SbomVO;
import com.dorbebex.global.personalCenter.constants.RandomCodeResp;
import com.dorbebex.global.personalCenter.entities.CouponCountEntity;
import com.dorbebex.global.personalCenter.entities.CouponPrdInfo;
import com.dorbebex.global.personalCenter.entities.CustFeedback;
import com.dorbebex.global.personalCenter.entities.FeedBackResponse;
import com.dorbebex.global.personalCenter.entities.FeedbackPhoto;
import com.dorbebex.global.personalCenter.entities.NoticeInfo;
import com.dorbebex.global.personalCenter.entities.QueryCouponInfoByCodesResp;
import com.dorbebex.global.personalCenter.entities.TcsExtendInfo;
import com.dorbebex.global.personalCenter.entities.UserCouponEntity;
import com.dorbebex.global.personalCenter.entities.VCodeRequest;
import com.dorbebex.global.personalCenter.entities.VCodeResponse;
import com.dorbebex.global.personalCenter.entities.queryNoticeDetailResponse;
import com.dorbebex.global.personalCenter.entities.queryTcsProductResponse;
import com.dorbebex.global.points.entities.PointHisDetail;
import com.dorbebex.global.points.entities.UserPointBalanceDetailEntity;
import com.dorbebex.global.product.entities.AddConsultationResp;
import com.dorbebex.global.product.entities.BaseSkuInfo;
import com.dorbebex.global.product.entities.BundleInfo;
import com.dorbebex.global.product.entities.BundleSbom;
import com.dorbebex.global.product.entities.CombInfo;
import com.dorbebex.global.product.entities.CombSkuInfo;
import com.dorbebex.global.product.entities.CommentData;
import com.dorbebex.global.product.entities.CommentDataEntity;
import com.dorbebex.global.product.entities.CommentsEntity;
import com.dorbebex.global.product.entities.ConsultationInfo;
import com.dorbebex.global.product.entities.CpsUserInfo;
import com.dorbebex.global.product.entities.CpsUserRespInfo;
import com.dorbebex.global.product.entities.DepositActivityInfo;
import com.dorbebex.global.product.entities.DisplaySkuAttr;
import com.dorbebex.global.product.entities.ExtendInfo;
import com.dorbebex.global.product.entities.GbomAttrBase;
import com.dorbebex.global.product.entities.GetProductsCommentsResponse;
import com.dorbebex.global.product.entities.HotTags;
import com.dorbebex.global.product.entities.LikeCount;
import com.dorbebex.global.product.entities.LikeEntity;
import com.dorbebex.global.product.entities.Page;
import com.dorbebex.global.product.entities.Photo;
import com.dorbebex.global.product.entities.PrdInventory;
import com.dorbebex.global.product.entities.PrdOverviewEntity;
import com.dorbebex.global.product.entities.PrdSkuDetailDispInfo;
import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
import com.dorbebex.global.product.entities.ProductInfoBaseEntity;
import com.dorbebex.global.product.entities.PromoDepositSkInfo;
import com.dorbebex.global.product.entities.QueryConsultationResp;
import com.dorbebex.global.product.entities.QueryCouponBySbomResp;
import com.dorbebex.global.product.entities.QueryInvRecoveryNoticeResp;
import com.dorbebex.global.product.entities.QuerySbomDepositActivityResp;
import com.dorbebex.global.product.entities.QuerySkuDetailDispInfoResp;
import com.dorbebex.global.product.entities.RelatedProduct;
import com.dorbebex.global.product.entities.RelatedProductNew;
import com.dorbebex.global.product.entities.SbomPackageInfo;
import com.dorbebex.global.product.entities.ServerTimeResp;
import com.dorbebex.global.product.entities.ServiceProductResp;
import com.dorbebex.global.product.entities.SimpleGbomAttr;
import com.dorbebex.global.product.entities.SkuAttrValue;
import com.dorbebex.global.product.entities.SkuDetailDispInfo;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.product.entities.SkuInventory;
import com.dorbebex.global.product.entities.SkuOrderPriceInfo;
import com.dorbebex.global.product.entities.SkuPromotionRuleInfo;
import com.dorbebex.global.product.entities.SkuSpecific;
import com.dorbebex.global.product.entities.Specification;
import com.dorbebex.global.product.entities.Specifications;
import com.dorbebex.global.product.entities.SubscribeInvRecoveryNoticeResp;
import com.dorbebex.global.product.entities.TimingRushBuyRule;
import com.dorbebex.global.product.entities.UserOrderAndPrdCommentEntity;
import com.dorbebex.global.reviews.entities.AddCommentEntity;
import com.dorbebex.global.reviews.entities.AddCommentResponse;
import com.dorbebex.global.reviews.entities.Comment;
import com.dorbebex.global.reviews.entities.CommentProduct;
import com.dorbebex.global.reviews.entities.GetUserCommentDetailEntity;
import com.dorbebex.global.reviews.entities.ImagesEntity;
import com.dorbebex.global.reviews.entities.NoCommentsDataResp;
import com.dorbebex.global.reviews.entities.NoCommentsResp;
import com.dorbebex.global.reviews.entities.Product;
import com.dorbebex.global.reviews.entities.ProductAttr;
import com.dorbebex.global.reviews.entities.ProductBaseInfo;
import com.dorbebex.global.reviews.entities.QueryTagPhotoResq;
import com.dorbebex.global.reviews.entities.SaveCommentEntity;
import com.dorbebex.global.reviews.entities.SaveServiceCommentEntity;
import com.dorbebex.global.reviews.entities.Tag;
import com.dorbebex.global.reviews.entities.UpdateCommentEntity;
import com.dorbebex.global.reviews.entities.UserCommentProductResp;
import com.dorbebex.global.reviews.entities.UserCommentProductdataResp;
import com.dorbebex.global.rma.entities.BaseRmaOrderResp;
import com.dorbebex.global.rma.entities.BuildRmaOrder;
import com.dorbebex.global.rma.entities.CancelRmaOrderResp;
import com.dorbebex.global.rma.entities.CreateRmaOrderResp;
import com.dorbebex.global.rma.entities.OrderRepairReason;
import com.dorbebex.global.rma.entities.ProcessTimeInfo;
import com.dorbebex.global.rma.entities.RmaAppAddress;
import com.dorbebex.global.rma.entities.RmaBaseInfoVO;
import com.dorbebex.global.rma.entities.RmaDetailInfoVO;
import com.dorbebex.global.rma.entities.RmaDetailReq;
import com.dorbebex.global.rma.entities.RmaDetailResp;
import com.dorbebex.global.rma.entities.RmaListReq;
import com.dorbebex.global.rma.entities.RmaPhotoInfoVO;
import com.dorbebex.global.rma.entities.RmaPhotoVo;
import com.dorbebex.global.rma.entities.RmaPickUpInfoVO;
import com.dorbebex.global.rma.entities.RmaPickUpOptLogInfo;
import com.dorbebex.global.rma.entities.RmaProduct;
import com.dorbebex.global.rma.entities.UserReturnsListEntity;
import com.dorbebex.global.search.entities.AssociationWordInfo;
import com.dorbebex.global.search.entities.HotSearchEntity;
import com.dorbebex.global.search.entities.HotWord;
import com.dorbebex.global.search.entities.LinkDataEntity;
import com.dorbebex.global.search.entities.ProductModelInfo;
import com.dorbebex.global.search.entities.QueryPrdResp;
import com.dorbebex.global.search.entities.SearchClearHistoryEvent;
import com.dorbebex.global.search.entities.SearchHistory;
import com.dorbebex.global.search.entities.SearchHistoryItem;
import com.dorbebex.global.search.entities.SearchIdResp;
import com.dorbebex.global.splash.entities.OpenScreenAd;
import com.dorbebex.global.splash.entities.OpenScreenAdEntity;
import com.dorbebex.global.splash.entities.OpenScreenInfos;
import com.dorbebex.global.splash.entities.OpenScreenInfosEntity;
import com.ixlavik.framework.bean.ResponseBean;
import com.ixlavik.framework.bean.TokenError;
import com.ixlavik.framework.entities.AddressSearchResp;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.GbomAttr;
import com.ixlavik.framework.entities.GiftInfo;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.entities.PlaceDetailRespone;
import com.ixlavik.framework.entities.PlaceDetailVO;
import com.ixlavik.framework.entities.PlaceVO;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.QuerySiteResult;
import com.ixlavik.framework.entities.RegionEntity;
import com.ixlavik.framework.entities.RegionListEntity;
import com.ixlavik.framework.entities.RegionsInfo;
import com.ixlavik.framework.entities.Site;
import com.ixlavik.framework.entities.order.GiftReqArg;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;
import com.ixlavik.framework.entities.order.OrderReqArgsCare;
import com.huawei.hms.framework.network.restclient.Headers;
import com.huawei.hms.framework.network.restclient.RequestBuilder;
import com.huawei.hms.framework.network.restclient.hwhttp.FormBody;
import com.huawei.hms.framework.network.restclient.hwhttp.MediaType;
import com.huawei.hms.framework.network.restclient.hwhttp.trans.MultipartBody;
import com.huawei.hms.framework.network.restclient.hwhttp.trans.OkRequestBody;
import com.huawei.jallevio.data.bean.uikit.BaseUIData;
import com.huawei.jallevio.data.bean.uikit.CardAttr;
import com.huawei.jallevio.data.bean.uikit.CardInfo;
import com.huawei.jallevio.data.bean.uikit.CartItem;
import com.huawei.jallevio.data.bean.uikit.CategoryFooterData;
import com.huawei.jallevio.data.bean.uikit.CategoryHeaderData;
import com.huawei.jallevio.data.bean.uikit.CategoryInfo;
import com.huawei.jallevio.data.bean.uikit.CommonSubTabMemberData;
import com.huawei.jallevio.data.bean.uikit.CommonTitleViewData;
import com.huawei.jallevio.data.bean.uikit.ContentViewData;
import com.huawei.jallevio.data.bean.uikit.CouponInfoData;
import com.huawei.jallevio.data.bean.uikit.DataSourceInfo;
import com.huawei.jallevio.data.bean.uikit.GridIconViewData;
import com.huawei.jallevio.data.bean.uikit.HeaderStyle;
import com.huawei.jallevio.data.bean.uikit.LayoutInfo;
import com.huawei.jallevio.data.bean.uikit.MessageContent;
import com.huawei.jallevio.data.bean.uikit.MsgModelWithStyle;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.huawei.jallevio.data.bean.uikit.PicAndDoubleTextData;
import com.huawei.jallevio.data.bean.uikit.PicAndTextData;
import com.huawei.jallevio.data.bean.uikit.PicViewData;
import com.huawei.jallevio.data.bean.uikit.ProductData;
import com.huawei.jallevio.data.bean.uikit.SubscribeViewData;
import com.huawei.jallevio.data.bean.uikit.TabInfo;
import com.huawei.jallevio.network.HttpRequest;
import com.huawei.jallevio.network.MINEType;
import com.huawei.jallevio.network.ThreadMode;
import com.huawei.jallevio.network.core.FileEntity;
import com.huawei.jallevio.network.core.FileRequestBody;
import com.jallevio.login.entities.CASLoginEntity;
import com.jallevio.login.entities.PushTokenResponse;
import com.jallevio.message.entities.AllMsgTypes;
import com.jallevio.message.entities.CustomOnlineEntity;
import com.jallevio.message.entities.MineExtendParam;
import com.jallevio.message.entities.QueryMsgByTypeResp;
import com.jallevio.uikit.manager.InsertNewSubscribeResp;

import okio.ByteString;
import okio.SegmentedByteString;

/**
 * Has no instance fields, so separate instances of this factory behave the same. Registering one
 * instance with several GsonBuilders gives each resulting Gson its own adapter objects, because
 * create builds a new adapter on every call. The two static helpers, however, are shared across
 * all of those Gson instances.
 */
public final class EntityTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Created once, when the class is initialised. The same object is passed as the second
     * constructor argument to every adapter this factory builds, whatever the type and whichever
     * Gson asked. Any state it keeps is therefore seen by all adapters at once.
     */
    private static final KeyTableAdapter adapterHelper = new KeyTableAdapter();

    /**
     * Created once, alongside adapterHelper. It is always passed as the third constructor
     * argument, after the helper, and every adapter built below receives this same object.
     * Changing either field to a per-call instance would stop adapters from sharing whatever these
     * objects hold.
     */
    private static final LookupTable adapterSupport = new LookupTable();

    /**
     * Works by a linear chain of tests on type.getRawType(), returning the first matching adapter.
     * On a miss, every test runs before null is returned. Gson caches the adapter a factory
     * returns per TypeToken for each Gson instance, so the scan normally runs once per type per
     * instance. Only the raw class is compared, and the TypeToken is never handed to an adapter
     * constructor, so type arguments play no part in the choice.
     */
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Example trace: for TypeToken<ExtendDetailInfo>, getRawType() returns
        // ExtendDetailInfo.class, this test holds, and ExtendDetailInfoTypeAdapter is returned.
        // For TypeToken<List<ExtendDetailInfo>>, the raw type is List, so no branch matches and
        // null comes back. Gson's collection handling then asks for the element type on its own,
        // and that request lands here.
        if (ExtendDetailInfo.class == type.getRawType())  {
            // The adapter is built for one concrete class, but create must return TypeAdapter<T>.
            // The cast is unchecked when compiling and is erased at run time, so nothing verifies
            // the pairing. Each branch must pair a class with the adapter that reads and writes
            // that same class. A mismatched pair would only surface as a ClassCastException at the
            // place where the caller uses the value.
            return (TypeAdapter<T>) new ExtendDetailInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // RmaPickUpInfoVO and RmaPickUpOptLogInfo are separate classes with separate branches. An
        // adapter serves only the class it is paired with here, so each nested entity type needs a
        // branch of its own.
        if (RmaPickUpInfoVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaPickUpInfoVOAdapter(gson, adapterHelper, adapterSupport);
        }

        // The adapter's name leaves out "Info". Lookup depends only on the class literal in the
        // test, never on adapter names, so a name that does not mirror the class has no effect on
        // which adapter is chosen.
        if (RmaPickUpOptLogInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaPickUpOptLogAdapter(gson, adapterHelper, adapterSupport);
        }

        if (InvoiceConfig.class == type.getRawType())  {
            return (TypeAdapter<T>) new InvoiceConfigAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CpsUserRespInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CpsUserRespInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        // CouponCodeData and AddCouponResp below both come from the com.android.vmalldata.bean
        // package. Each is matched by its own branch, as are the other coupon types further down.
        if (CouponCodeData.class == type.getRawType())  {
            return (TypeAdapter<T>) new CouponCodeDataAdapter(gson, adapterHelper, adapterSupport);
        }

        // The simple name here resolves through the import to
        // com.android.vmalldata.bean.AddCouponResp. The product-package class with the same simple
        // name is tested further down with its fully qualified name and gets
        // ProductCouponRespAdapter. The two Class objects differ, so neither test can catch the
        // other's type.
        if (AddCouponResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new CouponRespTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (BuildOrderInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new BuildOrderInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        // Tag resolves to the reviews entities package through its import. No other class named
        // Tag appears in the chain.
        if (Tag.class == type.getRawType())  {
            return (TypeAdapter<T>) new TagTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // MultipartBody.Part is a nested class with its own Class object. Equality with
        // MultipartBody.class, tested further down, never holds for it, so this branch and that
        // one serve different types whatever their order.
        if (MultipartBody.Part.class == type.getRawType())  {
            return (TypeAdapter<T>) new MultipartPartTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // CommonTitleViewData is one of many uikit view-data beans, and each gets its own branch.
        // Because the tests use equality, a class related to another by inheritance still reaches
        // only the branch that names it exactly.
        if (CommonTitleViewData.class == type.getRawType())  {
            return (TypeAdapter<T>) new CommonTitleViewDataAdapter(gson, adapterHelper, adapterSupport);
        }

        if (InvoiceItemBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new InvoiceItemTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SkuOrderPriceInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new SkuOrderPriceInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        // SaveCommentEntity and SaveServiceCommentEntity, further down, are different classes
        // paired with differently named adapters. The latter's adapter is CommentEntityAdapter,
        // not a name built from its class.
        if (SaveCommentEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new SaveCommentEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (LayoutInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new LayoutInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (LinkDataEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new LinkDataEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        // OrderLogisticsLog is tested before OrderLogistics, but since equality between distinct
        // classes can never hold for both, this order has no effect on the result.
        if (OrderLogisticsLog.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderLogisticsLogAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RmaPhotoInfoVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaPhotoInfoVOAdapter(gson, adapterHelper, adapterSupport);
        }

        // RegionRelVO comes from the vmalldata bean package, while RegionEntity, RegionListEntity
        // and RegionsInfo come from the framework entities package. All four get separate
        // branches.
        if (RegionRelVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new RegionRelVOTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GridIconViewData.class == type.getRawType())  {
            return (TypeAdapter<T>) new GridIconViewTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CommentsEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new CommentsEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        // UpdateInvoiceInfoResponse is paired with an adapter named after a shorter form of the
        // class. Only the class literal in the test decides the match.
        if (UpdateInvoiceInfoResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new UpdateInvoiceTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryTagPhotoResq.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryTagPhotoResqAdapter(gson, adapterHelper, adapterSupport);
        }

        // The lowercase "data" in this class name is part of the class's actual name.
        // UserCommentProductResp, a separate class, is matched further down.
        if (UserCommentProductdataResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new UserCommentProductdataRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (IncreaseReadQuantityResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new IncreaseReadQuantityRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (HomeAdContentEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new HomeAdContentTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // ProductInfoBaseEntity, ProductBasicInfoEntity and ProductBaseInfo each have their own
        // branch. An adapter built for one is never returned for the others.
        if (ProductInfoBaseEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryPrdResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryPrdRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (FeedbackPhoto.class == type.getRawType())  {
            return (TypeAdapter<T>) new FeedbackPhotoAdapter(gson, adapterHelper, adapterSupport);
        }

        // BaseRmaOrderResp is matched only as itself. CreateRmaOrderResp and CancelRmaOrderResp
        // are tested separately further down, so each reaches its own adapter whether or not it
        // extends this class.
        if (BaseRmaOrderResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new BaseRmaOrderRespAdapter(gson, adapterHelper, adapterSupport);
        }

        // CommentsRespInfo has no import. Its simple name therefore resolves within app.shop, the
        // same package as this factory. The same applies to the other unimported types in this
        // chain and to every adapter class constructed here.
        if (CommentsRespInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CommentsRespInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UnsubscribeSubscriberResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new UnsubscribeSubscriberRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RmaBaseInfoVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaBaseInfoVOAdapter(gson, adapterHelper, adapterSupport);
        }

        // The address response types are all tested by exact class: the base delete/default
        // response, the base create/update response, and the create, update, delete, set-default
        // and list responses. Each one reaches only the adapter named in its own branch.
        if (BaseDeleteAndDefaultAddressResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new BaseDeleteAndDefaultAddressRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (BuildRmaOrder.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaOrderTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (AddConsultationResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new AddConsultationRespAdapter(gson, adapterHelper, adapterSupport);
        }

        // The cart types are tested individually: CartInfo, CartNumber, SelectCartItemResp,
        // CartSbomInfo, CartItemInfo, GuestToCart, CartSbomExtendInfo, CartRecommendEntity,
        // CartRecProduct and QueryCartResp. Adding a new cart entity needs a new branch, or Gson
        // will fall back to another factory for it.
        if (CartInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CartInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (MsgExtendParam.class == type.getRawType())  {
            return (TypeAdapter<T>) new MsgExtendParamAdapter(gson, adapterHelper, adapterSupport);
        }

        // The class literal is spelled OrderItemReqArgg, as the imported class is named, while its
        // adapter is OrderItemReqArgTypeAdapter. Any rename must keep the import and this literal
        // in step.
        if (OrderItemReqArgg.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderItemReqArgTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ServiceProductResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new ServiceProductRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UpdateAddressResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new UpdateAddressResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GetActMsgResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new GetActMsgRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SearchHistoryItem.class == type.getRawType())  {
            return (TypeAdapter<T>) new SearchHistoryItemAdapter(gson, adapterHelper, adapterSupport);
        }

        // ItemResult resolves within app.shop. Like every type here, it is recognised only as an
        // exact class.
        if (ItemResult.class == type.getRawType())  {
            return (TypeAdapter<T>) new ItemResultAdapter(gson, adapterHelper, adapterSupport);
        }

        if (MineExtendParam.class == type.getRawType())  {
            return (TypeAdapter<T>) new MineExtendParamAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderProduct.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderProductTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // HeaderUtils and its nested HeaderUtils.Inner are distinct classes. Inner is matched
        // later with InnerAdapter, so neither branch serves the other's type.
        if (HeaderUtils.class == type.getRawType())  {
            return (TypeAdapter<T>) new HeaderUtilsAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ProductBasicInfoEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductBasicInfoEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SimpleGbomAttr.class == type.getRawType())  {
            return (TypeAdapter<T>) new SimpleGbomAttrAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PicAndTextData.class == type.getRawType())  {
            return (TypeAdapter<T>) new PicAndTextDataAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ShipmentModeInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new ShipmentModeInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (TaxpayInvoiceInfoVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new TaxpayInvoiceInfoVOTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (NoCommentsResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new NoCommentsResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        // DetailHolder is paired with ItemAdapter, and its nested DetailHolder.Detail is paired
        // further down with ItemNestedAdapter. The adapter names do not follow the class names, so
        // look at the class literal when tracing which adapter a type gets.
        if (DetailHolder.class == type.getRawType())  {
            return (TypeAdapter<T>) new ItemAdapter(gson, adapterHelper, adapterSupport);
        }

        if (VatInvoiceDeliveryAddress.class == type.getRawType())  {
            return (TypeAdapter<T>) new VatInvoiceAddressAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CommentDataEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new CommentDataEntityTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // AdapterBean is a model class matched like any other. It is not one of the adapters,
        // despite its name.
        if (AdapterBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new AdapterBeanTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (TagPhoto.class == type.getRawType())  {
            return (TypeAdapter<T>) new TagPhotoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UserPointBalanceDetailEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new UserPointBalanceDetailTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (AgreementInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new AgreementInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (WapIntentBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new WapIntentBeanAdapter(gson, adapterHelper, adapterSupport);
        }

        // QueryUserOrderListInfoResp is paired with OrderListInfoTypeAdapter, while OrderList, a
        // separate class, gets OrderListTypeAdapter further down. The two adapters are not
        // interchangeable: each serves only its own branch's class.
        if (QueryUserOrderListInfoResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderListInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SetDefaultAddressResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new SetDefaultAddressAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PicAndDoubleTextData.class == type.getRawType())  {
            return (TypeAdapter<T>) new PicAndDoubleTextDataAdapter(gson, adapterHelper, adapterSupport);
        }

        // This TemplateInfo is the imported com.android.vmalldata.bean class. The uikit class with
        // the same simple name is tested by its qualified name further down and gets
        // UikitTemplateInfoAdapter. Template, from the common entities package, is yet another
        // branch.
        if (TemplateInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new TemplateInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        // SkuInfo, BaseSkuInfo, CombSkuInfo, SkuInventory, SkuSpecific, SkuAttrValue,
        // SkuDetailDispInfo and PrdSkuDetailDispInfo all have separate branches. A lookup for any
        // one of them reaches only its own adapter.
        if (SkuInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new SkuInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ExtendResEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new ExtendResEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryUserOrderLogisticsResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderLogisticsRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ProductAttr.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductAttrAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RegionListEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new RegionListEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SubscriberGroup.class == type.getRawType())  {
            return (TypeAdapter<T>) new SubscriberGroupAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PointHisDetail.class == type.getRawType())  {
            return (TypeAdapter<T>) new PointHisDetailTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // MessageContent and its nested MessageContent.Msg are matched separately. Msg is tested
        // further down with MessageContentMsgAdapter.
        if (MessageContent.class == type.getRawType())  {
            return (TypeAdapter<T>) new MessageContentAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PromoDepositSku.class == type.getRawType())  {
            return (TypeAdapter<T>) new PromoDepositSkuTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // queryNoticeDetailResponse begins with a lowercase letter because the imported class is
        // named that way, and its adapter follows the same spelling. The same holds for
        // queryTcsProductResponse near the end.
        if (queryNoticeDetailResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new queryNoticeDetailResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        // This is okio's ByteString. In okio, SegmentedByteString is a subclass of ByteString, and
        // its raw class is not equal to ByteString.class, so it skips this branch and is served
        // only by its own branch near the end. The HMS restclient class also named ByteString is
        // tested by its qualified name and gets ByteStringTypeAdapter.
        if (ByteString.class == type.getRawType())  {
            return (TypeAdapter<T>) new ByteStringAdapter(gson, adapterHelper, adapterSupport);
        }

        // If GenericBean declares type parameters, every parameterisation gets the same adapter
        // class. Only the raw class is compared, and the constructor receives just gson and the
        // two helpers, never the TypeToken. For example, TypeToken<GenericBean<String>> and
        // TypeToken<GenericBean<Integer>> both land here.
        if (GenericBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new GenericBeanTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (MsgItem.class == type.getRawType())  {
            return (TypeAdapter<T>) new MsgItemAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SystemConfig.class == type.getRawType())  {
            return (TypeAdapter<T>) new SystemConfigAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SbomVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new SbomVOAdapter(gson, adapterHelper, adapterSupport);
        }

        if (BankConfVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new BankConfTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QuerySbomDepositActivityResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new SbomDepositActivityAdapter(gson, adapterHelper, adapterSupport);
        }

        // Only the exact class BaseUIData matches. A class extending it fails this equality test
        // and would need its own branch to get a dedicated adapter.
        if (BaseUIData.class == type.getRawType())  {
            return (TypeAdapter<T>) new BaseUIDataTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // FileEntity and FileRequestBody, further down, come from the app's network core package.
        // They are given adapters here like the entity beans, and each returned adapter is the one
        // Gson uses for both toJson and fromJson of its class.
        if (FileEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new FileEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CopyTax.class == type.getRawType())  {
            return (TypeAdapter<T>) new CopyTaxAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PrdOverviewEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new PrdOverviewEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UnreadMsgCntEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new UnreadMsgCntTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CardAttr.class == type.getRawType())  {
            return (TypeAdapter<T>) new CardAttrAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PrdInventory.class == type.getRawType())  {
            return (TypeAdapter<T>) new PrdInventoryAdapter(gson, adapterHelper, adapterSupport);
        }

        if (LikeEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new LikeEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ProcessTimeInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProcessTimeInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CartNumber.class == type.getRawType())  {
            return (TypeAdapter<T>) new CartNumberAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SelectCartItemResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new SelectCartItemRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryZipcodeInfoReq.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryZipcodeInfoReqAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GiftInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new GiftInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (Comment.class == type.getRawType())  {
            return (TypeAdapter<T>) new CommentAdapter(gson, adapterHelper, adapterSupport);
        }

        // HttpRequest and its nested HttpRequest.KeyNode are separate branches. KeyNode is matched
        // near the end with KeyNodeAdapter.
        if (HttpRequest.class == type.getRawType())  {
            return (TypeAdapter<T>) new HttpRequestAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CouponArg.class == type.getRawType())  {
            return (TypeAdapter<T>) new CouponArgAdapter(gson, adapterHelper, adapterSupport);
        }

        // This class is nested two levels deep inside CreateOrderInfo. CreateOrderInfo, its
        // ConfirmVOListsBean, and that bean's NeedRemoveProductBean and SalePropsBean are each
        // tested on their own. Covering the outer class does not cover the nested ones.
        if (CreateOrderInfo.ConfirmVOListsBean.NeedRemoveProductBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new NeedRemoveProductAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GetAddressListResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new GetAddressListResponseTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GetSubscriberStatusResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new GetSubscriberStatusRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (BundleProductVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new BundleProductVOTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // TypeAndGson is paired with ResultDataTypeAdapter. Its name is not derived from the
        // class, so search for the class literal, not the adapter name, when tracing its handling.
        if (TypeAndGson.class == type.getRawType())  {
            return (TypeAdapter<T>) new ResultDataTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CombSkuInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CombSkuInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        // TokenError and ResponseBean, further down, come from the framework bean package. Each is
        // matched by exact class and gets its own adapter.
        if (TokenError.class == type.getRawType())  {
            return (TypeAdapter<T>) new TokenErrorAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UserReturnsListEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new UserReturnsListAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderDeliveryAddress.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderDeliveryAddressAdapter(gson, adapterHelper, adapterSupport);
        }

        if (BaseSkuInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new BaseSkuInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (DeleteAddressResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new DeleteAddressResponseTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // This Page is the imported product-entities class and gets PageAdapter. The
        // order-entities Page is tested further down by its qualified name and gets
        // PageTypeAdapter. Swapping the two adapters would pair each with the other class.
        if (Page.class == type.getRawType())  {
            return (TypeAdapter<T>) new PageAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryUserOrderCountsResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryUserOrderCountsAdapter(gson, adapterHelper, adapterSupport);
        }

        // OrderRequest, like the other request types here, is a class the app sends. Gson uses the
        // adapter a factory returns for both serialising and parsing, so this one adapter covers
        // both directions for OrderRequest.
        if (OrderRequest.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderRequestAdapter(gson, adapterHelper, adapterSupport);
        }

        if (BaseCreateAndUpdateAddressResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new BaseCreateAndUpdateAddressRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SkuInventory.class == type.getRawType())  {
            return (TypeAdapter<T>) new SkuInventoryTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (AgreementRequest.class == type.getRawType())  {
            return (TypeAdapter<T>) new AgreementRequestAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UserSignatureStatusResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new UserSignatureStatusResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SubscribeInvRecoveryNoticeResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new SubscribeInvRecoveryNoticeRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GbomAttr.class == type.getRawType())  {
            return (TypeAdapter<T>) new GbomAttrAdapter(gson, adapterHelper, adapterSupport);
        }

        if (Extend.class == type.getRawType())  {
            return (TypeAdapter<T>) new ExtendAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OpenScreenInfos.class == type.getRawType())  {
            return (TypeAdapter<T>) new OpenScreenInfosAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UserRmaInfoVo.class == type.getRawType())  {
            return (TypeAdapter<T>) new UserRmaInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // The qualified name is required. With no import for a class named Package, the bare
        // simple name would resolve to java.lang.Package, and this test would compare against the
        // wrong class.
        if (com.dorbebex.global.product.entities.Package.class == type.getRawType())  {
            return (TypeAdapter<T>) new PackageAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PaymentRequest.class == type.getRawType())  {
            return (TypeAdapter<T>) new PaymentRequestTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (LikeCount.class == type.getRawType())  {
            return (TypeAdapter<T>) new LikeCountAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SkuDetailDispInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new SkuDetailDispInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PushTokenResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new PushTokenResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        // Only the nested ResponseWrapper.Entry is claimed. No branch tests ResponseWrapper
        // itself, so a lookup for the outer class returns null from this factory.
        if (ResponseWrapper.Entry.class == type.getRawType())  {
            return (TypeAdapter<T>) new WrapperEntryAdapter(gson, adapterHelper, adapterSupport);
        }

        if (AttrsInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new AttrsInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (HotWord.class == type.getRawType())  {
            return (TypeAdapter<T>) new HotWordTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SignatureInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new SignatureInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (AddCommentResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new AddCommentResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PlaceDetailRespone.class == type.getRawType())  {
            return (TypeAdapter<T>) new PlaceDetailResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        // This CartItem is the imported uikit class. The product-entities CartItem is tested near
        // the end by its qualified name with ProductCartItemAdapter.
        if (CartItem.class == type.getRawType())  {
            return (TypeAdapter<T>) new CartItemAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SkuSpecific.class == type.getRawType())  {
            return (TypeAdapter<T>) new SkuSpecificAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryCouponBySbomResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new CouponBySbomTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // OkRequestBody, MultipartBody, RequestBuilder.ContentTypeOverridingRequestBody,
        // MediaType, Headers, FormBody and the HMS ByteString all come from the HMS restclient
        // library. This chain treats them like app classes, each by exact raw class.
        if (OkRequestBody.class == type.getRawType())  {
            return (TypeAdapter<T>) new OkRequestBodyAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UserOrderAndPrdCommentEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new UserOrderAndPrdCommentEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (MultipartBody.class == type.getRawType())  {
            return (TypeAdapter<T>) new MultipartBodyAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ImagesEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new ImagesEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        // Only the nested ContentTypeOverridingRequestBody class of RequestBuilder is matched.
        // RequestBuilder itself has no branch.
        if (RequestBuilder.ContentTypeOverridingRequestBody.class == type.getRawType())  {
            return (TypeAdapter<T>) new RequestBodyAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CreateOrderInfo.ConfirmVOListsBean.SalePropsBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new SalePropsBeanAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GAProductItems.class == type.getRawType())  {
            return (TypeAdapter<T>) new GAProductItemsAdapter(gson, adapterHelper, adapterSupport);
        }

        if (MediaType.class == type.getRawType())  {
            return (TypeAdapter<T>) new MediaTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (TimingRushBuyRule.class == type.getRawType())  {
            return (TypeAdapter<T>) new TimingRushBuyRuleAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PromoDepositSkInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new PromoDepositSkInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ContentViewData.class == type.getRawType())  {
            return (TypeAdapter<T>) new ContentViewDataTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (FileRequestBody.class == type.getRawType())  {
            return (TypeAdapter<T>) new FileRequestBodyAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CartSbomInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CartSbomInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ConfirmVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new ConfirmVOAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PrdSkuDetailDispInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new PrdSkuDetailDispInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderDeliveryModeResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderDeliveryModeTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // This test uses the qualified name to separate the product-package AddCouponResp from the
        // vmalldata one tested earlier. Both tests can hold only for their own class.
        if (com.dorbebex.global.product.entities.AddCouponResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductCouponRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SearchHistory.class == type.getRawType())  {
            return (TypeAdapter<T>) new SearchHistoryAdapter(gson, adapterHelper, adapterSupport);
        }

        if (LastInvoiceInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new LastInvoiceInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderList.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderListTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PlaceVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new PlaceVOAdapter(gson, adapterHelper, adapterSupport);
        }

        if (Headers.class == type.getRawType())  {
            return (TypeAdapter<T>) new HeadersAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryMsgByTypeResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new MsgTypeRespAdapter(gson, adapterHelper, adapterSupport);
        }

        // The qualified name keeps this HMS ByteString apart from the imported okio ByteString.
        // Both tests use equality, so each class reaches only its own adapter.
        if (com.huawei.hms.framework.network.restclient.hwhttp.trans.ByteString.class == type.getRawType())  {
            return (TypeAdapter<T>) new ByteStringTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CartItemInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CartItemInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GAProduct.class == type.getRawType())  {
            return (TypeAdapter<T>) new GAProductAdapter(gson, adapterHelper, adapterSupport);
        }

        if (McpPostReq.class == type.getRawType())  {
            return (TypeAdapter<T>) new McpPostReqAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderBillingAddress.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderBillingAddressAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UserCouponEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new UserCouponEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RmaDetailReq.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaDetailReqTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ActMessage.class == type.getRawType())  {
            return (TypeAdapter<T>) new ActMessageAdapter(gson, adapterHelper, adapterSupport);
        }

        if (DataSourceInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new DataSourceInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UserCommentProductResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new UserCommentProductRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (Site.class == type.getRawType())  {
            return (TypeAdapter<T>) new SiteAdapter(gson, adapterHelper, adapterSupport);
        }

        // The qualified product-entities Comment is distinct from the imported reviews Comment,
        // which was matched earlier with CommentAdapter. This one gets ProductCommentAdapter.
        if (com.dorbebex.global.product.entities.Comment.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductCommentAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PaymentInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new PaymentInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (BaseHttpResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new BaseHttpRespTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // The order-entities Page, named in full because the simple name Page already refers to
        // the product class through the import.
        if (com.dorbebex.global.order.entities.Page.class == type.getRawType())  {
            return (TypeAdapter<T>) new PageTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // The four open-screen types, OpenScreenInfos, OpenScreenInfosEntity, OpenScreenAdEntity
        // and OpenScreenAd, are spread through the chain but each has exactly one branch. Order
        // among them does not matter.
        if (OpenScreenInfosEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new OpenScreenInfosEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OpenScreenAdEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new OpenScreenAdEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (Reply.class == type.getRawType())  {
            return (TypeAdapter<T>) new ReplyAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CategoryHeaderData.class == type.getRawType())  {
            return (TypeAdapter<T>) new CategoryHeaderDataAdapter(gson, adapterHelper, adapterSupport);
        }

        if (MsgModelWithStyle.class == type.getRawType())  {
            return (TypeAdapter<T>) new MsgModelWithStyleAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PicViewData.class == type.getRawType())  {
            return (TypeAdapter<T>) new PicViewDataAdapter(gson, adapterHelper, adapterSupport);
        }

        // The qualified uikit TemplateInfo, kept apart from the imported vmalldata TemplateInfo
        // tested earlier.
        if (com.huawei.jallevio.data.bean.uikit.TemplateInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new UikitTemplateInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ProductPage.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductPageAdapter(gson, adapterHelper, adapterSupport);
        }

        if (Merchandise.class == type.getRawType())  {
            return (TypeAdapter<T>) new MerchandiseTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SbomPackageInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new SbomPackageInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QuerySiteResult.class == type.getRawType())  {
            return (TypeAdapter<T>) new QuerySiteResultAdapter(gson, adapterHelper, adapterSupport);
        }

        if (VCodeRequest.class == type.getRawType())  {
            return (TypeAdapter<T>) new VCodeRequestAdapter(gson, adapterHelper, adapterSupport);
        }

        if (TcsExtendInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new TcsExtendInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RmaPhotoVo.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaPhotoVoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderAddressInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderAddressInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderGift.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderGiftAdapter(gson, adapterHelper, adapterSupport);
        }

        if (AdvertisementInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new AdvertisementInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SignatureRequest.class == type.getRawType())  {
            return (TypeAdapter<T>) new SignatureRequestAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UpdateMsgStatusResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new UpdateMsgStatusRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GuestToCart.class == type.getRawType())  {
            return (TypeAdapter<T>) new GuestToCartAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryConsultationResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryConsultationTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // This is one of only two subtype tests in the chain. It accepts ThreadMode itself and any
        // class or interface that extends or implements it. Because it runs before the later
        // branches, an exact-match branch placed below it for a subtype of ThreadMode would never
        // be reached. Moving this test changes which adapter such a subtype receives.
        if (ThreadMode.class.isAssignableFrom(type.getRawType()))  {
            return (TypeAdapter<T>) new ThreadModeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (InsertNewsletterSubscriberResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new InsertNewsletterSubscriberRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ScrollAdsBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new ScrollAdsBeanAdapter(gson, adapterHelper, adapterSupport);
        }

        if (TagPhotoEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new TagPhotoEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UserSignatureStatus.class == type.getRawType())  {
            return (TypeAdapter<T>) new UserSignatureStatusAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CASLoginEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new CASLoginEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CartSbomExtendInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CartSbomExtendInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        // Author, ItemWrapper and ItemHolder have no imports and so resolve within app.shop.
        // ItemHolder's nested Entry class gets a separate branch near the end.
        if (Author.class == type.getRawType())  {
            return (TypeAdapter<T>) new AuthorAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ItemWrapper.class == type.getRawType())  {
            return (TypeAdapter<T>) new ItemWrapperAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SubscribeViewData.class == type.getRawType())  {
            return (TypeAdapter<T>) new SubscribeViewDataAdapter(gson, adapterHelper, adapterSupport);
        }

        if (DisplaySkuAttr.class == type.getRawType())  {
            return (TypeAdapter<T>) new DisplaySkuAttrAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ItemHolder.class == type.getRawType())  {
            return (TypeAdapter<T>) new ItemHolderAdapter(gson, adapterHelper, adapterSupport);
        }

        if (MessageContent.Msg.class == type.getRawType())  {
            return (TypeAdapter<T>) new MessageContentMsgAdapter(gson, adapterHelper, adapterSupport);
        }

        // The middle level of the CreateOrderInfo nesting. Its two inner beans were matched
        // earlier and the outer CreateOrderInfo is matched later, each with a different adapter.
        if (CreateOrderInfo.ConfirmVOListsBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new ConfirmVOListsBeanAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ServerTimeResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new ServerTimeRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryZipcodeInfoResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryZipcodeTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SearchByZipcodeResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new SearchByZipcodeRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SingleProductVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new SingleProductVOAdapter(gson, adapterHelper, adapterSupport);
        }

        // HttpRequest.KeyNode is the nested type of HttpRequest, which was matched earlier with
        // HttpRequestAdapter.
        if (HttpRequest.KeyNode.class == type.getRawType())  {
            return (TypeAdapter<T>) new KeyNodeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CommonBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new CommonBeanAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GiftReqArg.class == type.getRawType())  {
            return (TypeAdapter<T>) new GiftReqArgAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CombInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CombInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ProductBaseInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductBaseInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderItemInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderItemInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PlaceDetailVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new PlaceDetailTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (NativeInterceptURLBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new NativeInterceptURLBeanAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CouponInfoData.class == type.getRawType())  {
            return (TypeAdapter<T>) new CouponInfoDataTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderLogistics.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderLogisticsAdapter(gson, adapterHelper, adapterSupport);
        }

        if (NoticeInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new NoticeInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ForceUpdateVersion.class == type.getRawType())  {
            return (TypeAdapter<T>) new ForceUpdateVersionTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderDetailInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderDetailInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ExtendInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new ExtendInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (TabInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new TabInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GetUserCommentDetailEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new UserCommentDetailTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ContentDetailVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new ContentDetailVOAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryCouponInfoByCodesResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryCouponInfoByCodesRespTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ProductData.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductDataAdapter(gson, adapterHelper, adapterSupport);
        }

        if (BundleSbom.class == type.getRawType())  {
            return (TypeAdapter<T>) new BundleSbomAdapter(gson, adapterHelper, adapterSupport);
        }

        if (AddCommentEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new AddCommentEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SystemConfigInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new SystemConfigInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (FeedBackResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new FeedBackResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        // The nested HeaderUtils.Inner class. The outer HeaderUtils was matched earlier.
        if (HeaderUtils.Inner.class == type.getRawType())  {
            return (TypeAdapter<T>) new InnerAdapter(gson, adapterHelper, adapterSupport);
        }

        // ChannelInfo is paired with DetailAdapter, a name that does not echo the class.
        // DetailHolder and DetailHolder.Detail go to ItemAdapter and ItemNestedAdapter, so the
        // Detail- and Item- names in this chain do not track their classes.
        if (ChannelInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new DetailAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RmaAppAddress.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaAppAddressAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ResCommentReward.class == type.getRawType())  {
            return (TypeAdapter<T>) new ResCommentRewardAdapter(gson, adapterHelper, adapterSupport);
        }

        if (FormBody.class == type.getRawType())  {
            return (TypeAdapter<T>) new FormBodyTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ProductRecord.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductRecordAdapter(gson, adapterHelper, adapterSupport);
        }

        if (MessageItem.class == type.getRawType())  {
            return (TypeAdapter<T>) new MessageItemAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SkuPromotionRuleInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new SkuPromotionRuleInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderVOAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ItemBox.class == type.getRawType())  {
            return (TypeAdapter<T>) new ItemBoxAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CartRecommendEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new CartRecommendEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderCancelEvent.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderCancelEventAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SkuAttrValue.class == type.getRawType())  {
            return (TypeAdapter<T>) new SkuAttrValueAdapter(gson, adapterHelper, adapterSupport);
        }

        if (BaseAddressInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new BaseAddressInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UpdateInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new UpdateInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CustomOnlineEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new CustomOnlineEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        // TypedBean is paired with BeanTypeAdapter. Only the exact class TypedBean reaches this
        // adapter.
        if (TypedBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new BeanTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CreateRmaOrderResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new CreateRmaOrderRespAdapter(gson, adapterHelper, adapterSupport);
        }

        // The second subtype test. It matches MINEType and every subtype of it, so it also
        // intercepts any subtype that a later exact branch might name. Its position after the
        // ThreadMode test only matters if some type were a subtype of both, in which case the
        // ThreadMode branch would win.
        if (MINEType.class.isAssignableFrom(type.getRawType()))  {
            return (TypeAdapter<T>) new MINETypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (AssociationWordInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new AssociationWordInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QuerySiteEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new QuerySiteEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PaymentMethodInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new PaymentMethodInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CustFeedback.class == type.getRawType())  {
            return (TypeAdapter<T>) new CustFeedbackAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CountryInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CountryInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (InsertNewSubscribeResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new InsertNewSubscribeRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ResponseBean.class == type.getRawType())  {
            return (TypeAdapter<T>) new ResponseBeanAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PageInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new PageInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderReqArgsCare.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderReqArgsCareTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryOrderDetailsResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryOrderDetailsTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (UpdateCommentEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new UpdateCommentTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SysMessage.class == type.getRawType())  {
            return (TypeAdapter<T>) new SysMessageAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PaymentConfVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new PaymentConfVOAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ProductModelInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductModelInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderBundle.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderBundleTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ConsultationInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new ConsultationInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (MessageGroup.class == type.getRawType())  {
            return (TypeAdapter<T>) new MessageGroupAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CartRecProduct.class == type.getRawType())  {
            return (TypeAdapter<T>) new CartRecProductAdapter(gson, adapterHelper, adapterSupport);
        }

        if (DetailHolder.Detail.class == type.getRawType())  {
            return (TypeAdapter<T>) new ItemNestedAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GbomAttrBase.class == type.getRawType())  {
            return (TypeAdapter<T>) new GbomAttrBaseAdapter(gson, adapterHelper, adapterSupport);
        }

        if (BundleInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new BundleInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CommentProduct.class == type.getRawType())  {
            return (TypeAdapter<T>) new CommentProductAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RegionsInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new RegionsInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CouponPrdInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CouponPrdInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SearchIdResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new SearchIdRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GetSysMsgResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new GetSysMsgRespAdapter(gson, adapterHelper, adapterSupport);
        }

        // The outermost CreateOrderInfo class. A lookup for it never reaches the adapters of its
        // nested beans, because each nesting level is a separate Class object.
        if (CreateOrderInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CreateOrderInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ZipcodeInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new ZipcodeInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryInvRecoveryNoticeResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryInvRecoveryNoticeRespTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // Specification is paired with SpecificationAdapter2, and Specifications, a separate
        // class, is matched near the end with SpecificationsAdapter.
        if (Specification.class == type.getRawType())  {
            return (TypeAdapter<T>) new SpecificationAdapter2(gson, adapterHelper, adapterSupport);
        }

        // This CouponInfo is the imported order-entities class, paired with CouponTypeAdapter. The
        // personalCenter CouponInfo is tested further down by qualified name with
        // CouponInfoTypeAdapter. The two adapter names differ only slightly, so check the class
        // literal when editing either branch.
        if (CouponInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CouponTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (VCodeResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new VCodeResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RmaProduct.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaProductAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CpsUserInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CpsUserInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        // Serves okio's SegmentedByteString, which is a subclass of ByteString. Since the
        // ByteString branch tests equality, it never intercepts this class, so this branch is the
        // only one it reaches.
        if (SegmentedByteString.class == type.getRawType())  {
            return (TypeAdapter<T>) new SegmentedByteStringAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GetSubscriberDetailsResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new SubscriberDetailsAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ItemPage.class == type.getRawType())  {
            return (TypeAdapter<T>) new ItemPageAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ValidateMessageCodeReq.class == type.getRawType())  {
            return (TypeAdapter<T>) new ValidateMessageCodeReqTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // The nested RequestBuilder2 class of RequestConfig, which resolves within app.shop. It is
        // unrelated to the HMS RequestBuilder, whose nested body class was matched earlier.
        if (RequestConfig.RequestBuilder2.class == type.getRawType())  {
            return (TypeAdapter<T>) new RequestBuilder2Adapter(gson, adapterHelper, adapterSupport);
        }

        if (AllMsgTypes.class == type.getRawType())  {
            return (TypeAdapter<T>) new AllMsgTypesAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RmaDetailResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaDetailRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SysGlobalBEConfigResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new SysGlobalBEConfigRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryContentDetailResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryContentDetailResultAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CouponCountEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new CouponCountAdapter(gson, adapterHelper, adapterSupport);
        }

        // The product-entities CartItem, distinguished by its qualified name from the imported
        // uikit CartItem matched earlier.
        if (com.dorbebex.global.product.entities.CartItem.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductCartItemAdapter(gson, adapterHelper, adapterSupport);
        }

        if (DepositActivityInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new DepositActivityInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (NoCommentsDataResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new NoCommentsDataTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RegionEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new RegionEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RmaDetailInfoVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaDetailInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GetProductsCommentsResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductCommentsAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RmaListReq.class == type.getRawType())  {
            return (TypeAdapter<T>) new RmaListReqAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OpenScreenAd.class == type.getRawType())  {
            return (TypeAdapter<T>) new OpenScreenAdAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CommonSubTabMemberData.class == type.getRawType())  {
            return (TypeAdapter<T>) new CommonSubTabMemberDataAdapter(gson, adapterHelper, adapterSupport);
        }

        if (Photo.class == type.getRawType())  {
            return (TypeAdapter<T>) new PhotoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (InvoiceInfoVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new InvoiceInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (HotSearchEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new HotSearchEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (BaseVatInvoice.class == type.getRawType())  {
            return (TypeAdapter<T>) new VatInvoiceTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (ProductItem2.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductItem2Adapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderDetail.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderDetailAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryTidRandomResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryTidRandomTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CategoryFooterData.class == type.getRawType())  {
            return (TypeAdapter<T>) new CategoryFooterDataAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CardInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CardInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RandomCodeResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new RandomCodeRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderOperateLog.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderOperateLogTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RelatedProduct.class == type.getRawType())  {
            return (TypeAdapter<T>) new RelatedProductTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PushExtendParam.class == type.getRawType())  {
            return (TypeAdapter<T>) new PushExtendParamAdapter(gson, adapterHelper, adapterSupport);
        }

        if (HotTags.class == type.getRawType())  {
            return (TypeAdapter<T>) new HotTagsAdapter(gson, adapterHelper, adapterSupport);
        }

        if (HeaderStyle.class == type.getRawType())  {
            return (TypeAdapter<T>) new HeaderStyleTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        // Product is the imported reviews-entities class and is paired with ProductAdapter2. Other
        // product-like classes, such as ProductData, ProductItem2 and ProductRecord, each have
        // their own branch.
        if (Product.class == type.getRawType())  {
            return (TypeAdapter<T>) new ProductAdapter2(gson, adapterHelper, adapterSupport);
        }

        if (Template.class == type.getRawType())  {
            return (TypeAdapter<T>) new TemplateAdapter(gson, adapterHelper, adapterSupport);
        }

        // The personalCenter CouponInfo, named in full because the simple name CouponInfo is bound
        // by import to the order-entities class.
        if (com.dorbebex.global.personalCenter.entities.CouponInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CouponInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (RelatedProductNew.class == type.getRawType())  {
            return (TypeAdapter<T>) new RelatedProductNewAdapter(gson, adapterHelper, adapterSupport);
        }

        if (GiftVO.class == type.getRawType())  {
            return (TypeAdapter<T>) new GiftVOAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CommentData.class == type.getRawType())  {
            return (TypeAdapter<T>) new CommentDataAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CancelRmaOrderResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new CancelRmaOrderRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CategoryInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new CategoryInfoTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SaveServiceCommentEntity.class == type.getRawType())  {
            return (TypeAdapter<T>) new CommentEntityAdapter(gson, adapterHelper, adapterSupport);
        }

        if (AddressSearchResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new AddressSearchRespAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QueryCartResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new QueryCartResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SearchClearHistoryEvent.class == type.getRawType())  {
            return (TypeAdapter<T>) new SearchClearHistoryEventAdapter(gson, adapterHelper, adapterSupport);
        }

        if (Specifications.class == type.getRawType())  {
            return (TypeAdapter<T>) new SpecificationsAdapter(gson, adapterHelper, adapterSupport);
        }

        if (QuerySkuDetailDispInfoResp.class == type.getRawType())  {
            return (TypeAdapter<T>) new QuerySkuDetailTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (SaleInfoResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new SaleInfoResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        if (DeleteOrderInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new DeleteOrderInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        if (CreateAddressResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new CreateAddressResponseTypeAdapter(gson, adapterHelper, adapterSupport);
        }

        if (OrderRepairReason.class == type.getRawType())  {
            return (TypeAdapter<T>) new OrderRepairReasonAdapter(gson, adapterHelper, adapterSupport);
        }

        if (PaymentRespInfo.class == type.getRawType())  {
            return (TypeAdapter<T>) new PaymentRespInfoAdapter(gson, adapterHelper, adapterSupport);
        }

        // The nested ItemHolder.Entry class. The outer ItemHolder was matched earlier with
        // ItemHolderAdapter, so each class goes to a different adapter.
        if (ItemHolder.Entry.class == type.getRawType())  {
            return (TypeAdapter<T>) new ItemHolderEntryAdapter(gson, adapterHelper, adapterSupport);
        }

        if (queryTcsProductResponse.class == type.getRawType())  {
            return (TypeAdapter<T>) new queryTcsProductResponseAdapter(gson, adapterHelper, adapterSupport);
        }

        // The final test. A new branch added after it behaves the same as one added anywhere else
        // among the exact-match tests, as long as it does not name a subtype of ThreadMode or
        // MINEType.
        if (CarrierInvoice.class == type.getRawType())  {
            return (TypeAdapter<T>) new CarrierInvoiceAdapter(gson, adapterHelper, adapterSupport);
        }

        // Reached when no test matched: a type not listed, a subclass of a listed exact-match
        // class, or a container such as List or Map. Under Gson's factory contract, null means
        // this factory declines the type, and Gson goes on to ask the remaining factories in its
        // chain.
        return null;
    }
}
