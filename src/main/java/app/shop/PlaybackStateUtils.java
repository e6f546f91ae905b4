/*
 * Casts an untyped argument to PlaybackState and returns its extras; any other type throws
 * ClassCastException.
 */
package app.shop;

import android.media.session.PlaybackState;
import android.os.Bundle;

public class PlaybackStateUtils {

	public static Bundle getExtras(Object pm) {
    		PlaybackState state2= (PlaybackState)pm;
    		return  state2.getExtras();
    }

	
}
