package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Currency mask typed from the right: the digits of the field are read as a whole number of the
 * smallest unit. With 2 decimal places, typing 1, 2, 3, 4, 5 and 6 gives "R$ 1.234,56". The text
 * stays readable by UtilMask.converterStringEmBigDecimal and unmaskMoeda.
 */
public class DecimalTextWatcher implements TextWatcher {

    private final EditText editText;

    private final int casasDecimais;

    private boolean atualizando = false;

    /**
     * A null number of decimal places means 2.
     */
    public DecimalTextWatcher(EditText editText, Integer casasDecimais) {
        this.editText = editText;
        this.casasDecimais = casasDecimais == null ? 2 : casasDecimais;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Rewrites the whole text and puts the cursor at the end. The rewrite fires this method again,
     * which the flag turns into a no-op.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (atualizando) {
            return;
        }
        String digitos = s.toString().replaceAll("[^0-9]", "");
        BigDecimal valor = digitos.isEmpty() ? BigDecimal.ZERO : new BigDecimal(digitos).movePointLeft(casasDecimais);
        String texto = "R$ " + formatar(valor);

        atualizando = true;
        editText.setText(texto);
        editText.setSelection(texto.length());
        atualizando = false;
    }

    /**
     * pt-BR separators are set by hand, so the result does not depend on the device's locale data.
     */
    private String formatar(BigDecimal valor) {
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setDecimalSeparator(',');
        simbolos.setGroupingSeparator('.');

        StringBuilder padrao = new StringBuilder("#,##0");
        if (casasDecimais > 0) {
            padrao.append('.');
            for (int i = 0; i < casasDecimais; i++) {
                padrao.append('0');
            }
        }
        DecimalFormat formato = new DecimalFormat(padrao.toString(), simbolos);
        return formato.format(valor);
    }
}
