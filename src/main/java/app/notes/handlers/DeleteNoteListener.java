/*
 * Runs when a button of the note-deletion dialog is pressed, and asks the hosting ViewActivity to
 * delete the note it shows.
 */
package app.notes.handlers;

import android.content.DialogInterface;

import com.draderix.Notes.ViewActivity;

public class DeleteNoteListener implements DialogInterface.OnClickListener {
    public final DeleteNoteDialog dialog;

    public DeleteNoteListener(DeleteNoteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, and the cast only succeeds when the dialog is hosted by
        // ViewActivity.
        ViewActivity view = (ViewActivity) this.dialog.getActivity();
        view.deleteNote();
    }
}
