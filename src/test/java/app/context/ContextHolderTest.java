/*
 * Checks that listeners present at attach, and ones added after it, receive the context, that a
 * removed listener never does, and that clear notifies nobody and drops the context.
 */
package app.context;

import static org.junit.Assert.*;

import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ContextHolderTest {
    @Test
    public void listenersAreToldOfAttachNotOfClear() {
        ContextHolder holder = new ContextHolder();
        List<String> told = new ArrayList<>();
        ContextListener removed = context -> told.add("removed");
        holder.addListener(context -> told.add("before"));
        holder.addListener(removed);
        holder.removeListener(removed);
        holder.attachContext(new ContextWrapper(null));
        // Added after attach, so it is told at once; its record comes before clear runs.
        holder.addListener(context -> told.add("after"));
        holder.clear();
        assertEquals(List.of("before", "after"), told);
        assertNull(holder.getContext());
    }
}
