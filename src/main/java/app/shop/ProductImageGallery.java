/*
 * Shows a SKU's photos in an AdsGallery that auto-scrolls every 4 seconds, with a current/total
 * counter, and opens GalleryActivity for a result on tap. bindSkuPhotos builds image URLs from the
 * SKU's photos, creates or refreshes the adapter, and starts the scroll timer when there is more
 * than one image. Auto-scroll is a self-reposting message 1 on autoScrollHandler, and user drags
 * pause and resume it through scrollListener. perform removes all pending messages and nulls the
 * handler, after which auto-scroll cannot restart. The gallery, layout and counter views must be
 * assigned before binding.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.common.view.AdsGallery;
import com.dorbebex.global.product.entities.Photo;
import com.dorbebex.global.product.entities.SkuInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public final class ProductImageGallery implements Performable{

    private ProductGalleryAdapter galleryAdapter;

    private String skuCode;

    Fragment fragment;

    Context context;
    /**
     * Passed to startActivityForResult when the full-screen gallery is opened.
     */
    int requestCode;

    WeakContextHandler autoScrollHandler;

    AdsGallery gallery;
    RelativeLayout galleryLayout;
    List<String> imageUrls;

    TextView currentIndexText;
    TextView totalCountText;

    int imageCount;
    /**
     * While true, a pending tick neither advances the gallery nor reposts itself, so the scroll
     * loop stops until resumeAutoScroll restarts it.
     */
    boolean userScrolling = false;


    ProductImageGallery(Fragment fragment) {
        this.fragment = fragment;
        requestCode = 1;
        context = fragment.getActivity();

        // Message 1 simulates a right key press to advance one image, then reposts itself after
        // 4000 ms. This keeps the loop running until the message is removed or the user is
        // scrolling.
        autoScrollHandler = new WeakContextHandler(context, new WeakContextHandler.MessageCallback() {
            @Override
            public void onMessage(Message msg) {
                if (msg.what == 1) {
                    if (null != gallery && !userScrolling) {
                        gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                        autoScrollHandler.sendEmptyMessageDelayed(1, 4000);
                    }
                }
            }
        });
    }

    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
        }


        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Positions are taken modulo imageCount because the gallery starts far into a
            // repeating sequence. With 3 images, position 151 gives index 1, which is shown as
            // "2".
            int selectIndex = pos % imageCount;
            currentIndexText.setText(String.valueOf(selectIndex + 1));
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            int relIndex = pos % imageCount;
            Intent galleryIntent = new Intent(context, GalleryActivity.class);
            // The full URL list and the wrapped index go to GalleryActivity so it can open on the
            // tapped image.
            galleryIntent.putExtra("imageUrls", imageUrls.toArray(new String[imageUrls.size()]));
            galleryIntent.putExtra("index", relIndex);
            fragment.startActivityForResult(galleryIntent, requestCode);
        }
    };


    public final void resumeAutoScroll() {
        userScrolling = false;
        // With one image or none, nothing is scheduled. Otherwise any pending tick is removed
        // before posting, so only one loop runs.
        if (imageCount <= 1) {
            return;
        }
        if (autoScrollHandler != null) {
            if (autoScrollHandler != null && autoScrollHandler.hasMessages(1)) {
                autoScrollHandler.removeMessages(1);
            }
            autoScrollHandler.sendEmptyMessageDelayed(1, 4000);
        }
    }

    public final void pauseAutoScroll() {
        userScrolling = true;
        if (autoScrollHandler != null && autoScrollHandler.hasMessages(1)) {
            autoScrollHandler.removeMessages(1);
        }
    }



    AdsGallery.ScrollStateListener scrollListener = new AdsGallery.ScrollStateListener() {
        @Override
        public void onScrollStateChanged(boolean scrollState) {
            // scrollState is true while the user is scrolling; it both sets the flag and pauses or
            // restarts the timer.
            userScrolling = scrollState;
            if (userScrolling) {
                pauseAutoScroll();
            } else {
                resumeAutoScroll();
            }
        }
    };


    @Override
    public final void perform() {
        if (autoScrollHandler != null) {
            // Passing null removes every pending tick and callback on this handler.
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler = null;
        }
        if (galleryAdapter != null) {
            galleryAdapter = null;
            gallery.setAdapter(null);
        }
    }

    final void bindSkuPhotos(SkuInfo skuInfo) {
        // Rebinding the same SKU with images already loaded returns early, so the selection and
        // timer are not reset.
        if (skuInfo.getSbomCode().equals(skuCode) && !BaseUtils.isListEmpty(imageUrls)) {
            AppLog.getInstance().info("BasicAndEvalGalleryEvent", "initPrdImgData got skuCode same, return");
            return;
        }

        // skuCode is updated before the photo check, so an empty photo list still records the new
        // SKU.
        skuCode = skuInfo.getSbomCode();

        //  fill the gallery images
        List<Photo> photoList = skuInfo.getGroupPhotoList();
        if (!BaseUtils.isListEmpty(photoList)) {
            if (imageUrls == null) {
                imageUrls = new ArrayList<>();
            } else {
                imageUrls.clear();
            }

            String mDname;
            String mType;
            String mUrl;
            for (Photo photo : photoList) {
                mDname = photo.getPhotoPath();
                mType = photo.getPhotoName();
                // Each URL is built from the photo path, the "800_800_" size prefix and the photo
                // name.
                mUrl = PathUtils.getImageRealPath(mDname, "800_800_", mType);
                imageUrls.add(mUrl);
            }

            List<String> strings = imageUrls;
            //  whether show the gallery
            galleryLayout.setVisibility(View.VISIBLE);
            //  gallery setting initial adapter and states
            imageCount = strings.size();
            // An existing adapter is updated in place: its list and count are set before
            // notifyDataSetChanged so it redraws with the new size.
            if (galleryAdapter == null) {
                galleryAdapter = new ProductGalleryAdapter(fragment.getActivity(), strings);
                gallery.setAdapter(galleryAdapter);
            } else {
                galleryAdapter.imageUrls = strings;
                if (galleryAdapter.imageUrls != null) {
                    galleryAdapter.imageCount = galleryAdapter.imageUrls.size();
                }
                galleryAdapter.notifyDataSetChanged();
            }

            //  initial auto-scrolling needing the message for it
            if (imageCount > 1) {
                //  start at a multiple of the image count so the gallery can also scroll backwards
                gallery.setSelection(imageCount * 50);
                // The scroll listener is attached only when there is more than one image, since
                // only then is there a loop to pause.
                gallery.scrollStateListener = scrollListener;

                // Removing a pending tick before posting keeps a single loop; two loops would each
                // repost and advance twice every 4 seconds.
                if (autoScrollHandler != null && autoScrollHandler.hasMessages(1)) {
                    autoScrollHandler.removeMessages(1);
                }
                if (autoScrollHandler != null) {
                    autoScrollHandler.sendEmptyMessageDelayed(1, 4000);
                }
            } else if (autoScrollHandler != null) {
                // With a single image, any tick left from an earlier SKU is removed so the gallery
                // stays still.
                autoScrollHandler.removeMessages(1);
            }
            // The counter restarts at 1 of imageCount after each bind.
            currentIndexText.setText("1");
            totalCountText.setText(String.valueOf(imageCount));
        } else {
            //  if the list is empty, not show the gallery
            galleryLayout.setVisibility(View.GONE);
        }
    }
}
