/*
 * Adapts androidx Transition objects to its TransitionImpl base, which passes transitions around
 * as plain Object, so each method casts its arguments back. Transitions are copied, wrapped and
 * combined into TransitionSets: orderTransitions runs its parts together, while mergeTransitions
 * chains its first two in sequence when both exist. setTargets seeds a set's target list, and
 * setTargetViews pushes views down to leaf transitions that have no targets of their own.
 * replaceTargets walks sets the same way to swap one exact group of view targets for another, and
 * composeTransitions delays that swap until the outer transition starts.
 */
package app.shop;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RestrictTo;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

@RestrictTo
public class TransitionImpl2 extends TransitionImpl {
    @Override
    public boolean canHandle(Object obj) {
        // Only androidx Transition instances qualify; platform android.transition objects fail
        // this check.
        return obj instanceof Transition;
    }

    @Override
    public Object prepareTransition(Object obj) {
        if (obj != null) {
            // Returns the result of Transition.clone; null passes through.
            return ((Transition) obj).clone();
        }
        return null;
    }

    @Override
    public Object cloneTransition(Object obj) {
        if (obj == null) {
            return null;
        }
        // Wraps obj in a new TransitionSet without copying it, so the same Transition object
        // becomes the set's only child.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) obj);
        return transitionSet;
    }

