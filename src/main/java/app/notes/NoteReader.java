package app.notes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads a note's file.
 */
public class NoteReader {
	/**
	 * Returns the whole text of the file at path, or "" when it can't be read.
	 */
	public static String read(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)));
		} catch (IOException ex) {
			// A missing or unreadable file reads as "", like an empty file.
			return "";
		}
	}
}
