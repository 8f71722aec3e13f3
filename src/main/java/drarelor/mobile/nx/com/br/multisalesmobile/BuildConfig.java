package drarelor.mobile.nx.com.br.multisalesmobile;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "br.com.nx.mobile.drarelor.nxmobile";
    public static final String BUILD_TYPE = "release";
    public static final String URL_PROXY = "http://www.app-proxy.example/rest/mobile";
    public static final boolean DEBUG_JSON = false;
    public static final String VERSION_NAME = "2.56";
    public static final int VERSION_CODE = 304;
    public static final int VERSAO_BANCO = 73;
}
