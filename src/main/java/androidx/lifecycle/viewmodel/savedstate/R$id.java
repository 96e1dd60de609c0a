/*
 * Exposes two consecutive fixed integer view ids as compile-time constants.
 */
package androidx.lifecycle.viewmodel.savedstate;

public final class R$id {
   public static final int view_tree_saved_state_registry_owner = 2131296971;
   public static final int view_tree_view_model_store_owner = 2131296972;
}
