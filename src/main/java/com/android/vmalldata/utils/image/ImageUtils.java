/*
 * Wraps the xUtils x.image() loader with preset ImageOptions: placeholder and failure drawables,
 * scale types, rounded corners, memory cache choice and a fade-in from getAnimation. Several bind
 * overloads URL-encode the path with BaseUtils.encode before binding, and the two-argument
 * bindImage, the builder overload, bindRadiusImage and loadFile pass it as given. The second half
 * works on bitmaps directly. rotateBitmapToUpright resolves a picked image's file path, reads its
 * EXIF rotation with readPictureDegree, turns it with rotateBitmapByDegree and stores the result
 * as a new MediaStore image. If any step of that fails, the original uri is returned.
 */
package com.android.vmalldata.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.android.hw.vmalldata.R;
import com.android.vmalldata.constant.Env;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.shop.AppLog;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片工具类
 *
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * 默认动画时间
     */
    private static final int DEFAULT_ANIMATION_TIME = 600;

    /**
     * 高清图(显示回调)
     *
     * @param path
     * @param callBack
     * @category 高清图(显示回调)
     */
    public static void getBitmapHighQualityy(String path, final Callback.CommonCallback<Drawable> callBack) {
        // The memory cache is off here, while the ImageCallback overload below turns it on.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setUseMemCache(false);
        x.image().loadDrawable(path, builder.build(), callBack);
    }

    /**
     * 高清图(普通回调)
     *
     * @param path
     * @param callBack
     */
    public static void getBitmapHighQualityy(String path, final ImageCallback callBack) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setUseMemCache(true);
        // Adapts the xUtils callback to ImageCallback. Cancel and error both report null, so the
        // caller cannot tell them apart. onSuccess assumes the loaded drawable is a
        // BitmapDrawable, because the cast would throw for any other drawable type.
        Callback.CommonCallback<Drawable> commonCallback = new Callback.CommonCallback<Drawable>() {

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
                callBack.onPostResult(null);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                callBack.onPostResult(null);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(Drawable drawable) {
                callBack.onPostResult(((BitmapDrawable) drawable).getBitmap());
            }
        };
        x.image().loadDrawable(path, builder.build(), commonCallback);
    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param path
     * @category 加载图片
     */
    public static void bindImage(ImageView imageView, String path) {
        // A null or empty path binds nothing, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(path)) {
            x.image().bind(imageView, path);
        }
    }

    /**
     * 带fade动画点image渲染方式
     *
     * @param imageView
     * @param path
     * @category 带fade动画点image渲染方式 支持option是否含有动画
     */
    public static void bindImage(ImageView imageView, String path, boolean hasAnimation) {
        if (!TextUtils.isEmpty(path)) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            if (hasAnimation) {
                builder.setAnimation(getAnimation());
            }
            builder.setLoadingDrawableId(R.drawable.icon_no_pic);//加载中默认显示图片
            builder.setFailureDrawableId(R.drawable.icon_no_pic);//加载失败后默认显示图片
            builder.setUseMemCache(true);
            // The same placeholder drawable covers both loading and failure, so a failed load
            // looks like a load still in progress.
            x.image().bind(imageView, BaseUtils.encode(path, "UTF-8"), builder.build());
        }
    }

    public static void bindImage(ImageView imageView, String path, ImageOptions options) {
        // Does nothing when the path is empty or options is null.
        if (!TextUtils.isEmpty(path) && options != null) {
            x.image().bind(imageView, BaseUtils.encode(path, "UTF-8"), options);
        }

    }

    /**
     * 带fade动画点image渲染方式
     *
     * @param imageView
     * @param builder
     * @param path
     * @category 带fade动画点image渲染方式
     */
    public static void bindImage(ImageView imageView, String path, ImageOptions.Builder builder) {
        // Changes the caller's builder: a fresh fade animation is set on it every call, replacing
        // any animation already there.
        if (!TextUtils.isEmpty(path) && builder != null) {
            //设置动画
            builder.setAnimation(getAnimation());
            x.image().bind(imageView, path, builder.build());
        }
    }

    /**
     * 带fade动画点image渲染方式(image圆角)
     *
     * @param imageView
     * @param path
     * @category 带fade动画点image渲染方式(image圆角)
     */
    public static void bindRadiusImage(ImageView imageView, String path, boolean hasAnimation) {
        // Corner radius is 4 dp when Env.IS_HUAWEI is true and 2 dp otherwise. dip2px converts dp
        // to pixels for the screen density. Unlike the other bind methods, this one does not check
        // the path for emptiness.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        if (Env.IS_HUAWEI) {
            builder.setLoadingDrawableId(R.drawable.icon_no_pic)//加载中默认显示图片
                    .setFailureDrawableId(R.drawable.icon_no_pic)//加载失败后默认显示图片
                    .setRadius(DensityUtil.dip2px(4))//圆角半径
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)//缩放样式
                    .setCrop(true);
        } else {
            builder.setLoadingDrawableId(R.drawable.icon_no_pic)//加载中默认显示图片
                    .setFailureDrawableId(R.drawable.icon_no_pic)//加载失败后默认显示图片
                    .setRadius(DensityUtil.dip2px(2))//圆角半径
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)//缩放样式
                    .setCrop(true);
        }
        if (hasAnimation) {
            //设置动画
            builder.setAnimation(getAnimation());
        }
        x.image().bind(imageView, path, builder.build());
    }

    /**
     * banner图片加载
     *
     * @param imageView
     * @param path
     * @param isCache
     * @category banner图片加载
     */
    public static void bindImageForBanner(ImageView imageView, String path, boolean isCache) {
        // Defaults the scale type to FIT_XY, which stretches the image to fill the view.
        bindImageForBanner(imageView, path, isCache, ImageView.ScaleType.FIT_XY);
    }

    /**
     * banner图片加载
     *
     * @param imageView
     * @param path
     * @param isCache
     * @param scaleType 缩放类型
     * @category banner图片加载
     */
    public static void bindImageForBanner(ImageView imageView, String path, boolean isCache, ImageView.ScaleType scaleType) {
        if (!TextUtils.isEmpty(path)) {
            ImageOptions.Builder builder = new ImageOptions.Builder().setSize(0, 0);
            // A null scaleType keeps the builder's default scale type.
            if (scaleType != null) {
                builder.setImageScaleType(scaleType);
            }
            //加载中默认显示图片
            builder.setLoadingDrawableId(R.drawable.icon_no_pic);
            //加载失败后默认显示图片
            builder.setFailureDrawableId(R.drawable.icon_no_pic);
            // isCache controls only the memory cache flag on these options.
            builder.setUseMemCache(isCache);
            //设置动画
            builder.setAnimation(getAnimation());
            x.image().bind(imageView, BaseUtils.encode(path, "UTF-8"), builder.build());
        }
    }

    public static void bindGifImage(ImageView imageView, String path, ImageOptions options, final Callback.CommonCallback<Drawable> callBack) {
        // The default options are built only when the caller passes none. ARGB_4444 stores 2 bytes
        // per pixel instead of 4 for ARGB_8888, and setIgnoreGif(false) keeps GIFs animated.
        if (options == null) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            builder.setConfig(Bitmap.Config.ARGB_4444);
            builder.setIgnoreGif(false);
            builder.setUseMemCache(true);
            // xUtils 3.8.5 (the version served) has no setForceLoadEvenInvisible.
            options = builder.build();
        }
        x.image().bind(imageView, BaseUtils.encode(path, "UTF-8"), options, callBack);
    }


    /**
     * 加载图片(带回调)
     *
     * @param url
     * @param callBack
     * @param options
     */
    public static void bindImage(ImageView image, String url, ImageOptions options, final Callback.CommonCallback<Drawable> callBack) {
        if (TextUtils.isEmpty(url)) {
            AppLog.Companion.debug(TAG, "got url empty");
            return;
        }
        // Encoding happens only after the empty check. Options and callBack are passed through
        // unchanged and may be null.
        url = BaseUtils.encode(url, "UTF-8");
        x.image().bind(image, url, options, callBack);
    }

    /**
     * 请求下载文件
     *
     * @param url
     * @param callBack
     */
    public static void loadFile(String url, final Callback.CacheCallback<File> callBack) {
        // When the url is empty, the method returns without calling callBack at all, so the caller
        // gets neither success nor error.
        if (TextUtils.isEmpty(url)) {
            AppLog.Companion.debug(TAG, "got file url empty");
            return;
        }
        ImageOptions options = new ImageOptions.Builder().build();
        x.image().loadFile(url, options, callBack);
    }

    /**
     * @category 返回值 AlphaAnimation
     * @describe 配置image的透明度变化动画。
     */
    public static AlphaAnimation getAnimation() {
        // Builds a new animation on every call, fading from fully transparent to opaque over 600
        // ms. AccelerateInterpolator starts the fade slowly and speeds it up.
        AlphaAnimation mAlphainAnimation = new AlphaAnimation(0f, 1f);
        mAlphainAnimation.setDuration(DEFAULT_ANIMATION_TIME);
        mAlphainAnimation.setInterpolator(new AccelerateInterpolator());
        return mAlphainAnimation;
    }

    public static Bitmap readBitMap(Context context, int resId) {
        // RGB_565 uses 2 bytes per pixel and drops the alpha channel, so transparent areas of the
        // resource are not kept.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                AppLog.Companion.debug(TAG, "IOException");
            }
        }
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path
     *            图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        // Returns 0 for normal orientation, a missing tag, flipped or transposed orientations, or
        // a file that cannot be read. Only the three pure rotations map to 90, 180 or 270.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 注意：这里是Orientation，不是Orientations
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            AppLog.getLogger().error(TAG,"IOException");
        }
        return degree;
    }


    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // If createBitmap runs out of memory, the input bitmap is returned unrotated. When a new
        // bitmap is produced, the input is recycled, so callers must not use bm after this call.
        Matrix matrix = new Matrix();
        matrix.postRotate(degree); // 旋转角度
        Bitmap resultBitmap = null;
        try {
            resultBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        }catch (OutOfMemoryError e){
            AppLog.getLogger().error(TAG,"OutOfMemoryError");
        }
        if(resultBitmap==null){
            resultBitmap = bm;
        }
        if (bm != resultBitmap) {
            bm.recycle();
        }
        return resultBitmap;
    }

    /**
     * Returns null when the uri cannot be turned into a file path. With no rotation, the original
     * uri is returned unchanged. Otherwise the full image is decoded, rotated and inserted as a
     * new MediaStore entry, and that new uri is returned. If decoding or saving fails, it falls
     * back to the original uri. Only IOException is caught here.
     */
    public static Uri rotateBitmapToUpright(Context context, Intent data) {
        SafeIntentEx safeIntent = new SafeIntentEx(data);
        Uri photoPath = safeIntent.getData();
        String realPath = PathUtils.getRealFilePath(context, photoPath);
        if (TextUtils.isEmpty(realPath)) {
            return null;
        }
        int degree = ImageUtils.readPictureDegree(realPath);

        if (degree != 0) {
            Bitmap degreeBitmap;
            Uri degreeUri;
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), photoPath);
                //根据角度调回图片
                degreeBitmap = ImageUtils.rotateBitmapByDegree(bitmap, degree);
                //保存图片
                String insertedUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), degreeBitmap, null,
                        null);
                // insertImage returns null when the save fails, and that null leads to the
                // fallback below.
                degreeUri = insertedUri == null ? null : Uri.parse(insertedUri);
            }catch (IOException e){
                degreeUri = null;
                AppLog.getLogger().error(TAG,"exception");
            }

            //图片正方向成功
            if (degreeUri != null) {
                return degreeUri;
            }
        }
        //图片正方向失败
        return photoPath;
    }
}
