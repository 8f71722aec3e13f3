/*
 * Validates agency and account check digits. Both public entry points go through one switch on the
 * bank code, which picks a per-bank routine that computes the expected digit from the digit string
 * and compares its text with the supplied one. The routines weight the digits with fixed or
 * cycling weights, sum them and reduce modulo 10 or 11. Special remainders are then mapped to "0",
 * "X" or "P". Everything is static and no state is kept between calls.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils;

/**
 * Classe responsavel por validar o agencia/conta e seu digito verificador
 */
public class ValidacaoBancaria {

    /**
     * Expected digit text for a remainder that maps to zero, for example when calculaBase11
     * returns 11 for banks 001 and 237.
     */
    private static final String DV_ZERO = "0";

    /**
     * Valida o digito verificador da agencia
     * @param codigoBanco - codigo do banco
     * @param agencia - numero da agencia
     * @param dvAgencia - digito verificador da agencia
     * @return true caso seja valido
     */
    public static boolean validarAgencia(String codigoBanco, String agencia, String dvAgencia) {
        // Passes null for the account fields, so the dispatcher takes the agency branch; banks
        // 341, 104, 033, 399 and 745 have no agency branch and the result is true.
        return validarAgenciaContaBancaria(codigoBanco, agencia, dvAgencia, null, null);
    }

    /**
     * Valida o digito verificador da conta
     * @param codigoBanco - codigo do banco
     * @param conta - numero da conta a ser validado
     * @param dvConta - digito verificador da conta
     * @param agencia - numero da agencia
     * @return true caso seja valido
     */
    public static boolean validarConta(String codigoBanco, String conta, String dvConta, String agencia) {
        // Passes null as dvAgencia; the agency still matters because banks 341, 104, 033 and 399
        // compute the account digit over agency and account together.
        return validarAgenciaContaBancaria(codigoBanco,agencia, null, conta, dvConta);
    }

    private static boolean validarAgenciaContaBancaria(String codigoBanco, String agencia, String dvAgencia, String conta, String dvConta)
    {
        Integer dv;
        // A null codigoBanco makes the String switch throw NullPointerException; codes not listed
        // fall through to the final true.
        switch (codigoBanco)
        {
            case "341":
                if (UtilActivity.isNotEmpty(conta))
                {
                    // Agency and account digits are concatenated before weighting. calculaBase10
                    // returns 0 to 9.
                    dv=calculaBase10(agencia+conta);
                    return dv.toString().equals(dvConta);
                }
                break;
            case "001":
                if (UtilActivity.isNotEmpty(conta))
                {
                    // calculaBase11 returns 11 - sum%11, so 1 to 11; 10 becomes "X" and 11 keeps
                    // DV_ZERO. Example: conta "1" weighs 1 by 2, sum 2, 11 - 2 = 9, so the
                    // expected digit is "9".
                    dv=calculaBase11(conta, false);
                    String dvConta2 = DV_ZERO;
                    if (dv.equals(10))
                        dvConta2 = "X";
                    else if (!dv.equals(11))
                        dvConta2 = dv.toString();
                    return dvConta2.equals(dvConta);
                }
                else
                {
                    // The same mapping is applied to the agency digits and compared with
                    // dvAgencia.
                    dv=calculaBase11(agencia, false);
                    String dvNc2 = DV_ZERO;
                    if (dv.equals(10))
                        dvNc2 = "X";
                    else if (!dv.equals(11))
                        dvNc2 = dv.toString();
                    return dvNc2.equals(dvAgencia);
                }
            case "237":
                if (UtilActivity.isNotEmpty(conta))
                {
                    // resto da divisao por 11: 0 -> "0", 1 -> "P", demais -> 11 - resto
                    dv=calculaBase11(conta, true);
                    String dvConta2 = DV_ZERO;
                    if (dv.equals(1))
                        dvConta2 = "P";
                    else if (!dv.equals(0))
                        dvConta2 = Integer.valueOf(11 - dv).toString();
                    return dvConta2.equals(dvConta);
                }
                else
                {
                    // The agency uses the same 11 - remainder value as bank 001 but writes 10 as
                    // "P" instead of "X".
                    dv=calculaBase11(agencia, false);
                    String dvNc2 = DV_ZERO;
                    if (dv.equals(10))
                        dvNc2 = "P";
                    else if (!dv.equals(11))
                        dvNc2 = dv.toString();
                    return dvNc2.equals(dvAgencia);
                }
            case "104":
                if (UtilActivity.isNotEmpty(conta)) {
                    // Computed over agencia+conta; the result is (sum*10) mod 11, with 10 mapped to 0.
                    dv = calculaDVCaixaEconomica(agencia + conta);

                    return dv.toString().equals(dvConta);
                }
                break;

            case "041":
                if (UtilActivity.isNotEmpty(conta))
                {
                    dv = calculoDVBanrisul(conta);
                    return dv.toString().equals(dvConta);
                }
                else {
                    // The first helper appends a base-10 digit and the second appends a base-11
                    // digit, and may change the first; substring(4) keeps what follows the first
                    // four characters. Agency "1234" gives "12344", then "123447", so dvAgencia
                    // must be "47".
                    return calculoSegundoDVAgenciaBanrisul(calculaPrimeiroDVAgenciaBanrisul(agencia)).substring( 4 ).equals( dvAgencia );
                }
            case "033":
                String dvNCalc;
                if (UtilActivity.isNotEmpty(conta))
                {
                    // agencia + "00" + conta must reach at least 14 characters, such as a
                    // four-digit agency and an eight-digit account; shorter input throws
                    // StringIndexOutOfBoundsException.
                    dv = calculaDVSantander(agencia, conta);
                    dvNCalc = dv.toString();
                    if (dv.equals(0))
                        dvNCalc = "0";
                    return dvNCalc.equals(dvConta);
                }
                break;

            case "399":
                {
                    if (UtilActivity.isNotEmpty(conta))
                    {
                        // Only the first ten characters of agencia+conta are read; fewer throw
                        // StringIndexOutOfBoundsException.
                        dv = calculaDVHsbc(agencia, conta);
                        dvNCalc = dv.toString();
                        if (dv.equals(0))
                            dvNCalc = DV_ZERO;
                        return dvNCalc.equals(dvConta);
                    }
                    break;
                }
            case "745":
                {
                    if (UtilActivity.isNotEmpty(conta))
                    {
                        dv = calculaDVCitibank(conta);
                        return dv.toString().equals(dvConta);
                    }
                    break;
                }
        }
        // Reached by bank codes not listed and by agency-only checks of banks that have no agency
        // rule; all of these count as valid.
        return true;
    }

