package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

public class UtilMask {

    /**
     * Limpar caracteres em uma String
     *
     * @param texto
     * @return
     */
    public static String unmask(String texto) {
        // Removes only the separators . - / ( ) space and colon, leaving letters and other symbols
        // in place; "(11) 3456-7890" becomes "1134567890". A null input is returned as null.
        if (texto != null) {
            texto = texto.replaceAll("[.]", "");
            texto = texto.replaceAll("[-]", "");
            texto = texto.replaceAll("[/]", "");
            texto = texto.replaceAll("[(]", "");
            texto = texto.replaceAll("[)]", "");
            texto = texto.replaceAll("[ ]", "");
            texto = texto.replaceAll("[:]", "");
        }
        return texto;
    }

    public static String unmaskMoeda(String texto) {
        // Turns Brazilian currency text into a dot-decimal string. "R$ 1.234,56" loses R, $ and
        // spaces, then its thousand dots, and only then has its comma turned into a dot, giving
        // "1234.56"; swapping the last two steps would erase the decimal point as well.
        if (texto != null) {
            texto = texto.replace("R", "");
            texto = texto.replace("$", "");
            texto = texto.replace(" ", "");
            texto = texto.replaceAll("[.]", "");
            texto = texto.replace(",", ".");

        }
        return texto;
    }

    /**
     * Single-template form of insertDynamic; passing null as the second template keeps the watcher
     * on mask1 whatever the length.
     */
    private static TextWatcher insert(final String mask, final EditText editText) {
        return insertDynamic(mask, null, editText);
    }

    /**
     * Builds a watcher that rewrites the whole field after every change. The template is chosen by
     * comparing the digit count with the number of '#' slots in mask1, which is its unmasked
     * length: the phone mask1 has 10 slots, so an 11th digit switches to "(##) #####-####".
     */
    private static TextWatcher insertDynamic(final String mask1, final String mask2, final EditText editText) {
        return new TextWatcher() {
            // Set just before the watcher writes to the field itself, so the nested change event
            // that setText raises is skipped instead of being reformatted again without end.
            boolean isUpdating;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isUpdating) {
                    // Cleared here so the user's next change is handled.
                    isUpdating = false;
                    return;
                }
                String mascara = unmask(mask1.toString());
                // Separators typed by the user or left over from the last formatting are removed,
                // so only digits are laid out again.
                String texto = unmask(s.toString());
                String tMascara = mask1;
                if (mask2 != null && texto.length() > mascara.length()) {
                    tMascara = mask2;
                }
                tMascara = aplicarMascara(tMascara, texto);

                // Must be set before setText, which calls back into this method synchronously.
                isUpdating = true;
                editText.setText(tMascara);
                // Moves the cursor to the end, because the rewritten text can be longer or shorter
                // than what was typed.
                editText.setSelection(tMascara.length());
            }

