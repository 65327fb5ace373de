/*
 * Builds an alert with fixed English texts. Its positive button finishes the activity that hosts
 * the fragment, and its negative button only closes the dialog. As a DialogFragment, the dialog is
 * built again through onCreateDialog when the fragment is recreated.
 */
package com.evlato.live.location.ExitDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks whether to leave the app: Exit finishes the hosting activity, Cancel only closes the
 * dialog.
 */
public class exit_dialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle("Exit")
                .setMessage("Do you really want to leave the application?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // requireActivity throws IllegalStateException if the fragment is no
                        // longer attached when the button is pressed.
                        requireActivity().finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing through the fragment also removes the fragment, not only the
                        // dialog window.
                        dismiss();
                    }
                })
                .create();
    }
}
