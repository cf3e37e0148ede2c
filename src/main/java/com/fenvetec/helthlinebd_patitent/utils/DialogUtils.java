/*
 * Shows an animated failure dialog and dismisses dialogs with an exit animation, using the YoYo
 * animation library on the dialog window's decor view. showFailedDialog builds the dialog and sets
 * its close button to call setAnimation, which dismisses the dialog only once the exit animation
 * ends.
 */
package com.fenvetec.helthlinebd_patitent.utils;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetec.helthlinebd_patitent.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class DialogUtils {
    private static final String TAG = "DialogUtils";

    public static void showFailedDialog(Activity activity,String message ){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_failed, null, false);
        builder.setView(v);

        AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            // A transparent window background lets the inflated layout's own background show as
            // the dialog's outline.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageView close = v.findViewById(R.id.btn_close);
        TextView tvFailedMsg = v.findViewById(R.id.tv_failed_msg);
        tvFailedMsg.setText(message);

        close.setOnClickListener(view -> {
            // Closing does not dismiss right away: the dialog stays on screen for the 900 ms
            // RollOut, and setAnimation dismisses it at the end.
            setAnimation(Techniques.RollOut,900,alertDialog);
        });


        // The try block catches failures such as a null window, so a missing entrance animation
        // never stops the dialog from being shown.
        try {
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .repeat(0)
                    .playOn(alertDialog.getWindow().getDecorView());
        } catch (Exception e) {
            Log.d(TAG, "showPaymentDialog: " + e.getMessage());
        }

        alertDialog.show();

    }

    public static void setAnimation(Techniques techniques,int duration,AlertDialog alertDialog){
        try {
            // With no window, nothing plays and nothing dismisses the dialog, so it stays open.
            if (alertDialog.getWindow() != null) {
                YoYo.with(techniques)
                        .duration(duration)
                        .repeat(0)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Dismissing here, instead of right after playOn, keeps the dialog
                                // visible until the exit animation has finished.
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(alertDialog.getWindow().getDecorView());
            }
        } catch (Exception e) {
            Log.d("TAG", "setAnimation: "+e.getMessage());
        }
    }

    private DialogUtils() {
    }
}
