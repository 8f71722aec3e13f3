package drarelor.mobile.nx.com.br.multisalesmobile.enums;

/**
 * Stored by the ORM through toString() (the constant name); the descrição is the label shown on
 * screen.
 */
public enum ESexo {

    M("Masculino"),
    F("Feminino");

    private final String descricao;

    ESexo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
