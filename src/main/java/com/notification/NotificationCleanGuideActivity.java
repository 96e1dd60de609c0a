/*
 * Plays a scripted demo of notifications being cleared, then asks for notification access. Once
 * the item layout is first laid out, a 500 ms delay starts a chain. animateLayoutIn enlarges the
 * layout and fades the label. animateItem then removes item1, item2 and item3 in turn while
 * sliding the items below upward, and showLabel updates a counter after each. After the third
 * item, animateLayoutOut shrinks the layout back and startIconAnimations begins endless pulses.
 * Each step is chained through animator end callbacks or delayed posts, and each checks
 * isFinishing before continuing.
 */
package com.notification;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clean.booster.junk.cleaner.R;
import com.zenberix.PermissionBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainThread;
import unnamed.AppUtils;
import unnamed.ScreenUtils;
import unnamed.AnalyticsTracker;

public class NotificationCleanGuideActivity extends PermissionBaseActivity {
    public View icon1;

    public View icon2;

    public View icon3;

    public View item1;

    public View item2;

    public View item3;

    public LinearLayout itemLayout;

    /**
     * startIcon00 to startIcon02 pulse in a first wave, and startIcon10 to startIcon13 start 800
     * ms later.
     */
    public View startIcon00;

    public View startIcon01;

    public View startIcon02;

    public View startIcon10;

    public View startIcon11;

    public View startIcon12;

    public View startIcon13;

    public View iconLayout;

    public TextView countText;

    public TextView labelText;

