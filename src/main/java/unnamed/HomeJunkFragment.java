/*
 * Home screen fragment that shows a set of tool cards and opens the matching screen when one is
 * tapped. onViewCreated runs bindCards, which routes a tap on every card button to onClick.
 * onClick identifies the tapped view by looking up each card id in turn, and it launches the
 * activity for the first one that matches. A subscription opened in onCreate and closed in
 * onDestroy keeps the latest CleanInfo from the app event bus in junkInfo, which the boost card
 * needs before it can launch. On Android Q and later, onResume picks which of the two clipboard
 * cards is visible.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvolor.AppManagerActivity;
import com.melvolor.BigFileCleanerActivity;
import com.melvolor.CleanActivity;
import com.melvolor.ClipboardCleanerActivity;
import com.melvolor.ImageCleanerActivity;
import com.melvolor.PowerSaverActivity;
import com.melvolor.R;
import com.melvolor.SafeScanActivity;
import com.melvolor.VideoCleanerActivity;
import com.melvolor.WeChatCleanerActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class HomeJunkFragment extends BaseLayoutFragment {
   /**
    * Live event-bus subscription. It is null before onCreate and after onDestroy, and onDestroy is
    * the only place it is released.
    */
   public BusSubscription busSubscription;
   /**
    * Latest CleanInfo received from the bus. It stays null until such an event arrives, and while
    * it is null a tap on the boost card is logged but opens nothing.
    */
   public CleanInfo junkInfo;

   /**
    * Static forwarder that the bus callback in onCreate calls, so events reach onBusEvent on this
    * instance.
    */
   public static final void dispatchBusEvent(HomeJunkFragment fragment, BusEvent event) {
      fragment.onBusEvent(event);
   }

   /**
    * Static forwarder that every card click callback calls, so all card taps meet in the single
    * onClick.
    */
   public static final void dispatchClick(HomeJunkFragment fragment, View view) {
      fragment.onClick(view);
   }

   /**
    * Binds the same click handler to thirteen card buttons. Each button is found in getView(), so
    * this must run only once the view exists, as it does from onViewCreated. If the view is null
    * or an id is missing from the layout, checkNotNullExpressionValue throws and binding stops at
    * that card.
    */
   public final void bindCards() {
      View root = this.getView();
      View button;
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardCleanButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardCleanButton");
      // setClickAction takes a function that returns Unit. Each lambda below checks its argument,
      // forwards it to onClick and returns Unit.INSTANCE.
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardBoostButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardBoostButton");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardSafeScanButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardSafeScanButton");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardCoolerButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardCoolerButton");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardBatteryButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardBatteryButton");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardClipboardButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardClipboardButton");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardClipboard2Button);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardClipboard2Button");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardLargeFileButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardLargeFileButton");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardWhatsappButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardWhatsappButton");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.homeNotificationCleanerButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "homeNotificationCleanerButton");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardAppManagerButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardAppManagerButton");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardVideoButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardVideoButton");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      root = this.getView();
      if (root == null) {
         button = null;
      } else {
         button = root.findViewById(R.id.junkCardImageButton);
      }

      Intrinsics.checkNotNullExpressionValue(button, "junkCardImageButton");
      ResourceUtilsKt.setClickAction(button, p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchClick(this, p0);
         return Unit.INSTANCE;
      });
      // Before Android Q, the cooler, safe scan, boost and battery cards and their divider lines
      // are hidden, and the clipboard tip text and colour change. The calls throw
      // if any of these views is missing from the layout.
      if (!CompatUtils.isAndroidQOrLater()) {
         root = this.getView();
         ((TextView) (root == null ? null : root.findViewById(R.id.junkCardClipboardTips)))
                 .setText(com.clean.booster.junk.cleaner.R.string.use_immediately);
         root = this.getView();
         ((TextView) (root == null ? null : root.findViewById(R.id.junkCardClipboardTips)))
                 .setTextColor(this.getResources().getColor(com.clean.booster.junk.cleaner.R.color.textColorSecondary));
         root = this.getView();
         (root == null ? null : root.findViewById(R.id.junkCardCoolerButton)).setVisibility(View.GONE);
         root = this.getView();
         (root == null ? null : root.findViewById(R.id.junkCardSafeScanButton)).setVisibility(View.GONE);
         root = this.getView();
         (root == null ? null : root.findViewById(R.id.junkCardBoostButton)).setVisibility(View.GONE);
         root = this.getView();
         (root == null ? null : root.findViewById(R.id.junkCardBatteryButton)).setVisibility(View.GONE);
         root = this.getView();
         (root == null ? null : root.findViewById(R.id.junkCardBgLine)).setVisibility(View.GONE);
         root = this.getView();
         (root == null ? null : root.findViewById(R.id.junkCardBgLine1)).setVisibility(View.GONE);
         root = this.getView();
         (root == null ? null : root.findViewById(R.id.junkCardBgLine2)).setVisibility(View.GONE);
      }
   }

   /**
    * Keeps only events whose value is a CleanInfo, and each one replaces the previous value. Any
    * other event, including one with a null value, fails the instanceof test and leaves junkInfo
    * as it was.
    */
   public final void onBusEvent(BusEvent event) {
      if (event.value instanceof CleanInfo) this.junkInfo = (CleanInfo) event.value;
   }

   /**
    * Decides the action by comparing the tapped view with a fresh lookup of each card id. Because
    * every branch returns, the first match wins and the order of the checks matters. A tap is
    * ignored when AppUtils reports the fragment is not alive.
    */
   public final void onClick(View view) {
      if (!AppUtils.INSTANCE.isFragmentAlive(this)) {
         return;
      }

      View root = this.getView();
      if (Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardCleanButton))) {
         // The clean card only asks for the cleaning permission. Unlike several other cards, it
         // logs nothing and launches no activity here.
         CleanPermissionHelper.requestCleanPermission(this.getActivity());
         return;
      }

      root = this.getView();
      if (Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardBoostButton))) {
         // The action is logged before the junkInfo check, so a tap is recorded even when nothing
         // is launched.
         ActionLogger.log(1);
         if (this.junkInfo != null) {
            CleanActivity.Launcher launcher = CleanActivity.Companion;
            FragmentActivity activity = this.getActivity();
            // getActivity() is null once the fragment is detached, and checkNotNull throws in that
            // case. The same pattern holds in every branch below.
            Intrinsics.checkNotNull(activity);
            CleanInfo info = this.junkInfo;
            Intrinsics.checkNotNull(info);
            launcher.startWithInfo(activity, info);
         }
         return;
      }

      root = this.getView();
      if (Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardSafeScanButton))) {
         ActionLogger.log(8);
         SafeScanActivity.Launcher launcher = SafeScanActivity.Companion;
         FragmentActivity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         launcher.launch(activity);
         return;
      }

      root = this.getView();
      if (Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardBatteryButton))) {
         ActionLogger.log(16);
         PowerSaverActivity.Launcher launcher = PowerSaverActivity.Companion;
         FragmentActivity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         launcher.startBatterySave(activity);
         return;
      }

      root = this.getView();
      if (Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardCoolerButton))) {
         ActionLogger.log(17);
         PowerSaverActivity.Launcher launcher = PowerSaverActivity.Companion;
         FragmentActivity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         launcher.startSaverMode(activity);
         return;
      }

      // Both clipboard cards open the same screen
      root = this.getView();
      // The second clipboard card is checked first, and the first card is looked up only if that
      // fails. Either match leads to the same launch.
      boolean isClipboard = Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardClipboard2Button));
      if (!isClipboard) {
         root = this.getView();
         isClipboard = Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardClipboardButton));
      }

      if (isClipboard) {
         ClipboardCleanerActivity.Launcher launcher = ClipboardCleanerActivity.Companion;
         FragmentActivity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         launcher.launchWithStats(activity);
         return;
      }

      root = this.getView();
      if (Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardWhatsappButton))) {
         // This launcher has a different type and accessor (launcher) from the Companion launchers
         // used by most other cards.
         WeChatCleanerActivity.WeChatCleanerLauncher launcher = WeChatCleanerActivity.launcher;
         FragmentActivity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         launcher.openTrackedIfInstalled(activity);
         return;
      }

      root = this.getView();
      if (Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardLargeFileButton))) {
         BigFileCleanerActivity.Launcher launcher = BigFileCleanerActivity.Companion;
         FragmentActivity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         launcher.launchWithStats(activity);
         return;
      }

      root = this.getView();
      if (Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.homeNotificationCleanerButton))) {
         FragmentActivity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         // The notification card goes through a static launcher rather than an activity companion.
         NotificationCleanerLauncher.launchWithStats(activity);
         return;
      }

      root = this.getView();
      if (Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardAppManagerButton))) {
         AppManagerActivity.Launcher launcher = AppManagerActivity.Companion;
         FragmentActivity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         launcher.launchWithStats(activity);
         return;
      }

      root = this.getView();
      if (Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardVideoButton))) {
         VideoCleanerActivity.VideoCleanerLauncher launcher = VideoCleanerActivity.launcher;
         FragmentActivity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         // Whether the video screen actually opens is decided inside startIfPermitted, so a tap
         // here may open nothing.
         launcher.startIfPermitted(activity);
         return;
      }

      // The image card is the last one checked, and it is the fall-through case.
      root = this.getView();
      if (!Intrinsics.areEqual(view, root == null ? null : root.findViewById(R.id.junkCardImageButton))) {
         // Reached for a view that matches none of the thirteen ids. Any button added in bindCards
         // needs its own branch above, or a tap on it throws here.
         throw new IllegalStateException();
      }

      ImageCleanerActivity.Launcher launcher = ImageCleanerActivity.Companion;
      FragmentActivity activity = this.getActivity();
      Intrinsics.checkNotNull(activity);
      launcher.launchWithStats(activity);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Any existing subscription is released first, so a repeated call never leaves two live
      // subscriptions feeding onBusEvent.
      BusSubscription subscription = this.busSubscription;
      if (subscription != null) {
         subscription.unsubscribe();
      }

      // Every event on the app bus is passed to onBusEvent, which filters for CleanInfo.
      this.busSubscription = EventBus.INSTANCE.subscribe(BaseApp.get().getEventBus(), p0 -> {
         Intrinsics.checkNotNullParameter(p0, "p0");
         HomeJunkFragment.dispatchBusEvent(this, p0);
         return Unit.INSTANCE;
      });
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The subscription is released here rather than in onDestroyView, so junkInfo keeps updating
      // while the view is gone but the fragment is still alive.
      BusSubscription subscription = this.busSubscription;
      if (subscription != null) {
         subscription.unsubscribe();
      }

      // Nulling the field lets a later onCreate or onDestroy skip the unsubscribe.
      this.busSubscription = null;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Checked on every resume, so a change in clipboard access made elsewhere shows up when the
      // user returns. Before Android Q, both cards keep their layout visibility. The calls throw
      // if getView() is null or a card is missing.
      if (CompatUtils.isAndroidQOrLater()) {
         View root;
         // Only one of the two clipboard cards is shown, depending on clipboard access
         if (ClipboardPermission.hasAccess()) {
            root = this.getView();
            (root == null ? null : root.findViewById(R.id.junkCardClipboard2Button)).setVisibility(View.GONE);
            root = this.getView();
            (root == null ? null : root.findViewById(R.id.junkCardClipboardButton)).setVisibility(View.VISIBLE);
         } else {
            root = this.getView();
            (root == null ? null : root.findViewById(R.id.junkCardClipboard2Button)).setVisibility(View.VISIBLE);
            root = this.getView();
            (root == null ? null : root.findViewById(R.id.junkCardClipboardButton)).setVisibility(View.GONE);
         }
      }

   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // getView() already returns this view at this point, which the lookups in bindCards depend
      // on. Binding again after the view is recreated attaches the handlers to the new buttons.
      this.bindCards();
   }

   @Override
   public int getLayoutResId() {
      // Layout that must contain every card id that bindCards, onClick and onResume look up.
      return com.clean.booster.junk.cleaner.R.layout.fragment_home;
   }
}