    /**
     * Weights are 2,1,2,... from the rightmost digit, and a two-digit product is replaced by its
     * digit sum (7*2=14 becomes 5). Returns 10 - sum%10, with 10 mapped to 0: "12" gives 4+1=5, so 5. A
     * non-digit character throws NumberFormatException.
     */
    private static int calculaBase10(String numero) {
        // Slot 0 is never written: the digits fill slots 1..length and the summing loop skips the
        // null slot. calculaBase11 and calculaDVCaixaEconomica use the same layout.
        String[] v = new String[numero.length() + 1];
        int temp2 = 2;
        int temp = 0;

        for (int icont = numero.length(); icont > 0; icont--) {
            if (temp2 % 2 == 0) {
                temp = (Integer.valueOf(numero.substring(icont - 1, icont))) * 2;
                temp2 = 1;
                v[icont] = String.valueOf(temp);
            } else {
                temp = Integer.valueOf(numero.substring(icont - 1, icont));
                temp2 = 2;
                v[icont] = String.valueOf(temp);
            }
        }
        for (int cont = v.length - 1; cont > 0; cont--) {
            if (String.valueOf(Integer.valueOf(v[cont])).length() > 1) {
                String temp3 = String.valueOf(Integer.valueOf(v[cont]));
                // numero is reused as scratch here; the input string is no longer needed after the
                // first loop.
                numero = temp3.substring(0, temp3.length() - 1);
                String numero1 = temp3.substring(temp3.length() - 1, temp3.length());
                v[cont] = String.valueOf(Integer.valueOf(numero) + Integer.valueOf(numero1));
            } else
                v[cont] = String.valueOf(Integer.valueOf(v[cont]));
        }

        temp = 0;
        for (int icont = v.length; icont > 0; icont--) {
            if (v[icont - 1] != null) {
                String valor = v[icont - 1];
                temp = temp + Integer.valueOf(valor);
            }
        }
        return (10 - (temp % 10)) % 10;
    }

