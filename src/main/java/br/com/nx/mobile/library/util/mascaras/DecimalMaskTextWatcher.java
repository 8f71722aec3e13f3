/*
 * Formats typed digits as a fixed-point decimal: the digits are read as an integer count of the
 * smallest unit and divided by 10^scale, so each new digit shifts in from the right.
 * afterTextChanged rewrites the whole text on every edit, with isRunning ignoring the events its
 * own rewrite fires, and beforeTextChanged records whether the edit removed characters. applyMask
 * runs the same conversion on a plain string.
 */
package br.com.nx.mobile.library.util.mascaras;

import android.text.Editable;

import br.com.nx.mobile.library.util.UtilString;

import java.math.BigDecimal;

public class DecimalMaskTextWatcher extends UtilMask.SimpleTextWatcher {

    public static final int DEFAULT_LENGTH = 10;
    public static final int DEFAULT_SCALE = 2;

    private boolean isRunning = false;
    private boolean isDeleting = false;

    private final int length;
    private final int scale;

    private final BigDecimal decimal;

    public DecimalMaskTextWatcher(int length, int scale) {
        this.length = length;
        this.scale = scale;
        // Divisor 10^scale, e.g. 100 for scale 2.
        this.decimal = new BigDecimal(Math.pow(10, scale));
    }

    public DecimalMaskTextWatcher() {
        this(DEFAULT_LENGTH, DEFAULT_SCALE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!this.isRunning) {
            this.isDeleting = count > after;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isRunning || isEditableEmpty(editable)) return;

        isRunning = true;

        String texto = UtilMask.unmaskNumero(editable.toString());
        // Only the first length digits are kept, so with the defaults the largest value is
        // 99999999.99.
        if (texto.length() > length) texto = texto.substring(0, length);

        // Example with scale 2: digits "12345" become 12345.00, and dividing by 100 while keeping
        // that scale gives 123.45.
        BigDecimal valor = new BigDecimal(texto).setScale(scale, BigDecimal.ROUND_FLOOR)
                .divide(decimal, BigDecimal.ROUND_FLOOR);
        // When the edit removed characters and the value came out zero, the field is emptied
        // instead of showing 0.00.
        if (valor.compareTo(BigDecimal.ZERO) == 0 && this.isDeleting)
            editable.delete(0, editable.length());
        else
            editable.replace(0, editable.length(), valor.toString());
        isRunning = false;
    }

    private boolean isEditableEmpty(Editable editable) {
        return editable.length() == 0;
    }


    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public String applyMask(String value, String defaultValue) {
        String justNumbers = UtilMask.unmaskNumero(value);
        if (UtilString.isEmpty(justNumbers))
            return defaultValue;

        String texto = justNumbers;
        if (texto.length() > length) texto = texto.substring(0, length);

        BigDecimal valor = new BigDecimal(texto).setScale(scale, BigDecimal.ROUND_FLOOR)
                .divide(decimal, BigDecimal.ROUND_FLOOR);
        return valor.toString();
    }
}
