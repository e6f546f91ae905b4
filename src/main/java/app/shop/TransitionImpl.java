/*
 * Declares, as abstract methods, the transition operations a subclass must supply, each taking its
 * transitions as plain Object values. It also adds shared helpers that work on views and their
 * transition names. The collect helpers walk a visible view tree into lists or name maps.
 * captureTransitionNames, swapNamedViews, restoreTransitionNames and applyNameOverrides change
 * names at once or defer the change to the next pre-draw pass through OneShotPreDrawListener.
 * Several helpers rely on lists that line up by index.
 */
package app.shop;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RestrictTo;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewGroupCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses implement every abstract operation; none of the non-abstract helpers below calls
 * them.
 */
@SuppressLint({"UnknownNullness"})
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class TransitionImpl {
    public abstract void addTargets(Object obj, View view, ArrayList<View> arrayList);

    public abstract void beginDelayedTransition(ViewGroup viewGroup, Object obj);

    public abstract boolean canHandle(Object obj);

    public abstract Object cloneTransition(Object obj);

    public abstract void composeTransitions(Object obj, Object obj2, ArrayList<View> arrayList, Object obj3, ArrayList<View> arrayList2, Object obj4, ArrayList<View> arrayList3);

    public abstract void excludeTarget(Object obj, View view);

    public abstract Object mergeTransitions(Object obj, Object obj2, Object obj3);

    public abstract Object orderTransitions(Object obj, Object obj2, Object obj3);

    public abstract Object prepareTransition(Object obj);

    public abstract void removeTarget(Object obj, View view);

    public abstract void replaceTargets(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2);

    public abstract void replaceTargetViews(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2);

    public abstract void setEpicenterRect(Object obj, Rect rect);

    public abstract void setSharedTarget(Object obj, View view);

    public abstract void setTargets(Object obj, View view, ArrayList<View> arrayList);

    public abstract void setTargetViews(Object obj, ArrayList<View> arrayList);

    // 获取视图在屏幕上的边界
    protected void getBoundsOnScreen(View view, Rect rect) {
        // Example: a view at screen position (10, 20) sized 100 by 50 gives the rect (10, 20, 110,
        // 70).
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        rect.set(iArr[0], iArr[1], iArr[0] + view.getWidth(), iArr[1] + view.getHeight());
    }

    // 捕获过渡名称并将其返回
    ArrayList<String> captureTransitionNames(ArrayList<View> views) {
        // Each view's name goes to the same index in the result, or null when it had none, and
        // every view is left with no name.
        ArrayList<String> names = new ArrayList<>();
        int numViews = views.size();
        for (int i = 0; i < numViews; i++) {
            View view = views.get(i);
            names.add(ViewCompat.getTransitionName(view));
            ViewCompat.setTransitionName(view, (String) null);
        }
        return names;
    }

    // 交换命名视图的过渡名称
    void swapNamedViews(View sceneRoot, final ArrayList<View> views, final ArrayList<View> sharedViews,
                        final ArrayList<String> sharedElementTransitionNames, Map<String, String> renamedViews) {
        final int numSharedElements = sharedViews.size();
        final ArrayList<String> inNames = new ArrayList<>();
        // Only the first sharedViews.size() entries of views are visited, so views and
        // sharedElementTransitionNames must hold at least that many. Each outgoing name is mapped
        // through renamedViews and given to the shared view whose incoming name matches.
        for (int i = 0; i < numSharedElements; i++) {
            View view = views.get(i);
            String transitionName = ViewCompat.getTransitionName(view);
            inNames.add(transitionName);
            if (transitionName != null) {
                ViewCompat.setTransitionName(view, (String) null);
                String inName = renamedViews.get(transitionName);
                int k = 0;
                while (true) {
                    if (k >= numSharedElements) {
                        break;
                    } else if (inName.equals(sharedElementTransitionNames.get(k))) {
                        ViewCompat.setTransitionName(sharedViews.get(k), transitionName);
                        break;
                    } else {
                        k++;
                    }
                }
            }
        }
        // At the next pre-draw the shared views get their listed names back and the outgoing views
        // get their captured names. Example: views[0] is named a, renamedViews maps a to b and the
        // shared names are [b]; sharedViews[0] carries a until then, after which it is b again and
        // views[0] is a.
        OneShotPreDrawListener.add(sceneRoot, new Runnable() {
            public final void run() {
                for (int j = 0; j < numSharedElements; j++) {
                    ViewCompat.setTransitionName(sharedViews.get(j), sharedElementTransitionNames.get(j));
                    ViewCompat.setTransitionName(views.get(j), inNames.get(j));
                }
            }
        });
    }

    // 收集可见视图并添加到列表中
    void collectVisibleViews(ArrayList<View> views, View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, and a transition group is
        // added as one view without its children.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (ViewGroupCompat.isTransitionGroup(viewGroup)) {
                    views.add(viewGroup);
                    return;
                }
                int numChildren = viewGroup.getChildCount();
                for (int i = 0; i < numChildren; i++) {
                    collectVisibleViews(views, viewGroup.getChildAt(i));
                }
                return;
            }
            views.add(view);
        }
    }

    // 收集命名视图并添加到映射中
    void collectNamedViews(Map<String, View> map, View view) {
        // Walks visible views depth first, parent before children; when two views share a name,
        // the one visited later replaces the earlier one in the map.
        if (view.getVisibility() == View.VISIBLE) {
            String transitionName = ViewCompat.getTransitionName(view);
            if (transitionName != null) {
                map.put(transitionName, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int numChildren = viewGroup.getChildCount();
                for (int i = 0; i < numChildren; i++) {
                    collectNamedViews(map, viewGroup.getChildAt(i));
                }
            }
        }
    }

    // 恢复过渡名称
    void restoreTransitionNames(View sceneRoot, final ArrayList<View> inNames, final Map<String, String> outNames) {
        // The list holds views, not names. At pre-draw each named view is renamed to the key whose
        // value is its current name, or to null when no key matches. Example: outNames mapping x
        // to y turns a view named y into x.
        OneShotPreDrawListener.add(sceneRoot, new Runnable() {
            public final void run() {
                int numSharedElements = inNames.size();
                for (int i = 0; i < numSharedElements; i++) {
                    View view = inNames.get(i);
                    String transitionName = ViewCompat.getTransitionName(view);
                    if (transitionName != null) {
                        ViewCompat.setTransitionName(view, TransitionImpl.findKeyForValue(outNames, transitionName));
                    }
                }
            }
        });
    }

    // 应用名称替换规则
    void applyNameOverrides(ViewGroup sceneRoot, final ArrayList<View> views, final Map<String, String> overrideNames) {
        // At pre-draw each view's current name is looked up in overrideNames, and a name with no
        // entry becomes null.
        OneShotPreDrawListener.add(sceneRoot, new Runnable() {
            public final void run() {
                int numSharedElements = views.size();
                for (int i = 0; i < numSharedElements; i++) {
                    View view = views.get(i);
                    String transitionName = ViewCompat.getTransitionName(view);
                    ViewCompat.setTransitionName(view, overrideNames.get(transitionName));
                }
            }
        });
    }

    // 添加视图及其子视图到列表中
    protected static void addWithDescendants(List<View> views, View view) {
        // numViews marks where earlier content ends; only that prefix is checked for duplicates,
        // since the new entries come from one tree walk.
        int numViews = views.size();
        if (containsViewUpTo(views, view, numViews)) {
            return;
        }
        views.add(view);
        // The loop bound grows as children are appended, which gives a breadth-first walk.
        // Example: list [A] plus B with children C and D becomes [A, B, C, D]. A view already in
        // the prefix is neither added nor descended into.
        for (int i = numViews; i < views.size(); i++) {
            View view1 = views.get(i);
            if (view1 instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view1;
                int numChildren = viewGroup.getChildCount();
                for (int j = 0; j < numChildren; j++) {
                    View child = viewGroup.getChildAt(j);
                    if (!containsViewUpTo(views, child, numViews)) {
                        views.add(child);
                    }
                }
            }
        }
    }

    // 检查列表中是否包含指定视图
    private static boolean containsViewUpTo(List<View> views, View view, int numViews) {
        for (int i = 0; i < numViews; i++) {
            // Compares by identity, not equals.
            if (views.get(i) == view) {
                return true;
            }
        }
        return false;
    }

    // 判断列表是否为空
    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    // 根据值查找键
    static String findKeyForValue(Map<String, String> map, String str) {
        // Linear search: with several matching values, the first in the map's iteration order
        // wins, and str must not be null.
        for (Map.Entry<String, String> next : map.entrySet()) {
            if (str.equals(next.getValue())) {
                return next.getKey();
            }
        }
        return null;
    }
}
