package com.draderix.Notes;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.notes.handlers.DeleteAllDialog;
import app.notes.handlers.NoteClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Aktywnosc odpowiedzialna za wyswietlenie listy wszystkich notatek, do ktorych ma dostep
 * aplikacja. Umieszcza tez w liscie date ostatniej modyfikacji pliku. Uruchamia tez pozostale
 * aktywnosci.
 *
 */
public class MainActivity extends Activity {

    /**
     * NoteItem przechowuje nazwe i date ostatniej modyfikacji notatki so tekstowej postaci.
     *
     */
    private class NoteItem {
    	public String name;
    	public String date;
    	public NoteItem(String name, String date) {
    		this.name = name;
    		this.date = date;
    	}
    }

    /**
     * Adapter dla listy przechowuje jako pozycje obiekty klasy NoteItem, dodatkowo umie one daty modyfikacji
     * i nazwy plikow notatnika.
     *
     */
    private class NoteAdapter extends ArrayAdapter<NoteItem>{
    	/**
    	 * A second copy of the items backs getView; it is filled only once, in the constructor, so
    	 * it does not follow later add or remove calls on the adapter.
    	 */
    	public ArrayList<NoteItem> items = new ArrayList<NoteItem>();
    	
    	/**
    	 * Tworzy nowy obiekt notesAdapter wywolujac domyslny konstruktor i nadaje wartosc polu z lista dancyh.
    	 * 
    	 */
    	public NoteAdapter(Context context, int textViewResourceId, ArrayList<NoteItem> items) {
    		super(context, textViewResourceId, items);
    		this.items.addAll(items);
    	}
    	
    	/**
    	 * Wypelnia wiersz listy nazwa notatki i data jej ostatniej modyfikacji.
    	 * 
    	 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// getSystemService is resolved on the enclosing MainActivity.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			
			// Recycled rows are reused, and only new ones are inflated.
			if(view == null) { //Jesli widok wiersza nie zostal jeszcze utworzony
				view = inflater.inflate(R.layout.list_item, null);
			}
			
			TextView name = view.findViewById(R.id.list_item_text1);
			TextView date = view.findViewById(R.id.list_item_text2);

			name.setText(items.get(position).name);
			date.setText(items.get(position).date);

			return view;
		}	
    }

    /**
     * Jesli w menu zostanie wybrana opcja "clear", wyswietli dialog z potwierdzeniem usuniecia wszystkich notatek.
     *
     * Jesli zostanie wybrana opcja "newNote", wlacza aktywnosc do edytowania nowej notatki.
     * 
     */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.menu_option_clear) { //Potwierdzenie usuniecia wszystkich notatek
			new DeleteAllDialog().show(this.getFragmentManager(), "delete_dialog");
			return true;
		} else if(item.getItemId() == R.id.menu_new_note) { //Stworzenie nowej notatki
			newNote();
		    return true;
		}

		return super.onOptionsItemSelected(item);
	}

    /**
    * Wywola onStart() z klasy nadrzednej, ustawi animacje dla listy aby ozylo nieco bardziej oraz usunie domyslne liniowanie list.
    *
    */
    @Override
    public void onStart() {
    	super.onStart();
    	ListView list = findViewById(R.id.id_list_view);
    	// This runs on every onStart, so the divider and the staggered item animation are set
    	// again each time the activity becomes visible.
    	list.setDivider(null);
    	Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_list_item);
    	LayoutAnimationController control = new LayoutAnimationController(animation);
    	control.setDelay(0.1f);
    	list.setLayoutAnimation(control);
    }
    
    /**
     * Wczytuje nazwy plikow notatek wraz z data ich ostatniej modyfikacji i ustawia adapter listy.
     *
     */
    @Override
    public void onResume() {
    	super.onResume();
    	// Every file in the directory is listed as a note, including any the app did not create.
    	String[] notes = getFilesDir().list();
    	ArrayList<NoteItem> items = new ArrayList<NoteItem>();

    	for(String name : notes) {
    		File file = new File(getFilesDir().getPath() + "/" + name);
    		Calendar date = Calendar.getInstance();
    		date.setTime(new Date(file.lastModified()));
    		// Formats the time as H:MM D/M/YYYY; only the minutes are zero-padded and the month is
    		// shifted from zero-based, e.g. 9:05 3/7/2024.
    		items.add(new NoteItem(name, date.get(Calendar.HOUR_OF_DAY) + ":" + String.format(Locale.ENGLISH, "%02d", date.get(Calendar.MINUTE)) + " " + date.get(Calendar.DAY_OF_MONTH) + "/" + (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.YEAR)));
    	}

    	ListView lista = findViewById(R.id.id_list_view);
        // Rebuilt on every resume so that notes saved or deleted in other activities show up.
        NoteAdapter adapter = new NoteAdapter(this, R.id.list_item_text1, items);
    	lista.setAdapter(adapter);
    	lista.setOnItemClickListener(new NoteClickListener(this));
    }
    
    public void deleteAllNotes() {
    	String[] notes = getFilesDir().list();
    	
    	// list() returns null if the directory cannot be read, and this loop would then throw.
    	for(String item : notes) {
    		File file = new File(getFilesDir().getPath() + "/" + item);
    		if(file.exists()) {
    			if(!file.delete()) {
                    Toast toast = Toast.makeText(this, getString(R.string.file_delete_error), Toast.LENGTH_SHORT);
                    toast.show();
                }
    		}
    	}

    	// Calls onResume directly to rebuild the list from the directory after deleting.
    	onResume();
    }

    public void openNote(String fileName) {
    	Intent intent = new Intent(this, ViewActivity.class);
    	// A null name opens ViewActivity with no extra, which then shows nothing.
    	if(fileName != null) {
    		intent.putExtra("file_name", fileName);
    	}
    	startActivity(intent);
    }
    
    public void newNote() {
    	Intent intent = new Intent(this, EditActivity.class); 
    	startActivity(intent);
    }
    
    /**
     * Pobiera odpowiednie zasoby (okno listy i zawartosc layoutu) i wyswietla je, i przypisuje referencje.
     *
     */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
		setActionBar(toolbar);
		ActionBar actionBar = getActionBar();
		if(actionBar != null) {
			actionBar.setIcon(R.drawable.ic_launcher);
		}
    }

    /**
     * Metoda do tworzenia menu.
     *
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return true;
    }
}
