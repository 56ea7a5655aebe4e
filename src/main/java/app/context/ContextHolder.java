package app.context;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {
    private volatile Context context;
    private final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * If a context has already been attached, the listener will be fired synchronously.
     */
    public void addListener(ContextListener listener) {
        // Read once into a local, so the check and the call see the same context even if another
        // thread replaces it.
        Context ctx = context;
        if (ctx != null) {
            listener.onContextAttached(ctx);
        }

        listeners.add(listener);
    }

    public void clear() {
        // Listeners are not told about a clear.
        context = null;
    }

    public void attachContext(Context context) {
        this.context = context;

        for (ContextListener listener : listeners) {
            listener.onContextAttached(context);
        }
    }

    /**
     * If no context is attached, this will be null.
     */
    public Context getContext() {
        return context;
    }

    public void removeListener(ContextListener listener) {
        listeners.remove(listener);
    }
}
