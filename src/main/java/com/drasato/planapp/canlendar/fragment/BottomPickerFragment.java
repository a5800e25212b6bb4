/*
 * Builds the dialog for bottom pickers: a dialog with no title, using the dialog_date layout, that
 * closes on an outside touch. It sits at the bottom of the screen at full width and uses its own
 * enter and exit animation.
 */
package com.drasato.planapp.canlendar.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.drasato.planapp.R;

/**
 * A picker shown as a dialog at the bottom of the screen: the date, time and repeat pickers.
 */
public abstract class BottomPickerFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // This write and the ones below change the object that getAttributes returns;
        // setAttributes then applies them together.
        window.getAttributes().windowAnimations = R.style.dialogAnim;
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Applying the attributes is what puts the dialog at the bottom and makes it match the
        // screen's width.
        window.setAttributes(wl);
        return dialog;
    }
}
