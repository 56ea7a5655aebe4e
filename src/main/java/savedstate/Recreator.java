/*
 * Lifecycle observer that removes itself from its owner's lifecycle on the first ON_CREATE event
 * and ignores every other event; the restarter test checks that no observer is left after CREATED.
 */
package savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class Recreator implements LifecycleEventObserver {

  private final StateOwner owner;

  public Recreator(StateOwner owner) {
    this.owner = owner;
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    if (event == Lifecycle.Event.ON_CREATE) {
      owner.getLifecycle().removeObserver(this);
    }
  }
}
