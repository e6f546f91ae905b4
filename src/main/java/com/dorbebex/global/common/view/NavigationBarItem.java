/*
 * Shows one bottom navigation tab whose look is chosen on each selection change: the icon and
 * label from XML, a large image, or a taller "super" image, loaded from the URL set for the
 * requested state. setOnSelected picks the URL by priority (big before sup, else the default
 * look). A GIF goes into one of two image views, while a still image file goes into a
 * StateListDrawable background keyed on the selected state. hasNormalImage and hasSelectedImage
 * record which state's image has already loaded, so later calls only switch visibility;
 * setDefaultUI clears them. applyItemHeight sizes the whole tab from itemType and from height
 * limits derived from the screen width.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.R;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.shop.AppLog;

import org.xutils.common.Callback;
import org.xutils.ex.FileLockedException;
import org.xutils.image.GifDrawable;

public class NavigationBarItem extends LinearLayout {

    private ImageView tabGifImage;
    private ImageView tabGifImageSelected;
    private ImageView tabImage;
    private CustomFontTextView tabText;
    private TextView cartNumView;
    private TextView cartNumsView;

    /**
     * Set once the normal-state or selected-state image has loaded. While set, setOnSelected skips
     * reloading that state and only switches visibility. Both flags are reset by setDefaultUI.
     */
    boolean hasNormalImage;
    boolean hasSelectedImage;
    private String tabLabel = "";
    private Drawable icon = null;

    Context context;

    ViewGroup defaultView;

    private int normalTextColor;
    private int selectedTextColor;

    /**
     * The tab width is a quarter of the screen, and the two limits cap the tab height for type 1
     * and type 2. For a 1080 px wide screen this gives width 270, bigHeightLimit 144 (1080 / 7.5)
     * and supHeightLimit 180 (1080 / 6).
     */
    int itemWidth;
    int bigHeightLimit;
    int supHeightLimit;
    // 0 默认样式 1 大图 2 超级图标
    int itemType = 0;
    /**
     * URLs for the type 1 and type 2 images in the normal and selected states; a null or empty
     * value means that type is not used for that state. They are read only by the next
     * setOnSelected call.
     */
    private String bigUrl;
    private String supUrl;
    private String bigSelectedUrl;
    private String supSelectedUrl;

    public NavigationBarItem(Context context) {
        this(context, null);
    }

    public NavigationBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the icon and label from XML attributes, inflates the item layout into this vertical
     * LinearLayout and looks up its child views. The width and height limits depend only on screen
     * width, so they stay fixed for the life of the view.
     */
    public NavigationBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationBarItem, defStyleAttr, 0);
        icon = a.getDrawable(R.styleable.NavigationBarItem_tabIcon);
        tabLabel = a.getString(R.styleable.NavigationBarItem_tabLabel);
        a.recycle();
        setOrientation(VERTICAL);
        inflate(context, R.layout.navigation_bar_item, this);

        tabGifImage = findViewById(R.id.tab_gif_image);
        tabGifImageSelected = findViewById(R.id.tab_gif_image_selected);
        tabImage = findViewById(R.id.tab_image);
        tabText = findViewById(R.id.tab_text);
        cartNumView = findViewById(R.id.shop_cart_num);
        cartNumsView = findViewById(R.id.shop_cart_nums);
        defaultView = findViewById(R.id.rl_default);

        tabImage.setImageDrawable(icon);
        tabText.setText(tabLabel);

        normalTextColor = getResources().getColor(R.color.tab_text_color_narmal);
        selectedTextColor = getResources().getColor(R.color.jallevio_default_red);
        itemWidth = UIUtils.screenWidth(context) / 4;
        bigHeightLimit = (int) (UIUtils.screenWidth(context) / 7.5f);
        supHeightLimit = UIUtils.screenWidth(context) / 6;
    }


    /**
     * Applies the image for the given state. When an async load finishes, the state this call was
     * made for is compared with the view's current isSelected(), so a late load for a state the
     * tab has since left is hidden rather than shown. Example: selected with only supSelectedUrl
     * set gives itemType 2 and loads that URL; selected with no selected URL gives itemType 0 and
     * setDefaultUI, even if normal URLs exist.
     */
    public void setOnSelected(final boolean isSelected) {

        AppLog.getInstance().info("NavigationBarItem","setOnSelected + " + isSelected + ", tabText = " + tabText.getText());

        // 显示优先级  1 大图tab > 2 超级图标tab > 0 默认tab
        String selectedUrl = null;
        if(isSelected){
            if(!TextUtils.isEmpty(bigSelectedUrl)){
                itemType = 1;
                selectedUrl = bigSelectedUrl;
            }else if(!TextUtils.isEmpty(supSelectedUrl)){
                itemType = 2;
                selectedUrl = supSelectedUrl;
            } else {
                itemType = 0;
            }
        } else {
            if(!TextUtils.isEmpty(bigUrl)){
                itemType = 1;
                selectedUrl = bigUrl;
            }else if(!TextUtils.isEmpty(supUrl)){
                itemType = 2;
                selectedUrl = supUrl;
            } else {
                itemType = 0;
            }
        }
        if(!TextUtils.isEmpty(selectedUrl)){
            if(UIUtils.isGifUrl(selectedUrl)){
                //无需刷新，直接显示
                if((!isSelected && hasNormalImage)||(isSelected&&hasSelectedImage)){
                    if(isSelected){
                        tabGifImageSelected.setVisibility(VISIBLE);
                        tabGifImage.setVisibility(INVISIBLE);
                    }else{
                        tabGifImage.setVisibility(VISIBLE);
                        tabGifImageSelected.setVisibility(INVISIBLE);
                    }
                    return;
                }
                final ImageView target;
                if (isSelected) {
                    target = tabGifImageSelected;
                } else {
                    target = tabGifImage;
                }

                // Captured so the callback sizes the GIF, and decides whether to resize the tab,
                // using the type that was in force when this request started.
                final int requestType = itemType;
                ImageUtils.bindGifImage(target, selectedUrl, null, new Callback.CommonCallback<Drawable>() {

                    @Override
                    public void onSuccess(Drawable result) {
                        // Only a GifDrawable is scaled and started; any other non-null result just
                        // gets FIT_XY.
                        if(result instanceof GifDrawable){
                            target.setTag(result);
                            if (target.getTag() instanceof GifDrawable){

                                int viewWidth = itemWidth;
                                // The type is taken from when the request started, so a later
                                // setOnSelected call does not change the limit used here.
                                int viewHeight = requestType != 2 ?bigHeightLimit:supHeightLimit;
                                GifDrawable gifDrawable = (GifDrawable) result;

                                // Stretches the GIF to exactly itemWidth by the height limit,
                                // without keeping its aspect ratio. Example: a 270x144 target and
                                // a 540x288 GIF give scales 0.5 and 0.5; a 270x72 GIF gives 1.0
                                // and 2.0.
                                if(viewWidth >0 && viewHeight>0){
                                    target.setScaleType(ImageView.ScaleType.MATRIX);
                                    float gifWidth = gifDrawable.getIntrinsicWidth();
                                    float gifHeight = gifDrawable.getIntrinsicHeight();
                                    float postScaleX = viewWidth/gifWidth;
                                    float postScaleY = viewHeight/gifHeight;

                                    AppLog.getInstance().info("NavigationBarItem","postScale:    "+postScaleX +"gifWidth:  "+gifWidth +"viewWidth:    " + viewWidth +" viewHeight "+viewHeight);
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(postScaleX,postScaleY,0,0);
                                    target.setImageMatrix(matrix);
                                }

                                //启动动画
                                gifDrawable.start();

                                if(isSelected){
                                    hasSelectedImage = true;
                                }else{
                                    hasNormalImage = true;
                                }
                                // Resizes the tab only if no later call has changed itemType.
                                // Height 0 makes applyItemHeight use the full limit for the type.
                                if (requestType == itemType) {
                                    applyItemHeight(0);
                                }
                            }
                        } else if(result != null){
                            // 普通格式的图片，不用考虑动画
                            target.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        // 由于请求有延迟 需要动态修改 view 的展示
                        //校验当前是否处于选中状态，状态一致才需要展示,不然网络请求慢
                        //的时候，gif会一直是显示状态覆盖所有页面
                        if(isSelected == isSelected()) {
                            target.setVisibility(VISIBLE);
                        }else{
                            target.setVisibility(INVISIBLE);
                        }
                        // The icon-and-label view is hidden in every success case, even when the
                        // result is null.
                        defaultView.setVisibility(INVISIBLE);
                    }


                    @Override
                    public void onFinished() {
                        AppLog.getInstance().error("NavigationBarItem","loadGif onFinished e = ");
                    }

                    @Override
                    public void onError(Throwable e, boolean isOnCallback) {
                        AppLog.getInstance().error("NavigationBarItem","loadGif onError e = "+e);
                            // A failed GIF falls back to the icon and label. setDefaultUI also
                            // clears both loaded flags, so the next call requests the image again.
                            target.setVisibility(GONE);
                            setDefaultUI();
                     }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        AppLog.getInstance().error("NavigationBarItem","loadGif onCancelled e = "+cex);
                    }

                });
                return;
            }
            // 无需刷新，直接显示
            if ((!isSelected && hasNormalImage) || (isSelected && hasSelectedImage)) {
                tabGifImage.setVisibility(INVISIBLE);
                tabGifImageSelected.setVisibility(INVISIBLE);
                return;
            }

            final String fileUrl = selectedUrl;
            ImageUtils.loadFile(fileUrl, new Callback.CacheCallback<File>() {
                @Override
                public boolean onCache(File result) {
                    // onCache and onSuccess run the same steps, so whichever delivers the file
                    // first installs it. Zero-length files, and paths that cannot be resolved, are
                    // ignored.
                    if (result != null && 0 != result.length()) {
                        String filePath = "";
                        try {
                            filePath = result.getCanonicalPath();
                        } catch (IOException e) {
                            AppLog.getInstance().error("NavigationBarItem","exception");
                        }
                        if (!TextUtils.isEmpty(filePath)) {
                            Drawable drawable = new BitmapDrawable(context.getResources(), filePath);
                            if (isSelected) {
                                addSelectorStates(drawable, null);
                                hasSelectedImage = true;
                            }else{
                                addSelectorStates(null, drawable);
                                hasNormalImage = true;
                            }
                            // The height follows the tab width by the image's aspect ratio, and
                            // applyItemHeight then clamps it. Example: itemWidth 270 and a 540x200
                            // bitmap give 270*200/540 = 100, which is kept for type 1 when
                            // bigHeightLimit is 144.
                            int height = ((BitmapDrawable)drawable).getBitmap().getHeight();
                            int width = ((BitmapDrawable)drawable).getBitmap().getWidth();
                            if(width!=0&&height!=0){
                                applyItemHeight((itemWidth*height)/width);
                            }
                            defaultView.setVisibility(INVISIBLE);
                        }
                    }
                    return false;
                }


                @Override
                public void onSuccess(File result) {
                    if (result != null && 0 != result.length()) {
                        String filePath = "";
                        try {
                            filePath = result.getCanonicalPath();
                        } catch (IOException e) {
                            AppLog.getInstance().error("NavigationBarItem","exception");
                        }
                        if (!TextUtils.isEmpty(filePath)) {
                            Drawable drawable = new BitmapDrawable(context.getResources(), filePath);
                            if (isSelected) {
                                addSelectorStates(drawable, null);
                                hasSelectedImage = true;
                            }else{
                                addSelectorStates(null, drawable);
                                hasNormalImage = true;
                            }
                            int height = ((BitmapDrawable)drawable).getBitmap().getHeight();
                            int width = ((BitmapDrawable)drawable).getBitmap().getWidth();
                            if(width!=0&&height!=0){
                                applyItemHeight((itemWidth*height)/width);
                            }
                            defaultView.setVisibility(INVISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A locked cache file repeats the same load with this same callback. An
                    // EOFException is only logged and leaves the current UI in place. Any other
                    // error falls back to the default icon and label.
                    if (ex instanceof FileLockedException) {
                        ImageUtils.loadFile(fileUrl, this);
                    } else if (ex instanceof EOFException) {
                        AppLog.getInstance().info("NavigationBarItem","onError: " + ex.toString());
                    } else {
                        setDefaultUI();
                        AppLog.getInstance().info("NavigationBarItem","onError: " + ex.toString());
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            // There is no URL for this state, so itemType is 0 and the icon and label are shown.
            setDefaultUI();
        }
    }


    /**
     * Returns to the XML icon and label: hides both GIF views, removes the background image and
     * clears both loaded flags, so the next setOnSelected loads its images again. The height
     * follows the current itemType, which is 0 on the no-URL path but may be 1 or 2 when this is
     * reached from a load error.
     */
    public void setDefaultUI(){
        defaultView.setVisibility(VISIBLE);
        tabGifImage.setVisibility(GONE);
        tabGifImageSelected.setVisibility(GONE);
        setBackground(null);
        hasNormalImage = false;
        hasSelectedImage = false;
        applyItemHeight(0);
    }


    /**
     * Sets this tab's layout params to itemWidth wide and bottom-aligned, with the height chosen
     * by itemType. Type 1 keeps height only when 0 < height < bigHeightLimit, otherwise it uses
     * bigHeightLimit. Type 2 keeps it only when bigHeightLimit < height < supHeightLimit,
     * otherwise it uses supHeightLimit. Any other type uses 48 dp. Example with limits 144 and
     * 180: type 2 with 160 stays 160, and type 2 with 100 becomes 180.
     */
    final void applyItemHeight(int height){
        LinearLayout.LayoutParams lp = null;
        if(itemType == 1){
            lp = new LinearLayout.LayoutParams(itemWidth,(height <bigHeightLimit && height >0)?height : bigHeightLimit);
        } else if(itemType == 2){
            lp = new LinearLayout.LayoutParams(itemWidth,(height >bigHeightLimit && height < supHeightLimit)?height : supHeightLimit);
        } else {
            lp = new LinearLayout.LayoutParams(itemWidth, UIUtils.dpToPx(context,48));
        }
        lp.gravity = Gravity.BOTTOM;
        setLayoutParams(lp);
    }
    /**
     * Puts a selected and/or normal drawable into the background StateListDrawable, creating a new
     * one when the background is null or of another kind. A selected entry is added only if none
     * exists yet. For the normal state, a new drawable is added only if none exists; otherwise the
     * existing normal drawable is added again. The icon-and-label view is also hidden.
     */
    private void addSelectorStates(Drawable selectedDrawable, Drawable normalDrawable) {

        StateListDrawable background = null;
        if (getBackground() instanceof StateListDrawable) {
            background = (StateListDrawable) getBackground();
        }
        //setBackground为null的话，考虑到for循环时的判断，需要new stateListDrawable
        if (background == null) {
            background = new StateListDrawable();
            setBackground(background);
        }

        Drawable findNormal = findStateDrawable(background, false);
        Drawable selected = findStateDrawable(background, true);

        if (selected == null && selectedDrawable != null) {
            background.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        }

        if (findNormal == null && normalDrawable != null) {
            background.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
        } else {
            background.addState(new int[]{-android.R.attr.state_selected}, findNormal);
        }

        setBackground(background);
        defaultView.setVisibility(INVISIBLE);
    }

    /**
     * A zero argument leaves that color unchanged, so 0 cannot be used to apply a fully
     * transparent color.
     */
    public void setViewItemColor(int textColor,int tabImageColor) {
        if(tabImageColor != 0){
            tabImage.setColorFilter(tabImageColor);
        }
        if(textColor != 0){
            tabText.setTextColor(textColor);
        }
    }

    /**
     * Returns the drawable of the last entry whose state set holds state_selected (checkState
     * true) or its negation (false). StateListDrawable's getStateCount, getStateSet and
     * getStateDrawable are reached by reflection. If a lookup or call fails, the error is logged
     * and whatever was found so far, usually null, is returned.
     */
    private static Drawable findStateDrawable(StateListDrawable background, boolean checkState) {
        Drawable drawable = null;
        int status = checkState ? android.R.attr.state_selected : -android.R.attr.state_selected;
        Method getStateCount;
        Method getStateSet;
        Method getStateDrawable;

        try {
            getStateCount = StateListDrawable.class.getDeclaredMethod("getStateCount");
            getStateSet = StateListDrawable.class.getDeclaredMethod("getStateSet", int.class);
            getStateDrawable = StateListDrawable.class.getDeclaredMethod("getStateDrawable", int.class);

            int count = (int) getStateCount.invoke(background);
            // 遍历全部状态，取最后一个匹配的 drawable
            for (int i = 0; i < count; i++) {
                int[] states = (int[]) getStateSet.invoke(background, i);
                if (states != null && states.length > 0) {
                    for (int state : states) {
                        if (state == status) {
                            drawable = (Drawable) getStateDrawable.invoke(background, i);
                            // This break leaves only the inner loop, so later entries can still
                            // replace the match.
                            break;
                        }
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            AppLog.getInstance().error("NavigationBarItem","obtainDrawable NoSuchMethodException:");
        } catch (IllegalAccessException e) {
            AppLog.getInstance().error("NavigationBarItem","obtainDrawable IllegalAccessException:");
        } catch (InvocationTargetException e) {
            AppLog.getInstance().error("NavigationBarItem","obtainDrawable InvocationTargetException:");
        }

        return drawable;
    }

    /**
     * The URL setters only store the value; nothing reloads until the next setOnSelected.
     */
    public void setBigUrl(String url){
        this.bigUrl = url;
    }

    public void setSupUrl(String url){
        this.supUrl = url;
    }

    public void setBigSelectedUrl(String url){
        this.bigSelectedUrl = url;
    }

    public void setSupSelectedUrl(String url){
        this.supSelectedUrl = url;
    }

}