    @Override
    public void setTargets(Object obj, View view, ArrayList<View> arrayList) {
        // obj must be a TransitionSet or this cast throws; the list returned by getTargets is
        // cleared before it is refilled.
        TransitionSet transitionSet = (TransitionSet) obj;
        List<View> targets = transitionSet.getTargets();
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            // Each listed view goes into the targets along with its descendants. After the loop,
            // view is appended to both the targets and the caller's list, so the caller's list is
            // changed.
            addWithDescendants(targets, (View) arrayList.get(i));
        }
        targets.add(view);
        arrayList.add(view);
        // The updated list, which now ends with view, is pushed down to every child transition
        // that has no targets of its own.
        setTargetViews(transitionSet, arrayList);
    }

    private static boolean hasSimpleTarget(Transition transition) {
        // True when any target is named by id, name or class; setTargetViews and replaceTargets
        // leave such transitions alone.
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames()) || !isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public void removeTarget(Object obj, View view) {
        if (view != null) {
            final Rect rect = new Rect();
            // The bounds are measured once, at this call, and the callback returns that same fixed
            // Rect every time, even if view moves later.
            getBoundsOnScreen(view, rect);
            ((Transition) obj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public final Rect onGetEpicenter(Transition transition) {
                    return rect;
                }
            });
        }
    }

    @Override
    public void setTargetViews(Object obj, ArrayList<View> arrayList) {
        Transition transition = (Transition) obj;
        if (transition != null) {
            if (transition instanceof TransitionSet) {
                TransitionSet transitionSet = (TransitionSet) transition;
                // Recurses into each child; the index check yields null for an out-of-range index,
                // and the null guard above then ignores it.
                int size = transitionSet.mTransitions.size();
                for (int i = 0; i < size; i++) {
                    setTargetViews(i >= 0 && i < transitionSet.mTransitions.size() ? (Transition) transitionSet.mTransitions.get(i) : null, arrayList);
                }
            } else if (!hasSimpleTarget(transition) && isNullOrEmpty(transition.getTargets())) {
                // A leaf receives every view only if it has no id, name or class targets and no
                // view targets. For example, an untargeted Fade gets all views in arrayList, while
                // one already targeting a view is left as it is.
                int size2 = arrayList.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    transition.addTarget((View) arrayList.get(i2));
                }
            }
        }
    }

    @Override
    public Object orderTransitions(Object obj, Object obj2, Object obj3) {
        // The set keeps TransitionSet's default ordering, so the non-null transitions run
        // together; with all three null an empty set is returned.
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.addTransition((Transition) obj);
        }
        if (obj2 != null) {
            transitionSet.addTransition((Transition) obj2);
        }
        if (obj3 != null) {
            transitionSet.addTransition((Transition) obj3);
        }
        return transitionSet;
    }

    /**
     * The listener removes itself in onTransitionEnd, so it runs once. It then hides view (View.GONE) and
     * shows each view in arrayList (View.VISIBLE).
     */
    @Override
    public void addTargets(Object obj, final View view, final ArrayList<View> arrayList) {
        ((Transition) obj).addListener(new Transition.TransitionListener() {
            @Override
            public final void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
                view.setVisibility(View.GONE);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((View) arrayList.get(i)).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onTransitionCancel(Transition transition) {
            }

            @Override
            public final void onTransitionPause(Transition transition) {
            }

            @Override
            public final void onTransitionStart(Transition transition) {
            }

            @Override
            public final void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override
    public Object mergeTransitions(Object obj, Object obj2, Object obj3) {
        Transition transition;
        Transition transition2 = (Transition) obj;
        Transition transition3 = (Transition) obj2;
        Transition transition4 = (Transition) obj3;
        // Example: with A and B present and C null, the result is a sequential set of A then B.
        // With only A and C present, it is a set running A and C together. With all three null, it
        // is null.
        if (transition2 != null && transition3 != null) {
            // both present: play them one after the other
            transition = new TransitionSet().addTransition(transition2).addTransition(transition3).setOrdering(1);
        } else if (transition2 != null) {
            transition = transition2;
        } else {
            transition = transition3;
        }
        if (transition4 == null) {
            return transition;
        }
        TransitionSet transitionSet2 = new TransitionSet();
        if (transition != null) {
            transitionSet2.addTransition(transition);
        }
        transitionSet2.addTransition(transition4);
        return transitionSet2;
    }

    @Override
    public void beginDelayedTransition(ViewGroup viewGroup, Object obj) {
        TransitionStarter.beginDelayedTransition(viewGroup, (Transition) obj);
    }

    /**
     * In the onTransitionStart callback, each non-null transition has the views of its list removed
     * from its targets; passing null as the new list means nothing is added.
     */
    @Override
    public void composeTransitions(Object obj, final Object obj2, final ArrayList<View> arrayList, final Object obj3, final ArrayList<View> arrayList2, final Object obj4, final ArrayList<View> arrayList3) {
        ((Transition) obj).addListener(new Transition.TransitionListener() {
            @Override
            public final void onTransitionEnd(Transition transition) {
            }

            @Override
            public final void onTransitionCancel(Transition transition) {
            }

            @Override
            public final void onTransitionPause(Transition transition) {
            }

            // Runs each time obj starts. Each call changes only leaves whose view targets equal
            // the given list, and with null as the new list those targets are just removed.
            @Override
            public final void onTransitionStart(Transition transition) {
                if (obj2 != null) {
                    TransitionImpl2.this.replaceTargets(obj2, arrayList, (ArrayList<View>) null);
                }
                if (obj3 != null) {
                    TransitionImpl2.this.replaceTargets(obj3, arrayList2, (ArrayList<View>) null);
                }
                if (obj4 != null) {
                    TransitionImpl2.this.replaceTargets(obj4, arrayList3, (ArrayList<View>) null);
                }
            }

            @Override
            public final void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override
    public void replaceTargetViews(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        // obj must be a TransitionSet or the cast throws. Its own target list is replaced by
        // arrayList2 before its children are searched for targets equal to arrayList.
        Transition transition = (TransitionSet) obj;
        if (transition != null) {
            transition.getTargets().clear();
            transition.getTargets().addAll(arrayList2);
            replaceTargets(transition, arrayList, arrayList2);
        }
    }

    @Override
    public void replaceTargets(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        Transition transition = (Transition) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int size = transitionSet.mTransitions.size();
            for (int i = 0; i < size; i++) {
                replaceTargets(i >= 0 && i < transitionSet.mTransitions.size() ? (Transition) transitionSet.mTransitions.get(i) : null, arrayList, arrayList2);
            }
        } else if (!hasSimpleTarget(transition)) {
            List<View> targets = transition.getTargets();
            // Only a leaf whose view targets equal arrayList as a group of the same size is
            // changed. For example, targets [A,B] with arrayList [B,A] and arrayList2 [C] end up
            // as [C], while targets [A,B,D] are skipped.
            if (targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
                int i2 = 0;
                // A null arrayList2 adds nothing, so the matching targets are only removed;
                // composeTransitions depends on this.
                int size2 = arrayList2 == null ? 0 : arrayList2.size();
                while (i2 < size2) {
                    transition.addTarget((View) arrayList2.get(i2));
                    i2++;
                }
                for (int size3 = arrayList.size() - 1; size3 >= 0; size3--) {
                    transition.removeTarget((View) arrayList.get(size3));
                }
            }
        }
    }

    @Override
    public void excludeTarget(Object obj, View view) {
        // Adds view as a target of obj; a null obj is ignored.
        if (obj != null) {
            ((Transition) obj).addTarget(view);
        }
    }

    @Override
    public void setSharedTarget(Object obj, View view) {
        // Removes view from obj's targets; a null obj is ignored.
        if (obj != null) {
            ((Transition) obj).removeTarget(view);
        }
    }

    @Override
    public void setEpicenterRect(Object obj, final Rect epicenter) {
        if (obj != null) {
            ((Transition) obj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public final Rect onGetEpicenter(Transition transition) {
                    // The callback reads the caller's Rect object on every query, so later edits
                    // to it take effect. A null or empty rect makes the callback return null.
                    Rect rect = epicenter;
                    if (rect == null || rect.isEmpty()) {
                        return null;
                    }
                    return epicenter;
                }
            });
        }
    }
}
