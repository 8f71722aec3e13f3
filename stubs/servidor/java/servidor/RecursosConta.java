/*
 * Stand-in for the sales server, for tests and local runs only (no part of the app): connection
 * probe, app-version check, login, password change and recovery, push token, notifications and
 * the location resources.
 */
package servidor;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static servidor.ServidorVendas.*;

final class RecursosConta {

    private final ServidorVendas s;
    private final SecureRandom aleatorio = new SecureRandom();

    private RecursosConta(ServidorVendas s) {
        this.s = s;
    }

    static void registrar(ServidorVendas s) {
        RecursosConta c = new RecursosConta(s);
        s.recursos.put("verificar_conexao", req -> resposta(OK, "Conexão com o servidor OK."));
        s.recursos.put("verificar_versao_aplicacao", c::versaoAplicacao);
        s.recursos.put("login", c::login);
        s.recursos.put("alterar_senha", c::alterarSenha);
        s.recursos.put("esqueci_minha_senha", c::esqueciSenha);
        s.recursos.put("recuperar_senha", c::recuperarSenha);
        s.recursos.put("atualizar_token_push_notification", c::token);
        s.recursos.put("consultar_notificacoes", c::notificacoesObrigatorias);
        s.recursos.put("consultar_notificacoes_paginadas", c::notificacoesPaginadas);
        s.recursos.put("consultar_comunicado_por_notificacao", c::comunicado);
        s.recursos.put("atualizar_flag_visualizado", req -> c.marcar(req, "id", false));
        s.recursos.put("atualizar_flag_de_acordo", req -> c.marcar(req, "idNotificacaoPush", true));
        s.recursos.put("recuperar_configuracao_localizacao", c::configuracaoLocalizacao);
        s.recursos.put("salvar_localizacao", c::salvarLocalizacao);
    }

