/*
 * Footer for paged lists that switches between a spinner, a tip text with an icon, and being
 * hidden. setStatus stores the Status in the public status field and maps it onto the setters. The
 * loading and allLoaded flags record what the last setter did. The footer starts hidden until a
 * status or setter makes it visible.
 */
package com.jallevio.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallevio.message.R;

/**
 * 加载更多 布局
 */
public class LoadFootView extends LinearLayout {

    /*
     * 加载progress
     * */
    private ProgressBar progressBar;
    /*
     * 提示文字
     * */
    private TextView tipsTextView;

    /**
     * 是否正在加载
     */
    private boolean loading = false;
    /**
     * 是否加载完成
     */
    private boolean allLoaded = false;
    /**
     * Used to resolve the tip strings in the setters.
     */
    Context context;
    private ViewGroup tipLayout;

    private ImageView iconUp;

    public LoadFootView(Context context) {
        super(context);
        initView(context);
    }

    public LoadFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadFootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.footview_pb, this);
        progressBar = findViewById(R.id.foot_pb);
        tipLayout = findViewById(R.id.tip_layout);
        tipsTextView = findViewById(R.id.foot_tipsTextView);
        iconUp = findViewById(R.id.icon_up);
        // Hidden from construction until a state shows it.
        setVisibility(GONE);
    }


    /**
     * Shows only the spinner. allLoaded is left unchanged.
     */
    public void setLoading() {
        loading = true;
        progressBar.setVisibility(VISIBLE);
        tipLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void setLoadCompleted() {
        loading = false;
        // Clears allLoaded, so a list marked finished counts as open again after this call.
        allLoaded = false;
        progressBar.setVisibility(GONE);
        tipLayout.setVisibility(VISIBLE);
        tipsTextView.setText(context.getResources().getString(R.string.loading));
        iconUp.setVisibility(GONE);
        setVisibility(VISIBLE);
    }


    public void setAllLoaded() {
        allLoaded = true;
        progressBar.setVisibility(GONE);
        tipLayout.setVisibility(VISIBLE);
        tipsTextView.setText(context.getResources().getString(R.string.finish_load));
        iconUp.setVisibility(GONE);
        // The finish text is set but the footer is hidden. setStatus(LOADING_FINISH) makes it
        // visible right after.
        setVisibility(GONE);
    }




    /**
     * The footer's state as the message pages set it: LOADING and LOADING_MORE show the spinner,
     * LOADING_FINISH shows the finish text, LOADING_END (a page arrived) hides the footer.
     */
    public enum Status {
        LOADING, LOADING_MORE, LOADING_FINISH, LOADING_END
    }

    public Status status = Status.LOADING_END;

    public void setStatus(Status status) {
        this.status = status;
        switch (status) {
            case LOADING:
            case LOADING_MORE:
                setLoading();
                break;
            case LOADING_FINISH:
                setAllLoaded();
                setVisibility(VISIBLE);
                break;
            // LOADING_END clears loading without touching allLoaded and hides the whole footer.
            default:
                loading = false;
                setVisibility(GONE);
                break;
        }
    }
}
