/*
 * Exposes the same id value, set in a static initializer instead of inlined.
 */
package androidx.lifecycle.runtime;

public final class R$id {
   public static final int view_tree_lifecycle_owner;

   static {
      view_tree_lifecycle_owner = 2131296970;
   }
}
