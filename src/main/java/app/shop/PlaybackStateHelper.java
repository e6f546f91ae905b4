/*
 * Static accessors over android.media.session.PlaybackState and its CustomAction. Each takes the
 * object as a plain Object and casts it before reading one property. Callers can therefore hold
 * playback state without referencing the framework types. Passing any other type throws
 * ClassCastException, and a null argument throws NullPointerException.
 */
package app.shop;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

public class PlaybackStateHelper
{
    /**
     * Accessors for PlaybackState.CustomAction objects, such as the elements of the list returned
     * by getCustomActions.
     */
    public static final class CustomActionHelper
    {

        public static String getAction(Object customActionObj)
        {
            return ((PlaybackState.CustomAction)customActionObj).getAction();
        }

        public static CharSequence getName(Object customActionObj)
        {
            return ((PlaybackState.CustomAction)customActionObj).getName();
        }

        public static int getIcon(Object customActionObj)
        {
            return ((PlaybackState.CustomAction)customActionObj).getIcon();
        }

        public static Bundle getExtras(Object customActionObj)
        {
            return ((PlaybackState.CustomAction)customActionObj).getExtras();
        }
    }


    public static int getState(Object stateObj)
    {
        return ((PlaybackState)stateObj).getState();
    }

    public static long getPosition(Object stateObj)
    {
        return ((PlaybackState)stateObj).getPosition();
    }

    public static long getBufferedPosition(Object stateObj)
    {
        return ((PlaybackState)stateObj).getBufferedPosition();
    }

    public static float getPlaybackSpeed(Object stateObj)
    {
        return ((PlaybackState)stateObj).getPlaybackSpeed();
    }

    public static long getActions(Object stateObj)
    {
        return ((PlaybackState)stateObj).getActions();
    }

    public static CharSequence getErrorMessage(Object stateObj)
    {
        return ((PlaybackState)stateObj).getErrorMessage();
    }

    public static long getLastPositionUpdateTime(Object stateObj)
    {
        return ((PlaybackState)stateObj).getLastPositionUpdateTime();
    }

    /**
     * Returns the framework's custom action list seen as List<Object> through an unchecked cast.
     * Its elements are CustomAction objects that suit CustomActionHelper.
     */
    public static List<Object> getCustomActions(Object stateObj)
    {
        return (List<Object>)(List)((PlaybackState)stateObj).getCustomActions();
    }

    public static long getActiveQueueItemId(Object stateObj)
    {
        return ((PlaybackState)stateObj).getActiveQueueItemId();
    }
}
