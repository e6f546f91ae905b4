/*
 * Horizontal tab strip that builds one title view per adapter item, records where each title sits
 * after layout and scrolls itself and an underline as a pager moves. A change in the adapter's
 * data rebuilds everything through initView, which inflates one of two layouts and fills the
 * titles and the indicator from the adapter. Pager callbacks feed the ScrollPositionHelper, which
 * is created with this view as its PositionChangeListener and reports back through the onItem
 * methods. The scrolling code reads positionDataList, which is filled only in onLayout, so scroll
 * calls made before the first layout move nothing.
 */
package app.shop;

import android.content.pm.ApplicationInfo;
import android.database.DataSetObserver;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.exploration.entities.PositionData;
import com.dorbebex.global.exploration.view.EdgeFadeLayout;
import com.dorbebex.global.exploration.view.HorizonScrollView;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ScrollingTitleNavigator extends FrameLayout implements SearchViewScroller, ScrollPositionHelper.PositionChangeListener {
    private LinearLayout indicatorContainer;
    public LinearLayout titleContainer;
    private ObservableAdapter adapter;
    private HorizontalScrollView scrollView;
    private IndicatorView indicator;
    private ScrollPositionHelper navigatorHelper;
    /**
     * Fraction of the scroll view's width at which the current title's centre is held, since the
     * target scroll is the centre minus width times pivot; 0.5 centres it, and 0 puts the centre
     * at the left edge.
     */
    private float scrollPivotX;
    private boolean smoothScroll;
    public RelativeLayout titleLine;
    public FrameLayout.LayoutParams titleLineParams;


    private TextView titleText;
    private List<String> titles;
    /**
     * Bounds of each title, rebuilt on every layout pass, with one entry per item count and a
     * blank entry where no child view exists.
     */
    private List<PositionData> positionDataList = new ArrayList<>();
    /**
     * When true, the titles share the width equally in the non-scrolling layout; when false, each
     * wraps its content inside the scrolling layout.
     */
    private boolean adjustMode;
    private boolean followPivot;
    private boolean needsInitialSelect;
    private boolean bringIndicatorToFront;
    /**
     * 数据观察
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            navigatorHelper.totalCount = adapter.getCount();
            initView();
        }
    };

    /**
     * When set, onItemScroll leaves the title line where it is.
     */
    public boolean lockIndicator;
    private int leftPadding;
    private int rightPadding;

    /**
     * Chooses which path moves the strip: true lets scrollSearchViewBy follow the pager offset,
     * and false leaves it to onItemSelected, and then only outside adjust mode.
     */
    private boolean scrollEnabled;
    /**
     * Applied to the title text on the next initView; 0 keeps the default spacing, and it is
     * applied only from API 21.
     */
    private float letterSpacing;

    public void setLetterSpacing(float _letterSpacing) {
        this.letterSpacing = _letterSpacing;
    }

    /**
     * Moves the observer to the new adapter and resets the helper's count and its cached states
     * and offsets. A new adapter triggers a rebuild through notifyChanged only if a title
     * container already exists; otherwise the view is first built when setCanScroll calls
     * initView. A null adapter rebuilds at once with zero items, which leaves an empty strip with
     * no indicator.
     */
    public void setAdapter(ObservableAdapter _adapter) {
        // Setting the same adapter again returns early; a second registration of the same observer
        // would make Observable.registerObserver throw.
        if (adapter == _adapter) {
            return;
        }
        if (adapter != null) {
            adapter.dataSetObservable.unregisterObserver(dataSetObserver);
        }
        adapter = _adapter;
        if (adapter != null) {
            adapter.dataSetObservable.registerObserver(dataSetObserver);
            navigatorHelper.totalCount = adapter.getCount();
            navigatorHelper.itemStates.clear();
            navigatorHelper.itemOffsets.clear();
            if (titleContainer != null) {
                adapter.dataSetObservable.notifyChanged();
            }
        } else {
            navigatorHelper.totalCount = 0;
            navigatorHelper.itemStates.clear();
            navigatorHelper.itemOffsets.clear();
            initView();
        }
    }

    /**
     * Removes all children and inflates again into this view, so each field that points at an
     * inner view is replaced on every call and older references go stale.
     */
    private void initView() {

        this.removeAllViews();
        View tabNavigator;
        if (adjustMode) {
            tabNavigator = LayoutInflater.from(getContext()).inflate(R.layout.pager_navigator_layout_no_scroll, this);
        } else {
            tabNavigator = LayoutInflater.from(getContext()).inflate(R.layout.pager_navigator_layout, this);
        }
        scrollView = tabNavigator.findViewById(R.id.scroll_view);
        // Only the HorizonScrollView subtype reports when it reaches an edge, and its listener
        // updates the fade direction of the edge fade layout.
        if (scrollView instanceof HorizonScrollView) {
            EdgeFadeLayout edgeFadeLayout = tabNavigator.findViewById(R.id.edge_fade_layout);
            HorizonScrollView horizonScrollView = (HorizonScrollView) scrollView;
            horizonScrollView.scrollListener = new EdgeFadeListener(edgeFadeLayout);
        }
        titleContainer = tabNavigator.findViewById(R.id.title_container);
        // The padding is set again on each call because the container is a new view after every
        // inflate.
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        indicatorContainer = tabNavigator.findViewById(R.id.indicator_container);
        titleLine = tabNavigator.findViewById(R.id.title_line);
        titleText = tabNavigator.findViewById(R.id.text_title);
        if (letterSpacing != 0 && Build.VERSION.SDK_INT >= 21) {
            titleText.setLetterSpacing(letterSpacing);
        }
        titleLineParams = (FrameLayout.LayoutParams) titleLine.getLayoutParams();
        // Moving the indicator container to the front of its parent makes it draw above the
        // titles.
        if (bringIndicatorToFront) {
            indicatorContainer.getParent().bringChildToFront(indicatorContainer);
        }
        populateTitles();
    }

    /**
     * Asks the adapter for a new item view for each counted item. Results that are not Views are
     * skipped, so after a skip the child indices no longer match the item indices that onLayout
     * assumes. In adjust mode each title gets width 0 and weight 1, so n titles each take 1/n of
     * the width.
     */
    private void populateTitles() {
        int count = navigatorHelper.totalCount;
        ItemSource titleView;
        for (int i = 0; i < count; i++) {
            getContext();
            titleView = adapter.createItemSource();
            if (!(titleView instanceof View)) {
                continue;
            }
            View view = (View) titleView;
            LinearLayout.LayoutParams lp;
            if (adjustMode) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.weight = 1;
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            titleContainer.addView(view, lp);
        }
        // The indicator is added once, after the titles, and fills its container.
        if (adapter != null) {
            getContext();
            indicator = adapter.getViewProvider();
            if (indicator instanceof View) {
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                indicatorContainer.addView((View) indicator, lp);
            }
        }
    }

    /**
     * Title bounds are read here because child positions are only valid after layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (adapter != null) {
            positionDataList.clear();
            int count = navigatorHelper.totalCount;
            for (int i = 0; i < count; i++) {
                PositionData positionData = new PositionData();
                View title = titleContainer.getChildAt(i);
                if (title != null) {
                    positionData.modifyPosition(title.getLeft(), title.getTop(), title.getRight(), title.getBottom());
                    // Views that implement PositionDataProvider supply their own content bounds;
                    // for other views fillPosition sets the content bounds.
                    if (title instanceof PositionDataProvider) {
                        PositionDataProvider p = (PositionDataProvider) title;
                        positionData.modifyContentPosition(p.getContentLeft(), p.getContentTop(), p.getContentRight(), p.getContentBottom());
                    } else {
                        positionData.fillPosition();
                    }
                }
                positionDataList.add(positionData);
            }

            // On a changed layout while the pager is idle (state 0), the helper's stored index is
            // selected and then scrolled to with offset 0, so the strip lands on that title.
            if (changed && needsInitialSelect && navigatorHelper.scrollState == 0) {
                scrollSearchView(navigatorHelper.currentIndex);
                scrollSearchViewBy(navigatorHelper.currentIndex, 0f);
            }
        }

    }

    /**
     * Interpolates the scroll between the current title's pivot and the next one's by the pager
     * offset. The helper is updated first, so it tracks the pager even when the strip does not
     * move. For example, with width 400, pivot 0.5, centres 100 and 300 and offset 0.25, the
     * pivots are -100 and 100, and the target is -100 + 200 × 0.25 = -50.
     */
    @Override
    public void scrollSearchViewBy(int position, float positionOffset) {
        if (adapter == null) {
            return;
        }
        navigatorHelper.onPageScrolled(position, positionOffset);
        if (scrollView != null && positionDataList.size() > 0 && position >= 0 && position < positionDataList.size() && scrollEnabled) {
            int current = Math.min(positionDataList.size() - 1, position);
            // next is clamped to the last index, so on the final title both pivots are the same
            // and the offset has no effect.
            int next = Math.min(positionDataList.size() - 1, position + 1);
            if (BaseUtils.checkListPositionExistence(positionDataList, current) && BaseUtils.checkListPositionExistence(positionDataList, next)) {
                PositionData current1 = positionDataList.get(current);
                PositionData next1 = positionDataList.get(next);
                if (current1 == null || next1 == null) {
                    return;
                }
                float currentPivot = current1.horizontalCenter() - scrollView.getWidth() * scrollPivotX;
                float nextPivot = next1.horizontalCenter() - scrollView.getWidth() * scrollPivotX;
                if (smoothScroll) {
                    scrollView.smoothScrollTo((int) (currentPivot + (nextPivot - currentPivot) * positionOffset), 0);
                } else {
                    scrollView.scrollTo((int) (currentPivot + (nextPivot - currentPivot) * positionOffset), 0);
                }
            }
        }
    }

    public void setScrollPivotX(float _pivot) {
        this.scrollPivotX = _pivot;
    }

    /**
     * Updates the helper and shows the selected title in the header text. A title longer than 10
     * characters keeps its first 10 and gets "..." appended, so "Accessories Sale" becomes
     * "Accessorie...". An empty title leaves the previous text in place.
     */
    @Override
    public void scrollSearchView(int position) {
        if (adapter == null) {
            return;
        }
        navigatorHelper.onPageSelected(position);
        if (BaseUtils.checkListPositionExistence(titles, position)) {
            String titleShow = titles.get(position);
            if (!TextUtils.isEmpty(titleShow)) {
                if (10 < titleShow.length()) {
                    String titleShowOfTen = titleShow.substring(0, 10);
                    titleShow = titleShowOfTen + "...";
                }
                titleText.setText(titleShow.trim());
            }
        }

    }

    /**
     * Stores the pager's scroll state for the helper; onLayout treats 0 as idle.
     */
    @Override
    public void scrollToItem(int state) {
        if (adapter == null) {
            return;
        }
        navigatorHelper.scrollState = state;
    }

    /**
     * Rebuilds the view; this is what first creates the inner views when the adapter was set
     * before any title container existed.
     */
    @Override
    public void setCanScroll() {
        initView();
    }

    @Override
    public void onItemEnter(int index) {
        if (titleContainer == null) {
            return;
        }
        Object child = titleContainer.getChildAt(index);
        if (!(child instanceof ItemSource)) {
            return;
        }
    }

    /**
     * Moves the title line as the pager drags. Going forward, the left margin is the current
     * title's left edge plus offset × its width, so left 120, width 80 and offset 0.5 give 160.
     * Going back, the line starts at the current title and moves left by offset × the previous
     * title's width, and it stays put at index 0.
     */
    @Override
    public void onItemScroll(int index, float positionOffset, boolean leftToRight, boolean indicatorSticky) {
        if (titleContainer == null) {
            return;
        }
        View currentView = titleContainer.getChildAt(index);
        if (currentView == null) {
            return;
        }
        if (indicatorSticky || lockIndicator) {
            return; //有些指示器需要粘到切到的那个item
        }
        if (leftToRight) {
            if (isRtlLayout()) {
                // In RTL the margin start is measured from the container's right edge: the gap to
                // the title's right edge, plus the offset share of the title's width.
                titleLineParams.setMarginStart((int) (titleContainer.getWidth() - currentView.getRight() + positionOffset * currentView.getWidth()));
            } else {
                titleLineParams.leftMargin = (int) (positionOffset * currentView.getWidth()) + currentView.getLeft();
            }
            titleLine.setLayoutParams(titleLineParams);
        } else {
            if (index > 0) {
                View prevView = titleContainer.getChildAt(index - 1);
                if (isRtlLayout()) {
                    titleLineParams.setMarginStart(titleContainer.getWidth() - currentView.getRight() - (int) (positionOffset * prevView.getWidth()));
                } else {
                    titleLineParams.leftMargin = currentView.getLeft() - (int) (positionOffset * prevView.getWidth());
                }
                titleLine.setLayoutParams(titleLineParams);
            }
        }
    }

    /**
     * Brings the selected title into view only when neither adjust mode nor offset-driven
     * scrolling applies. With followPivot, the title's centre is moved to the pivot. Otherwise the
     * strip scrolls by the least amount needed, measured against this view's width: for example,
     * with scrollX 0, width 360 and title right 500, it scrolls to 140.
     */
    @Override
    public void onItemSelected(int index) {
        if (titleContainer == null) {
            return;
        }
        titleContainer.getChildAt(index);
        if (!adjustMode && !scrollEnabled && scrollView != null && positionDataList.size() > 0) {
            // An index past the end is clamped to the last title.
            index = Math.min(positionDataList.size() - 1, index);
            if (BaseUtils.checkListPositionExistence(positionDataList, index)) {
                PositionData current = positionDataList.get(index);
                if (current != null) {
                    if (followPivot) {
                        float pivot = current.horizontalCenter() - scrollView.getWidth() * scrollPivotX;
                        if (smoothScroll) {
                            scrollView.smoothScrollTo((int) pivot, 0);
                        } else {
                            scrollView.scrollTo((int) pivot, 0);
                        }
                    } else if (scrollView.getScrollX() > current.mLeft) {
                        if (smoothScroll) {
                            scrollView
                                    .smoothScrollTo(current.mLeft, 0);
                        } else {
                            scrollView
                                    .scrollTo(current.mLeft, 0);
                        }
                    } else if (scrollView.getScrollX() + getWidth() < current.mRight) {
                        if (smoothScroll) {
                            scrollView.smoothScrollTo(current.mRight - getWidth(), 0);
                        } else {
                            scrollView.scrollTo(current.mRight - getWidth(), 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemLeave(int index) {
        if (titleContainer == null) {
            return;
        }
        Object child = titleContainer.getChildAt(index);
        if (!(child instanceof ItemSource)) {
            return;
        }
    }

    /**
     * Both checks must pass; if either fails, onItemScroll uses plain left margins. It reads the
     * application's info, not this view's own direction.
     */
    public static boolean isRtlLayout() {
        // 获取manifest中的属性值，判断配置的属性值是否支持RTL
        boolean rtlSupport = (AppContext.getInstance2().getApplicationInfo()
                .flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        // 判断手机是否支持阿拉伯语等
        boolean rtlEnable = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL);
        return rtlSupport && rtlEnable;
    }

    /**
     * Always uses the application context from AppContext and gives the helper this view as its
     * listener; no inner views exist until initView runs.
     */
    protected ScrollingTitleNavigator() {
        super(AppContext.getInstance2());
        navigatorHelper = new ScrollPositionHelper(this);
    }

    /**
     * 边缘淡出监听
     */
    static final class EdgeFadeListener implements HorizonScrollView.OnEdgeListener {

        private EdgeFadeLayout edgeFadeLayout;

        public EdgeFadeListener(EdgeFadeLayout edgeFadeLayout) {
            this.edgeFadeLayout = edgeFadeLayout;
        }

        /**
         * Passes 8 to setDirection when the scroll reaches the right edge and 12 otherwise; a
         * missing edge_fade_layout leaves the field null, and the call is then skipped.
         */
        @Override
        public void onAtEdge(boolean isAtRight) {
            if (edgeFadeLayout != null) {
                edgeFadeLayout.setDirection(isAtRight ? 8 : 12);
            }
        }
    }

}