    /**
     * Every pulse animator repeats forever and is recorded here so onStop and onDestroy can cancel
     * it. The layout and item animator sets are not stored; they rely on isFinishing checks
     * instead.
     */
    public List<ObjectAnimator> animators = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_guide);
        this.icon1 = findViewById(R.id.iv_icon_1);
        this.icon2 = findViewById(R.id.iv_icon_2);
        this.icon3 = findViewById(R.id.iv_icon_3);
        this.item1 = findViewById(R.id.iv_item_1);
        this.item2 = findViewById(R.id.iv_item_2);
        this.item3 = findViewById(R.id.iv_item_3);
        this.startIcon00 = findViewById(R.id.iv_start_0_0);
        this.startIcon01 = findViewById(R.id.iv_start_0_1);
        this.startIcon02 = findViewById(R.id.iv_start_0_2);
        this.startIcon10 = findViewById(R.id.iv_start_1_0);
        this.startIcon11 = findViewById(R.id.iv_start_1_1);
        this.startIcon12 = findViewById(R.id.iv_start_1_2);
        this.startIcon13 = findViewById(R.id.iv_start_1_3);
        this.iconLayout = findViewById(R.id.layout_icon);
        this.itemLayout = findViewById(R.id.layout_item_0);
        this.countText = findViewById(R.id.tv_count);
        this.labelText = findViewById(R.id.tv_label);
        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NotificationCleanGuideActivity.completeGuideOf(NotificationCleanGuideActivity.this);
            }
        });
        // Waiting for global layout ensures itemLayout has a real width and height, which
        // animateLayoutIn needs for its pivot. The listener removes itself on the first call so
        // the chain starts only once.
        this.itemLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                MainThread.postDelayed(()-> {
                    if (!NotificationCleanGuideActivity.this.isFinishing()) {
                        NotificationCleanGuideActivity.this.animateLayoutIn();
                    }
                }, 500);
                NotificationCleanGuideActivity.this.itemLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public static void completeGuideOf(NotificationCleanGuideActivity activity) {
        activity.completeGuide();
    }

    /**
     * The lambda passed to runWithNotificationAccess logs success, opens NotificationCleanActivity
     * and finishes this guide. It returns null to satisfy the callback type. Exceptions thrown
     * while requesting access are only logged.
     */
    public final void completeGuide() {
        try {
            AnalyticsTracker.trackNotificationClick(this, "clean_guideGrant");
            runWithNotificationAccess(()-> {
                AnalyticsTracker.trackNotificationClick(this, "clean_guideSuc");
                AppUtils.startActivitySafely(this, new Intent(this, NotificationCleanActivity.class));
                finish();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pulse lasts 1600 ms and repeats forever, so the two waves stay 800 ms apart, half a
     * cycle.
     */
    public void startIconAnimations() {
        createPulseAnimator(this.startIcon00, 0).start();
        createPulseAnimator(this.startIcon01, 0).start();
        createPulseAnimator(this.startIcon02, 0).start();
        createPulseAnimator(this.startIcon10, 800).start();
        createPulseAnimator(this.startIcon11, 800).start();
        createPulseAnimator(this.startIcon12, 800).start();
        createPulseAnimator(this.startIcon13, 800).start();
    }

    public void animateLayoutIn() {
        // The pivot sits at the bottom centre, so the 1.34x growth extends upward and sideways
        // from the bottom edge. Width uses integer division, so both 300 and 301 give a pivotX of
        // 150.
        this.itemLayout.setPivotX((float) (this.itemLayout.getWidth() / 2));
        this.itemLayout.setPivotY((float) this.itemLayout.getHeight());
        ObjectAnimator sx = ObjectAnimator.ofFloat(this.itemLayout, "scaleX", 1.0f, 1.34f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(this.itemLayout, "scaleY", 1.0f, 1.34f);
        // Float.MIN_VALUE is the smallest positive float, so the label fades to effectively
        // invisible; showLabel later restores its alpha to 1.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.labelText, "alpha", 1.0f, Float.MIN_VALUE);
        sy.setInterpolator(new LinearInterpolator());
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of this 300 ms set starts the item chain at index 0 with item1.
                if (!NotificationCleanGuideActivity.this.isFinishing() && NotificationCleanGuideActivity.this.item1 != null) {
                    NotificationCleanGuideActivity.this.animateItem(NotificationCleanGuideActivity.this.item1, 0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animationSet.play(sx).with(sy).with(alpha);
        animationSet.setDuration(300);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.start();
    }

    /**
     * Reverses the 1.34 enlargement around the same bottom-centre pivot. When it ends, a 200 ms
     * delay starts the pulses, with isFinishing checked both before posting and when the post
     * runs.
     */
    public void animateLayoutOut() {
        if (this.itemLayout != null) {
            this.itemLayout.setPivotX((float) (this.itemLayout.getWidth() / 2));
            this.itemLayout.setPivotY((float) this.itemLayout.getHeight());
            ObjectAnimator sx = ObjectAnimator.ofFloat(this.itemLayout, "scaleX", 1.34f, 1.0f);
            ObjectAnimator sy = ObjectAnimator.ofFloat(this.itemLayout, "scaleY", 1.34f, 1.0f);
            sy.setInterpolator(new LinearInterpolator());
            AnimatorSet animationSet = new AnimatorSet();
            animationSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!NotificationCleanGuideActivity.this.isFinishing()) {
                        MainThread.postDelayed(this::startIcons, 200);
                    }
                }

                public void startIcons() {
                    if (!NotificationCleanGuideActivity.this.isFinishing()) {
                        NotificationCleanGuideActivity.this.startIconAnimations();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animationSet.play(sx).with(sy);
            animationSet.setDuration(300);
            animationSet.setInterpolator(new LinearInterpolator());
            animationSet.start();
        }
    }

    /**
     * Shrinks the given item toward its top-centre pivot to near-zero scale and alpha over 650 ms,
     * while the items below move up one slot. The slot is -(item1 height + 10dp). Example: with a
     * height of 100 px and 10dp equal to 30 px, index 0 moves item2 and item3 from 0 to -130.
     * Index 1 moves item3 from -130 to -260. Index 2 moves nothing.
     */
    public void animateItem(View itemView, int index) {
        if (itemView != null) {
            itemView.setPivotX((float) (itemView.getWidth() / 2));
            itemView.setPivotY(Float.MIN_VALUE);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator sx = ObjectAnimator.ofFloat(itemView, "scaleX", 1.0f, Float.MIN_VALUE);
            ObjectAnimator sy = ObjectAnimator.ofFloat(itemView, "scaleY", 1.0f, Float.MIN_VALUE);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(itemView, "alpha", 1.0f, Float.MIN_VALUE);
            AnimatorSet.Builder builder = animatorSet.play(sx).with(sy).with(alpha);
            int translationY = -(this.item1.getHeight() + ScreenUtils.dp2px(10.0f));
            // item2 moves only when item1 leaves; when item2 itself leaves, only item3 moves.
            if (index == 0) {
                builder.with(ObjectAnimator.ofFloat(this.item2, "translationY", 0.0f, (float) translationY));
            }
            if (index == 0 || index == 1) {
                int fromY = translationY * index;
                builder.with(ObjectAnimator.ofFloat(this.item3, "translationY", (float) fromY, (float) (fromY + translationY)));
            }
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (NotificationCleanGuideActivity.this.isFinishing()) {
                        return;
                    }
                    NotificationCleanGuideActivity.this.showLabel(index);
                    // After 300 ms the chain continues with nextIndex 1 on item2, then 2 on item3.
                    // When nextIndex reaches 3, animateLayoutOut runs after 400 ms instead.
                    int nextIndex = index + 1;
                    if (nextIndex > 2) {
                        MainThread.postDelayed(NotificationCleanGuideActivity.this::animateLayoutOut, 400);
                    } else {
                        MainThread.postDelayed(()-> {
                            if (!NotificationCleanGuideActivity.this.isFinishing()) {
                                NotificationCleanGuideActivity.this.animateItem(nextIndex == 1 ? NotificationCleanGuideActivity.this.item2 : NotificationCleanGuideActivity.this.item3, nextIndex);
                            }
                        }, 300);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.setDuration(650);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
        }
    }

    /**
     * Each cycle goes from near-zero scale and alpha up to full size at the midpoint and back
     * down. The view is made visible only on start, so a delayed icon stays in its layout state
     * until its delay ends. Every animator created here is added to animators.
     */
    public final ObjectAnimator createPulseAnimator(View view, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", Float.MIN_VALUE, 1.0f, Float.MIN_VALUE), PropertyValuesHolder.ofFloat("scaleY", Float.MIN_VALUE, 1.0f, Float.MIN_VALUE), PropertyValuesHolder.ofFloat("alpha", Float.MIN_VALUE, 1.0f, Float.MIN_VALUE));
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(delay);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1600);
        this.animators.add(animator);
        return animator;
    }

    /**
     * Index 0 shows count "1" with icon1, index 1 shows "2" with icon2, and any other index shows
     * "3" with icon3. The whole update is skipped if the icon layout, label or count view is
     * missing.
     */
    public void showLabel(int index) {
        View iconView;
        if (this.iconLayout != null && this.labelText != null && this.countText != null) {
            this.iconLayout.setVisibility(View.VISIBLE);
            this.labelText.setAlpha(1.0f);
            this.labelText.setText(getString(R.string.Notificationbar_Spamnotification));
            this.countText.setText(String.valueOf(index + 1));
            if (index == 0) {
                iconView = this.icon1;
            } else if (index == 1) {
                iconView = this.icon2;
            } else {
                iconView = this.icon3;
            }
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            }
            ObjectAnimator sx = ObjectAnimator.ofFloat(iconView, "scaleX", Float.MIN_VALUE, 1.0f);
            ObjectAnimator sy = ObjectAnimator.ofFloat(iconView, "scaleY", Float.MIN_VALUE, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(sx).with(sy);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
        }
    }

    @Override
    public void onStop() {
        // Pulses are cancelled here only when the activity is finishing; onDestroy covers every
        // other teardown.
        if (isFinishing()) {
            for (ObjectAnimator animator : this.animators) {
                animator.cancel();
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Also when the activity is recreated or destroyed without finishing.
        for (ObjectAnimator animator : this.animators) {
            animator.cancel();
        }
        super.onDestroy();
    }
}
