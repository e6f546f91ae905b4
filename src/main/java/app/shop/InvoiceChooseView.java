/*
 * A dropdown field for choosing an invoice option. Tapping the click area opens or closes the
 * option ListView and swaps the arrow icon; picking an option writes it to the text view as both
 * text and tag and closes the list. The expanded flag is shared by both listeners and has to stay
 * in step with the list's visibility. isValid rejects an empty value and the placeholder set in
 * the constructor. The touch and scroll listeners hand vertical scrolling back and forth between
 * the enclosing ScrollView and the list.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.R;

import com.android.vmalldata.view.CustomFontTextView;

import java.util.List;

public final class InvoiceChooseView extends InvoiceFieldView {
    private View inflatedView;
    /**
     * True while the option list is shown. The click-area listener reads it, and both listeners
     * reset it when they close the list.
     */
    private boolean expanded;
    private TextView errorMessage;
    private ListView listView;
    private InvoiceUseFieldAdapter optionAdapter;
    private ScrollView scrollContainer;

    class OptionClickListener implements AdapterView.OnItemClickListener {
        final ImageView arrowView;

        OptionClickListener(ImageView imageView) {
            this.arrowView = imageView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tag holds the chosen option alongside the displayed text.
            textView.setText(options.get(position));
            textView.setTag(options.get(position));
            listView.setVisibility(View.GONE);
            expanded = false;
            this.arrowView.setBackground(context.getDrawable(com.jallevio.login.R.drawable.icon_message_arrow_down));
        }
    }

    class ListScrollListener implements AbsListView.OnScrollListener {
        ListScrollListener() {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Once the list rests at its top, the outer scroll view may intercept touches again.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
                scrollContainer.requestDisallowInterceptTouchEvent(false);
                scrollContainer.smoothScrollBy(listView.getScrollX(), listView.getScrollY());
            }
        }
    }

    class ListTouchListener implements View.OnTouchListener {
        ListTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Once the outer scroll view has reached its bottom, let the list take over the touch events
            if (scrollContainer.getScrollY() + scrollContainer.getHeight() - scrollContainer.getPaddingTop() - scrollContainer.getPaddingBottom() == scrollContainer.getChildAt(0).getHeight()) {
                // For example, with a child 1000 px tall, a ScrollView 420 px high with 10 px top
                // and bottom padding, and scrollY 600: 600 + 420 - 10 - 10 = 1000, so the outer
                // view stops intercepting and the list scrolls.
                scrollContainer.requestDisallowInterceptTouchEvent(true);
            }
            // Returning false leaves the event to the ListView's own handling.
            return false;
        }
    }

    class ClickAreaListener implements View.OnClickListener {
        final ImageView arrowView;

        ClickAreaListener(ImageView imageView) {
            this.arrowView = imageView;
        }

        @Override
        public void onClick(View v) {
            // A second tap on the click area closes an open list and resets the arrow.
            if (expanded) {
                listView.setVisibility(View.GONE);
                expanded = false;
                this.arrowView.setBackground(context.getDrawable(com.jallevio.login.R.drawable.icon_message_arrow_down));
                return;
            }
            listView.setVisibility(View.VISIBLE);
            expanded = true;
            this.arrowView.setBackground(context.getDrawable(com.jallevio.login.R.drawable.icon_message_arrow_up));
        }
    }

    public InvoiceChooseView(Context context, List<String> options, ScrollView scrollView) {
        super(context, options);
        ((CustomFontTextView) findViewById(R.id.title)).setText(InvoiceUtils.getFieldLabel("invoicePurpose"));
        // The lookups below need the invoice_choose_item_view layout, which initView inflates into
        // this view, to be attached already.
        this.textView = findViewById(com.dorbebex.global.R.id.tv_content);
        // This placeholder is the same string isValid rejects, so a field nobody has touched is
        // invalid.
        this.textView.setText(this.context.getResources().getString(com.dorbebex.global.R.string.invoice_choose));
        View clickArea = findViewById(com.dorbebex.global.R.id.ll_click_area);
        findViewById(com.dorbebex.global.R.id.line);
        ImageView arrowView = findViewById(com.dorbebex.global.R.id.iv_arrow);
        this.errorMessage = findViewById(com.dorbebex.global.R.id.error_message);
        this.listView = findViewById(com.dorbebex.global.R.id.listview);
        this.optionAdapter = new InvoiceUseFieldAdapter(this.context, this.options);
        this.listView.setAdapter(this.optionAdapter);
        this.listView.setOnTouchListener(new ListTouchListener());
        this.listView.setOnScrollListener(new ListScrollListener());
        clickArea.setOnClickListener(new ClickAreaListener(arrowView));
        this.listView.setOnItemClickListener(new OptionClickListener(arrowView));
        // The listeners read scrollContainer only when touch and scroll events arrive, so
        // assigning it last is enough.
        this.scrollContainer = scrollView;
    }

    @Override
    public final void initView() {
        this.inflatedView = LayoutInflater.from(this.context).inflate(com.dorbebex.global.R.layout.invoice_choose_item_view, this, true);
    }

    @Override
    public final boolean isValid() {
        String content = this.textView.getText().toString();
        String hint = this.context.getResources().getString(com.dorbebex.global.R.string.invoice_choose);
        // A field still showing the invoice_choose placeholder fails and shows
        // word_this_is_required; a chosen option clears the message and passes.
        if (TextUtils.isEmpty(content) || TextUtils.equals(content, hint)) {
            this.errorMessage.setText(com.dorbebex.global.R.string.word_this_is_required);
            return false;
        }
        this.errorMessage.setText("");
        return true;
    }
}
