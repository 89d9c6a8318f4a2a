package com.draderix.Notes;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import app.notes.NoteReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Edits a note stored as one file in the internal files directory, where the file name is the
 * title.
 */
public class EditActivity extends Activity {
	public String fileName = null;
	public EditText titleEdit;
	public EditText noteEdit;

	/**
	 * Sprawdza, czy plik z notatka istnieje i w razie potrzeby usuwa go oraz potem zapisuje tam nowa notatke. Jezeli jej tresc
	 * jest pusta, pokazuje odpowiednio komunikat. Jezeli uzytkownik nie wpisal tytulu, ustawia jako tytul pierwsze 15 znakow
	 * zawartosci notatki. Dodatkowo pobiera dane z odpowiednich pol i umieszcza je w pliku izapisuje go w katalogu plikow
	 * wewnetrznych aplikacji.
	 *
	 */
	public void saveNote() {
		// The old file is deleted before anything else is checked, so saving with empty content
		// still removes an existing note.
		if(fileName != null) {
			File old_file = new File(getFilesDir().getPath() + "/" + fileName);
			if(!old_file.delete()) {
                Toast toast = Toast.makeText(this, getString(R.string.file_delete_error), Toast.LENGTH_SHORT);
                toast.show();
			}
		}

		int note_length = noteEdit.getText().toString().length();

		if(note_length != 0) {
			String new_file_name = titleEdit.getText().toString();
			if(new_file_name.length() == 0) { //Uzytkownik nie wpisal nic jako tytul
				// An untitled note is named after its text, e.g. a 20-character note gets its
				// first 15 characters plus "...", and a 7-character note gets all 7.
				if(note_length > 15) {
					new_file_name = noteEdit.getText().toString().substring(0, 15) + "...";
				}
				else {
					new_file_name = noteEdit.getText().toString().substring(0, note_length);
				}
			}
			// The title is used unaltered as the file name, so a title equal to another note's
			// name overwrites that file.
			String file_path = getFilesDir().getPath() + "/" + new_file_name;
			String note = noteEdit.getText().toString();

			// The stream is closed in every case, and a failure to write, flush or close reaches the
			// catch: the user is told, and the editor stays open with the text, since the old file
			// may already be gone.
			try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file_path)))) {
				writer.write(note);
			} catch (IOException e) {
				e.printStackTrace();
				Toast toast = Toast.makeText(this, getString(R.string.file_write_error), Toast.LENGTH_SHORT);
				toast.show();
				return;
			}

			finish();
		}
		else {
            Toast toast = Toast.makeText(this, getString(R.string.toast_nothing_to_write), Toast.LENGTH_SHORT);
            toast.show();
		}
	}
	
	

	/**
	 * Wywola domyslna metoda i przypisze zmiennym referencje do odpowiednich zasobow. Dodatkowo jesli pobierze informacje o pliku,
	 * ktory jest edytowany, otworzy go - pobierze informacje o nim z pliku i wstawi je w odpowiednie miejsca.
	 *
	 * Jesli zostanie podane bundle, pobierze dane z niego.
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setActionBar(toolbar);
		ActionBar actionBar = getActionBar();
		if(actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		Intent intent = getIntent();
		// The file_name extra is present only when editing an existing note; a new note keeps
		// fileName null.
		if(intent.hasExtra("file_name")) { //Sprawdza, cym edytujemy stara notatka (wtedy bedzie miala nadana nazwe)
			fileName = intent.getStringExtra("file_name");
		}

		/* Przypisanie odpowiednim widokom zmiennych */
		noteEdit = findViewById(R.id.edit_note);
		titleEdit = findViewById(R.id.edit_title);
		
		/* Jesli zostalo podane zapisane ostatnio bundle (np w wyniku zmiany orientacji)
		 * uzupelni okna tekstowe danymi z niego, inaczej wczyta je z pliku o okreslonej nazwie, jesli istnieje 
		 */
		if(savedInstanceState != null) { 
			// Both keys must be present; if either is missing, the fields stay empty instead of
			// falling back to the file.
			if(savedInstanceState.containsKey("title") && savedInstanceState.containsKey("note")) {
				titleEdit.setText(savedInstanceState.getString("title"));
				noteEdit.setText(savedInstanceState.getString("note")); 
			}
		} else {
			if(fileName != null) { 
				titleEdit.setText(fileName);
				noteEdit.setText(NoteReader.read(getFilesDir().getPath() + "/" + fileName));
			}
		}
	}
	
	/**
	 * Utworzy menu dodatowe do aktywnosci.
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.edit_activity_menu, menu);
		return true;
	}

	/**
	 * Sprawdza, jaka akcja zostala wykonana i wywoluje odpowiednia metode lub konczy aktywnosc.
	 * 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.menu_save_note) {
			saveNote();
			return true;
		}
		else if(item.getItemId() == android.R.id.home) {
			onBackPressed(); 
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Pozwala zapisac zawartosc okien tekstowych EditText, kiedy istnieje ryzyko, ze aktywnosc zostanie zniszczona,
	 * ale istnieje szansa na odzyskanie jej.
	 * 
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Keys must match the ones read in onCreate.
		savedInstanceState.putString("title", titleEdit.getText().toString());
		savedInstanceState.putString("note", noteEdit.getText().toString());
		super.onSaveInstanceState(savedInstanceState);
	}

}
