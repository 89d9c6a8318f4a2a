/*
 * Opens a note when a row of the note list is tapped, taking the note's name from the row's title
 * text instead of from the adapter.
 */
package app.notes.handlers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draderix.Notes.MainActivity;
import com.draderix.Notes.R;

public class NoteClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public NoteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position and id are unused, because the first text view of the row holds the file
        // name that openNote passes to ViewActivity.
        TextView name = view.findViewById(R.id.list_item_text1);
        activity.openNote(name.getText().toString());
    }
}
