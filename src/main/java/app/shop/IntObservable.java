/*
 * Broadcasts ints to observers; setChanged comes first, or notifyObservers does nothing.
 */
package app.shop;

import java.util.Observable;

public final class IntObservable extends Observable {
  public final void publishValue(int value) {
    setChanged();
    notifyObservers(Integer.valueOf(value));
  }
}
