/*
 * Builds the confirmation dialog for deleting every note. Its positive button passes the click to
 * a ClearAllListener made with this fragment, and its negative button has no listener, so it only
 * closes the dialog.
 */
package app.notes.handlers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.draderix.Notes.R;

/**
 * Asks whether to delete all notes; shown by MainActivity.
 */
public class DeleteAllDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.dialog_delete_all)
                .setPositiveButton(R.string.dialog_delete, new ClearAllListener(this))
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
    }
}