    /** Compares dotted versions part by part ("2.56" < "2.60" < "2.100"). */
    static int compararVersao(String a, String b) {
        String[] pa = a.trim().split("\\."), pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0, y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private JsonObject versaoAplicacao(JsonObject req) {
        String versao = texto(req, "versao_aplicacao");
        if (versao == null || !versao.matches("\\d+(\\.\\d+)*")) {
            return resposta(ERRO, "Versão do aplicativo não informada.");
        }
        JsonObject v = objeto(s.dados, "versao_aplicacao");
        boolean atualizar = compararVersao(versao, texto(v, "versao_atual")) < 0;
        JsonObject r = resposta(OK, null);
        r.addProperty("atualizacao_aplicacao", atualizar);
        r.addProperty("atualizacao_aplicacao_obrigatoria", compararVersao(versao, texto(v, "versao_minima")) < 0);
        if (atualizar) {
            r.addProperty("url_atualizacao_aplicacao", texto(v, "url_atualizacao_aplicacao"));
            r.addProperty("mensagem", "Nova versão disponível: " + texto(v, "versao_atual"));
        }
        return r;
    }

    private JsonObject usuarioPorLogin(String login) {
        for (JsonObject u : lista(s.dados, "usuarios")) {
            if (login != null && login.trim().equalsIgnoreCase(texto(u, "login"))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject login(JsonObject req) {
        JsonObject u = usuarioPorLogin(texto(req, "login"));
        if (u == null || !texto(u, "senha").equals(texto(req, "senha"))) {
            return resposta(ERRO, "Login ou senha inválidos.");
        }
        JsonObject aa = porId(lista(s.pacote(), "agentes_autorizados"), "id", numero(u, "id_agente_autorizado"));
        JsonObject r = resposta(OK, null);
        r.addProperty("id_usuario", idUsuario(u));
        r.addProperty("nome_usuario", texto(u, "nome_usuario"));
        r.addProperty("id_agente_autorizado", numero(u, "id_agente_autorizado"));
        r.addProperty("nome_agente_autorizado", texto(aa, "nome_fantasia"));
        r.addProperty("nome_distribuidor", texto(u, "nome_distribuidor"));
        for (String k : new String[]{"nivel_grupo", "evidencia_obrigatoria", "sem_evidencia", "alterar_senha"}) {
            r.addProperty(k, texto(u, k));
        }
        if ("TRUE".equals(texto(u, "alterar_senha"))) {
            r.addProperty("mensagem", "Sua senha é a senha padrão. Cadastre uma nova senha.");
        }
        return r;
    }

    private static String validarNovaSenha(String nova, String atual) {
        if (nova == null || nova.length() < 6) {
            return "A nova senha deve ter ao menos 6 caracteres.";
        }
        if (nova.equals(atual)) {
            return "A nova senha deve ser diferente da senha atual.";
        }
        return null;
    }

    private JsonObject alterarSenha(JsonObject req) {
        JsonObject u = usuarioPorLogin(texto(req, "login_atual"));
        if (u == null || !texto(u, "senha").equals(texto(req, "senha_atual"))) {
            return resposta(ERRO, "Login ou senha atual inválidos.");
        }
        String erro = validarNovaSenha(texto(req, "nova_senha"), texto(u, "senha"));
        if (erro != null) {
            return resposta(ERRO, erro);
        }
        u.addProperty("senha", texto(req, "nova_senha"));
        u.addProperty("alterar_senha", "FALSE");
        return resposta(OK, "Senha alterada com sucesso.");
    }

    private JsonObject esqueciSenha(JsonObject req) {
        JsonObject u = usuarioPorLogin(texto(req, "login"));
        String email = texto(req, "email");
        if (u == null || email == null || !email.trim().equalsIgnoreCase(texto(u, "email"))) {
            return resposta(ERRO, "Login e e-mail não conferem.");
        }
        s.codigosRecuperacao.values().remove(texto(u, "login"));
        String codigo = String.format("%06d", aleatorio.nextInt(1_000_000));
        s.codigosRecuperacao.put(codigo, texto(u, "login"));
        return resposta(OK, "Código enviado para o e-mail " + texto(u, "email") + ".");
    }

    private JsonObject recuperarSenha(JsonObject req) {
        String codigo = texto(req, "codigo_email");
        String login = codigo == null ? null : s.codigosRecuperacao.get(codigo.trim());
        if (login == null) {
            return resposta(ERRO, "Código inválido ou já utilizado.");
        }
        JsonObject u = usuarioPorLogin(login);
        String erro = validarNovaSenha(texto(req, "nova_senha"), texto(u, "senha"));
        if (erro != null) {
            return resposta(ERRO, erro);
        }
        u.addProperty("senha", texto(req, "nova_senha"));
        u.addProperty("alterar_senha", "FALSE");
        s.codigosRecuperacao.remove(codigo.trim());
        JsonObject r = resposta(OK, "Senha redefinida com sucesso.");
        r.addProperty("login", login);
        return r;
    }

    private JsonObject token(JsonObject req) {
        String token = texto(req, "token_push_notification");
        if (token == null || token.isEmpty()) {
            return resposta(ERRO, "Token não informado.");
        }
        s.tokensPush.put(idUsuario(s.usuario(req)), token);
        return resposta(OK, null);
    }

    // ---- notifications: seed list, with seen/agreed flags kept per user ----

    private List<JsonObject> notificacoes(int idUsuario) {
        Set<Integer> vistas = s.notificacoesVistas.getOrDefault(idUsuario, Set.of());
        Set<Integer> deAcordo = s.notificacoesDeAcordo.getOrDefault(idUsuario, Set.of());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : lista(s.dados, "notificacoes")) {
            JsonObject c = n.deepCopy();
            c.remove("comunicado");
            int id = n.get("id").getAsInt();
            c.addProperty("visualizado", vistas.contains(id));
            c.addProperty("deAcordo", deAcordo.contains(id));
            l.add(c);
        }
        l.sort(Comparator.comparing((JsonObject n) -> n.get("id").getAsInt()).reversed());
        return l;
    }

    private static boolean flag(JsonObject o, String chave) {
        return "true".equalsIgnoreCase(texto(o, chave));
    }

    private JsonObject comContagem(List<JsonObject> todas, List<JsonObject> enviadas) {
        JsonObject r = resposta(OK, null);
        r.add("notificacoesPush", array(enviadas));
        r.addProperty("totalNaoVisualizadas", todas.stream().filter(n -> !flag(n, "visualizado")).count());
        return r;
    }

    private JsonObject notificacoesObrigatorias(JsonObject req) {
        List<JsonObject> todas = notificacoes(idUsuario(s.usuario(req)));
        List<JsonObject> filtradas = new ArrayList<>();
        for (JsonObject n : todas) {
            if ((req.get("visualizacaoObrigatoria") == null || flag(n, "visualizacaoObrigatoria") == flag(req, "visualizacaoObrigatoria"))
                    && (req.get("deAcordo") == null || flag(n, "deAcordo") == flag(req, "deAcordo"))) {
                filtradas.add(n);
            }
        }
        return comContagem(todas, filtradas);
    }

    private JsonObject notificacoesPaginadas(JsonObject req) {
        List<JsonObject> todas = notificacoes(idUsuario(s.usuario(req)));
        long pagina = numero(req, "pageNumber") == null ? 1 : Math.max(1, numero(req, "pageNumber"));
        long tamanho = numero(req, "pageSize") == null ? 8 : Math.max(1, numero(req, "pageSize"));
        int de = (int) Math.min(todas.size(), (pagina - 1) * tamanho), ate = (int) Math.min(todas.size(), de + tamanho);
        JsonObject r = comContagem(todas, todas.subList(de, ate));
        r.addProperty("totalPaginas", (todas.size() + tamanho - 1) / tamanho);
        r.addProperty("totalRegistros", todas.size());
        return r;
    }

    private JsonObject comunicado(JsonObject req) {
        JsonObject n = porId(lista(s.dados, "notificacoes"), "id", numero(req, "idNotificacaoPush"));
        if (n == null || texto(n, "comunicado") == null) {
            return resposta(ERRO, n == null ? "Notificação não encontrada." : "Esta notificação não possui comunicado.");
        }
        JsonObject r = resposta(OK, null);
        r.addProperty("comunicado", texto(n, "comunicado"));
        r.addProperty("visualizacaoObrigatoria", flag(n, "visualizacaoObrigatoria"));
        r.addProperty("deAcordo", s.notificacoesDeAcordo.getOrDefault(idUsuario(s.usuario(req)), Set.of())
                .contains(n.get("id").getAsInt()));
        return r;
    }

    private JsonObject marcar(JsonObject req, String chave, boolean deAcordo) {
        JsonObject n = porId(lista(s.dados, "notificacoes"), "id", numero(req, chave));
        if (n == null) {
            return resposta(ERRO, "Notificação não encontrada.");
        }
        int idUsuario = idUsuario(s.usuario(req)), id = n.get("id").getAsInt();
        s.notificacoesVistas.computeIfAbsent(idUsuario, k -> new HashSet<>()).add(id);
        if (deAcordo) {
            s.notificacoesDeAcordo.computeIfAbsent(idUsuario, k -> new HashSet<>()).add(id);
        }
        return resposta(OK, null);
    }

    // ---- location ----

    private JsonObject configuracaoLocalizacao(JsonObject req) {
        JsonObject c = objeto(s.usuario(req), "usuario_configuracao_localizacao");
        if (c == null) {
            return resposta(ERRO, "Usuário sem configuração de localização.");
        }
        JsonObject r = resposta(OK, null);
        r.add("usuario_configuracao_localizacao", c);
        return r;
    }

    private JsonObject salvarLocalizacao(JsonObject req) {
        return resposta(OK, lista(req, "posicionamentos").size() + " posicionamento(s) recebido(s).");
    }
}
