package app.shop;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.transition.AutoTransition;
import androidx.transition.R;
import androidx.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Used to help scene transition
 *
 */
public final class SceneTransitionHelper {

    /**
     * Shared default; beginDelayedTransition always runs a clone, so this instance never holds
     * captured values.
     */
    private static Transition defaultTransition = new AutoTransition();

    /**
     * One map per thread, held weakly: once collected, getRunningTransitions starts a fresh empty
     * map and earlier entries are lost.
     */
    private static ThreadLocal<WeakReference<ArrayMap2<ViewGroup, ArrayList<Transition>>>> runningTransitions
            = new ThreadLocal<>();

    /**
     * Roots between beginDelayedTransition and their next pre-draw or detach; a root listed here
     * ignores further delayed transitions.
     */
    static ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<>();

    private ArrayMap2<Scene, Transition> sceneTransitions = new ArrayMap2<>();

    private ArrayMap2<Scene, ArrayMap2<Scene, Transition>> nestedSceneTransitions = new ArrayMap2<>();

    /**
     * Returns the set of running transitions, lazily creating it if necessary.
     * <p>
     * A WeakReference is used here to avoid a memory leak.
     *
     * @return the set of running transitions.
     */
    static ArrayMap2<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ArrayMap2<ViewGroup, ArrayList<Transition>>> runningTransitionsWeakReference
                = runningTransitions.get();
        ArrayMap2<ViewGroup, ArrayList<Transition>> runningTransitions = null;
        if (runningTransitionsWeakReference != null) {
            runningTransitions = runningTransitionsWeakReference.get();
        }
        if (runningTransitions == null) {
            runningTransitions = new ArrayMap2<>();
            runningTransitionsWeakReference =
                    new WeakReference<>(runningTransitions);
            SceneTransitionHelper.runningTransitions.set(runningTransitionsWeakReference);
        }
        return runningTransitions;
    }

    /**
     * Convenience method to animate to a new scene defined by all changes within
     * the given scene root between calling this method and the next rendering
     * frame.
     * <p>
     * The start values are captured now; when the next frame is about to be drawn,
     * the transition runs with the captured start/end values. Nothing happens if the
     * root is already pending or not laid out yet.
     *
     * @param sceneRoot  The root of the View hierarchy to run the transition on.
     * @param transition The transition to run; null means the default transition.
     */
    public static void beginDelayedTransition(final ViewGroup sceneRoot,
                                              Transition transition) {
        if (!pendingSceneRoots.contains(sceneRoot) && ViewHelper.isLaidOut(sceneRoot)) {

            pendingSceneRoots.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // Cloned so the default or caller's transition carries no captured values and can be
            // reused.
            final Transition transitionClone = transition.clone();
            // Ask the transition to save its start values
            sceneChangeSetup(sceneRoot, transitionClone);
            // Run the transition on the next draw
            sceneChangeRunTransition(sceneRoot, transitionClone);
        }
    }

    private static void sceneChangeRunTransition(final ViewGroup sceneRoot,
                                                 final Transition transitionClone) {
        if (transitionClone != null) {
            MultiListener listener = new MultiListener(transitionClone, sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    private static void sceneChangeSetup(ViewGroup sceneRoot, Transition transition) {

        // Pause the transitions already running on this root
        ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);

        // Running transitions are paused before start values are captured, so views are not read
        // mid-animation; onPreDraw resumes them after end values are captured.
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }

        if (transition != null) {
            transition.captureValues(sceneRoot, true);
        }

        // Notify previous scene that it is being exited
        Scene previousScene = (Scene) sceneRoot.getTag(R.id.transition_current_scene);
        // The exit action runs only if that scene is still the current scene of its own root.
        if (previousScene != null
                && previousScene.sceneRoot.getTag(R.id.transition_current_scene) == previousScene
                && null != previousScene.exitAction) {
            previousScene.exitAction.run();
        }
        sceneRoot.setTag(R.id.transition_current_scene, null);
    }

    /**
     * One-shot listener: it unregisters itself on the first pre-draw or on detach, whichever comes
     * first.
     */
    static class MultiListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        Transition transition;

        ViewGroup sceneRoot;

        /**
         * constructor
         *
         * @param transition Transition
         * @param sceneRoot  ViewGroup
         */
        MultiListener(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        private void removeListeners() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw() {
            removeListeners();
            // If detach already removed the root, nothing plays; returning true lets the frame
            // draw.
            if (!pendingSceneRoots.remove(sceneRoot)) {
                return true;
            }
            // Add to running list, handle end to remove it
            final ArrayMap2<ViewGroup, ArrayList<Transition>> runningTransitions
                    = getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Snapshot taken before the new transition is added, so only earlier transitions
                // get resumed.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(transition);
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
                    currentTransitions.remove(transition);
                }
            });
            // End values are captured while earlier transitions are still paused, then those
            // resume.
            transition.captureValues(sceneRoot, false);

            if (previousRunningTransitions != null) {
                for (Transition runningTransition : previousRunningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.playTransition(sceneRoot);

            return true;
        }

        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // Detached before the next draw: the pending transition is dropped, paused ones
            // resume, and the clone's captured values are cleared.
            removeListeners();

            pendingSceneRoots.remove(sceneRoot);

            final ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition runningTransition : runningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }

            transition.clearValues(true);
        }
    }
}
