package com.draderix.Notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private static File writeNote(String name, String text) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    /** The texts of the listed rows' id view, sorted, as the list lays them out. */
    private static Set<String> rows(MainActivity main, int id) {
        ListView list = main.findViewById(R.id.id_list_view);
        shadowOf(list).populateItems();
        Set<String> texts = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void startListsEachNoteWithItsModifiedTime() throws IOException {
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.JULY, 3, 9, 5);
        writeNote("Shopping", "milk").setLastModified(time.getTimeInMillis());
        writeNote("Ideas", "a boat").setLastModified(time.getTimeInMillis());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Set.of("Ideas", "Shopping"), rows(main, R.id.list_item_text1));
        assertEquals(Set.of("9:05 3/7/2024"), rows(main, R.id.list_item_text2));
        assertEquals(2, ((ListView) main.findViewById(R.id.id_list_view)).getChildCount());
    }
}
