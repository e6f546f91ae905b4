/*
 * Supplies one list row per CommentProduct in the given list, showing the product photo, name and
 * purchase date plus a button that can open ReviewEditActivity for that order item. getView
 * inflates reviews_list_item only when no recycled row is offered. It caches the row's child views
 * in a ViewHolder stored as the view's tag, then rebinds the row's data on every call. The list is
 * kept by reference, so getCount and getView always read its current contents.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.product.view.RatingBar;
import com.dorbebex.global.reviews.entities.CommentProduct;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

import org.xutils.image.ImageOptions;

public final class CommentListAdapter extends BaseAdapter{
    Context context;
    private List<CommentProduct> comments;
    /**
     * Chooses the button's behaviour in getView: 0 gives a write-review button with a click
     * handler, any other value only changes its label.
     */
    private int mode = 0;
    private ImageOptions imageOptions;

    public CommentListAdapter(Context context,List<CommentProduct> list){
        this.context=context;
        this.comments = list;
        this.mode = 0;
        // Built once and shared by every row. The same default drawable is used while a photo
        // loads and when loading fails, so a row shows that image instead of nothing.
        imageOptions = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.comment_default_img)
                .setFailureDrawableId(R.drawable.comment_default_img)
                .setAnimation(ImageUtils.getAnimation())
                .build();
    }

    @Override
    public int getCount()
    {
        // The row count is the live size of the held list, so additions or removals appear after
        // the adapter is told its data changed.
        return comments.size();
    }

    /**
     * Returns null for every position, so callers cannot get a CommentProduct through the adapter;
     * getView reads the list directly instead.
     */
    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(final int position,View convertView,ViewGroup viewgroup){
        ViewHolder viewholder;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its child views are looked up once. A recycled row instead gets the ViewHolder saved in
        // its tag, which avoids repeated findViewById calls while scrolling.
        if (convertView == null)
        {
            viewholder = new ViewHolder();
            convertView = View.inflate(context,R.layout.reviews_list_item,null);
            viewholder.imageView = convertView.findViewById(R.id.reviews_item_img);
            viewholder.nameView= convertView.findViewById(R.id.reviews_item_name);
            viewholder.dateView = convertView.findViewById(R.id.reviews_item_date);
            viewholder.ratingBar = convertView.findViewById(R.id.manager_reviews_item_rb);
            viewholder.writeReviewButton = convertView.findViewById(R.id.write_reviews);
            viewholder.separatorLine = convertView.findViewById(R.id.write_review_separate_line);
            convertView.setTag(viewholder);

        }else{
            viewholder = (ViewHolder)convertView.getTag();
        }

        // An empty list or an out-of-range position returns the row without binding anything, so a
        // recycled row keeps whatever it showed before.
        if(BaseUtils.isListEmpty(comments) || position < 0 || position >= comments.size())
        {
            return convertView;
        }
        final CommentProduct comment = comments.get(position);
        // A null entry in the list is handled the same way: the row is returned as is.
        if(comment == null)
        {
            return convertView;
        }
        // The full image URL is built from the photo's path plus its file name; the click handler
        // below builds the same value again for the intent.
        String img_url = PathUtils.getImageRealPath(comment.getPhotoPath(),comment.getPhotoName());
        // The purchased-on string resource acts as a format pattern, and its placeholder receives
        // the order time as formatted by CommonUtils for this context.
        viewholder.dateView.setText(String.format(context.getResources()
                .getString(com.jallevio.login.R.string.personal_center_review_purchased_on),
        CommonUtils.getCustomizedTimeText(context, comment.getOrderTime())));
        ImageUtils.bindImage(viewholder.imageView,img_url,imageOptions);
        viewholder.nameView.setText(new StringBuilder().append(comment.getSbomName()).toString());
        // With mode 0 the button gets the review label and a click handler. Otherwise it is only
        // relabelled with the manage-reviews text.
        if(mode == 0){
            viewholder.writeReviewButton.setText(context.getString(com.jallevio.login.R.string.order_detail_review_btn));
            viewholder.writeReviewButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // When UIUtils.isFastClick(800L) reports a rapid repeat tap, the click is
                    // ignored, so one burst of taps does not start the editor several times.
                    if (UIUtils.isFastClick(800L))
                    {
                        return;
                    }
                    Intent intent = new Intent();
                    if(null != comment)
                    {
                        // The order code, SKU code, product name, photo URL and a from value of 0
                        // are passed as extras to ReviewEditActivity.
                        intent.putExtra("orderCode",comment.getOrderCode());
                        intent.putExtra("skuCode",comment.getSkuCode());
                        intent.putExtra("skuName",comment.getSbomName());
                        intent.putExtra("prdimages",PathUtils.getImageRealPath(comment.getPhotoPath(),comment.getPhotoName()));
                        intent.putExtra("from", 0);
                    }
                    intent.setClass(context, ReviewEditActivity.class);
                    context.startActivity(intent);
                }
            });
        }else{
            viewholder.writeReviewButton.setText(context.getString(com.jallevio.login.R.string.manage_reviews));
        }
        return convertView;
    }
    /**
     * Holds the child views found once at inflation time, so rebinding a recycled row only needs
     * the tag lookup.
     */
    final class ViewHolder
    {
        ImageView imageView;
        TextView nameView;
        TextView dateView;
        RatingBar ratingBar;
        TextView writeReviewButton;
        View separatorLine;

        ViewHolder()
        {
        }
    }
}
