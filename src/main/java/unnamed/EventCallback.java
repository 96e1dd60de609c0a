/*
 * Declares one callback taking an int, a string, a list and two flags.
 */
package unnamed;

import java.util.List;

public interface EventCallback {
    void onEvent(int i, String str, List list, boolean z, boolean z2);
}
