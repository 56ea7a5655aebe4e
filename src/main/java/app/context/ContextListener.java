/*
 * Single-method listener handed an Android Context when one is attached.
 */
package app.context;

import android.content.Context;

public interface ContextListener {
    void onContextAttached(Context context);
}