    /**
     * Weights cycle 2,3,...,9 from the rightmost digit and restart at 2 after 9. With isColumbus
     * the raw remainder sum%11 (0 to 10) is returned, otherwise 11 - remainder (1 to 11), so
     * callers must map 10 and 11 themselves. Example: "123" gives 3*2 + 2*3 + 1*4 = 16, remainder
     * 5, result 6.
     */
    private static int calculaBase11(String numero, boolean isColumbus) {
        String[] v = new String[numero.length() + 1];
        int temp = 0;
        int temp2 = 2;
        for (int icont = numero.length(); icont > 0; icont--) {
            // temp2 reaches 10 after weight 9; this branch applies weight 2 and sets the next
            // weight to 3, which restarts the cycle.
            if (temp2 > 9) {
                temp = (Integer.valueOf(numero.substring(icont - 1, icont))) * 2;
                temp2 = 3;
                v[icont] = String.valueOf(temp);
            } else {
                temp = (Integer.valueOf(numero.substring(icont - 1, icont))) * temp2;
                temp2++;
                v[icont] = String.valueOf(temp);
            }
        }
        temp = 0;
        for (int icont = v.length; icont > 0; icont--) {
            if (v[icont - 1] != null) {
                String valor = v[icont - 1];
                temp = temp + Integer.valueOf(valor);
            }
        }
        temp = temp % 11;
        return isColumbus ? temp : 11 - temp;
    }

    /**
     * Uses the same weights as calculaBase11 and returns (sum*10) mod 11, with 10 mapped to 0.
     */
    private static int calculaDVCaixaEconomica(String numero) {
        String[] v = new String[numero.length() + 1];
        int temp = 0;
        int temp2 = 2;
        for (int icont = numero.length(); icont > 0; icont--) {
            if (temp2 > 9) {

                temp = (Integer.valueOf(numero.substring(icont - 1, icont))) * 2;

                temp2 = 3;
                v[icont] = String.valueOf(temp);
            } else {
                temp = (Integer.valueOf(numero.substring(icont - 1, icont))) * temp2;
                temp2++;
                v[icont] = String.valueOf(temp);
            }
        }

        temp = 0;

        for (int icont = v.length; icont > 0; icont--) {
            if (v[icont - 1] != null) {
                String valor = v[icont - 1];

                temp = temp + Integer.valueOf(valor);
            }
        }

        // Integer division makes this the negated remainder of temp*10 by 11: sum 5 gives 44 - 50
        // = -6, so 6 is returned.
        int soma = ((temp * 10) / 11 * 11) - (temp * 10);

        if (soma < 0) {
            return (soma * -1) % 10;
        } else {
            return soma;
        }
    }

    /**
     * Weights pair with characters 0 to 13 of agencia + "00" + numero, and any characters past
     * that are ignored. A two-digit product adds only its last digit (9*8 = 72 adds 2).
     */
    private static int calculaDVSantander(String agencia, String numero) {
        int[] v = {9, 7, 3, 1, 0, 0, 9, 7, 1, 3, 1, 9, 7, 3};
        Integer temp = 0, temp2 = 0;
        String agenciaNumero = agencia + "00" + numero;
        for (int icont = 0; icont < v.length; icont++) {

            temp2 = v[icont]
                    * Integer.parseInt(""	+ agenciaNumero.charAt(icont));

            if (temp2.toString().length() == 2) {
                String temp3 = ""	+ temp2.toString().charAt(1);
                temp = temp
                        + Integer.parseInt(temp3);
            }else
                temp = temp + temp2;
        }
        // A zero total stays 0. Otherwise the result is 10 minus the total's last digit (23 gives
        // 7, 20 gives 0), or 10 minus the total itself when it has one digit.
        if (!(temp == 0)) {
            String strTemp = temp.toString();
            if (strTemp.length() > 1) {
                String temp3 = "" + strTemp.charAt(strTemp.length() - 1);
                temp = (10 - Integer.parseInt(temp3)) % 10;
            } else
                temp = 10 - temp;
        }
        return temp;
    }

    /**
     * Returns true when the first two characters match one of the listed codes; a string shorter
     * than two characters gives false.
     */
    private static boolean validaTipoContaSantander(String numero) {
        boolean isValida = false;
        String tconta[] = { "01", "02", "03", "05", "07", "09", "13", "27",
                "35", "37", "43", "45", "46", "48", "50", "53", "60", "92" };

        if (numero.length() > 1) {
            for (int icont = 0; icont < tconta.length; icont++) {
                if (tconta[icont].equals(numero.substring(0, 2))) {
                    isValida = true;
                    break;
                }
            }
        }
        return isValida;
    }

