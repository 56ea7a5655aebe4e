/*
 * Marker interface: a LifecycleOwner that adds no methods of its own.
 */
package savedstate;

import androidx.lifecycle.LifecycleOwner;

public interface StateOwner extends LifecycleOwner {
}
