/*
 * Declares two boolean queries, isSupported and isActive, for implementers.
 */
package unnamed;

public interface FlagSource {
    boolean isSupported();

    boolean isActive();
}
