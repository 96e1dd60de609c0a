/*
 * Exposes one fixed integer view id as a compile-time constant.
 */
package androidx.lifecycle.process;

public final class R$id {
   public static final int view_tree_lifecycle_owner = 2131296970;
}
