package com.app.smssiap.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.smssiap.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Utility class for showing styled snackbars centered on screen.
 *
 * Features:
 * - Icon, message and OK button
 * - Fade animations for entrance and exit
 * - Auto-dismiss after 3.5 seconds for non-success messages (success messages wait for OK)
 * - Long text support with wrapping (up to 3 lines)
 * - Background dimming overlay
 */
public class SnackbarUtil {

    /**
     * Show modern centered snackbar with custom message.
     *
     * @param activity The activity context
     * @param message The message to display
     * @param isSuccess true for success message (bold text, check icon, stays until OK), false otherwise
     */
    public static void showCenterSnackbar(Activity activity, String message, boolean isSuccess) {
        // The content frame is a FrameLayout, which the overlay and the layout params cast below
        // rely on.
        final ViewGroup rootView = activity.findViewById(android.R.id.content);

        // 1. Add background dimming overlay
        View dimOverlay = new View(activity);
        dimOverlay.setBackgroundColor(Color.argb(120, 0, 0, 0));
        // Together with the touch listener, every touch is consumed so nothing underneath reacts
        // while the message shows.
        dimOverlay.setClickable(true); // prevents interaction with underlying views
        dimOverlay.setOnTouchListener((v, event) -> true);
        dimOverlay.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // Starts fully transparent so the fade-in below can bring it to full opacity.
        dimOverlay.setAlpha(0f);
        rootView.addView(dimOverlay);

        // 2. Create snackbar with appropriate duration
        int duration = Snackbar.LENGTH_INDEFINITE;
        // The text is a single space because the default content is removed and replaced by the
        // custom layout.
        final Snackbar snackbar = Snackbar.make(rootView, " ", duration);
        View snackbarView = snackbar.getView();

        // 3. Modern professional styling
        // Smoky white background with medium transparency
        int smokyWhiteColor = Color.argb(235, 255, 255, 255);
        int borderColor = Color.parseColor("#DDDDDD");
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setColor(smokyWhiteColor);
        shape.setCornerRadius(32f);
        shape.setStroke(3, borderColor);

        // setBackground exists from API 16; older versions fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            snackbarView.setBackground(shape);
        } else {
            snackbarView.setBackgroundDrawable(shape);
        }

