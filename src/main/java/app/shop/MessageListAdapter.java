/*
 * Binds a list of message maps to list rows and routes taps on those rows. getView picks one of
 * three layouts from listType and the "serviceType" entry, fills in the title, content, time and
 * an icon or banner, and attaches click and long-click listeners. A click first tries
 * handleItemClick, which parses "extendparam" or the JSON content with the shared Gson and opens
 * an in-app page. If that opens nothing, the click opens "jumpurl". isTimeExpired reads
 * "ineffectTimeStr" to decide whether a picture-text row is dimmed and whether its click does
 * anything. parsedContent is overwritten by each JSON parse, so it holds only the latest result.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vmalldata.bean.messageCenter.MsgExtendParam;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.view.ExpandableMessageView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.TimeUtil;
import com.jallevio.message.R;

import java.util.HashMap;
import java.util.List;

public final class MessageListAdapter extends BaseAdapter {
  /**
   * Receives the row position on a long press. While it is null, long presses are not consumed.
   * Picture-text lists (listType 1) never register a long-click listener.
   */
  public OnItemLongClickListener itemLongClickListener;
  /**
   * Scratch result of the latest content parse, shared by getView and extractJumpValue and
   * replaced on every call.
   */
  private DetailHolder parsedContent;
  Context context;
  private Gson gson;
  /**
   * Reassigned on each getView call before a row is inflated. The click listener keeps its own
   * copy because later binds change this field.
   */
  int layoutRes = R.layout.common_message_list_item;
  /**
   * Selects list behaviour: 1 is picture-text, with a fixed activity icon and no long press; 4
   * treats content as JSON that carries a detail object.
   */
  int listType;
  /**
   * Each map is one message keyed by strings such as "title", "content", "date", "type" and
   * "serviceType". The adapter keeps the caller's list rather than a copy.
   */
  List<HashMap<String, Object>> messages;

  public interface OnItemLongClickListener {
    void onItemLongClick(int position);
  }

  /**
   * Caches row subviews through the row's tag, so recycled rows skip the title, time and image
   * lookups. The content and end-label views are looked up again on every bind.
   */
  final class ViewHolder {
    TextView titleView;
    TextView contentView;
    ExpandableMessageView expandableContentView;
    TextView timeView;
    ImageView imageView;
    TextView activityEndView;
  }

  @Override
  public final int getCount() {
    return this.messages.size();
  }

  @Override
  public final Object getItem(int index) {
    // An out-of-range position yields null instead of throwing.
    if (CommonUtils.indexNotOutOfBounds(this.messages, index)) {
      return this.messages.get(index);
    }
    return null;
  }

  @Override
  public final long getItemId(int index) {
    // The position doubles as the item id.
    return (long) index;
  }

  @Override
  public final int getViewTypeCount() {
    return 4;
  }

  @Override
  public final int getItemViewType(int index) {
    if (CommonUtils.indexNotOutOfBounds(this.messages, index)) {
      // The "type" entry is stored 1-based, so type 1 becomes view type 0. Out-of-range positions
      // fall back to 0.
      return ((Integer) this.messages.get(index).get("type")).intValue() - 1;
    }
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    View messageView = null;
    // A position outside the list returns the given convertView untouched, which may be null.
    if (CommonUtils.indexNotOutOfBounds(this.messages, position)) {
      int i;
      final HashMap<String, Object> map = this.messages.get(position);
      final Object typeObj = map.get("serviceType");
      // Service type "8" picks the expand layout in any list. Otherwise listType 1 picks the
      // picture-text layout and every other list uses the common one.
      this.layoutRes = this.listType == 1 ? R.layout.message_pic_text_item : R.layout.common_message_list_item;
      this.layoutRes = (typeObj == null || !TextUtils.equals((String) typeObj, "8")) ? this.layoutRes : R.layout.message_expand_item;
      // Only freshly inflated rows get a new holder; recycled rows reuse the holder stored in
      // their tag.
      if (convertView == null) {
        ViewHolder holder2 = new ViewHolder();
        messageView = View.inflate(this.context, this.layoutRes, null);
        holder2.titleView = messageView.findViewById(R.id.system_msg_title);
        holder2.timeView = messageView.findViewById(R.id.system_msg_time);
        // imageView stays null when the inflated layout has no image_msg view, and that skips all
        // icon handling below.
        holder2.imageView = messageView.findViewById(R.id.image_msg);
        messageView.setTag(holder2);
        holder = holder2;
      } else {
        holder = (ViewHolder) convertView.getTag();
        messageView = convertView;
      }
      holder.titleView.setText((String) map.get("title"));
      // Expand rows hand both the content and the row position to the ExpandableMessageView.
      if (this.layoutRes == R.layout.message_expand_item) {
        holder.expandableContentView = messageView.findViewById(R.id.system_msg_content);
        holder.expandableContentView.setText((String) map.get("content"), position);
      } else {
        holder.contentView = messageView.findViewById(R.id.system_msg_content);
        if (this.listType != 4) {
          holder.contentView.setText((String) map.get("content"));
        } else {
          // Content is JSON here: detail.name is shown, null or detail-less JSON shows an empty
          // string, and unparsable content is shown raw.
          TextView view = holder.contentView;
          String content = (String) map.get("content");
          try {
            this.parsedContent = this.gson.fromJson(content, DetailHolder.class);
            if (this.parsedContent == null || this.parsedContent.detail == null) {
              view.setText("");
            } else {
              view.setText(this.parsedContent.detail.name);
            }
          } catch (JsonSyntaxException e) {
            AppLog.getInstance().error("MessageListAdapter", "JsonSyntaxException = " + e.toString());
            view.setText(content);
          }
        }
      }
      // Expired picture-text rows show the image at half opacity and reveal the end label.
      if (this.layoutRes == R.layout.message_pic_text_item) {
        holder.activityEndView = messageView.findViewById(R.id.activity_end_text);
        // A missing or empty end time counts as not expired, so such rows stay fully opaque with
        // the end label hidden.
        if (isTimeExpired(map.get("ineffectTimeStr"))) {
          holder.imageView.setAlpha(0.5f);
          holder.activityEndView.setVisibility(View.VISIBLE);
        } else {
          holder.imageView.setAlpha(1.0f);
          holder.activityEndView.setVisibility(View.GONE);
        }
      }
      holder.timeView.setText(DateUtils.formatMessageSendTimeListAdapterTime(this.context, (String) map.get("date"), false));
      final String imgPath = (String) map.get("picurl");
      if (holder.imageView != null) {
        if (typeObj != null) {
          // Map the service type to the icon shown for it
          switch (((String) typeObj).hashCode()) {
            case 49:
              i = ((String) typeObj).equals("1") ? 6 : -1;
              break;
            case 50:
              i = ((String) typeObj).equals("2") ? 8 : -1;
              break;
            case 51:
              i = ((String) typeObj).equals("3") ? 9 : -1;
              break;
            case 52:
              i = ((String) typeObj).equals("4") ? 4 : -1;
              break;
            case 54:
              i = ((String) typeObj).equals("6") ? 10 : -1;
              break;
            case 55:
              i = ((String) typeObj).equals("7") ? 3 : -1;
              break;
            case 1567:
              i = ((String) typeObj).equals("10") ? 5 : -1;
              break;
            case 1568:
              i = ((String) typeObj).equals("11") ? 1 : -1;
              break;
            case 1569:
              i = ((String) typeObj).equals("12") ? 0 : -1;
              break;
            case 1571:
              i = ((String) typeObj).equals("14") ? 7 : -1;
              break;
            case 1572:
              i = ((String) typeObj).equals("15") ? 2 : -1;
              break;
            default:
              i = -1;
              break;
          }
          switch (i) {
            case 0:
              holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.coins));
              break;
            case 1:
              holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.coupons));
              break;
            case 2:
              holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.group));
              break;
            case 3:
              holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.vip));
              break;
            case 4:
              holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.evalution));
              break;
            case 5:
            case 6:
              holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.notification));
              break;
            case 7:
              holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.forward));
              break;
            case 8:
            case 9:
            case 10:
              if (!TextUtils.isEmpty(imgPath)) {
                ImageUtils.bindImageForBanner(holder.imageView, imgPath, true);
                break;
              } else {
                holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_no_pic));
                break;
              }
          }
        } else {
          // A row with no service type shows the placeholder icon.
          holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_no_pic));
        }
        // In picture-text lists the activity icon is set last and replaces any drawable set above.
        if (this.listType == 1) {
          holder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.activity));
        }
      }
      // Captured for each bind, so the click handler tests the layout this row was built with
      // rather than whatever layoutRes holds later.
      final int boundLayoutRes = this.layoutRes;
      messageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // The list is re-read at click time, so a position that no longer exists is ignored and
          // the map currently at that position is used.
          if (CommonUtils.indexNotOutOfBounds(MessageListAdapter.this.messages, position)) {
            HashMap<String, Object> map = MessageListAdapter.this.messages.get(position);
            if (map != null) {
              // Expired picture-text rows ignore taps. Otherwise an in-app route from
              // handleItemClick, using the service type captured at bind time, takes precedence.
              // "jumpurl" is opened only when that returns false and the URL is non-empty.
              if (boundLayoutRes != R.layout.message_pic_text_item || !MessageListAdapter.isTimeExpired(map.get("ineffectTimeStr"))) {
                if (!MessageListAdapter.this.handleItemClick(map, typeObj, MessageListAdapter.this.listType)) {
                  String jumpUrl = (String) map.get("jumpurl");
                  if (!TextUtils.isEmpty(jumpUrl)) {
                    MessageLinkUtils.openLink(MessageListAdapter.this.context, jumpUrl);
                  }
                }
              }
            }
          }
        }
      });
      // Picture-text lists get no long-click listener.
      if (this.listType != 1) {
        messageView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public final boolean onLongClick(View v) {
            if (MessageListAdapter.this.itemLongClickListener != null) {
              MessageListAdapter.this.itemLongClickListener.onItemLongClick(position);
            }
            // The long press is consumed when a listener handled it.
            return MessageListAdapter.this.itemLongClickListener != null;
          }
        });
      }
      convertView = messageView;
    }
    return convertView;
  }

  public MessageListAdapter(Context context, List<HashMap<String, Object>> list, int listType) {
    this.context = context;
    this.messages = list;
    this.listType = listType;
    this.gson = new Gson();
  }

  /**
   * Returns true once it has started navigation. With a service type, it parses "extendparam". If
   * that succeeds, type "1" opens product detail with prdId and skuCode, and types "2" and "3"
   * open order detail with the order code. If parsing fails or yields null, "12" opens the points
   * page and "11" opens the coupon list. Every other case falls through to the listType 4 review
   * route, or returns false.
   */
  final boolean handleItemClick(HashMap<String, Object> map, Object typeObj, int listType) {
    MsgExtendParam extendParam;
    if (typeObj != null) {
      int i;
      String serviceType = (String) typeObj;
      String extendJson = (String) map.get("extendparam");
      try {
        // A null or empty extendparam makes Gson return null rather than throw, which leads to the
        // second branch.
        extendParam = this.gson.fromJson(extendJson, MsgExtendParam.class);
      } catch (JsonSyntaxException e) {
        AppLog.getInstance().error("MessageListAdapter", "JsonSyntaxException");
        extendParam = null;
      }
      if (extendParam != null) {
        switch (serviceType.hashCode()) {
          case 49:
            i = serviceType.equals("1") ? 0 : -1;
            break;
          case 50:
            i = serviceType.equals("2") ? 1 : -1;
            break;
          case 51:
            i = serviceType.equals("3") ? 2 : -1;
            break;
          default:
            i = -1;
            break;
        }
        switch (i) {
          case 0:
            String prdId = extendParam.getPrdId();
            String skuCode = extendParam.getSkuCode();
            VMPostcard vPostcard = new VMPostcard("/page/productdetail");
            vPostcard.bundle.putString("prdId", prdId);
            vPostcard.bundle.putString("skuCode", skuCode);
            JumpActivityUtils.startActivityByIntent(this.context, vPostcard);
            return true;
          case 1:
            String orderCode = extendParam.getOrderCode();
            VMPostcard vPostcard2 = new VMPostcard("/page/personalsubpage");
            vPostcard2.bundle.putString("mark", "order_detail");
            vPostcard2.bundle.putString("order_code", orderCode);
            RouteNavigator.navigate(this.context, vPostcard2);
            return true;
          case 2:
            String newOrderCode = extendParam.getOrderCode();
            VMPostcard vRouter = new VMPostcard("/page/personalsubpage");
            vRouter.bundle.putString("mark", "order_detail");
            vRouter.bundle.putString("order_code", newOrderCode);
            RouteNavigator.navigate(this.context, vRouter);
            return true;
          default:
            AppLog.LogChannel.warn("MessageListAdapter", "got msg type error");
            break;
        }
      } else {
        switch (serviceType.hashCode()) {
          case 1568:
            i = serviceType.equals("11") ? 1 : -1;
            break;
          case 1569:
            i = serviceType.equals("12") ? 0 : -1;
            break;
          default:
            i = -1;
            break;
        }
        switch (i) {
          case 0:
            VMPostcard vRouter2 = new VMPostcard("/page/personalsubpage");
            vRouter2.bundle.putString("mark", "points");
            RouteNavigator.navigate(this.context, vRouter2);
            return true;
          case 1:
            VMPostcard vPostcard3 = new VMPostcard("/page/couponslist");
            JumpActivityUtils.startActivityByIntent(this.context, vPostcard3);
            return true;
          default:
            AppLog.getInstance().error("MessageListAdapter", "got extendParams error");
            break;
        }
      }
    }
    // Only listType 4 rows with content reach the review route. The prdId comes from detail.value
    // in the content JSON.
    if (listType != 4 || map.get("content") == null) {
      return false;
    }
    String prdId2 = extractJumpValue((String) map.get("content"));
    VMPostcard vPostcard4 = new VMPostcard("/page/productdetail");
    vPostcard4.bundle.putString("prdId", prdId2);
    vPostcard4.bundle.putBoolean("isShowMyReviews", true);
    JumpActivityUtils.startActivityByIntent(this.context, vPostcard4);
    return true;
  }

  /**
   * Parses the value with TimeUtil.string2Date and reports whether that time lies before now. Null
   * or empty input and a NumberFormatException all give false, so rows with no end time or an
   * unreadable one stay active.
   */
  static boolean isTimeExpired(Object obj) {
    String startTimeStr = "";
    if (obj != null) {
      startTimeStr = (String) obj;
    }
    if (TextUtils.isEmpty(startTimeStr)) {
      return false;
    }
    boolean expired;
    try {
      // The comparison is strict: a time equal to the current millisecond is not expired, while
      // one a second in the past is.
      if (TimeUtil.string2Date(startTimeStr).getTime() < System.currentTimeMillis()) {
        expired = true;
      } else {
        expired = false;
      }
    } catch (NumberFormatException e) {
      AppLog.getInstance().verbose("ActivityMsgNewDataLayout", "NumberFormatException:" + e.getMessage());
      expired = false;
    }
    return expired;
  }

  /**
   * Returns detail.value as parsed, or "" when the JSON is null, lacks a detail object or fails to
   * parse. It also overwrites parsedContent.
   */
  private String extractJumpValue(String jsonStr) {
    String val = "";
    try {
      this.parsedContent = this.gson.fromJson(jsonStr, DetailHolder.class);
      if (!(this.parsedContent == null || this.parsedContent.detail == null)) {
        val = this.parsedContent.detail.value;
      }
    } catch (JsonSyntaxException e) {
      AppLog.getInstance().error("MessageListAdapter", "JsonSyntaxException = " + e.toString());
    }
    return val;
  }
}
