/*
 * Robolectric tests of StateRestarter with a hand-made lifecycle owner. State written through one
 * owner's restarter survives save and restore into new owners until a registry consumes it.
 * Restoring after the owner has started is refused, and a view's tag can hold its owner.
 */
package savedstate;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateRestarterTest {

  private static final class Owner implements StateOwner {
    /**
     * createUnsafe skips LifecycleRegistry's main-thread checks.
     */
    final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);

    @Override
    public Lifecycle getLifecycle() {
      return lifecycle;
    }
  }

  /** A new owner's restarter, restored from state before the owner is CREATED. */
  private static StateRestarter recreate(Bundle state) {
    Owner owner = new Owner();
    StateRestarter restarter = StateRestarter.create(owner);
    restarter.performRestore(state);
    // Moving to CREATED dispatches ON_CREATE; the restarter's observer must have removed itself by
    // then, leaving zero observers.
    owner.lifecycle.setCurrentState(Lifecycle.State.CREATED);
    assertEquals(0, owner.lifecycle.getObserverCount());
    return restarter;
  }

  @Test
  public void stateIsCarriedAcrossRecreationsUntilTaken() {
    StateRestarter first = recreate(null);
    first.getRegistry().registerProvider("card", Bundle::new);
    Bundle saved = new Bundle();
    first.performSave(saved);
    Bundle savedAgain = new Bundle();
    // The second owner never consumes "card", so its save copies the restored entry forward into
    // savedAgain.
    recreate(saved).performSave(savedAgain);

    StateRegistry third = recreate(savedAgain).getRegistry();
    assertNotNull(third.consumeRestoredState("card"));
    assertNull(third.consumeRestoredState("card"));
  }

  @Test
  public void lateOwnersAreRefusedAndViewsKeepTheirOwner() {
    Owner owner = new Owner();
    StateRestarter restarter = StateRestarter.create(owner);
    restarter.attach();
    owner.lifecycle.setCurrentState(Lifecycle.State.STARTED);
    assertThrows(IllegalStateException.class, () -> restarter.performRestore(null));
    // A new restarter can't attach to an owner that is already STARTED.
    assertThrows(IllegalStateException.class, () -> StateRestarter.create(owner).attach());
    View view = new View(RuntimeEnvironment.getApplication());
    ViewExtensions.setTagOwner(view, owner);
    assertSame(owner, view.getTag(ViewTags.SAVED_STATE_TAG_KEY));
  }
}