    /**
     * Weights 8,9,2,...,9 run left to right over the first ten characters of agencia+numero. The
     * digit is sum%11, and remainders 0 and 10 both give 0. Example: all zeros except a final 1
     * gives 9.
     */
    private static int calculaDVHsbc(String agencia, String numero) {
        int[] v = { 8, 9, 2, 3, 4, 5, 6, 7, 8, 9 };
        Integer temp = 0, temp2 = 0;
        String agenciaNumero = agencia + numero;
        for (int icont = 0; icont < v.length; icont++) {

            temp2 = v[icont]
                    * Integer.parseInt(""	+ agenciaNumero.charAt(icont));
            temp = temp + temp2;
        }
        temp = temp % 11;

        if (temp.equals(0) || temp.equals(10))
            return 0;

        return temp;
    }

    /**
     * Reads the first seven characters of numero with weights 8 down to 2. A remainder r of the
     * sum by 11 gives 11 - r, or 0 when r is 0 or 1. Example: "0000001" sums to 2, giving 9.
     */
    private static int calculaDVCitibank(String numero) {
        int[] v = { 8, 7, 6, 5, 4, 3, 2 };
        Integer temp = 0, temp2 = 0;

        for (int icont = 0; icont < v.length; icont++) {
            temp2 = v[icont] * Integer.parseInt(""	+ numero.charAt(icont));
            temp = temp + temp2;
        }

        temp = temp % 11;

        if (temp.equals(0) || temp.equals(1))
            return 0;

        return 11 - temp;
    }

    /**
     * Weights alternate 2,1,2,... from the rightmost digit and two-digit products add both their
     * digits. The digit 10 - sum%10 (0 kept as 0) is appended to the input. Example: "1234" sums
     * 8+3+4+1 = 16, giving "12344".
     */
    private static String calculaPrimeiroDVAgenciaBanrisul(String numero) {
        int temp = 0, temp3 = 2, dv;
        Integer temp2;
        for (int icont = numero.length(); icont > 0; icont--) {
            temp2 = (Integer.valueOf(numero.substring(icont - 1, icont)))
                    * temp3;
            if ((temp3 % 2 == 0))
                temp3 = 1;
            else
                temp3 = 2;
            if (temp2.toString().length() == 2) {
                Integer temp4 = Integer.parseInt(""	+ temp2.toString().charAt(0));
                Integer temp5 = Integer.parseInt(""	+ temp2.toString().charAt(1));
                temp = temp + temp4 + temp5;
            } else
                temp = temp + temp2;
        }
        dv = temp % 10;
        if (dv == 0)
            dv = 0;
        else
            dv = 10 - dv;
        return numero + dv;
    }

    /**
     * Reads the first five characters with weights 6 to 2 and appends 11 - sum%11, or 0 when the
     * remainder is 0. Remainder 1 increments the last digit (9 becomes 0) and recomputes.
     */
    private static String calculoSegundoDVAgenciaBanrisul(String numero) {
        int[] v = {6, 5, 4, 3, 2};
        Integer temp = 0, temp2 = 0;

        for (int icont = 0; icont < v.length; icont++) {
            temp2 = v[icont]
                    * Integer.parseInt(""	+ numero.charAt(icont));
            temp = temp + temp2;
        }

        temp = 11 - (temp % 11);

        String numero2 = numero
                .substring(numero.length() - 1, numero.length());

        if (temp.equals(11))
            temp = 0;
        else if (temp.equals(10))
            return calculoSegundoDVAgenciaBanrisul(numero.substring(0,
                    numero.length() - 1)
                    + (Integer.parseInt(numero2) + 1) % 10);

        // Here the remainder was 10. A last digit of 9 is replaced by 0 and the sum is recomputed;
        // any other last digit returns the input with no second digit appended.
        if (temp.equals(1)) {
            if (numero2.equals("9"))
                return calculoSegundoDVAgenciaBanrisul(numero.substring(0,
                        numero.length() - 1)
                        + "0");
            return numero;
        }

        return numero + temp;
    }

    /**
     * Reads the first nine characters with weights 3,2,4,7,6,5,4,3,2. A remainder r of the sum by
     * 11 gives 0 for r = 0, 6 for r = 1 and 11 - r otherwise. Example: "000000001" sums to 2,
     * giving 9.
     */
    private static int calculoDVBanrisul(String numero) {
        int[] v = {3, 2, 4, 7, 6, 5, 4, 3, 2};
        Integer temp = 0, temp2 = 0;

        for (int icont = 0; icont < v.length; icont++) {
            temp2 = v[icont]
                    * Integer.parseInt("" + numero.charAt(icont));
            temp = temp + temp2;
        }

        temp = temp % 11;
        if (!(temp.equals(0))) {
            if (temp.equals(1))
                return 6;
            else
                return 11 - temp;
        }
        return 0;

    }
}
