/*
 * Numeric text field that installs the mask from UtilMask.setMascaraCpfCnpj in every constructor
 * and returns its text with the mask stripped through getTextSemFormatacao.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class CpfCnpjText extends EditText {

    public CpfCnpjText(Context context) {
        super(context);
        setarConfiguracaoPadrao();
    }

    public CpfCnpjText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setarConfiguracaoPadrao();
    }

    public CpfCnpjText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setarConfiguracaoPadrao();
    }

    public CpfCnpjText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setarConfiguracaoPadrao();
    }

    /**
     * Shared by all four constructors, so the mask and numeric input type apply whether the view
     * is built in code or inflated from a layout.
     */
    private void setarConfiguracaoPadrao() {
        UtilMask.setMascaraCpfCnpj(this);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public String getTextSemFormatacao() {
        if (getText() != null) {
            return UtilMask.unmask(getText().toString());
        }
        // Gives an empty string rather than null when there is no text.
        return "";
    }
}
