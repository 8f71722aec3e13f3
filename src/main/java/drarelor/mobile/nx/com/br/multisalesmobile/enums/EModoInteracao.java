/*
 * Interaction modes, each naming the image file that getIcone returns, e.g. MOBILE uses
 * "android.png".
 */
package drarelor.mobile.nx.com.br.multisalesmobile.enums;

public enum EModoInteracao {
    WEB("redirects.png"), MOBILE("android.png");

    private String icone;

    EModoInteracao(String icone) {
        this.icone = icone;
    }

    public String getIcone() {
        return icone;
    }
}
