/*
 * Shows a title-less dialog that plays a Lottie animation from the assets above a message line.
 * The constructor sets the animation to loop, and setAnimation loads an asset and starts it.
 * setSuccess switches between two modes: looping and not closable by the user, or repeat count 0
 * with the text "Berhasil" and closable by back or an outside tap.
 */
package com.app.smssiap.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.app.smssiap.R;

/**
 * Dialog with a Lottie animation from the app's assets and a message. It loops while working;
 * after setSuccess(true) it plays once and the user can close it.
 */
public class LottieLoadingDialog extends Dialog {

    public interface Listener {
        void onDismiss();
    }

    private final LottieAnimationView animationView;
    private final TextView tvMessage;

    public LottieLoadingDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_lottie_loading);
        animationView = findViewById(R.id.lottie_view);
        tvMessage = findViewById(R.id.tv_message);
        // Looping is the default, so the spinner keeps running while work is in progress, even if
        // setSuccess is never called.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setAnimation(String assetName) {
        animationView.setAnimation(assetName);
        // The animation plays at once with the current repeat count, which is infinite unless
        // setSuccess(true) ran before.
        animationView.playAnimation();
    }

    public void setSuccess(boolean success) {
        // On success the repeat count is 0, so the animation runs once instead of looping. Passing
        // false puts the infinite loop back.
        animationView.setRepeatCount(success ? 0 : LottieDrawable.INFINITE);
        if (success) tvMessage.setText("Berhasil");
        // Cancelling is tied to success, so the user cannot dismiss the dialog while work runs.
        // Before any call to setSuccess, the Dialog default (cancelable) still applies.
        setCancelable(success);
        setCanceledOnTouchOutside(success);
    }

    public void setOnDismissListener(Listener listener) {
        // The app's Listener is adapted to Dialog's own dismiss callback. A later call replaces
        // the earlier listener instead of adding a second one.
        super.setOnDismissListener(dialog -> listener.onDismiss());
    }
}
