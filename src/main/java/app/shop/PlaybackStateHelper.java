package app.shop;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

/**
 * Accessors take Object so callers need not reference PlaybackState, which exists only from API
 * 21. A non-PlaybackState argument throws ClassCastException.
 */
public class PlaybackStateHelper
{
    /**
     * Same pattern for the PlaybackState.CustomAction items that getCustomActions returns.
     */
    public static final class CustomActionHelper
    {

        public static String getAction(Object obj)
        {
            return ((PlaybackState.CustomAction)obj).getAction();
        }

        public static CharSequence getName(Object obj)
        {
            return ((PlaybackState.CustomAction)obj).getName();
        }

        public static int getIcon(Object obj)
        {
            return ((PlaybackState.CustomAction)obj).getIcon();
        }

        public static Bundle getExtras(Object obj)
        {
            return ((PlaybackState.CustomAction)obj).getExtras();
        }
    }


    public static int getState(Object obj)
    {
        return ((PlaybackState)obj).getState();
    }

    public static long getPosition(Object obj)
    {
        return ((PlaybackState)obj).getPosition();
    }

    public static long getBufferedPosition(Object obj)
    {
        return ((PlaybackState)obj).getBufferedPosition();
    }

    public static float getPlaybackSpeed(Object obj)
    {
        return ((PlaybackState)obj).getPlaybackSpeed();
    }

    public static long getActions(Object obj)
    {
        return ((PlaybackState)obj).getActions();
    }

    public static CharSequence getErrorMessage(Object obj)
    {
        return ((PlaybackState)obj).getErrorMessage();
    }

    public static long getLastPositionUpdateTime(Object obj)
    {
        return ((PlaybackState)obj).getLastPositionUpdateTime();
    }

    public static List<Object> getCustomActions(Object obj)
    {
        // Unchecked cast that returns the list as-is. Its elements are CustomAction objects meant
        // for CustomActionHelper.
        return (List<Object>)(List)((PlaybackState)obj).getCustomActions();
    }

    public static long getActiveQueueItemId(Object obj)
    {
        return ((PlaybackState)obj).getActiveQueueItemId();
    }
}
