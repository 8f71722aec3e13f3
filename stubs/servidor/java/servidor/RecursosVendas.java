/*
 * Stand-in for the sales server, for tests and local runs only (no part of the app): stores the
 * tabulations (sales with attachments, non-sales, appointments), referrals, sale edits, archive,
 * boleto-resend and cancellation requests, and computes counters, appointment recovery,
 * indicators, reports, pending boletos, sales to treat and cancellable sales from what it holds.
 */
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import static servidor.ServidorVendas.*;

final class RecursosVendas {

    private static final Set<String> TIPOS = Set.of("VENDA", "NAO-VENDA", "AGENDAMENTO");

    private final ServidorVendas s;

    private RecursosVendas(ServidorVendas s) {
        this.s = s;
    }

    static void registrar(ServidorVendas s) {
        RecursosVendas v = new RecursosVendas(s);
        s.recursos.put("salvar_tabulacao", v::salvarTabulacao);
        s.recursos.put("iniciar_contador", req -> v.comContadores(resposta(OK, null), req));
        s.recursos.put("recuperar_contadores", req -> v.comContadores(resposta(OK, null), req));
        s.recursos.put("recuperar_agendamento", v::recuperarAgendamentos);
        s.recursos.put("editar_venda", v::editarVenda);
        s.recursos.put("arquivar_venda", v::arquivarVenda);
        s.recursos.put("reenviar_boleto_email", v::reenviarBoleto);
        s.recursos.put("solicitar_cancelamento_venda", v::solicitarCancelamento);
        s.recursos.put("obter_venda_cancelamento_permitido", v::cancelamentoPermitido);
        s.recursos.put("obter_vendas_tratamento", v::vendasTratamento);
        s.recursos.put("salvar_indicacao", v::salvarIndicacao);
        s.recursos.put("buscar_indicadores", v::indicadores);
        s.recursos.put("recuperar_relatorio", v::relatorio);
        s.recursos.put("relatorio_boletos_pendente", v::boletosPendentes);
        s.recursos.put("recuperar_relatorio_tabulacao_geral", v::contadorGeral);
    }

    /**
     * Sets the sale's current detalhamento and its ocorrencia, as the back office does, and records
     * the change as the newest interaction of the sale's history (vendas_interacao, newest first).
     */
    static void aplicarDetalhamento(ServidorVendas s, Registro r, JsonObject detalhamento) {
        r.detalhamento = detalhamento;
        for (JsonObject venda : lista(r.tabulacao, "venda")) {
            List<JsonObject> historico = lista(venda, "vendas_interacao");
            long agora = System.currentTimeMillis();
            if (!historico.isEmpty() && numero(historico.get(0), "data_interacao") != null) {
                agora = Math.max(agora, numero(historico.get(0), "data_interacao") + 1);
            }
            JsonObject pk = new JsonObject();
            pk.add("detalhamento", detalhamento.get("id"));
            JsonObject vid = new JsonObject();
            vid.add("id", pk);
            vid.add("detalhamento", detalhamento.deepCopy());
            JsonArray detalhamentos = new JsonArray();
            detalhamentos.add(vid);
            JsonObject interacao = new JsonObject();
            interacao.addProperty("data_interacao", agora);
            interacao.addProperty("observacao", texto(detalhamento, "descricao"));
            JsonObject usuario = new JsonObject();
            usuario.addProperty("id", r.idUsuario);
            usuario.add("nome", porId(lista(s.dados, "usuarios"), "id", r.idUsuario).get("nome_usuario"));
            interacao.add("usuario", usuario);
            interacao.add("ocorrencia", detalhamento.get("ocorrencia").deepCopy());
            interacao.add("vendas_interacao_detalhamento", detalhamentos);
            historico.add(0, interacao);
            venda.add("vendas_interacao", array(historico));
            venda.add("ultimo_detalhamento", detalhamento.deepCopy());
            venda.add("ultima_ocorrencia", detalhamento.get("ocorrencia").deepCopy());
            venda.addProperty("ultima_alteracao", agora);
        }
    }

    private static boolean permite(Registro r, String chave) {
        return !r.arquivada && r.detalhamento != null && "TRUE".equals(texto(r.detalhamento, chave));
    }

