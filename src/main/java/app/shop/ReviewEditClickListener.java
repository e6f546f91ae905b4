/*
 * Handles a tap on a review's edit icon: it ignores taps that UIUtils.isFastClick(800L) flags,
 * sends a logged-out user to native login, requires a network connection, and then opens
 * ReviewEditActivity with the comment's id, sku name, type flag and the photo path that
 * ReviewAdapter recorded for it.
 */
package app.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.reviews.entities.Comment;
import com.ixlavik.framework.utils.BaseUtils;
import com.jallevio.login.LoginManager;

/**
 * Opens the review editor for a comment, asking for login first when needed.
 */
final class ReviewEditClickListener implements View.OnClickListener{
    final ReviewAdapter reviewAdapter;
    final Comment comment;

    ReviewEditClickListener(ReviewAdapter reviewAdapter, Comment comment) {
        this.reviewAdapter = reviewAdapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (UIUtils.isFastClick(800L)) {
            return;
        }

        if (!LoginStateChecker.getLoginState(LoginManager.getInstance().context,
                LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin()) {
            // The adapter's context is cast to Activity here, so the adapter must be built with an
            // Activity.
            LoginManager.getInstance().startNativeLogin((Activity) reviewAdapter.context, "");
            return;
        }

        // Only the edit icon's id leads on; a click from any other view does nothing past the
        // login check.
        if (v.getId() == R.id.modify_review_iv) {
            if (!BaseUtils.isConnectionAvailable(reviewAdapter.context)) {
                ToastUtils.getInstance().showImageToastSingle(reviewAdapter.context, reviewAdapter.context.getResources()
                        .getString(com.dorbebex.global.R.string.net_error_toast), null, 0);
                return;
            }
            Intent intent = new Intent();
            // commentType is added only for type 1, so for other types the extra is absent.
            if (comment.getType() == 1) {
                intent.putExtra("commentType", "1");
            }
            intent.putExtra("isModifying", true);
            intent.putExtra("commentId", String.valueOf(comment.getCommentId()));
            // Null when bindImage found no product matching this comment's sku code.
            intent.putExtra("prdimages", reviewAdapter.imagePaths.get(String.valueOf(comment.getCommentId())));
            intent.putExtra("from", 0);
            intent.putExtra("skuName", comment.getSkuName());

            intent.setClass(reviewAdapter.context, ReviewEditActivity.class);
            reviewAdapter.context.startActivity(intent);
        }
    }
}
