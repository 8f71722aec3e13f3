/*
 * Stand-in for the sales server (the app's .../rest/mobile/ service), for tests and local runs only;
 * it is no part of the app. Every request is POST <base><codigo> with a JSON body (the MobileEnvio
 * envelope plus the request fields); the reply is HTTP 200 with a MobileRetorno JSON. Replies are
 * computed from the request and from the state held here, seeded from servidor/seed.json.
 */
package servidor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class ServidorVendas {

    static final String OK = "1", ERRO = "2", INFO = "3", INDICACAO_TRABALHADA = "100";
    private static final String PREFIXO = "/rest/mobile/";
    /** Resources answered without a known id_usuario in the envelope. */
    private static final Set<String> PUBLICOS = Set.of("verificar_conexao", "verificar_versao_aplicacao", "login",
            "alterar_senha", "esqueci_minha_senha", "recuperar_senha");

    /** One tabulation held by the server (sale, non-sale or appointment). */
    static class Registro {
        int id;
        int idUsuario;
        String tipo;            // "VENDA", "NAO-VENDA" or "AGENDAMENTO"
        long data;              // data_cadastro of the tabulation, epoch ms
        JsonObject tabulacao;   // as received, with the server ids filled in
        List<JsonObject> arquivos = new ArrayList<>();
        boolean arquivada;
        boolean boletoPendente;
        JsonObject detalhamento; // current status of a sale (seed detalhamento)
    }

    final JsonObject dados;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, Function<JsonObject, JsonObject>> recursos = new HashMap<>();
    final Map<String, List<JsonObject>> requisicoes = new LinkedHashMap<>();
    final Map<Integer, Registro> tabulacoes = new LinkedHashMap<>();
    final Map<Long, JsonObject> hps = new LinkedHashMap<>();
    final Map<Integer, JsonObject> indicacoes = new LinkedHashMap<>();
    final Map<Integer, Integer> indicacaoTrabalhadaPor = new HashMap<>();
    final List<JsonObject> edicoesVenda = new ArrayList<>();
    final List<Long> cancelamentosSolicitados = new ArrayList<>();
    final List<Integer> reenviosBoleto = new ArrayList<>();
    final Map<String, String> codigosRecuperacao = new HashMap<>();
    final Map<Integer, String> tokensPush = new HashMap<>();
    final Map<Integer, Set<Integer>> notificacoesVistas = new HashMap<>();
    final Map<Integer, Set<Integer>> notificacoesDeAcordo = new HashMap<>();
    final Map<Integer, Set<Integer>> mensagensEntregues = new HashMap<>();
    int proximoId = 1000;

    private HttpServer servidor;

    private ServidorVendas() {
        InputStream seed = ServidorVendas.class.getResourceAsStream("/servidor/seed.json");
        if (seed == null) {
            throw new IllegalStateException("servidor/seed.json is not on the class path");
        }
        dados = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject a : lista(dados, "agendamentos")) {
            Registro r = new Registro();
            r.tabulacao = a.deepCopy();
            r.idUsuario = r.tabulacao.remove("id_usuario").getAsInt();
            r.id = r.tabulacao.get("id").getAsInt();
            r.tipo = "AGENDAMENTO";
            r.data = r.tabulacao.get("data_cadastro").getAsLong();
            tabulacoes.put(r.id, r);
            hps.put(objeto(r.tabulacao, "hp").get("id").getAsLong(), objeto(r.tabulacao, "hp"));
        }
        RecursosConta.registrar(this);
        RecursosPacote.registrar(this);
        RecursosVendas.registrar(this);
    }

    /** Starts the server on 127.0.0.1:porta (0 = a free port). */
    public static ServidorVendas iniciar(int porta) throws IOException {
        ServidorVendas s = new ServidorVendas();
        s.servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        s.servidor.createContext(PREFIXO, s::atender);
        s.servidor.setExecutor(Executors.newFixedThreadPool(4));
        s.servidor.start();
        return s;
    }

    public String getUrlBase() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort() + PREFIXO;
    }

    public static void main(String[] args) throws IOException {
        ServidorVendas s = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getUrlBase());
    }

    private void atender(HttpExchange troca) throws IOException {
        int status = 200;
        String corpo;
        try {
            String codigo = troca.getRequestURI().getPath().substring(PREFIXO.length());
            Function<JsonObject, JsonObject> recurso = recursos.get(codigo);
            if (!"POST".equals(troca.getRequestMethod())) {
                status = 405;
                corpo = "";
            } else if (recurso == null) {
                status = 404;
                corpo = "";
            } else {
                JsonObject req;
                try (InputStreamReader r = new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)) {
                    JsonElement e = JsonParser.parseReader(r);
                    req = e.isJsonObject() ? e.getAsJsonObject() : null;
                } catch (RuntimeException e) {
                    req = null;
                }
                if (req == null) {
                    status = 400;
                    corpo = "";
                } else {
                    JsonObject resposta;
                    synchronized (this) {
                        requisicoes.computeIfAbsent(codigo, k -> new ArrayList<>()).add(req);
                        if (!PUBLICOS.contains(codigo) && usuario(req) == null) {
                            resposta = resposta(ERRO, "Usuário não identificado. Faça o login novamente.");
                        } else {
                            resposta = recurso.apply(req);
                        }
                    }
                    corpo = gson.toJson(resposta);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            corpo = "";
            e.printStackTrace();
        }
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        troca.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = troca.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- helpers shared by the resource classes ----

    static JsonObject resposta(String codigo, String mensagem) {
        JsonObject r = new JsonObject();
        r.addProperty("codigo_retorno", codigo);
        if (mensagem != null) {
            r.addProperty("mensagem", mensagem);
        }
        return r;
    }

    static String texto(JsonObject o, String chave) {
        JsonElement e = o == null ? null : o.get(chave);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Long numero(JsonObject o, String chave) {
        JsonElement e = o == null ? null : o.get(chave);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    static JsonObject objeto(JsonObject o, String chave) {
        JsonElement e = o == null ? null : o.get(chave);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<JsonObject> lista(JsonObject o, String chave) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(chave);
        if (e != null && e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) {
                l.add(i.getAsJsonObject());
            }
        }
        return l;
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static JsonObject porId(List<JsonObject> l, String chave, Object valor) {
        for (JsonObject o : l) {
            if (valor != null && String.valueOf(valor).equals(texto(o, chave))) {
                return o;
            }
        }
        return null;
    }

    /** The seed's package (reference tables and side menu). */
    JsonObject pacote() {
        return objeto(dados, "pacote");
    }

    /** The seed user named by the envelope's id_usuario, or null. */
    JsonObject usuario(JsonObject req) {
        return porId(lista(dados, "usuarios"), "id", numero(req, "id_usuario"));
    }

    static int idUsuario(JsonObject usuario) {
        return usuario.get("id").getAsInt();
    }

    // ---- accessors for tests ----

    /** Bodies received for one resource code (e.g. "salvar_tabulacao"), oldest first. */
    public synchronized List<JsonObject> getRequisicoes(String codigo) {
        return new ArrayList<>(requisicoes.getOrDefault(codigo, List.of()));
    }

    /** The live seed data; tests may change it (e.g. the app version or package version). */
    public JsonObject getDados() {
        return dados;
    }

    /** Stored tabulations (the JSON received, with server ids), in the order received. */
    public synchronized List<JsonObject> getTabulacoes() {
        List<JsonObject> l = new ArrayList<>();
        tabulacoes.values().forEach(r -> l.add(r.tabulacao));
        return l;
    }

    /** Type ("VENDA", "NAO-VENDA", "AGENDAMENTO") of a stored tabulation, or null. */
    public synchronized String getTipoTabulacao(int idTabulacao) {
        Registro r = tabulacoes.get(idTabulacao);
        return r == null ? null : r.tipo;
    }

    /** How many tabulations of this type ("VENDA", "NAO-VENDA", "AGENDAMENTO") the user has sent. */
    public synchronized long contarTabulacoes(int idUsuario, String tipo) {
        return tabulacoes.values().stream().filter(r -> r.idUsuario == idUsuario && tipo.equals(r.tipo)).count();
    }

    public synchronized List<JsonObject> getIndicacoes() {
        return new ArrayList<>(indicacoes.values());
    }

    public synchronized List<JsonObject> getEdicoesVenda() {
        return new ArrayList<>(edicoesVenda);
    }

    public synchronized boolean isVendaArquivada(int idVenda) {
        Registro r = tabulacoes.get(idVenda);
        return r != null && r.arquivada;
    }

    public synchronized List<Long> getCancelamentosSolicitados() {
        return new ArrayList<>(cancelamentosSolicitados);
    }

    public synchronized List<Integer> getReenviosBoleto() {
        return new ArrayList<>(reenviosBoleto);
    }

    /** Password-recovery code issued by ESQUECI_MINHA_SENHA for this login, or null. */
    public synchronized String getCodigoRecuperacao(String login) {
        for (Map.Entry<String, String> e : codigosRecuperacao.entrySet()) {
            if (e.getValue().equalsIgnoreCase(login)) {
                return e.getKey();
            }
        }
        return null;
    }

    public synchronized String getSenha(String login) {
        return texto(porId(lista(dados, "usuarios"), "login", login), "senha");
    }

    public synchronized String getTokenPush(int idUsuario) {
        return tokensPush.get(idUsuario);
    }

    public synchronized Set<Integer> getNotificacoesVistas(int idUsuario) {
        return new HashSet<>(notificacoesVistas.getOrDefault(idUsuario, Set.of()));
    }

    public synchronized Set<Integer> getNotificacoesDeAcordo(int idUsuario) {
        return new HashSet<>(notificacoesDeAcordo.getOrDefault(idUsuario, Set.of()));
    }

    /**
     * What the back office does: moves a stored sale to a seed detalhamento (and its ocorrencia),
     * e.g. one with permitir_edicao TRUE so that OBTER_VENDAS_TRATAMENTO returns it.
     */
    public synchronized void alterarSituacaoVenda(int idVenda, int idDetalhamento) {
        Registro r = tabulacoes.get(idVenda);
        JsonObject d = porId(lista(pacote(), "detalhamentos"), "id", idDetalhamento);
        if (r == null || !"VENDA".equals(r.tipo) || d == null) {
            throw new IllegalArgumentException("venda " + idVenda + " / detalhamento " + idDetalhamento);
        }
        RecursosVendas.aplicarDetalhamento(this, r, d);
    }
}