    private JsonObject detalhamentoServidor(String chave) {
        return porId(lista(s.pacote(), "detalhamentos"), "id", numero(objeto(s.dados, "servidor"), chave));
    }

    /** Adhesion paid by boleto (no bank debit, no card, not paid in advance) leaves it pending. */
    private static boolean boletoPendente(JsonObject venda) {
        for (JsonObject f : lista(venda, "venda_forma_pagamento_adesao")) {
            if (!f.has("venda_forma_pagamento_banco") && !f.has("venda_forma_pagamento_cartao") && !f.has("data_pagamento_antecipado")) {
                return true;
            }
        }
        return false;
    }

    /** "VENDA", "NAO-VENDA" or "AGENDAMENTO", from the motivo sent or the seed's motivo table. */
    private String tipo(JsonObject tab) {
        JsonObject m = objeto(tab, "motivo_tabulacao");
        String d = texto(objeto(m, "motivo_tabulacao_tipo"), "descricao");
        if (d == null && m != null) {
            JsonObject ms = porId(lista(s.pacote(), "motivos_tabulacao"), "id", numero(m, "id"));
            d = texto(porId(lista(s.pacote(), "motivos_tabulacao_tipos"), "id", numero(objeto(ms, "motivo_tabulacao_tipo"), "id")), "descricao");
        }
        return d;
    }

    private List<Registro> doUsuario(int idUsuario, String tipo) {
        List<Registro> l = new ArrayList<>();
        for (Registro r : s.tabulacoes.values()) {
            if (r.idUsuario == idUsuario && (tipo == null || tipo.equals(r.tipo))) {
                l.add(r);
            }
        }
        return l;
    }

    private JsonObject salvarTabulacao(JsonObject req) {
        JsonObject tab = objeto(req, "tabulacao");
        String tipo = tipo(tab);
        if (tab == null || !TIPOS.contains(tipo)) {
            return resposta(ERRO, "Tabulação sem motivo válido.");
        }
        JsonObject u = s.usuario(req);
        String hash = texto(tab, "hash_tabulacao");
        for (Registro r : s.tabulacoes.values()) {
            if (hash != null && hash.equals(texto(r.tabulacao, "hash_tabulacao"))) {
                return idsTabulacao(comContadores(resposta(OK, "Tabulação já recebida."), req), r);
            }
        }
        Long idIndicacao = numero(objeto(tab, "indicacao_amigo"), "id");
        if (idIndicacao != null && s.indicacaoTrabalhadaPor.containsKey(idIndicacao.intValue())) {
            return resposta(INDICACAO_TRABALHADA, "Esta indicação já foi trabalhada.");
        }
        List<JsonObject> vendas = lista(tab, "venda");
        List<JsonObject> agendamentos = lista(tab, "tabulacao_agendamento");
        if (tipo.equals("VENDA") && vendas.isEmpty()) {
            return resposta(ERRO, "Venda não informada.");
        }
        if (tipo.equals("AGENDAMENTO") && (agendamentos.isEmpty() || numero(agendamentos.get(0), "data_retorno") == null)) {
            return resposta(ERRO, "Data de retorno do agendamento não informada.");
        }
        Registro r = new Registro();
        r.id = s.proximoId++;
        r.idUsuario = idUsuario(u);
        r.tipo = tipo;
        r.tabulacao = tab.deepCopy();
        r.tabulacao.addProperty("id", r.id);
        Long data = numero(tab, "data_cadastro");
        r.data = data != null ? data : System.currentTimeMillis();
        JsonObject hp = objeto(r.tabulacao, "hp");
        if (hp != null) {
            Long idHp = numero(hp, "id");
            if (idHp == null || !s.hps.containsKey(idHp)) {
                idHp = (long) s.proximoId++;
                hp.addProperty("id", idHp);
            }
            s.hps.put(idHp, hp);
        }
        for (JsonObject a : lista(r.tabulacao, "tabulacao_agendamento")) {
            a.addProperty("id", r.id);
        }
        for (JsonObject venda : lista(r.tabulacao, "venda")) {
            venda.addProperty("id", r.id);
            idsProprios(venda);
            r.boletoPendente |= boletoPendente(venda);
        }
        if (tipo.equals("VENDA")) {
            aplicarDetalhamento(s, r, detalhamentoServidor("id_detalhamento_inicial"));
            guardarArquivos(r, req);
        }
        if (idIndicacao != null) {
            s.indicacaoTrabalhadaPor.put(idIndicacao.intValue(), r.id);
            JsonObject ind = s.indicacoes.get(idIndicacao.intValue());
            if (ind != null) {
                ind.addProperty("trabalhado", "TRUE");
            }
        }
        s.tabulacoes.put(r.id, r);
        return idsTabulacao(comContadores(resposta(OK, "Tabulação recebida."), req), r);
    }