        // Modern shadow elevation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            snackbarView.setElevation(8f);
        }

        // 4. Calculate responsive width
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 pixel wide screen gives a 1026 pixel wide snackbar.
        int maxWidth = (int) (screenWidth * 0.95); // 95% screen width

        // 5. Center the snackbar
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = maxWidth;
        snackbarView.setLayoutParams(params);

        // 6. Create layout with message and OK button
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in raw pixels, so its visual size varies with screen density, unlike the icon
        // size.
        contentLayout.setPadding(56, 40, 40, 40);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        // Icon
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(ContextCompat.getDrawable(activity, isSuccess ? R.drawable.ic_check_circle : R.drawable.ic_info));
        icon.setPadding(0, 0, 36, 0);
        // 44 dp converted to pixels, e.g. density 3.0 gives 132 pixels.
        int iconSize = (int) (44 * activity.getResources().getDisplayMetrics().density);
        contentLayout.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        // Professional modern text for message
        TextView messageText = new TextView(activity);
        messageText.setText(message);
        messageText.setTextColor(Color.BLACK);
        messageText.setTextSize(20);

        // Support long text with multi-line
        messageText.setMaxLines(3);
        messageText.setPadding(0, 0, 0, 0);
        if (isSuccess) {
            messageText.setTypeface(null, android.graphics.Typeface.BOLD);
        }

        // Zero width with weight 1 lets the message take the space left between the icon and the
        // OK button.
        contentLayout.addView(messageText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        // Auto-dismiss support
        final Runnable[] autoDismissRunnable = new Runnable[1];
        final Handler autoDismissHandler = new Handler(Looper.getMainLooper());

        // 7. Replace snackbar content with our custom layout
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbarView;
        // Removes the stock message view and action button before inserting the custom layout.
        snackbarLayout.removeAllViews();
        snackbarLayout.addView(contentLayout);

        // 8. Start invisible for animation and show
        snackbarView.setAlpha(0f);
        snackbar.show();

        // 9. Professional animations
        // Modern fade-in overlay
        dimOverlay.animate()
                .alpha(1f)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        // Modern smooth entrance
        snackbarView.animate()
                .alpha(1f)
                .setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        // Auto-dismiss for non-critical messages
        autoDismissRunnable[0] = () -> {
            // Dismissal waits for the fade to finish, so the view is not removed while still
            // visible.
            snackbarView.animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(snackbar::dismiss)
                    .start();
            dimOverlay.animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        };

        // Success messages are indefinite and close only through OK; others close after 3.5
        // seconds.
        if (!isSuccess) {
            autoDismissHandler.postDelayed(autoDismissRunnable[0], 3500);
        }

        // Add OK button last (appears after content)
        Button okButton = new Button(activity);
        okButton.setText("OK");
        okButton.setTextColor(Color.parseColor("#1A73E8"));
        okButton.setTextSize(17);
        okButton.setAllCaps(false);
        okButton.setBackgroundColor(Color.TRANSPARENT);
        okButton.setPadding(36, 0, 0, 0);
        okButton.setOnClickListener(v -> {
            // Cancel auto-dismiss if active
            if (!isSuccess) {
                try {
                    // Stops a pending auto-dismiss so it cannot run again after OK has started
                    // closing.
                    autoDismissHandler.removeCallbacks(autoDismissRunnable[0]);
                } catch (Exception ignored) {}
            }
            // Professional dismiss sequence
            snackbarView.animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(snackbar::dismiss)
                    .start();
            dimOverlay.animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        });
        // Added last so the button sits to the right of the message.
        contentLayout.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Remove overlay when snackbar dismisses
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Runs on every dismissal path, including ones triggered by the system, so the
                // overlay never stays blocking the screen.
                rootView.removeView(dimOverlay);
            }
        });
    }

    /**
     * Show center snackbar with action callback after OK is pressed (for critical messages).
     *
     * @param activity Activity context
     * @param message Message to display
     * @param isSuccess true for success message, false otherwise
     * @param onOkAction Action to execute when OK is pressed
     */
    public static void showCenterSnackbarWithCallback(Activity activity, String message, boolean isSuccess, Runnable onOkAction) {
        // Same layout and timing as showCenterSnackbar, but OK can also run an action for success
        // messages.
        final ViewGroup rootView = activity.findViewById(android.R.id.content);

        // 1. Add background dimming overlay
        View dimOverlay = new View(activity);
        dimOverlay.setBackgroundColor(Color.argb(120, 0, 0, 0));
        dimOverlay.setClickable(true);
        dimOverlay.setOnTouchListener((v, event) -> true);
        dimOverlay.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        dimOverlay.setAlpha(0f);
        rootView.addView(dimOverlay);

        // 2. Create snackbar with appropriate duration
        int duration = Snackbar.LENGTH_INDEFINITE;
        // The snackbar is indefinite; non-success messages are closed by the timer below.
        final Snackbar snackbar = Snackbar.make(rootView, " ", duration);
        View snackbarView = snackbar.getView();

        // 3. Modern professional styling
        int smokyWhiteColor = Color.argb(235, 255, 255, 255);
        int borderColor = Color.parseColor("#DDDDDD");
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setColor(smokyWhiteColor);
        shape.setCornerRadius(32f);
        shape.setStroke(3, borderColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            snackbarView.setBackground(shape);
        } else {
            snackbarView.setBackgroundDrawable(shape);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            snackbarView.setElevation(8f);
        }

        // 4. Calculate responsive width
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int maxWidth = (int) (screenWidth * 0.95);

        // 5. Center the snackbar
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = maxWidth;
        snackbarView.setLayoutParams(params);

        // 6. Create layout with message and OK button
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.setPadding(56, 40, 40, 40);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        // Icon
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(ContextCompat.getDrawable(activity, isSuccess ? R.drawable.ic_check_circle : R.drawable.ic_info));
        icon.setPadding(0, 0, 36, 0);
        int iconSize = (int) (44 * activity.getResources().getDisplayMetrics().density);
        contentLayout.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        // Text view for message
        TextView messageText = new TextView(activity);
        messageText.setText(message);
        messageText.setTextColor(Color.BLACK);
        messageText.setTextSize(20);
        messageText.setMaxLines(3);
        messageText.setPadding(0, 0, 0, 0);
        if (isSuccess) {
            messageText.setTypeface(null, android.graphics.Typeface.BOLD);
        }
        contentLayout.addView(messageText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        // Handle auto-dismiss for non-critical messages
        final Handler autoDismissHandler = new Handler(Looper.getMainLooper());
        // Declared before show so both the timer and the OK button refer to the same instance.
        final Runnable autoDismissRunnable = () -> {
            snackbarView.animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(snackbar::dismiss)
                    .start();
            dimOverlay.animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        };

        // 7. Replace snackbar content with our custom layout
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbarView;
        snackbarLayout.removeAllViews();
        snackbarLayout.addView(contentLayout);

        // 8. Start invisible for animation and show
        snackbarView.setAlpha(0f);
        snackbar.show();

        // 9. Professional animations
        dimOverlay.animate()
                .alpha(1f)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        snackbarView.animate()
                .alpha(1f)
                .setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        // Auto-dismiss for non-critical messages
        if (!isSuccess) {
            // Only non-success messages close automatically, and this path never runs onOkAction.
            autoDismissHandler.postDelayed(autoDismissRunnable, 3500);
        }

        // Add OK button
        Button okButton = new Button(activity);
        okButton.setText("OK");
        okButton.setTextColor(Color.parseColor("#1A73E8"));
        okButton.setTextSize(17);
        okButton.setAllCaps(false);
        okButton.setBackgroundColor(Color.TRANSPARENT);
        okButton.setPadding(36, 0, 0, 0);
        okButton.setOnClickListener(v -> {
            // Cancel auto-dismiss if active
            if (!isSuccess) {
                try {
                    autoDismissHandler.removeCallbacks(autoDismissRunnable);
                } catch (Exception ignored) {}
            }

            // Professional dismiss sequence
            snackbarView.animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(() -> {
                        // The action runs after dismissal starts, only for success messages and
                        // only when one was given.
                        snackbar.dismiss();

                        // CALL THE CALLBACK ONLY FOR SUCCESS MESSAGES WHEN OK IS PRESSED
                        if (isSuccess && onOkAction != null) {
                            onOkAction.run();
                        }
                    })
                    .start();
            dimOverlay.animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        });
        contentLayout.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Remove overlay when snackbar dismisses
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Removes the overlay on every dismissal path, so it never stays blocking touches.
                rootView.removeView(dimOverlay);
            }
        });
    }
}
