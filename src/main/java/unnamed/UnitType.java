/*
 * Holds one shared instance whose string form is kotlin.Unit.
 */
package unnamed;

public final class UnitType {
    public static final UnitType instance = new UnitType();

    public String toString() {
        return "kotlin.Unit";
    }
}
