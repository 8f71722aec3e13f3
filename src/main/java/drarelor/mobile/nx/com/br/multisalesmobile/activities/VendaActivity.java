/*
 * Acts as a pass-through screen: it copies selected extras from the incoming intent into a new
 * intent for the simplified sale screen, starts that screen, and closes itself without showing a
 * layout.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class VendaActivity extends Activity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // repassa os extras recebidos para a tela de venda simplificada e encerra esta
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(VendaActivity.this, VendaSimplificadaHughesActivity.class);
        // A missing extra yields the default 0, so 0 is read as no sale id and is not forwarded.
        Integer idVenda = getIntent().getIntExtra("idVenda", 0);
        if (idVenda != null && idVenda != 0) {
            intent.putExtra("idVenda", idVenda);
        }
        String stringExtra = getIntent().getStringExtra("idHp");
        // Null or empty ids are dropped rather than forwarded as empty strings.
        if (stringExtra != null && !stringExtra.isEmpty()) {
            intent.putExtra("idHp", stringExtra);
        }
        if (UtilActivity.getENavegacaoExtras(getIntent(), "origem") != null) {
            intent.putExtra("origem", UtilActivity.getENavegacaoExtras(getIntent(), "origem"));
        }
        String idIndicacaoAmigo = getIntent().getStringExtra("idIndicacaoAmigo");
        if(UtilActivity.isNotEmpty(idIndicacaoAmigo)){
            intent.putExtra("idIndicacaoAmigo", idIndicacaoAmigo);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back skips it.
        finish();
    }

}
