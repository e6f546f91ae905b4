/*
 * Web page action bar that swaps a progress layout into the base bar's progress stub and sends
 * page load progress to that progress bar.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.view.JallevioActionBar;
import com.dorbebex.global.R;

/**
 * 加载网页loading
 *
 */
public class JallevioWebActionBar extends JallevioActionBar {

  private ProgressBar progressBar;

  public JallevioWebActionBar(Context context) {
    this(context, null, 0);
  }

  public JallevioWebActionBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public JallevioWebActionBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (progressStub != null) {
      // The inflated layout replaces the stub and must supply the progress_bar id looked up below,
      // which is shown immediately.
      progressStub.setLayoutResource(R.layout.web_load_progress);
      progressStub.inflate();
    }

    progressBar = findViewById(R.id.progress_bar);
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void setProgress(int currentProgress) {
    UIUtils.setProgress(progressBar, currentProgress);
  }
}
