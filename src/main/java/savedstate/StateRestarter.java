package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/**
 * The registry must be attached while the owner is INITIALIZED and restored before the owner is
 * STARTED.
 */
public final class StateRestarter {

  private final StateOwner owner;
  private final StateRegistry registry;
  private boolean attached;

  private StateRestarter(StateOwner owner) {
    this.owner = owner;
    registry = new StateRegistry();
  }

  public final StateRegistry getRegistry() {
    return registry;
  }

  public void attach() {
    Lifecycle lifecycle = owner.getLifecycle();
    // Any state past INITIALIZED throws. Because performRestore attaches when needed, it is bound
    // by the same rule on its first call.
    if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
      throw new IllegalStateException(
              "Restarter must be created only during owner's initialization stage");
    }
    lifecycle.addObserver(new Recreator(owner));
    registry.attach(lifecycle);
    // This is set only after both registrations succeed, so after an exception a later
    // performRestore tries attach again.
    attached = true;
  }

  /**
   * Restores {@link #registry} from the given state, attaching first if needed.
   *
   * @param savedState the state {@link Bundle} written by {@link #performSave(Bundle)}
   * @throws IllegalStateException if the owner is already started
   */
  public void performRestore(Bundle savedState) {
    if (!attached) {
      attach();
    }

    Lifecycle lifecycle = owner.getLifecycle();
    // This check runs after attaching, so a restore made once the owner is STARTED fails even
    // though the attach succeeded.
    if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      throw new IllegalStateException("performRestore cannot be called when owner is "
          + lifecycle.getCurrentState());
    }

    registry.restore(savedState);
  }

  /**
   * Saves the state of {@link #registry} into the given bundle.
   */
  public void performSave(Bundle outBundle) {
    registry.save(outBundle);
  }

  public static final Companion Companion = new Companion();

  /**
   * Returns an unattached restarter. Nothing is registered until attach or performRestore runs.
   */
  public static final StateRestarter create(StateOwner owner) {
    return Companion.create(owner);
  }

  public static final class Companion {
    private Companion() {
    }

    public final StateRestarter create(StateOwner owner) {
      return new StateRestarter(owner);
    }
  }
}
