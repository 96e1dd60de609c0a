/*
 * Picks the delay before a reminder alarm fires.
 */
package unnamed;

import java.util.Random;

public class JunkFileHelper {

    /**
     * First alarm: a random 1 to 30 minutes, never 0. Later alarms: 2 h, the same delay the other
     * reminders are re-armed with.
     */
    public static long getAlarmDelay(boolean first) {
        if (first) {
            // nextInt(30) gives 0 to 29, so 0 becomes 60,000 ms and 29 becomes 1,800,000 ms.
            return (1 + new Random().nextInt(30)) * 60 * 1000L;
        }
        return 7200000L;
    }
}
