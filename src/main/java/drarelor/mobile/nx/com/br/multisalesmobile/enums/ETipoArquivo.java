/*
 * Document and photo kinds that can be attached, each with a display label. obterPorETipoPessoa
 * builds the ordered list of kinds to offer from a person-type string and a satellite flag.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

import java.util.ArrayList;
import java.util.List;

public enum ETipoArquivo {


    RG("RG (frente e verso)"),
    CNH("CNH (frente e verso)"),
    RNE("RNE"),
    CPF("CPF (frente e verso)"),
    CONTRATO_SOCIAL("CONTRATO SOCIAL"),
    CNPJ("CARTÃO CNPJ"),
    PROPOSTA_ASSINADA("FORMULÁRIO DE VENDAS"),
    COMPROVANTE_BANCARIO("COMPROVANTE BANCÁRIO"),
    COMPROVANTE_RESIDENCIA("COMPROVANTE DE RESIDÊNCIA"),
    FATURA_CONCORRENCIA("FATURA CONCORRÊNCIA"),
    WHATSAPP("WHATSAPP (confirmação da compra)"),
    ASSINATURA("ASSINATURA"),
    FOTO_FACHADA_COMERCIO("FOTO FACHADA COMERCIO"),
    FOTO_INTERIOR_COMERCIO("FOTO INTERIOR COMERCIO"),
    FOTO_FRENTE_COMERCIO("FOTO FRENTE COMERCIO"),
    FOTO_ESQUERDA_COMERCIO("FOTO ESQUERDA COMERCIO"),
    FOTO_DIREITA_COMERCIO("FOTO DIREITA COMERCIO"),
    FOTO_ESPACO_COMUM_COMERCIO("FOTO ESPACO COMUM COMERCIO"),
    FOTO_CASAS_COMUNIDADE("FOTO CASAS COMUNIDADE"),
    FOTO_EXTRA_COMERCIO("FOTO EXTRA");

    private final String label;

    ETipoArquivo(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns a new list on each call. The base order is CNH, RG, CPF, then CNPJ for a company,
     * then WHATSAPP and COMPROVANTE_RESIDENCIA. For example, ("JURÍDICO", true) yields 6 + 8 = 14
     * entries, while ("FÍSICA", false) yields 5. RNE, CONTRATO_SOCIAL, PROPOSTA_ASSINADA,
     * COMPROVANTE_BANCARIO, FATURA_CONCORRENCIA and ASSINATURA are never included.
     */
    public static List<ETipoArquivo> obterPorETipoPessoa(String tipoPessoa,boolean isSatelite) {
        List<ETipoArquivo> eTipoArquivos = new ArrayList<>();
        eTipoArquivos.add(ETipoArquivo.CNH);
        eTipoArquivos.add(ETipoArquivo.RG);
        eTipoArquivos.add(ETipoArquivo.CPF);
        // CNPJ is inserted between CPF and WHATSAPP, so company lists keep the same relative order
        // with one extra item.
        if(isPessoaJuridica(tipoPessoa)) {
            eTipoArquivos.add(CNPJ);
        }
        eTipoArquivos.add(ETipoArquivo.WHATSAPP);
        eTipoArquivos.add(COMPROVANTE_RESIDENCIA);

        // A satellite sale adds all eight photo kinds at the end. FOTO_EXTRA_COMERCIO comes before
        // FOTO_CASAS_COMUNIDADE, which is not their declaration order.
        if (isSatelite) {
            eTipoArquivos.add(ETipoArquivo.FOTO_FACHADA_COMERCIO);
            eTipoArquivos.add(ETipoArquivo.FOTO_INTERIOR_COMERCIO);
            eTipoArquivos.add(ETipoArquivo.FOTO_FRENTE_COMERCIO);
            eTipoArquivos.add(ETipoArquivo.FOTO_ESQUERDA_COMERCIO);
            eTipoArquivos.add(ETipoArquivo.FOTO_DIREITA_COMERCIO);
            eTipoArquivos.add(ETipoArquivo.FOTO_ESPACO_COMUM_COMERCIO);
            eTipoArquivos.add(ETipoArquivo.FOTO_EXTRA_COMERCIO);
            eTipoArquivos.add(ETipoArquivo.FOTO_CASAS_COMUNIDADE);

        }

        return eTipoArquivos;
    }

    /**
     * Compares the given string against PJ's descricao, "JURÍDICO". Null or any other text counts
     * as not a company.
     */
    private static boolean isPessoaJuridica(String tipoPessoa) {
        return ETipoPessoa.PJ.getDescricao().equals(tipoPessoa);
    }
}