    /**
     * The sale's rows that the server stores on their own and the app keeps only with an id (the
     * billing address, the bank and card data of each payment) get ids of the server's own.
     */
    private void idsProprios(JsonObject venda) {
        List<JsonObject> linhas = new ArrayList<>();
        linhas.add(objeto(objeto(venda, "cliente"), "enderecoCobranca"));
        for (String forma : List.of("venda_forma_pagamento", "venda_forma_pagamento_adesao")) {
            for (JsonObject f : lista(venda, forma)) {
                linhas.add(objeto(f, "venda_forma_pagamento_banco"));
                linhas.add(objeto(f, "venda_forma_pagamento_cartao"));
            }
        }
        for (JsonObject linha : linhas) {
            if (linha != null) {
                linha.addProperty("id", s.proximoId++);
            }
        }
    }

    private static JsonObject idsTabulacao(JsonObject resposta, Registro r) {
        JsonObject extras = new JsonObject();
        extras.addProperty("id_tabulacao", r.id);
        JsonObject hp = objeto(r.tabulacao, "hp");
        if (hp != null) {
            extras.add("id_hp", hp.get("id"));
        }
        resposta.add("extras", extras);
        return resposta;
    }

    private static void guardarArquivos(Registro r, JsonObject req) {
        for (JsonObject a : lista(req, "arquivos")) {
            JsonObject c = a.deepCopy();
            JsonObject venda = new JsonObject();
            venda.addProperty("id", r.id);
            c.add("venda", venda);
            r.arquivos.add(c);
        }
    }

    // ---- counters ----

