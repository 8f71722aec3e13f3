/*
 * Applies the shortest of several masks that can hold the digits typed, moving to a longer mask as
 * the input grows. On each change afterTextChanged counts the characters not in
 * IGNORED_CHARACTERS, picks a mask, strips the text, trims it and reinserts the mask's literal
 * characters, while isRunning blocks re-entry from these edits.
 */
package br.com.nx.mobile.library.util.mascaras;

import android.text.Editable;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * exemplo: digitar 7 numeros é legal mas com 13 seria melhor
 */
public class DynamicMaskTextWatcher extends UtilMask.SimpleTextWatcher {
    /**
     * Because Mask orders by unmasked length, iteration runs from the shortest mask to the
     * longest.
     */
    private Set<Mask> masks = new TreeSet<>();
    private Mask currentmask;
    //usado pra controlar o loop de textchanged -> ja que altero o editable na propria textwatcher
    boolean isRunning = false;

    public DynamicMaskTextWatcher(String... masks) {
        this.masks = Mask.createMasks(masks);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isRunning)
            return;

        isRunning = true;

        int tamanhoAtual = countUnmaskedEditable(editable);

        selectMask(masks.iterator(), tamanhoAtual);

        unmaskEditable(editable);
        // If the input is longer than even the longest mask, selectMask leaves that mask chosen
        // and the extra characters are cut off.
        if (tamanhoAtual > currentmask.getUnmaskedLength())
            editable.delete(currentmask.getUnmaskedLength(), editable.length());

        applyMaskAtIndex(editable, 0);

        isRunning = false;
    }

    private void applyMaskAtIndex(Editable editable, int index) {
        if (index >= editable.length())
            return;

        // Each literal is inserted in front of the character now at index, pushing the digits
        // right; e.g. "1234" with mask "##-##" becomes "12-34", and trailing literals past the
        // last digit are never added.
        char maskchar = currentmask.getMask().charAt(index);
        if (maskchar != '#')
            editable.insert(index, String.valueOf(maskchar));

        applyMaskAtIndex(editable, index + 1);
    }

    private void selectMask(Iterator<Mask> iterator, int tamanhoAtual) {
        if (!iterator.hasNext()) return;

        currentmask = iterator.next();
        if (currentmask.getUnmaskedLength() < tamanhoAtual)
            selectMask(iterator, tamanhoAtual);
    }

    private void unmaskEditable(Editable editable) {
        String texto = UtilMask.unmask(editable.toString());
        editable.replace(0, editable.length(), texto);
    }

    private int countUnmaskedEditable(Editable editable) {
        int tamanho = editable.length();

        IterableChar iterator = new EditableIterator(editable);
        while (iterator.hasNext()) {
            char next = iterator.next();
            if (UtilMask.containsChar(UtilMask.IGNORED_CHARACTERS, next)) {
                tamanho--;
            }
        }

        return tamanho;
    }


    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
