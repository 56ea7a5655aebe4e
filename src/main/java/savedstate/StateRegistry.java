/*
 * Keeps per-key Bundles across recreation. save writes every provider's Bundle, plus restored
 * entries not yet consumed, under one key of the outgoing Bundle. restore reads that Bundle back
 * so that consumeRestoredState can hand out its entries.
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class StateRegistry {

  private static final String KEY = "savedstate.StateRegistry";

  private final Map<String, Supplier<Bundle>> providers = new HashMap<>();
  private Bundle restoredState;
  private boolean attached;

  void attach(Lifecycle lifecycle) {
    if (attached) {
      throw new IllegalStateException("StateRegistry was already attached");
    }
    attached = true;
  }

  void restore(Bundle savedState) {
    // A null savedState, as on a first creation, leaves nothing to restore.
    restoredState = savedState == null ? null : savedState.getBundle(KEY);
  }

  void save(Bundle outBundle) {
    Bundle state = new Bundle();
    // Restored entries that were never consumed are copied first, so they survive further
    // recreations; a provider with the same key then overwrites its entry.
    if (restoredState != null) {
      state.putAll(restoredState);
    }
    providers.forEach((key, provider) -> state.putBundle(key, provider.get()));
    outBundle.putBundle(KEY, state);
  }

  public void registerProvider(String key, Supplier<Bundle> provider) {
    // A second provider under the same key replaces the first.
    providers.put(key, provider);
  }

  /** Returns the restored state under key once, then null. */
  public Bundle consumeRestoredState(String key) {
    if (restoredState == null) {
      return null;
    }
    Bundle state = restoredState.getBundle(key);
    restoredState.remove(key);
    return state;
  }
}
