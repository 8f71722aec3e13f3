/*
 * Walks the characters of an Editable by index and can delete or replace the character last
 * returned, reading the live text so edits made during iteration are seen.
 */
package br.com.nx.mobile.library.util.mascaras;

import android.text.Editable;

public class EditableIterator implements IterableChar {
    private int index = 0;
    private final Editable editable;
    private int lastReturnedIndex = 0;

    public EditableIterator(Editable editable) {
        this.editable = editable;
    }

    @Override
    public boolean hasNext() {
        return editable.length() > this.index;
    }

    @Override
    public char next() {
        this.lastReturnedIndex = this.index;
        return editable.charAt(this.index++);
    }

    @Override
    public void remove() {
        // After the deletion, index steps back so the character that slid into this slot is
        // returned next.
        editable.delete(this.lastReturnedIndex, this.lastReturnedIndex + 1);
        this.lastReturnedIndex = -1;
        this.index--;
    }

    @Override
    public void replace(char texto) {
        editable.replace(this.lastReturnedIndex, this.lastReturnedIndex + 1, String.valueOf(texto));
    }


    @Override
    public String toString() {
        return editable.toString();
    }
}
