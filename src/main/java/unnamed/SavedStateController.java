package unnamed;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

/**
 * Pairs one owner with its own SavedStateRegistry, which is created empty.
 */
public final class SavedStateController {
    public final SavedStateRegistry savedStateRegistry;
    public final SavedStateOwner owner;

    public SavedStateController(SavedStateOwner owner) {
        this.owner = owner;
        this.savedStateRegistry = new SavedStateRegistry();
    }

    public static SavedStateController create(SavedStateOwner owner) {
        return new SavedStateController(owner);
    }

    public SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    /**
     * Must run while the owner's lifecycle is still INITIALIZED; any later state throws. The
     * Recreator goes to the lifecycle before the registry restores.
     */
    public void performRestore(Bundle savedState) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only "
                    + "during owner's initialization stage");
        }
        lifecycle.a(new Recreator(owner));
        savedStateRegistry.performRestore(lifecycle, savedState);
    }

    public void performSave(Bundle outBundle) {
        savedStateRegistry.performSave(outBundle);
    }
}
