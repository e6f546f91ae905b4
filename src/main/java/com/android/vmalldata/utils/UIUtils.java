/*
 * Static helpers built on display metrics: dp/px conversion, screen size, aspect ratio, grid
 * column count and status bar height. Other helpers change small views: window dimming, text and
 * progress visibility, and moving two TextViews side by side or one above the other. Every caller
 * of isFastClick shares one process-wide click time. The layout switches rewrite the second view's
 * margin params and, under a RelativeLayout, tie it to the first view by the id that ensureId
 * supplies.
 */
package com.android.vmalldata.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Screen sizes, dp/px, the fast-click guard and the small layout switches of the price and
 * agreement views.
 */
public class UIUtils {
    /**
     * The default click window, in milliseconds.
     */
    private static final long DEFAULT_CLICK_INTERVAL = 500L;

    /**
     * One value serves every screen, so a click let through anywhere blocks clicks everywhere for
     * the interval; 0 means no click has been let through yet.
     */
    private static long lastClickTime;

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        // For example, 1080px at density 2.75 is 392.7; adding 0.5 and casting gives 393dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_CLICK_INTERVAL);
    }

    /**
     * True when this click comes within {@code interval} ms of the last click let through; a
     * click let through starts a new window.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        // The very first click always passes. A negative gap, which happens when the clock moved
        // back, also lets the click through and resets the time. For example, with the last click
        // at 1000 and an interval of 500, a click at 1300 is blocked and 1000 is kept, so a click
        // at 1500 passes.
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int screenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int screenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidthDp(Context context) {
        return pxToDp(context, screenWidth(context));
    }

    /**
     * Width comes first in the current orientation, for example "1080*2340".
     */
    public static String getResolution(Context context) {
        return screenWidth(context) + "*" + screenHeight(context);
    }

    /**
     * Screens of 18:9 or longer.
     */
    public static boolean isScreen189(Context context) {
        // Taking min and max makes the check the same in portrait and landscape.
        int width = Math.min(screenWidth(context), screenHeight(context));
        int height = Math.max(screenWidth(context), screenHeight(context));
        // The cross-multiplied integers avoid division. For example, 1080x2160 gives 19440 >=
        // 19440, which is true, while 1080x1920 gives 17280 < 19440, which is false.
        return width > 0 && height * 9 >= width * 18;
    }

    /**
     * The column count of the layout grid: 4 below 600dp, 8 below 840dp, else 12.
     */
    public static int gridType(Context context) {
        // For example, a width of 393dp gives 4 columns, 600dp gives 8 and 840dp gives 12.
        int widthDp = screenWidthDp(context);
        if (widthDp < 600) {
            return 4;
        }
        return widthDp < 840 ? 8 : 12;
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimen is looked up by name; an id of 0 means it was not found, and the
        // height is then reported as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean isDarkMode(Configuration configuration) {
        // The mask keeps only the night bits of uiMode.
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Posts a message that carries only obj (a screen's message kind) to handler.
     */
    public static void sendEmptyMsg(Handler handler, Object obj, long delayMillis) {
        if (handler != null) {
            // obtainMessage sets this handler as the target. The what field stays at its default
            // of 0, so the receiver tells messages apart only by obj.
            Message message = handler.obtainMessage();
            message.obj = obj;
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    /**
     * Dims the window behind a popup: 1 is fully lit.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Only exactly 1 clears the dim flag; any other value keeps the window dimmed.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes take effect only once they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }

    public static void setContentAndVisibility(TextView textView, String content) {
        if (textView == null) {
            return;
        }
        // Null or empty text hides the view instead of showing a blank line.
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    public static void setProgress(ProgressBar progressBar, int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        // The bar hides once the progress reaches 100 or more, and shows again below that.
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    public static boolean checkIsVisible(View view) {
        // isShown also checks the ancestors. getLocalVisibleRect is false when the view is fully
        // clipped or scrolled out of view.
        return view != null && view.isShown() && view.getLocalVisibleRect(new Rect());
    }

    public static boolean isGifUrl(String url) {
        // The query is cut off before the extension check, and the test ignores case; for example,
        // "a/B.GIF?x=1" is a GIF.
        return !TextUtils.isEmpty(url) && url.toLowerCase(Locale.ENGLISH).split("\\?")[0].endsWith(".gif");
    }

    /**
     * How many characters of text fit on one line of the given width.
     */
    public static int getLineMaxNumber(String text, TextPaint paint, int maxWidth) {
        if (TextUtils.isEmpty(text) || paint == null || maxWidth <= 0) {
            return 0;
        }
        // Measuring runs forward from the start, and the count is the number of characters that
        // fit within maxWidth.
        return paint.breakText(text, true, maxWidth, null);
    }

    /**
     * Whether two prices shown side by side need two lines: either text is longer than maxLength.
     */
    public static boolean priceLengthIsTooLong(String price, String otherPrice, int maxLength) {
        // A null price counts as length 0.
        int first = price == null ? 0 : price.length();
        int second = otherPrice == null ? 0 : otherPrice.length();
        return Math.max(first, second) > maxLength;
    }

    public static void setHorizontalLayout(Context context, TextView first, TextView second) {
        // Side by side, with an 8dp start gap.
        place(context, first, second, false, 8);
    }

    public static void setVerticalLayout(Context context, TextView first, TextView second) {
        place(context, first, second, true, 0);
    }

    /**
     * Stacked, like setVerticalLayout, but with a 2dp top gap.
     */
    public static void setCommendVerticalLayout(Context context, TextView first, TextView second) {
        place(context, first, second, true, 2);
    }

    /**
     * Stacks two buttons in full width, each heightDp high, marginDp apart, with bottomDp below.
     */
    public static void setAgreementVerticalLayout(Context context, TextView first, TextView second, int heightDp,
                                                  int marginDp, int bottomDp) {
        if (first == null || second == null) {
            return;
        }
        if (first.getParent() instanceof LinearLayout) {
            LinearLayout parent = (LinearLayout) first.getParent();
            parent.setOrientation(LinearLayout.VERTICAL);
            // Re-adding second puts it last, so it comes after first in the vertical order.
            if (parent.indexOfChild(first) > parent.indexOfChild(second)) {
                parent.removeView(second);
                parent.addView(second);
            }
        }
        // marginParams may return a new object when the view's params have no margins;
        // setLayoutParams below installs it.
        ViewGroup.MarginLayoutParams firstLp = marginParams(first);
        firstLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        firstLp.height = dpToPx(context, heightDp);
        firstLp.setMargins(0, 0, 0, 0);
        // A weight of 0 makes the LinearLayout use the fixed height set here instead of sharing
        // out spare space.
        if (firstLp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) firstLp).weight = 0;
        }
        first.setLayoutParams(firstLp);
        ViewGroup.MarginLayoutParams secondLp = marginParams(second);
        secondLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        secondLp.height = dpToPx(context, heightDp);
        secondLp.setMargins(0, dpToPx(context, marginDp), 0, dpToPx(context, bottomDp));
        if (secondLp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) secondLp).weight = 0;
        }
        // Under a RelativeLayout, orientation does not apply, so second is placed below first by
        // id.
        if (secondLp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) secondLp).addRule(RelativeLayout.BELOW, ensureId(first));
        }
        second.setLayoutParams(secondLp);
    }

    private static void place(Context context, TextView first, TextView second, boolean vertical, int gapDp) {
        if (first == null || second == null) {
            return;
        }
        if (first.getParent() instanceof LinearLayout) {
            ((LinearLayout) first.getParent()).setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
        // Only the second view moves; first keeps its own params.
        ViewGroup.MarginLayoutParams lp = marginParams(second);
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            int id = ensureId(first);
            // Rules left over from the other mode would conflict with the new ones, so they are
            // removed first. Vertical mode drops END_OF, RIGHT_OF and ALIGN_BASELINE. Horizontal
            // mode drops BELOW and ALIGN_START, and resets ALIGN_BASELINE.
            rlp.removeRule(vertical ? RelativeLayout.END_OF : RelativeLayout.BELOW);
            rlp.removeRule(vertical ? RelativeLayout.RIGHT_OF : RelativeLayout.ALIGN_BASELINE);
            if (vertical) {
                rlp.removeRule(RelativeLayout.ALIGN_BASELINE);
                rlp.addRule(RelativeLayout.BELOW, id);
                rlp.addRule(RelativeLayout.ALIGN_START, id);
            } else {
                rlp.removeRule(RelativeLayout.ALIGN_START);
                rlp.addRule(RelativeLayout.END_OF, id);
                rlp.addRule(RelativeLayout.ALIGN_BASELINE, id);
            }
        }
        // Only one gap is in use at a time: vertical mode uses the top margin and horizontal mode
        // the start margin, and the other is zeroed.
        if (vertical) {
            lp.setMarginStart(0);
            lp.topMargin = dpToPx(context, gapDp);
        } else {
            lp.setMarginStart(dpToPx(context, gapDp));
            lp.topMargin = 0;
        }
        // Setting the params applies the change, and it also installs them when marginParams made
        // a new object.
        second.setLayoutParams(lp);
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) lp;
        }
        // The fallback wraps its content and only takes effect once the caller sets it on the
        // view.
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int ensureId(View view) {
        // RelativeLayout rules refer to views by id, so a first view without one is given a
        // generated id.
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        return view.getId();
    }
}
