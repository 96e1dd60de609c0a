package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ac0 {
    public static volatile ac0 c;

    public final Map a;

    public static final ac0 d = new ac0(true);

    public static volatile ac0 b;

    public ac0() {
        this.a = new HashMap<>();
    }

    public static ac0 a() {
        ac0 result = b;
        if (result == null) {
            synchronized (ac0.class) {
                result = b;
                if (result == null) {
                    b = result = d;
                }
            }
        }
        return result;
    }

    public static ac0 b() {
        ac0 instance = c;
        if (instance != null) {
            return instance;
        }

        synchronized (ac0.class) {
            instance = c;
            if (instance != null) {
                return instance;
            }
            instance = ic0.b(ac0.class);
            c = instance;
            return instance;
        }
    }

    public final nc0
    c(td0 containingType, int fieldNumber) {
        return (nc0) a.get(new zb0(containingType, fieldNumber));
    }

    public ac0(boolean empty) {
        this.a = Collections.emptyMap();
    }
}
