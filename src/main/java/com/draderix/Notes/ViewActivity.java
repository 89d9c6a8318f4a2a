package com.draderix.Notes;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import app.notes.NoteReader;
import app.notes.handlers.DeleteNoteDialog;

import java.io.File;

/**
 * Aktywnosc pozwalajaca wyswietlic zawartosc wybranej notatki i w razie potrzeby usunac wybrana notatke.
 *
 */
public class ViewActivity extends Activity {
	public String fileName = null;
	public TextView titleView;
	public TextView noteView;

	/**
	 * Usuwa plik wyswietlanej notatki (jesli jego nazwa jest znana), przy bledzie usuwania pokazuje komunikat
	 * i konczy aktywnosc.
	 *
	 */
	public void deleteNote() {
		// A delete error is shown, but the activity still finishes.
		if(fileName != null) {
			File old_file = new File(getFilesDir().getPath() + "/" + fileName);
			if(!old_file.delete()) {
                Toast toast = Toast.makeText(this, getString(R.string.file_delete_error), Toast.LENGTH_SHORT);
                toast.show();
			}
		}
		finish();
	}

	/**
	 * Uruchamia aktywnosc edycji, przekazujac jej nazwe pliku notatki.
	 *
	 */
	public void editNote() {
		// The viewer stays on the back stack; onStart reloads the file when the user returns.
		Intent intent = new Intent(this, EditActivity.class);
		if(fileName != null) {
			intent.putExtra("file_name", fileName);
		}
		startActivity(intent);
	}
	
	/**
	 * Ustawia widok i pasek narzedzi, pobiera z intencji nazwe pliku notatki i przypisuje referencje do widokow.
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setActionBar(toolbar);
		ActionBar actionBar = getActionBar();
		if(actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setIcon(R.drawable.ic_launcher);
		}
		
		Intent intent = getIntent();
		if(intent.hasExtra("file_name")) {
			fileName = intent.getStringExtra("file_name");
		}

		titleView = findViewById(R.id.view_title);
		noteView = findViewById(R.id.view_note);
	}

	/**
	 * Uruchamia edycje notatki albo wyswietla dialog DeleteNoteDialog z potwierdzeniem jej usuniecia.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.menu_edit_note) {
			editNote();
			return true;
		}
		else if(item.getItemId() == R.id.menu_delete_note) {
			new DeleteNoteDialog().show(this.getFragmentManager(), "delete_dialog");
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Wyswietla tytul i tresc notatki wczytana z pliku; jesli tresc jest pusta, konczy aktywnosc.
	 * 
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Reloaded in onStart, not onCreate, so edits made in EditActivity appear on return.
		if(fileName != null) {
			titleView.setText(fileName);
			String note = NoteReader.read(getFilesDir().getPath() + "/" + fileName);
			// An empty result is treated as unreadable, which means an empty or deleted file
			// closes the viewer. finish() does not return early, so setText below still runs.
			if(note.equals("")) { //Nie mozna pobrac notatki 
				finish();
			}
			noteView.setText(note);
		}
	}
	
	/**
	 * Tworzy menu aktywnosci.
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.view_activity_menu, menu);
		return true;
	}
}
