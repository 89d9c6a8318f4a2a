/*
 * Drives the notes screens end to end under Robolectric. Notes are files in the app's files
 * directory, named by title, which the tests write as fixtures and read back to check what the
 * screens save. Menu taps go straight to onOptionsItemSelected. Each screen that an activity
 * starts is taken from that activity's queue of started Intents and set up from that Intent, so a
 * test can chain list, editor and viewer, then bring an earlier screen back.
 */
package com.draderix.Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * The file name is the note's title, so tests create and inspect notes by title alone.
     */
    private static File note(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    /**
     * Try-with-resources closes the writer, so the text is on disk before any activity reads it;
     * the file is returned so callers can set its modified time.
     */
    private static File writeNote(String name, String text) throws IOException {
        File file = note(name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    /** The texts of the listed rows' id view, sorted, as the list lays them out. */
    private static Set<String> rows(MainActivity main, int id) {
        ListView list = main.findViewById(R.id.id_list_view);
        // populateItems lays the adapter's rows out as child views. The TreeSet then merges rows
        // with equal text.
        shadowOf(list).populateItems();
        Set<String> texts = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(note(name).toPath()));
    }

    /** A tap on a menu item, as the toolbar's menu hands it on. */
    private static void tap(Activity activity, int id) {
        // Only the item id is set and no menu is inflated, so this reaches the same handler as
        // choosing that item.
        activity.onOptionsItemSelected(new RoboMenuItem(id));
    }

    /** The activity that the given one started, set up from the Intent that it started. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the oldest started Intent off the queue, so each call
        // matches one earlier start. The class-name check fails at once if some other screen was
        // launched.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Brings a stopped activity back to the front. */
    private static <T extends Activity> T back(ActivityController<T> controller) {
        // Runs the steps of leaving a screen and coming back to it; the tests expect the returned
        // screen to show changes made in the meantime.
        return controller.pause().stop().restart().start().resume().get();
    }

    private static EditActivity type(ActivityController<EditActivity> controller, String title, String text) {
        EditActivity edit = controller.get();
        // The fields are set directly instead of typing keys, so the test must be able to reach
        // titleEdit and noteEdit.
        edit.titleEdit.setText(title);
        edit.noteEdit.setText(text);
        return edit;
    }

    /** The activity started with the file_name extra, as the viewer and the list start theirs. */
    private static <T extends Activity> ActivityController<T> opened(Class<T> type, String name) {
        return Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type).putExtra("file_name", name)).setup();
    }

    /** Taps a button of the dialog that the activity shows under the tag "delete_dialog". */
    private static void press(Activity activity, int button) {
        // DialogFragment.show commits its transaction asynchronously, so the looper is idled
        // before the fragment is looked up. It is idled again after the click so that work the
        // click queues runs before the asserts.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("delete_dialog");
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startListsEachNoteWithItsModifiedTime() throws IOException {
        Calendar time = Calendar.getInstance();
        // Both files get the same time, so the set of times holds one entry. The expected text
        // shows the hour unpadded, the minutes padded to two digits, then day/month/year.
        time.set(2024, Calendar.JULY, 3, 9, 5);
        writeNote("Shopping", "milk").setLastModified(time.getTimeInMillis());
        writeNote("Ideas", "a boat").setLastModified(time.getTimeInMillis());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Set.of("Ideas", "Shopping"), rows(main, R.id.list_item_text1));
        assertEquals(Set.of("9:05 3/7/2024"), rows(main, R.id.list_item_text2));
        // Because the sets above merged equal times, the child count confirms that both notes are
        // listed.
        assertEquals(2, ((ListView) main.findViewById(R.id.id_list_view)).getChildCount());
    }

    @Test
    public void newNoteIsSavedUnderItsTitleAndListed() throws IOException {
        writeNote("Old", "kept");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        tap(mainController.get(), R.id.menu_new_note);
        EditActivity edit = type(next(mainController.get(), EditActivity.class), "Plan", "line one\nline two");

        tap(edit, R.id.menu_save_note);

        // The file takes the title as its name and holds the text unchanged, newlines included; a
        // successful save also finishes the editor.
        assertEquals("line one\nline two", read("Plan"));
        assertTrue(edit.isFinishing());
        assertEquals(Set.of("Old", "Plan"), rows(back(mainController), R.id.list_item_text1));
    }

    @Test
    public void untitledNoteIsNamedAfterItsTextAndEmptyNoteIsNotSaved() throws IOException {
        EditActivity edit = type(Robolectric.buildActivity(EditActivity.class).setup(), "", "twenty characters!!!");
        tap(edit, R.id.menu_save_note);
        // Twenty characters are too many, so the name is the first fifteen characters, "twenty
        // characte", followed by "...".
        assertEquals("twenty characters!!!", read("twenty characte..."));

        edit = type(Robolectric.buildActivity(EditActivity.class).setup(), "", "fifteen chars!!");
        tap(edit, R.id.menu_save_note);
        // Exactly fifteen characters fit, so the whole text becomes the name with no dots.
        assertEquals("fifteen chars!!", read("fifteen chars!!"));

        edit = type(Robolectric.buildActivity(EditActivity.class).setup(), "Empty", "");
        tap(edit, R.id.menu_save_note);
        // Empty text saves nothing even when there is a title: a toast appears, no file is made
        // and the editor stays open.
        assertEquals(edit.getString(R.string.toast_nothing_to_write), ShadowToast.getTextOfLatestToast());
        assertFalse(note("Empty").exists());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editedNoteReplacesItsOldFile() throws IOException {
        writeNote("Draft", "first words");
        ActivityController<EditActivity> controller = opened(EditActivity.class, "Draft");
        // Opening a note by its file_name extra fills the title from the file name and the text
        // from the file's contents.
        assertEquals("Draft", controller.get().titleEdit.getText().toString());
        assertEquals("first words", controller.get().noteEdit.getText().toString());

        tap(type(controller, "Final", "last words"), R.id.menu_save_note);

        // Saving under a new title removes the file under the old title.
        assertFalse(note("Draft").exists());
        assertEquals("last words", read("Final"));

        // A slash in the title points the path into a folder that doesn't exist, so the write
        // fails. The editor shows an error toast, stays open and keeps the typed text.
        EditActivity edit = type(opened(EditActivity.class, "Final"), "no/such folder", "kept words");
        tap(edit, R.id.menu_save_note);
        assertEquals(edit.getString(R.string.file_write_error), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("kept words", edit.noteEdit.getText().toString());
    }

    @Test
    public void recreatedEditorKeepsWhatWasTyped() throws IOException {
        writeNote("Draft", "first words");
        ActivityController<EditActivity> controller = opened(EditActivity.class, "Draft");
        type(controller, "Typed title", "typed text");

        // Recreating the editor must restore the typed fields instead of reloading the file, which
        // still holds the old text.
        EditActivity edit = controller.recreate().get();

        assertEquals("Typed title", edit.titleEdit.getText().toString());
        assertEquals("typed text", edit.noteEdit.getText().toString());
    }

    @Test
    public void tappedRowOpensItsOwnNote() throws IOException {
        writeNote("Shopping", "milk");
        writeNote("Ideas", "a boat");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.id_list_view);
        shadowOf(list).populateItems();

        Map<String, String> opened = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each click starts one viewer, and next takes it off the queue before the following
            // click. The map therefore pairs each row's title with the text it opened, whatever
            // the row order.
            shadowOf(list).performItemClick(i);
            ViewActivity view = next(main, ViewActivity.class).get();
            opened.put(view.titleView.getText().toString(), view.noteView.getText().toString());
        }

        assertEquals(Map.of("Shopping", "milk", "Ideas", "a boat"), opened);
    }

    @Test
    public void viewerOfEmptyOrMissingNoteCloses() throws IOException {
        writeNote("Blank", "");
        // The viewer finishes straight after setup both for an empty file and for a missing one.
        assertTrue(opened(ViewActivity.class, "Blank").get().isFinishing());
        assertTrue(opened(ViewActivity.class, "Gone").get().isFinishing());
    }

    @Test
    public void deleteAsksThenDeletesOnlyOnConfirm() throws IOException {
        writeNote("Shopping", "milk");
        writeNote("Ideas", "a boat");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        ViewActivity view = opened(ViewActivity.class, "Ideas").get();

        tap(view, R.id.menu_delete_note);
        // Cancel keeps both the file and the viewer; only the positive button deletes the note and
        // then finishes the viewer.
        press(view, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(note("Ideas").exists());
        assertFalse(view.isFinishing());

        tap(view, R.id.menu_delete_note);
        press(view, AlertDialog.BUTTON_POSITIVE);
        assertFalse(note("Ideas").exists());
        assertTrue(view.isFinishing());
        assertEquals(Set.of("Shopping"), rows(back(mainController), R.id.list_item_text1));
    }

    @Test
    public void viewerShowsTextSavedFromItsEditItem() throws IOException {
        writeNote("Plan", "old text");
        ActivityController<ViewActivity> controller = opened(ViewActivity.class, "Plan");
        tap(controller.get(), R.id.menu_edit_note);

        // The viewer must show the newly saved text when it returns, not the text it loaded at
        // setup.
        tap(type(next(controller.get(), EditActivity.class), "Plan", "new text"), R.id.menu_save_note);

        assertEquals("new text", back(controller).noteView.getText().toString());
    }

    @Test
    public void clearAsksThenDeletesEveryNoteOnConfirm() throws IOException {
        writeNote("Shopping", "milk");
        writeNote("Ideas", "a boat");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        tap(main, R.id.menu_option_clear);
        press(main, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Set.of("Ideas", "Shopping"), rows(main, R.id.list_item_text1));

        tap(main, R.id.menu_option_clear);
        press(main, AlertDialog.BUTTON_POSITIVE);
        // Confirming empties the whole files directory, and the list shows no rows without being
        // restarted.
        assertEquals(0, main.getFilesDir().list().length);
        assertEquals(Set.of(), rows(main, R.id.list_item_text1));
    }
}
