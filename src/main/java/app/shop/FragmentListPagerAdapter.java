/*
 * Feeds a ViewPager from a fixed list of fragments, using each fragment's own view as the page
 * object. instantiateItem adds a fragment to the FragmentManager on first use, runs the commit at
 * once, then moves the fragment's view into the pager. destroyItem only detaches the view and
 * leaves the fragment added. setPrimaryItem loads a page's data the first time the page becomes
 * current, tracked in the fragment's loadedPages.
 */
package app.shop;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * 页面适配器
 *
 */

public final class FragmentListPagerAdapter extends PagerAdapter {

    private FragmentManager fragmentHost;

    private List<BaseFragment> fragments;

    private final String className = getClass().getName();

    /**
     * FragmentListPagerAdapter构造方法
     *
     * @param fragmentHost 用于提交fragment事务
     * @param fragments    页面fragment列表
     */
    public FragmentListPagerAdapter(FragmentManager fragmentHost, List<BaseFragment> fragments) {
        this.fragmentHost = fragmentHost;
        this.fragments = fragments;
    }

    /**
     * 获取page size
     *
     * @return page size
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the default, so on notifyDataSetChanged the pages count as unchanged and are not
        // recreated.
        return super.getItemPosition(object);
    }

    /**
     * @param container 根view
     * @param position  fragment的位置
     * @param object    fragment对象
     *                  将当前的fragment从容器中移除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed. The fragment stays in the manager, so a later instantiateItem
        // re-attaches the same view without a new transaction.
        if (BaseUtils.checkListPositionExistence(fragments, position) && null != fragments.get(position)) {
            container.removeView(fragments.get(position).getView());
        }
    }

    /**
     * @param container 根view
     * @param position  fragment的位置
     *                  实例化当前fragment
     * @return fragment的view
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (BaseUtils.checkListPositionExistence(fragments, position)) {
            Fragment view = fragments.get(position);
            if (view != null) {
                try {
                    if (!view.isAdded()) {
                        // The fragment is added with container id 0, so only the code below places
                        // its view. executePendingTransactions finishes the commit now, before the
                        // view is read. A failure is only logged and the method carries on.
                        FragmentTransaction fragmentTransaction = fragmentHost.beginTransaction();
                        fragmentTransaction.add(0, view, view.getClass().getSimpleName());
                        fragmentTransaction.commit();
                        fragmentHost.executePendingTransactions();
                    }
                } catch (Exception e) {
                    AppLog.getInstance().info(className == null ? "" : className, "instantiateItem Exception = " + e);
                }

                if (null != view.getView()) {
                    // A view can have only one parent, so it is detached first; the old parent's
                    // other children stay in place.
                    ViewGroup vp = (ViewGroup) view.getView().getParent();
                    if (null != vp) {
                        vp.removeView(view.getView());
                    }
                    container.addView(view.getView());
                }
                // Returns null when the fragment has no view, and isViewFromObject then matches
                // that page to no view.
                return view.getView();
            }
        }
        return null;
    }

    /**
     * @param container fragment父容器
     * @param position  fragment的位置
     * @param object    fragment的对象
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (!BaseUtils.isListEmpty(fragments) && position >= 0 && position < fragments.size()) {
            if (fragments.get(position) != null) {
                BaseFragment baseFragment = fragments.get(position);
                // loadedPages belongs to the fragment and is keyed by page position, and its get
                // must yield false for a position not yet loaded. After loadData the entry is set,
                // so swiping back to the page does not reload it.
                if (!baseFragment.loadedPages.get(position)) {
                    baseFragment.loadData();
                    baseFragment.loadedPages.put(position, true);
                }
            }
        }
    }

    /**
     * @param view   view
     * @param object object
     * @return view与object是否相同
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
