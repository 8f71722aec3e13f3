/*
 * Hosts a signature drawing surface and returns the drawn signature to the activity that started
 * it. The clear menu item wipes the drawing, and the save item asks for confirmation. Only a "Sim"
 * answer renders the view to a bitmap, serializes it to a string and hands it back as the
 * "assinatura" extra with RESULT_OK. An encoding failure instead returns RESULT_CANCELED with a
 * "mensagem_erro" extra, and both outcomes finish the activity.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes.AssinaturaDrawingView;

public class VendaAssinaturaActivity extends AppCompatActivity {

    private AssinaturaDrawingView assinaturaADV;

    private RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_venda_assinatura);

        assinaturaADV = findViewById(R.id.assinaturaADV);

        relativeLayout = findViewById(R.id.assinaturaRL);

        // The up arrow is handled in onOptionsItemSelected as android.R.id.home with a bare
        // finish(), so the caller receives Android's default RESULT_CANCELED and no data.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_assinatura, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // back
        if (id == android.R.id.home) {
            finish();
        }

        // limpar
        if (id == R.id.limpar) {
            assinaturaADV.limparTela();
        }

        // salvar
        if (id == R.id.salvar) {
            confirmarAssinatura();
        }

        return super.onOptionsItemSelected(item);
    }


    private void confirmarAssinatura() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage("Deseja manter esta assinatura?")
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        salvarAssinatura();
                    }
                })
                .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Answering "Não" discards the strokes so the user can sign again; the
                        // activity stays open.
                        assinaturaADV.limparTela();
                    }
                });
        builder.show();
    }

    private void salvarAssinatura() {
        Bitmap bitmap = UtilActivity.convertViewToBitmap(assinaturaADV, false);
        // The starting intent is reused as the result, so any extras it arrived with travel back
        // alongside the signature or the error message.
        Intent intent = getIntent();
        String assinaturaString;
        try {
            assinaturaString = UtilActivity.serializarImagem(bitmap);
            intent.putExtra("assinatura", assinaturaString);
            setResult(RESULT_OK, intent);

        } catch (UnsupportedEncodingException e) {
            Log.e("ERRO", "Erro ao converter imagem assinatura em string: ", e);
            intent.putExtra("mensagem_erro", "Erro ao salvar assinatura.");
            setResult(RESULT_CANCELED, intent);

        }
        finish();
    }

}
