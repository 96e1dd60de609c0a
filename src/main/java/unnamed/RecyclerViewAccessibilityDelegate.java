package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Accessibility delegate for a RecyclerView. List-level event, node info and action calls also go
 * to its layout manager, and item views get the ItemDelegate held in e.
 */
public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final RecyclerView d;
    public final ItemDelegate e;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.d = recyclerView;
        // n() can be overridden, so a subclass may supply its own ItemDelegate. The base n()
        // returns null here because e is not yet assigned, so a new ItemDelegate is made.
        AccessibilityDelegateCompat itemDelegate = this.n();
        if (itemDelegate == null || !(itemDelegate instanceof ItemDelegate)) {
            this.e = new ItemDelegate(this);
        } else {
            this.e = (ItemDelegate)itemDelegate;
        }
    }

    @Override
    public void f(View view, AccessibilityEvent event) {
        super.f(view, event);
        // The layout manager adds to the event only when the event comes from a RecyclerView and
        // o() reports no pending updates.
        if (view instanceof RecyclerView && !this.o()) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().onInitializeAccessibilityEvent(event);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        if (this.o() == false) {
            if (this.d.getLayoutManager() == null) {
                return;
            }
            this.d.getLayoutManager().onInitializeAccessibilityNodeInfo(accessibilityNodeInfoCompat);
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int n, Bundle bundle) {
        // The base delegate gets the first chance. The layout manager is asked only when that
        // fails. The result is false if there is no layout manager or updates are pending.
        if (super.performAccessibilityAction(view, n, bundle)) {
            return true;
        }
        if (this.o() == false) {
            if (this.d.getLayoutManager() == null) {
                return false;
            }
            return this.d.getLayoutManager().performAccessibilityAction(n, bundle);
        }
        return false;
    }

    // delegate handed to the item views of the list
    public AccessibilityDelegateCompat n() {
        return this.e;
    }

    // while adapter updates are pending the layout manager is left out
    public boolean o() {
        return this.d.hasPendingAdapterUpdates();
    }

    /**
     * Set on each item view. Calls are forwarded to the view's earlier delegate saved by o(View),
     * and fall back to the default behaviour when none was saved. Weak keys let dropped views be
     * collected without a call to n(View).
     */
    public static class ItemDelegate extends AccessibilityDelegateCompat {
        public final RecyclerViewAccessibilityDelegate d;
        // per-view delegates that calls are forwarded to
        public Map<View, AccessibilityDelegateCompat> e = new WeakHashMap<View, AccessibilityDelegateCompat>();

        public ItemDelegate(RecyclerViewAccessibilityDelegate recyclerViewAccessibilityDelegate) {
            this.d = recyclerViewAccessibilityDelegate;
        }

        @Override
        public boolean a(View view, AccessibilityEvent accessibilityEvent) {
            AccessibilityDelegateCompat accessibilityDelegateCompat = this.e.get(view);
            if (accessibilityDelegateCompat != null) {
                return accessibilityDelegateCompat.a(view, accessibilityEvent);
            }
            return super.a(view, accessibilityEvent);
        }

        @Override
        public AccessibilityNodeProviderCompat b(View view) {
            AccessibilityDelegateCompat accessibilityDelegateCompat = this.e.get(view);
            if (accessibilityDelegateCompat != null) {
                return accessibilityDelegateCompat.b(view);
            }
            return super.b(view);
        }

        @Override
        public void f(View view, AccessibilityEvent accessibilityEvent) {
            AccessibilityDelegateCompat accessibilityDelegateCompat = this.e.get(view);
            if (accessibilityDelegateCompat != null) {
                accessibilityDelegateCompat.f(view, accessibilityEvent);
                return;
            }
            super.f(view, accessibilityEvent);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
            // The layout manager fills in item info first, and then the saved delegate may add to
            // it. With pending updates or no layout manager, only the default runs and the saved
            // delegate is skipped.
            if (!this.d.o() && this.d.d.getLayoutManager() != null) {
                this.d.d.getLayoutManager().onInitializeAccessibilityNodeInfoForItem(view, accessibilityNodeInfoCompat);
                AccessibilityDelegateCompat accessibilityDelegateCompat = this.e.get(view);
                if (accessibilityDelegateCompat != null) {
                    accessibilityDelegateCompat.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                return;
            }
            super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        }

        @Override
        public void h(View view, AccessibilityEvent accessibilityEvent) {
            AccessibilityDelegateCompat accessibilityDelegateCompat = this.e.get(view);
            if (accessibilityDelegateCompat != null) {
                accessibilityDelegateCompat.h(view, accessibilityEvent);
                return;
            }
            super.h(view, accessibilityEvent);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
            // The lookup uses the parent group, not the child that sends the event.
            AccessibilityDelegateCompat accessibilityDelegateCompat = this.e.get(viewGroup);
            if (accessibilityDelegateCompat != null) {
                return accessibilityDelegateCompat.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
            }
            return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        }

        @Override
        public boolean performAccessibilityAction(View view, int n, Bundle bundle) {
            // The saved delegate (or the default) runs first, then the layout manager's item
            // action. With pending updates or no layout manager, only the default runs and any
            // saved delegate is bypassed.
            if (!this.d.o() && this.d.d.getLayoutManager() != null) {
                AccessibilityDelegateCompat accessibilityDelegateCompat = this.e.get(view);
                if (accessibilityDelegateCompat != null) {
                    if (accessibilityDelegateCompat.performAccessibilityAction(view, n, bundle)) {
                        return true;
                    }
                } else if (super.performAccessibilityAction(view, n, bundle)) {
                    return true;
                }
                return this.d.d.getLayoutManager().performAccessibilityActionForItem(view, n, bundle);
            }
            return super.performAccessibilityAction(view, n, bundle);
        }

        @Override
        public void sendAccessibilityEvent(View view, int n) {
            AccessibilityDelegateCompat accessibilityDelegateCompat = this.e.get(view);
            if (accessibilityDelegateCompat != null) {
                accessibilityDelegateCompat.sendAccessibilityEvent(view, n);
                return;
            }
            super.sendAccessibilityEvent(view, n);
        }

        @Override
        public void m(View view, AccessibilityEvent accessibilityEvent) {
            AccessibilityDelegateCompat accessibilityDelegateCompat = this.e.get(view);
            if (accessibilityDelegateCompat != null) {
                accessibilityDelegateCompat.m(view, accessibilityEvent);
                return;
            }
            super.m(view, accessibilityEvent);
        }

        // forgets the delegate kept for the view and returns it
        public AccessibilityDelegateCompat n(View view) {
            return this.e.remove(view);
        }

        // keeps the view's own delegate, unless it is this one
        public void o(View view) {
            AccessibilityDelegateCompat accessibilityDelegateCompat = ViewCompat.j(view);
            // Storing this ItemDelegate against a view would make every forwarded call recurse
            // into itself.
            if (accessibilityDelegateCompat != null && accessibilityDelegateCompat != this) {
                this.e.put(view, accessibilityDelegateCompat);
            }
        }
    }
}