    private static LocalDate dia(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private JsonObject comContadores(JsonObject resposta, JsonObject req) {
        Set<Integer> usuarios = new HashSet<>();
        for (JsonObject u : lista(objeto(req, "filtro_usuario_padrao_novo"), "usuarios")) {
            usuarios.add(u.get("id").getAsInt());
        }
        if (usuarios.isEmpty()) {
            usuarios.add(idUsuario(s.usuario(req)));
        }
        LocalDate hoje = LocalDate.now();
        JsonArray contadores = new JsonArray();
        for (JsonObject tipo : lista(s.pacote(), "motivos_tabulacao_tipos")) {
            long atual = 0, acumulada = 0;
            for (Registro r : s.tabulacoes.values()) {
                LocalDate d = dia(r.data);
                if (usuarios.contains(r.idUsuario) && texto(tipo, "descricao").equals(r.tipo)
                        && d.getYear() == hoje.getYear() && d.getMonth() == hoje.getMonth()) {
                    acumulada++;
                    atual += d.equals(hoje) ? 1 : 0;
                }
            }
            JsonObject c = new JsonObject();
            c.add("id", tipo.get("id"));
            c.add("motivo_tabulacao_tipo", tipo.get("descricao"));
            c.addProperty("quantidade_atual", atual);
            c.addProperty("quantidade_acumulada", acumulada);
            c.add("icone", objeto(objeto(s.dados, "servidor"), "icones_contador").get(texto(tipo, "descricao")));
            contadores.add(c);
        }
        resposta.add("contadores", contadores);
        return resposta;
    }

    private JsonObject contadorGeral(JsonObject req) {
        JsonObject u = s.usuario(req);
        LocalDate hoje = LocalDate.now();
        long geralAtual = 0, geralAcumulado = 0, carteiraAtual = 0, carteiraAcumulado = 0;
        for (Registro r : s.tabulacoes.values()) {
            LocalDate d = dia(r.data);
            if (d.getYear() != hoje.getYear() || d.getMonth() != hoje.getMonth()) {
                continue;
            }
            JsonObject dono = porId(lista(s.dados, "usuarios"), "id", r.idUsuario);
            boolean carteira = dono != null && dono.get("id_agente_autorizado").equals(u.get("id_agente_autorizado"));
            geralAcumulado++;
            carteiraAcumulado += carteira ? 1 : 0;
            if (d.equals(hoje)) {
                geralAtual++;
                carteiraAtual += carteira ? 1 : 0;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("quantidade_geral_atual", geralAtual);
        c.addProperty("quantidade_carteira_atual", carteiraAtual);
        c.addProperty("quantidade_geral_acumulado", geralAcumulado);
        c.addProperty("quantidade_carteira_acumulado", carteiraAcumulado);
        JsonObject r = resposta(OK, null);
        r.add("contadores", c);
        return r;
    }

    private static JsonElement idHp(Registro r) {
        JsonObject hp = objeto(r.tabulacao, "hp");
        return hp == null ? null : hp.get("id");
    }

    /** The user's appointments whose HP has had no later tabulation. */
    private JsonObject recuperarAgendamentos(JsonObject req) {
        JsonArray agendamentos = new JsonArray();
        for (Registro a : doUsuario(idUsuario(s.usuario(req)), "AGENDAMENTO")) {
            JsonElement hp = idHp(a);
            boolean trabalhado = false;
            for (Registro r : s.tabulacoes.values()) {
                trabalhado |= r.id > a.id && hp != null && hp.equals(idHp(r));
            }
            if (!trabalhado) {
                JsonObject t = a.tabulacao.deepCopy();
                if (hp != null) {
                    // The recovered HP carries its last motive (the recovered tabulation's), as the
                    // app's own saved HPs do.
                    objeto(t, "hp").add("ultimo_motivo_tabulacao", t.get("motivo_tabulacao"));
                }
                agendamentos.add(t);
            }
        }
        JsonObject r = resposta(OK, agendamentos.size() + " agendamento(s) recuperado(s).");
        r.add("agendamentos", agendamentos);
        return r;
    }

    // ---- sales held by the server ----

    private Registro venda(Long id) {
        Registro r = id == null ? null : s.tabulacoes.get(id.intValue());
        return r != null && "VENDA".equals(r.tipo) ? r : null;
    }

    private JsonObject editarVenda(JsonObject req) {
        List<JsonObject> vendas = lista(objeto(req, "tabulacao"), "venda");
        Registro r = vendas.isEmpty() ? null : venda(numero(vendas.get(0), "id"));
        if (r == null) {
            return resposta(ERRO, "Venda não encontrada.");
        }
        if (!permite(r, "permitir_edicao")) {
            return resposta(ERRO, "Esta venda não está liberada para edição.");
        }
        JsonObject venda = vendas.get(0).deepCopy();
        idsProprios(venda);
        JsonArray nova = new JsonArray();
        nova.add(venda);
        r.tabulacao.add("venda", nova);
        r.boletoPendente = boletoPendente(venda);
        aplicarDetalhamento(s, r, detalhamentoServidor("id_detalhamento_inicial"));
        guardarArquivos(r, req);
        s.edicoesVenda.add(objeto(req, "tabulacao"));
        return resposta(OK, "Venda atualizada e reenviada para análise.");
    }

    private JsonObject arquivarVenda(JsonObject req) {
        Registro r = venda(numero(objeto(req, "venda"), "id"));
        if (r == null) {
            return resposta(ERRO, "Venda não encontrada.");
        }
        if (r.arquivada) {
            return resposta(INFO, "Esta venda já estava arquivada.");
        }
        r.arquivada = true;
        return resposta(OK, "Venda arquivada.");
    }

    private JsonObject reenviarBoleto(JsonObject req) {
        Registro r = venda(numero(req, "id_venda"));
        if (r == null || r.arquivada || !r.boletoPendente) {
            return resposta(ERRO, r == null ? "Venda não encontrada." : "Esta venda não tem boleto pendente.");
        }
        s.reenviosBoleto.add(r.id);
        String email = texto(objeto(lista(r.tabulacao, "venda").get(0), "cliente"), "email");
        return resposta(OK, "Boleto reenviado para o e-mail " + (email == null ? "do cliente" : email) + ".");
    }

    private JsonObject solicitarCancelamento(JsonObject req) {
        JsonElement ids = req.get("ids_venda");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            return resposta(ERRO, "Nenhuma venda informada.");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            Registro r = venda(id.getAsLong());
            if (r == null || !permite(r, "permitir_cancelamento")) {
                return resposta(ERRO, "A venda " + id.getAsLong() + " não pode ser cancelada.");
            }
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            s.cancelamentosSolicitados.add(id.getAsLong());
            aplicarDetalhamento(s, venda(id.getAsLong()), detalhamentoServidor("id_detalhamento_cancelamento"));
        }
        return resposta(OK, "Solicitação de cancelamento registrada.");
    }

    private static String dataHora(Long ms) {
        return ms == null ? null : new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(ms));
    }

    private JsonObject cancelamentoPermitido(JsonObject req) {
        JsonArray dtos = new JsonArray();
        for (Registro r : doUsuario(idUsuario(s.usuario(req)), "VENDA")) {
            if (!permite(r, "permitir_cancelamento")) {
                continue;
            }
            JsonObject venda = lista(r.tabulacao, "venda").get(0);
            JsonObject cliente = objeto(venda, "cliente");
            JsonObject cidade = objeto(objeto(cliente, "endereco"), "cidade");
            JsonObject d = new JsonObject();
            d.addProperty("id_venda", r.id);
            d.addProperty("cliente", texto(cliente, "nome") != null ? texto(cliente, "nome") : texto(cliente, "razao_social"));
            d.addProperty("data_hora_cadastro", dataHora(numero(venda, "data_cadastro") != null ? numero(venda, "data_cadastro") : r.data));
            d.addProperty("cpf_cnpj", texto(cliente, "cpfCnpj"));
            d.addProperty("ultima_ocorrencia", texto(objeto(r.detalhamento, "ocorrencia"), "descricao"));
            d.addProperty("ultimo_detalhamento", texto(r.detalhamento, "descricao"));
            d.addProperty("cidade", texto(porId(lista(s.pacote(), "cidades"), "id", numero(cidade, "id")), "nome"));
            d.addProperty("data_chamado_em_aberto", dataHora(numero(venda, "data_chamado_em_aberto")));
            dtos.add(d);
        }
        JsonObject r = resposta(OK, dtos.isEmpty() ? "Nenhuma venda pode ser cancelada." : null);
        r.add("vendas_cancelamento", dtos);
        return r;
    }

    /** Adds the sales (and their attachments) to the reply under "vendas" and "arquivos". */
    private static JsonObject comVendas(JsonObject resposta, List<Registro> registros) {
        JsonArray vendas = new JsonArray(), arquivos = new JsonArray();
        for (Registro r : registros) {
            lista(r.tabulacao, "venda").forEach(vendas::add);
            r.arquivos.forEach(arquivos::add);
        }
        resposta.add("vendas", vendas);
        resposta.add("arquivos", arquivos);
        return resposta;
    }

    private JsonObject vendasTratamento(JsonObject req) {
        Set<Long> jaTem = new HashSet<>();
        JsonElement ids = req.get("ids_venda");
        if (ids != null && ids.isJsonArray()) {
            ids.getAsJsonArray().forEach(i -> jaTem.add(i.getAsLong()));
        }
        int idUsuario = idUsuario(s.usuario(req));
        List<Registro> tratar = new ArrayList<>();
        for (Registro r : doUsuario(idUsuario, "VENDA")) {
            if (permite(r, "permitir_edicao") && !jaTem.contains((long) r.id)) {
                tratar.add(r);
            }
        }
        // The seed's server messages go to each user once.
        JsonArray mensagens = new JsonArray();
        Set<Integer> entregues = s.mensagensEntregues.computeIfAbsent(idUsuario, k -> new HashSet<>());
        for (JsonObject m : lista(s.dados, "mensagens_notificacao")) {
            if (entregues.add(m.get("id").getAsInt())) {
                mensagens.add(m);
            }
        }
        JsonObject r = comVendas(resposta(OK, null), tratar);
        r.add("mensagens_notificacao", mensagens);
        return r;
    }

    private JsonObject salvarIndicacao(JsonObject req) {
        JsonObject ind = objeto(req, "indicacao_amigo");
        if (texto(ind, "nome_pessoa_indicada") == null || texto(ind, "telefone_pessoa_indicada") == null) {
            return resposta(ERRO, "Informe o nome e o telefone da pessoa indicada.");
        }
        ind = ind.deepCopy();
        Long id = numero(ind, "id");
        if (id == null || !s.indicacoes.containsKey(id.intValue())) {
            id = (long) s.proximoId++;
            ind.addProperty("id", id);
        }
        ind.addProperty("id_usuario", idUsuario(s.usuario(req)));
        s.indicacoes.put(id.intValue(), ind);
        JsonObject r = resposta(OK, "Indicação recebida.");
        r.addProperty("id_indicacao", id);
        return r;
    }

    // ---- reports over a period ----

    /** The user's tabulations dated from data_inicial's day to data_final's day, or null. */
    private List<Registro> doPeriodo(JsonObject req, String tipo) {
        Long ini = numero(req, "data_inicial"), fim = numero(req, "data_final");
        if (ini == null || fim == null || dia(fim).isBefore(dia(ini))) {
            return null;
        }
        List<Registro> l = doUsuario(idUsuario(s.usuario(req)), tipo);
        l.removeIf(r -> dia(r.data).isBefore(dia(ini)) || dia(r.data).isAfter(dia(fim)));
        return l;
    }

    private JsonObject indicadores(JsonObject req) {
        List<Registro> vendas = doPeriodo(req, "VENDA");
        if (vendas == null) {
            return resposta(ERRO, "Período inválido.");
        }
        TreeMap<Integer, JsonObject> porOcorrencia = new TreeMap<>();
        for (Registro r : vendas) {
            if (r.arquivada) {
                continue;
            }
            JsonObject oc = objeto(r.detalhamento, "ocorrencia");
            JsonObject visual = porId(lista(objeto(s.dados, "servidor"), "indicadores_ocorrencia"), "id_ocorrencia", numero(oc, "id"));
            int sequencia = visual == null ? 99 : visual.get("sequencia_ocorrencia").getAsInt();
            JsonObject dto = porOcorrencia.computeIfAbsent(sequencia * 10000 + oc.get("id").getAsInt(), k -> {
                JsonObject d = new JsonObject();
                d.add("id_ocorrencia", oc.get("id"));
                d.add("descricao_ocorrencia", oc.get("descricao"));
                d.add("cor_ocorrencia", visual == null ? null : visual.get("cor_ocorrencia"));
                d.addProperty("sequencia_ocorrencia", sequencia);
                d.add("vendas", new JsonArray());
                return d;
            });
            lista(r.tabulacao, "venda").forEach(dto.getAsJsonArray("vendas")::add);
        }
        JsonArray lista = new JsonArray();
        for (JsonObject d : porOcorrencia.values()) {
            d.addProperty("quantidade_vendas_por_ocorrencia", d.getAsJsonArray("vendas").size());
            lista.add(d);
        }
        JsonObject r = resposta(OK, null);
        r.add("indicadores", lista);
        return r;
    }

    private JsonObject relatorio(JsonObject req) {
        List<Registro> todas = doPeriodo(req, null);
        if (todas == null) {
            return resposta(ERRO, "Período inválido.");
        }
        JsonObject dto = new JsonObject();
        dto.addProperty("id", idUsuario(s.usuario(req)));
        dto.addProperty("quantidade_vendas", todas.stream().filter(r -> r.tipo.equals("VENDA")).count());
        dto.addProperty("quantidade_nao_vendas", todas.stream().filter(r -> r.tipo.equals("NAO-VENDA")).count());
        dto.addProperty("quantidade_agendamentos", todas.stream().filter(r -> r.tipo.equals("AGENDAMENTO")).count());
        JsonObject r = resposta(OK, null);
        r.add("indicador_tabulacoes", dto);
        return r;
    }

    private JsonObject boletosPendentes(JsonObject req) {
        List<Registro> vendas = doPeriodo(req, "VENDA");
        if (vendas == null) {
            return resposta(ERRO, "Período inválido.");
        }
        vendas.removeIf(r -> r.arquivada || !r.boletoPendente);
        return comVendas(resposta(OK, vendas.isEmpty() ? "Nenhum boleto pendente no período." : null), vendas);
    }
}
