/*
 * Inflates the web page title bar and exposes its back, title, reload and close views as public
 * fields for the screen to wire up.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.global.R;

/**
 * The title bar of a web page: back, the page title, reload and close.
 */
public class WebSearchBar extends LinearLayout {
    public View backButton;
    public TextView searchText;
    public View updateButton;
    public View closeButton;

    public WebSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lookups below search the children inflated here; a view missing from that layout
        // leaves its field null.
        inflate(context, R.layout.web_search_bar, this);
        backButton = findViewById(R.id.backbtn);
        searchText = findViewById(R.id.web_title_tv);
        updateButton = findViewById(R.id.updatebtn);
        closeButton = findViewById(R.id.closebtn);
    }
}