            public void afterTextChanged(Editable s) {
            }
        };
    }

    private static String recuperar(String mask1, String texto) {
        return recuperarDynamic(mask1, null, texto);
    }

    /**
     * Same template choice as the watcher, for a one-off value. With the CPF/CNPJ templates an
     * 11-digit input stays on "###.###.###-##", while a 14-digit input exceeds its 11 slots and
     * uses the CNPJ template.
     */
    private static String recuperarDynamic(String mask1, String mask2, String texto) {
        String mascara = unmask(mask1);
        texto = unmask(texto);
        String tMascara = mask1;
        if (mask2 != null) {
            if (texto.length() > mascara.length()) {
                tMascara = mask2;
            }
        }
        return aplicarMascara(tMascara, texto);
    }

    /**
     * Aplicar a mascara a um texto
     *
     * @param mask
     * @param texto
     * @return
     */
    private static String aplicarMascara(final String mask, final String texto) {
        // Walks the template once, filling each '#' with the next input character and copying
        // other characters only while input remains. With "(##) ####-####" and "1198765" it emits
        // "(", "11", ") ", "9876", "-", "5"; the next '#' has no character and the loop stops at
        // "(11) 9876-5". With "11" the ")" is skipped because all input is used, giving "(11".
        // Input longer than the slot count is cut off.
        final char[] array = mask.toCharArray();
        String r = "";
        int j = 0;
        for (char c : array) {
            if (c != '#') {
                if (j != texto.length()) {
                    r += c;
                }
            } else {
                try {
                    r += texto.charAt(j);
                    j++;
                } catch (Exception e) {
                    break;
                }
            }
        }
        return r;
    }

    /**
     * Formatar um telefone
     *
     * @param texto
     * @return
     */
    public static String formatarTelefone(String texto) {
        // Ten digits use the landline layout and eleven use the mobile one, e.g. "11987654321"
        // becomes "(11) 98765-4321".
        String mask = "(##) ####-####";
        String mask2 = "(##) #####-####";
        return recuperarDynamic(mask, mask2, texto);
    }

    /**
     * Aplicar mascara em um telefone
     *
     * @param editText
     */
    public static void setMascaraTelefone(EditText editText) {
        String mask = "(##) ####-####";
        String mask2 = "(##) #####-####";
        TextWatcher mTextWatcher = insertDynamic(mask, mask2, editText);
        editText.addTextChangedListener(mTextWatcher);
    }

    /**
     * Formatar um cpf
     *
     * @param texto
     * @return
     */
    public static String formatarCpfCnpj(String texto) {
        String mask = "###.###.###-##";
        String mask2 = "##.###.###/####-##";
        return recuperarDynamic(mask, mask2, texto);
    }

    /**
     * Aplicar mascara em um cpf ou cnpj
     *
     * @param editText
     * @return
     */
    public static TextWatcher mascaraCpfCnpj(EditText editText) {
        // Returns the watcher without attaching it, so the caller decides when to add or remove
        // it; setMascaraCpfCnpj attaches the same kind of watcher directly.
        String mask = "###.###.###-##";
        String mask2 = "##.###.###/####-##";
        return insertDynamic(mask, mask2, editText);
    }

    public static void setMascaraCpfCnpj(EditText editText) {
        String mask = "###.###.###-##";
        String mask2 = "##.###.###/####-##";
        editText.addTextChangedListener(insertDynamic(mask, mask2, editText));
    }

    /**
     * Aplicar a mascara em um CPF
     *
     * @param editText
     */
    public static void setMascaraCpf(EditText editText) {
        String mascara = "###.###.###-##";
        editText.addTextChangedListener(insert(mascara, editText));
    }

    /**
     * Aplicar a mascara em um CNPJ
     *
     * @param editText
     */
    public static void setMascaraCnpj(EditText editText) {
        String mascara = "##.###.###/####-##";
        editText.addTextChangedListener(insert(mascara, editText));
    }

    /**
     * Formatar um CEP
     *
     * @param texto
     * @return
     */
    public static String formatarCep(String texto) {
        // Eight digits fill the template, e.g. "12345678" gives "12345-678".
        String mask = "#####-###";
        return recuperar(mask, texto);
    }

    /**
     * Aplicar a mascara em um CEP
     *
     * @param editText
     */
    public static void setMascaraCep(EditText editText) {
        String mascara = "#####-###";
        editText.addTextChangedListener(insert(mascara, editText));
    }

    /**
     * Aplicar mascara em uma data
     *
     * @param editText
     */
    public static void setMascaraData(EditText editText) {
        // Day, month and year; isData checks the same ddMMyyyy digits once the slashes are
        // removed.
        String mascara = "##/##/####";
        editText.addTextChangedListener(insert(mascara, editText));
    }

    /**
     * Aplicar mascara em uma hora
     *
     * @param editText
     */
    public static void setMascaraHora(EditText editText) {
        String mascara = "##:##";
        editText.addTextChangedListener(insert(mascara, editText));
    }

    /**
     * Aplicar mascara em uma validade de cartao
     *
     * @param editText
     */
    public static void setMascaraValidadeCartao(EditText editText) {
        // Month and four-digit year, the shape isDataCartao parses with "MM/yyyy".
        String mascara = "##/####";
        editText.addTextChangedListener(insert(mascara, editText));
    }

    /**
     * Aplicar mascara em moeda
     *
     * @param editText
     * @param decimalDigits
     */
    public static void setMascaraMoeda(EditText editText, Integer decimalDigits) {
        // The starting text is set before the watcher is attached, so this first value does not
        // pass through it.
        editText.setText("R$ 0,00");
        editText.addTextChangedListener(new DecimalTextWatcher(editText, decimalDigits));
    }

    /**
     * Validar o tamanho de um cep
     *
     * @param texto
     * @return boolean
     */
    public static boolean validarTamanhoCep(String texto) {
        boolean valido = false;
        // Null or empty input counts as valid. Otherwise exactly eight characters must remain
        // after unmasking, as with "12345-678".
        texto = unmask(texto);
        if (texto == null || texto.isEmpty()) {
            valido = true;
        } else {
            if (texto != null && texto.length() == 8) {
                valido = true;
            }
        }
        return valido;
    }

    /**
     * Validar se é um telefone valido
     *
     * @param texto
     * @return boolean
     */
    public static boolean isTelefone(String texto) {
        // Passes if either pattern accepts the value; each check also passes when
        // UtilActivity.isEmpty accepts the unmasked value.
        return (isTelefoneCelular(texto) || isTelefoneFixo(texto));
    }

    /**
     * Validar se é um numero de telefone fixo
     *
     * @param telefone
     * @return boolean
     */
    public static boolean isTelefoneFixo(String telefone) {
        boolean valido = false;
        // Two area-code digits from 1 to 9, a first digit from 1 to 5, then seven digits, ten in
        // all, e.g. "(11) 3456-7890".
        Pattern pattern = Pattern.compile("^([1-9]{2})([1-5]{1})([0-9]{7})$");
        String fone = unmask(telefone);
        if (UtilActivity.isEmpty(fone) || pattern.matcher(fone).find()) {
            valido = true;
        }
        return valido;
    }

    /**
     * Validar se é um numero de telefone celular
     *
     * @param telefone
     * @return boolean
     */
    public static boolean isTelefoneCelular(String telefone) {
        boolean valido = false;
        // Area code, a leading 9 and eight more digits, eleven in all, e.g. "(11) 98765-4321".
        Pattern pattern = Pattern.compile("^([1-9]{2})([9]{1})([0-9]{8})$");
        String fone = unmask(telefone);
        if (UtilActivity.isEmpty(fone) || pattern.matcher(fone).find()) {
            valido = true;
        }
        return valido;
    }

    /**
     * Validar uma data
     *
     * @param data
     * @return boolean
     */
    public static boolean isData(String data) {
        boolean valido = false;
        String dataStr = unmask(data);
        // Null or empty counts as valid, so an optional field passes.
        if (dataStr == null || dataStr.isEmpty()) {
            return true;
        } else {
            // Expects ddMMyyyy once the slashes are removed: day 01-31, month 01-12 and a year
            // from 1000 to 2999. The ^ and $ anchors make find cover the whole string.
            Pattern pattern = Pattern.compile("^(0[1-9]|[12][0-9]|3[01])" + "(0[1-9]|1[012])[12][0-9]{3}$");
            if (pattern.matcher(dataStr).find()) {
                valido = true;
            }
        }
        return valido;
    }

    /**
     * Validar uma hora
     *
     * @param hora
     * @return boolean
     */
    public static boolean isHora(String hora) {
        boolean valido = false;
        String horaStr = unmask(hora);

        if (horaStr == null || horaStr.isEmpty()) {
            return true;
        } else {
            // HHmm on a 24-hour clock, 00-23 then 00-59; "23:59" becomes "2359" and matches, while
            // "24:00" fails.
            Pattern pattern = Pattern.compile("^([01][0-9]|2[0-3])([0-5][0-9])$");
            if (pattern.matcher(horaStr).find()) {
                valido = true;
            }
        }
        return valido;
    }

    /**
     * Validar uma data de Cartao
     *
     * @param data
     * @return boolean
     */
    public static boolean isDataCartao(String data) {
        boolean valido = false;
        Calendar mes = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yyyy");
        String dataStr = unmask(data);
        if (dataStr == null || dataStr.isEmpty()) {
            return true;
        }
        try {
            // Parses the masked text, so the slash must be present; text not shaped like "MM/yyyy"
            // returns false here, before the digit pattern is tried.
            mes.setTime(simpleDateFormat.parse(data));
        } catch (ParseException ignored) {
            Log.e("ERRO", "Erro ao validar data cartao.");
            return false;
        }
        if (dataStr == null || dataStr.isEmpty()) {
            return true;
        } else {
            // The unmasked digits must be a month 01-12 followed by a year from 2000 to 9999.
            Pattern pattern = Pattern.compile("^(0[1-9]|1[012])" + "[2-9][0-9]{3}$");
            if (pattern.matcher(dataStr).find()) {
                Calendar anoAtual = Calendar.getInstance();
                // Accepted if the card year is after the current year, or equal to it with a month
                // not earlier than this month. Both Calendar.MONTH values are zero-based, so
                // comparing them directly is consistent.
                if (anoAtual.get(Calendar.YEAR) < mes.get(Calendar.YEAR)) {
                    valido = true;
                } else if (anoAtual.get(Calendar.YEAR) == mes.get(Calendar.YEAR)) {
                    if (anoAtual.get(Calendar.MONTH) <= mes.get(Calendar.MONTH)) {
                        valido = true;
                    }
                }
            }
        }
        return valido;
    }

    /**
     * Validar um email
     *
     * @param email
     * @return boolean
     */
    public static boolean isEmail(String email) {
        boolean valido = false;
        // Local part of word characters and hyphens in dot-separated pieces, then "@", one or more
        // domain labels each followed by a dot, and a final label of 2 to 7 letters; "a.b@x-y.com"
        // matches.
        Pattern pattern = Pattern.compile("^[\\w-]+(\\.[\\w-]+)*@([\\w-]+\\.)+[a-zA-Z]{2,7}$");

        if (pattern.matcher(email).find()) {
            valido = true;
        }
        return valido;
    }

    /**
     * Formatar um valor BigDecimal em R$
     *
     * @param valor
     * @return String
     */
    public static String formatarTextoMoedaComSimboloReal(BigDecimal valor) {
        // Null gives "" rather than "R$ ", so an empty value shows no symbol.
        if (valor != null) {
            String valorFormatado = "R$ ";
            valorFormatado += UtilMask.formatarTextoMoeda(valor);
            return valorFormatado;
        }
        return "";
    }

    /**
     * Formata um valor BigDecimal em formato pt-BR sem simbolo
     *
     * @param valor
     * @return String
     */
    public static String formatarTextoMoeda(BigDecimal valor) {
        if (valor != null) {
            try {
                Locale meuLocal = new Locale("pt", "BR");
                // pt-BR uses dots for thousands and a comma for decimals, and the format is fixed
                // at two places: 1234.5 gives "1.234,50". Extra places are rounded with
                // NumberFormat's default HALF_EVEN mode.
                NumberFormat nf = NumberFormat.getInstance(meuLocal);
                nf.setMaximumFractionDigits(2);
                nf.setMinimumFractionDigits(2);
                BigDecimal num = new BigDecimal(valor.toString());
                return nf.format(num);
            } catch (Exception e) {
                // If formatting fails, the plain toString form is returned without pt-BR
                // separators.
                return valor.toString();
            }
        }
        return "";
    }

    /**
     * Converter uma String em BigDecimal
     *
     * @param num
     * @return BigDecimal
     */
    public static BigDecimal converterStringEmBigDecimal(String num) {
        if (num != null) {
            // Strips in the same order as unmaskMoeda, removing thousand dots before the comma
            // becomes a dot: "R$ 1.234,56" gives 1234.56. Spaces are removed last because trim
            // only clears them at the ends.
            num = num.trim();
            num = num.replace("R", "");
            num = num.replace("$", "");
            num = num.replaceAll("\\.", "");
            num = num.replaceAll(",", ".");
            num = num.replaceAll(" ", "");

            BigDecimal n = null;
            // Text that is empty after stripping gives null; any leftover non-numeric character
            // makes the BigDecimal constructor throw NumberFormatException.
            if (num.length() > 0) {
                n = new BigDecimal(num);
            }

            return n;
        }
        return null;
    }

    /**
     * Esconder um numero de um cartao
     *
     * @param numeroCartao
     * @return String
     */
    public static String esconderCartao(String numeroCartao) {
        // Stays null for null input and for inputs of four or fewer characters, so callers get
        // null rather than the number itself.
        String numeroSecreto = null;
        if (numeroCartao != null) {
            if (numeroCartao.length() > 4) {
                char[] letras = numeroCartao.toCharArray();
                // Walks from the last character back to the first and prepends each one. The last
                // four positions (where length minus i is 0 to 3) keep their character and the
                // rest become "*", so "1234567890123456" gives "************3456".
                for (int i = numeroCartao.length(); i > 0; i--) {
                    String caractere = "*";
                    if ((numeroCartao.length() - i) < 4) {
                        caractere = String.valueOf(letras[i - 1]);
                    }
                    numeroSecreto = caractere + (numeroSecreto == null ? "" : numeroSecreto);
                }
            }
        }
        return numeroSecreto;
    }
}
