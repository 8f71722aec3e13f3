/*
 * Stand-in for the sales server, for tests and local runs only (no part of the app): the package
 * sync (reference tables, product book, paged CEP tables), the book version and the CEP viability
 * and promotion look-ups, all answered from the seed.
 */
package servidor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

import static servidor.ServidorVendas.*;

final class RecursosPacote {

    /** Kept when the client's package is current: the header and the side menu only. */
    private static final Set<String> CABECALHO = Set.of("id", "versao", "data_cadastro", "descricao", "mobile_permissoes");
    private static final Map<String, String> LISTA_CEP = Map.of("CEP_CONSOLIDADO", "ceps_enderecos_consolidado",
            "CEP_BLOQUEADO", "books_cep_bloqueado", "CEP_RANGE", "books_grupo_cep_range");

    private final ServidorVendas s;

    private RecursosPacote(ServidorVendas s) {
        this.s = s;
    }

    static void registrar(ServidorVendas s) {
        RecursosPacote p = new RecursosPacote(s);
        s.recursos.put("verificar_pacote", p::verificarPacote);
        s.recursos.put("pacote_book_produto", p::bookProduto);
        s.recursos.put("pacote_cep_consolidado", p::cepConsolidado);
        s.recursos.put("versao_book", p::versaoBook);
        s.recursos.put("verificar_cep", p::verificarCep);
        s.recursos.put("verificar_promocao_cep", p::promocaoCep);
    }

    private boolean desatualizado(JsonObject req) {
        JsonElement v = req.get("versao");
        return v == null || v.isJsonNull() || v.getAsFloat() < s.pacote().get("versao").getAsFloat();
    }

    private JsonObject verificarPacote(JsonObject req) {
        boolean completo = desatualizado(req);
        JsonObject versao = s.pacote().deepCopy();
        if (!completo) {
            versao.keySet().removeIf(k -> !CABECALHO.contains(k));
        }
        // The side menu holds only the screens granted to this user.
        JsonObject u = s.usuario(req);
        if (u.has("mobile_permissoes")) {
            List<JsonObject> todas = lista(versao, "mobile_permissoes");
            todas.removeIf(m -> !u.getAsJsonArray("mobile_permissoes").contains(m.get("id")));
            versao.add("mobile_permissoes", array(todas));
        }
        versao.addProperty("requer_pacote_completo", completo);
        JsonObject r = resposta(OK, null);
        r.add("versao_pacote", versao);
        return r;
    }

    private JsonObject bookProduto(JsonObject req) {
        JsonObject versao = objeto(s.dados, "book").deepCopy();
        versao.add("id", s.pacote().get("id"));
        versao.add("versao", s.pacote().get("versao"));
        JsonObject r = resposta(OK, null);
        r.add("versao_pacote", versao);
        return r;
    }

    private JsonObject cepConsolidado(JsonObject req) {
        String chave = LISTA_CEP.get(String.valueOf(texto(req, "tipo_cep_consolidado")));
        if (chave == null) {
            return resposta(ERRO, "Tipo de CEP consolidado inválido.");
        }
        JsonObject ceps = objeto(s.dados, "ceps");
        List<JsonObject> todos = lista(ceps, chave);
        int tamanho = ceps.get("tamanho_pagina").getAsInt();
        int pagina = numero(req, "pagina") == null ? 1 : Math.max(1, numero(req, "pagina").intValue());
        int totalPaginas = Math.max(1, (todos.size() + tamanho - 1) / tamanho);
        int de = Math.min(todos.size(), (pagina - 1) * tamanho);
        JsonObject r = resposta(OK, null);
        r.add(chave, array(todos.subList(de, Math.min(todos.size(), de + tamanho))));
        r.addProperty("pagina", pagina);
        r.addProperty("total_paginas", totalPaginas);
        r.addProperty("total_registros", todos.size());
        return r;
    }

    private JsonObject versaoBook(JsonObject req) {
        JsonObject r = resposta(OK, null);
        r.addProperty("nova_versao", desatualizado(req));
        return r;
    }

    private static String cep(JsonObject req) {
        String c = texto(req, "cep");
        return c == null ? "" : c.replaceAll("\\D", "");
    }

    private JsonObject verificarCep(JsonObject req) {
        String cep = cep(req);
        JsonObject ceps = objeto(s.dados, "ceps");
        if (cep.length() != 8) {
            return resposta(ERRO, "CEP inválido.");
        }
        if (porId(lista(ceps, "books_cep_bloqueado"), "cep_bloqueado", cep) != null) {
            return resposta(ERRO, "CEP bloqueado para venda.");
        }
        JsonObject endereco = porId(lista(ceps, "ceps_enderecos_consolidado"), "cep", cep);
        if (endereco == null) {
            // Addresses the server knows but the package's consolidated table does not carry.
            endereco = porId(lista(objeto(s.dados, "servidor"), "ceps_enderecos"), "cep", cep);
        }
        if (endereco == null) {
            return resposta(ERRO, "Endereço não encontrado para o CEP " + cep + ".");
        }
        endereco = endereco.deepCopy();
        // The reply carries the whole city and street type, not only their ids.
        JsonObject cidade = porId(lista(s.pacote(), "cidades"), "id", numero(objeto(endereco, "cidade"), "id"));
        JsonObject tipo = porId(lista(s.pacote(), "tipo_logradouros"), "id", numero(objeto(endereco, "tipo_logradouro"), "id"));
        if (cidade != null) {
            endereco.add("cidade", cidade);
        }
        if (tipo != null) {
            endereco.add("tipo_logradouro", tipo);
        }
        JsonObject r = resposta(OK, null);
        r.add("cep_endereco_consolidado", endereco);
        return r;
    }

    private JsonObject promocaoCep(JsonObject req) {
        String cep = cep(req);
        List<JsonObject> links = lista(objeto(s.dados, "book"), "books_grupo_cep");
        // Promotions the server holds beyond the package's book.
        links.addAll(lista(objeto(s.dados, "servidor"), "books_grupo_cep"));
        links.removeIf(l -> !cep.equals(texto(l, "cep")));
        JsonObject r = resposta(OK, links.isEmpty() ? "Nenhuma promoção para o CEP." : null);
        r.add("book_grupo_ceps", array(links));
        return r;
    }
}
