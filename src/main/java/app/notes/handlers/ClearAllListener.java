/*
 * Runs when a button of the delete-all dialog is pressed, and asks the activity hosting that
 * dialog to delete every note.
 */
package app.notes.handlers;

import android.content.DialogInterface;

import com.draderix.Notes.MainActivity;

public class ClearAllListener implements DialogInterface.OnClickListener {
    public final DeleteAllDialog dialog;

    public ClearAllListener(DeleteAllDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, and the cast only succeeds when the dialog is hosted by
        // MainActivity.
        MainActivity main = (MainActivity) this.dialog.getActivity();
        main.deleteAllNotes();
    }
}
