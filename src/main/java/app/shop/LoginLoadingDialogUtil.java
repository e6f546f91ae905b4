/*
 * Shows a non-cancellable loading dialog with a message and later dismisses it. One static field
 * holds the dialog and is shared by show and dismiss. Each show overwrites that field, so dismiss
 * acts only on the most recent dialog.
 */
package app.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hw.vmalldata.R;

import org.xutils.common.util.DensityUtil;

public final class LoginLoadingDialogUtil {
	private static Dialog loadingDialog;

	public static Dialog show(Context context, String msg) {
		View contextView = LayoutInflater.from(context).inflate(R.layout.dialog_login_loading, null);
		LinearLayout diaView = contextView.findViewById(R.id.dialog_view);
		contextView.findViewById(R.id.img);
		TextView tv = contextView.findViewById(R.id.tipTextView);
		tv.setText(msg);

		loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(false);
		// The content is sized to a fixed 174 by 137 dp box, converted to pixels by DensityUtil.
		loadingDialog.setContentView(diaView, new LinearLayout.LayoutParams(DensityUtil.dip2px(174.0F),
                DensityUtil.dip2px(137.0F)));

		try {
			loadingDialog.show();
		} catch (Exception e) {
			AppLog.LogChannel logger = AppLog.logger;
			AppLog.getInstance().error("ProgressLoginDialogUtil", "Exception");
		}
		return loadingDialog;
	}

	public static void dismiss() {
		if (loadingDialog == null) {
			return;
		}

		// A dialog that is no longer showing is simply dropped. This makes repeated dismiss calls
		// harmless.
		if(!loadingDialog.isShowing()){
			loadingDialog = null;
			return;
		}

		try {
			loadingDialog.dismiss();
		} catch (IllegalArgumentException e) {
			AppLog.LogChannel logger = AppLog.logger;
			AppLog.getInstance().error("ProgressLoginDialogUtil", "dismissProgress IllegalArgumentException");
		}
		// The field is cleared even when dismiss threw, so the next show starts fresh.
		loadingDialog = null;
	}
}
