/*
 * Device features that need runtime permissions, each pairing an HTML-formatted explanation (bold
 * via <b>) with a request code. EPermissaoMobile.getPermissoes maps each constant to the
 * permissions it needs.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EFuncionalidadeMobile {
    CAMERA("Para acessar os recursos da <b>Câmera</b> é necessáro ativar algumas permissões.", 1000),
    POSICIONAMENTO("Para acessar os recursos de <b>Posicionamento</b> é necessáro ativar algumas permissões.", 1001),
    NOTIFICACAO("Para utilizar os recursos de <b>Notificação</b> é necessáro ativar algumas permissões.", 1002);

    private String mensagem;
    /**
     * The codes 1000, 1001 and 1002 are distinct, so a code on its own identifies which feature a
     * request belongs to.
     */
    private Integer requestCode;

    EFuncionalidadeMobile(String mensagem, Integer requestCode) {
        this.mensagem = mensagem;
        this.requestCode = requestCode;
    }

    public String getMensagem() {
        return mensagem;
    }

    public Integer getRequestCode() {
        return requestCode;
    }
}
