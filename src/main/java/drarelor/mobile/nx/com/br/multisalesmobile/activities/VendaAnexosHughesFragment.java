/*
 * Lets the user attach photos from the camera or gallery and a drawn signature to a sale, list
 * them, open stored images and delete selected ones. When idVenda is 0 the attachments live only
 * in the in-memory anexos list; otherwise each change goes through the VendaImagemAnexoDAO and the
 * list is reloaded from it. A photo passes through startDialog, onActivityResult and a resize
 * step, then exibirModalAnexo, where a file type is chosen, and ends in adicionarArquivo. A
 * signature passes through adicionarAssinatura, onActivityResult and validarAssinatura into the
 * same adicionarArquivo. A long press puts the list into selection mode, which the select-all and
 * delete actions use, and avancar checks the attachments through DialogEvidenciaObrigatoria, whose
 * callbacks reopen these flows.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import br.com.nx.mobile.library.exception.ArquivoException;
import br.com.nx.mobile.library.util.UtilArquivo;
import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.dao.DAOFactory;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.ProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.Venda;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.VendaImagemAnexo;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EProdutoTipoSatelite;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ETipoArquivo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.DataBaseException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.OnItemSelectListener;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.SistemaConstantes;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.ItemSelecionavelAdapter;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.dialog.DialogEvidenciaObrigatoria;

/**
 * Registers as an Observer of an Observable host, and implements the three callbacks that
 * DialogEvidenciaObrigatoria can call.
 */
public class VendaAnexosHughesFragment extends Fragment implements Observer, DialogEvidenciaObrigatoria.OnListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to choose
     * the camera, gallery or signature handler.
     */
    private static final int CAMERA_REQUEST = 0;
    private static final int GALLERY_PICTURE = 1;
    private static final int ASSINATURA_REQUEST = 2;
    /**
     * Keys used both to read the host activity's intent extras and to store the same values in the
     * saved instance state.
     */
    public static final String NOME_CLIENTE = "nomeCliente";
    public static final String TIPO_PESSOA = "tipoPessoa";
    public static final String PRODUTO_TIPO_SATELITE = "produtoTipoSatelite";

    /**
     * Set once the layout has been inflated, so later onCreateView calls return the same view
     * instead of inflating and wiring it again.
     */
    private boolean camposCarregados = false;
    /**
     * Tracks whether every attachment is selected; the select-all action flips it and the
     * adapter's selection callback recomputes it.
     */
    private boolean todosSelecionados;
    /**
     * Read only in criarCamposEntrada, so it must be set through setHabilitarEvidencia before the
     * view is first created to enable long-press selection.
     */
    private boolean habilitarEvidencia;

    /**
     * Photo waiting for its file type in the modal; kept in the saved state so the modal is shown
     * again after recreation, and cleared once saved or cancelled.
     */
    private Bitmap foto;

    private Activity activity;
    private Observable observable;
    private RelativeLayout relativeLayout;

    /**
     * Target of the current capture or pick; both are saved in onSaveInstanceState because the
     * activity can be recreated while the camera app is in front.
     */
    private Uri imageUri;
    private File imageFile;

    private String nomeCliente;
    private String tipoPessoa;
    private Integer idVenda;

    private TextView listaVazia;
    private ListView listView;
    private RelativeLayout opcoesAnexos;
    private ProdutoTipoSatelite produtoTipoSateliteSelecionado;
    private List<ETipoArquivo> tipoArquivos;

    /**
     * Position of the existing signature to replace; kept in a field because the confirmation
     * dialog's listener reads it after validarAssinatura has returned.
     */
    private int indiceAnexo;
    /**
     * Attachments shown in the list; for a stored sale it is reloaded from the DAO, for a new sale
     * it is the only copy and stays null until the first attachment is added.
     */
    private List<VendaImagemAnexo> anexos;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the dialogs, toasts and DAO calls below; onAttach runs before onCreate, which
        // already reads the intent through this reference.
        this.activity = getActivity();
        // Only an Observable host gets this fragment registered for update() calls; onDetach
        // removes it again.
        if (context instanceof Observable) {
            observable = (Observable) context;
            observable.addObserver(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation every value comes from the saved bundle rather than from the intent.
        if (savedInstanceState != null) {
            foto = savedInstanceState.getParcelable("foto");
            nomeCliente = savedInstanceState.getString(NOME_CLIENTE);
            tipoPessoa = savedInstanceState.getString(TIPO_PESSOA);
            idVenda = savedInstanceState.getInt("idVenda");
            imageUri = savedInstanceState.getParcelable("imageUri");
            String caminhoImagem = savedInstanceState.getString("imageFile");
            if (caminhoImagem != null) {
                imageFile = new File(caminhoImagem);
            }
            // A photo restored from the bundle had not been given a type yet, so the type dialog
            // is reopened.
            if (foto != null) {
                exibirModalAnexo();
            }
        } else {
            // A missing extra yields 0, which marks this as a new sale.
            idVenda = activity.getIntent().getIntExtra("idVenda", 0);
            carregarDadosExtras();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!camposCarregados) {
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_venda_anexos_hughes, container, false);
            try {
                criarCamposEntrada();
                // With an Observable host, loading the list is left to update(); otherwise it is
                // loaded here once.
                if (observable == null) {
                    atualizarLista(false);
                }
            } catch (Exception e) {
                // Failures while wiring the view or reading the DAO are only logged, and the view
                // is still returned.
                Log.e("ERRO", "", e);
            }
            camposCarregados = true;
        }
        return relativeLayout;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only a pending photo is stored; the other values are written even when null.
        if (foto != null) {
            outState.putParcelable("foto", foto);
        }
        outState.putString(NOME_CLIENTE, nomeCliente);
        outState.putString(TIPO_PESSOA, tipoPessoa);
        outState.putInt("idVenda", idVenda);
        outState.putParcelable("imageUri", imageUri);
        outState.putString("imageFile", imageFile != null ? imageFile.getPath() : null);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        // Unregisters so the host no longer calls update() on a fragment that has left it.
        if (observable != null) {
            observable.removeObserver(this);
        }
        super.onDetach();
    }

    private void criarCamposEntrada() {
        listaVazia = relativeLayout.findViewById(R.id.listaVazia);
        opcoesAnexos = relativeLayout.findViewById(R.id.opcoesAnexos);
        listView = relativeLayout.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VendaImagemAnexo anexo = anexos.get(position);
                // Only entries kept as a local image file can be opened; base64 entries, such as
                // signatures, and entries with no file name get the blocked message.
                if (anexo.getArquivoBase64String() == null && anexo.getNomeArquivoLocal() != null) {
                    visualizarImagem(anexo.getNomeArquivoLocal());
                } else {
                    UtilActivity.makeLongToast("Arquivo bloqueado para visualização!", activity);
                }
            }
        });
        // Long-press selection exists only when evidence editing was enabled before the view was
        // built.
        if (habilitarEvidencia) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The pressed item starts out selected, and the list is redrawn in
                        // selection mode with the options panel shown.
                        opcoesAnexos.setVisibility(View.VISIBLE);
                        anexos.get(position).setSelecionado(true);
                        atualizarLista(true);
                    } catch (DataBaseException e) {
                        Log.e("ERRO", e.getMessage(), e);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Redraws the list with a new ItemSelecionavelAdapter on each call; selecao true shows it in
     * selection mode with the opcoesAnexos panel, false hides the panel. The DAO is read only for
     * a stored sale outside selection mode, because a reload would replace the objects that hold
     * the selection flags.
     */
    public void atualizarLista(boolean selecao) throws DataBaseException {
        if (!isNovaVenda() && !selecao) {
            anexos = DAOFactory.getInstance(activity).getVendaImagemAnexoDAO().obterPorVenda(idVenda);
        }
        if (UtilActivity.isNotEmpty(anexos)) {
            listaVazia.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            ItemSelecionavelAdapter itemSelecionavelAdapter = new ItemSelecionavelAdapter<>(activity, anexos, selecao);
            itemSelecionavelAdapter.setOnItemSelectListener(new OnItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    for (VendaImagemAnexo anexo : anexos) {
                        if (!anexo.isSelecionado()) {
                            todosSelecionados = false;
                            return;
                        }
                        todosSelecionados = true;
                    }
                }
            });
            listView.setAdapter(itemSelecionavelAdapter);
            if (selecao) {
                opcoesAnexos.setVisibility(View.VISIBLE);
            } else {
                opcoesAnexos.setVisibility(View.GONE);
            }
        } else {
            // With no attachments the empty-list text takes the list's place.
            listaVazia.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves selection mode; a stored sale gets a fresh list from the DAO, while a new sale
     * redraws its same in-memory objects.
     */
    public void cancelarExclusao(View view) {
        try {
            atualizarLista(false);
            opcoesAnexos.setVisibility(View.GONE);
        } catch (DataBaseException e) {
            Log.e("ERRO", "Cancelar exclusao", e);
        }
    }

    public void selecionarDeselecionarTodos(View view) {
        try {
            for (VendaImagemAnexo anexo : anexos) {
                anexo.setSelecionado(!todosSelecionados);
            }
            todosSelecionados = !todosSelecionados;
            atualizarLista(true);
        } catch (DataBaseException e) {
            Log.e("ERRO", "Selecionar deselecionar todos:", e);
        }
    }

    public void excluirSelecionados(View view) {
        // Counts the selected entries first, so an empty selection gets a toast instead of the
        // confirmation dialog.
        int quantidade = 0;
        for (VendaImagemAnexo anexo : anexos) {
            if (anexo.isSelecionado()) {
                quantidade++;
            }
        }
        if (quantidade == 0) {
            UtilActivity.makeShortToast("Selecione ao menos um anexo.", activity);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("Exclusão de Anexo");
            alertDialog.setMessage("Isso excluirá todos os anexos selecionados. Esta ação é irreversível. Tem certeza que deseja continuar?");
            alertDialog.setPositiveButton("Excluir", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Iterates over a copy because a new sale removes entries from anexos
                        // inside the loop, which would break iteration over that same list.
                        List<VendaImagemAnexo> copia = new ArrayList<>();
                        copia.addAll(anexos);
                        for (VendaImagemAnexo anexo : copia) {
                            if (anexo.isSelecionado()) {
                                String nomeArquivoLocal = anexo.getNomeArquivoLocal();
                                // An entry without a local file, such as a signature, has nothing
                                // to delete on disk. Any other entry is removed or deleted only
                                // when its local file was actually deleted. Otherwise it stays in
                                // the list.
                                if (nomeArquivoLocal == null || UtilActivity.createNewImage(nomeArquivoLocal).delete()) {
                                    if (isNovaVenda()) {
                                        anexos.remove(anexo);
                                    } else {
                                        DAOFactory.getInstance(activity).getVendaImagemAnexoDAO().deletar(anexo);
                                    }
                                }
                            }
                        }
                        // After the DAO deletions, a stored sale's list is read again before being
                        // redrawn.
                        if (!isNovaVenda()) {
                            anexos = DAOFactory.getInstance(activity).getVendaImagemAnexoDAO().obterDadosBasicosPorVenda(idVenda);
                        }
                        atualizarLista(false);
                        opcoesAnexos.setVisibility(View.GONE);
                        UtilActivity.makeShortToast("Anexos excluídos com sucesso.", activity);
                    } catch (DataBaseException e) {
                        Log.e("ERRO", "Excluir arquivo: ", e);
                    }
                }
            });
            alertDialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Offers the gallery or the camera as the source of a new photo; both come back through
     * onActivityResult.
     */
    public void startDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle("Enviar anexo");
        alertDialogBuilder.setMessage("Como deseja anexar seu arquivo?");
        alertDialogBuilder.setNeutralButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setPositiveButton("Galeria", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The gallery returns a content URI in the result data, which
                // activityResultGaleria reads.
                Intent intentPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentPick, GALLERY_PICTURE);
            }
        });
        alertDialogBuilder.setNegativeButton("Câmera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int id) {
                final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes the full image to imageUri, the FileProvider URI of a new
                // local file, so the bitmap is later read from that URI rather than from the
                // result data.
                cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    imageFile = UtilActivity.novoArquivoImagem(getContext());
                    imageUri = FileProvider.getUriForFile(getContext(), SistemaConstantes.ARQUIVO.getFileProvider(), imageFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                } catch (Exception e) {
                    Log.e("ERRO", e.getMessage(), e);
                }
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The modal is called after both photo handlers; it does nothing when no photo is
            // pending.
            case CAMERA_REQUEST:
                activityResultCamera(resultCode, data);
                exibirModalAnexo();
                break;
            case GALLERY_PICTURE:
                activityResultGaleria(resultCode, data);
                exibirModalAnexo();
                break;
            // Signatures skip the type modal because their type is always ASSINATURA.
            case ASSINATURA_REQUEST:
                activityResultAssinatura(resultCode, data);
                break;
        }
    }

    /**
     * Checks the result, loads the bitmap from the URI chosen in startDialog and resizes it; any
     * failure is only logged.
     */
    private void activityResultCamera(int resultCode, Intent data) {
        try {
            validar(resultCode, data);
            foto = UtilActivity.getBitmapFromUri(getContext(), imageUri);
            redimensionarFoto();
        } catch (Exception e) {
            Log.e("ERRO_EVIDENCIA", "Erro ao recuperar foto camera", e);
        }
    }

    private void activityResultGaleria(int resultCode, Intent data) {
        try {
            validar(resultCode, data);
            // A new local file is created as the destination, since the picked content URI is not
            // a file this fragment writes; adicionarArquivo later stores the bitmap in it.
            imageFile = UtilActivity.novoArquivoImagem(getContext());
            imageUri = data.getData();
            foto = UtilActivity.getBitmapFromUri(getContext(), imageUri);
            redimensionarFoto();
        } catch (Exception e) {
            Log.e("ERRO_EVIDENCIA", "Erro ao recuperar foto galeria", e);
        }
    }

    private void activityResultAssinatura(int resultCode, Intent data) {
        try {
            validar(resultCode, data);
            // The signature arrives as a base64 string extra, so no image file or URI is kept for
            // it.
            imageUri = null;
            imageFile = null;
            String assinaturaBase64String = data.getStringExtra("assinatura");
            validarAssinatura(assinaturaBase64String);
        } catch (Exception e) {
            Log.e("ERRO_EVIDENCIA", "Erro ao recuper assinatura", e);
        }
    }

    /**
     * Passes 640 to redimensionarImagem, then corrects the orientation using imageUri, which
     * therefore must already point at the source image.
     */
    private void redimensionarFoto() throws ArquivoException {
        foto = UtilActivity.redimensionarImagem(foto, 640F, false);
        foto = UtilArquivo.corrigirOrientacaoSeNecessario(getContext().getContentResolver(), foto, imageUri);
    }

    /**
     * Any result other than RESULT_OK shows the "mensagem_erro" extra when present, or else a
     * generic message, then throws so the calling handler stops before it reads the data.
     */
    private void validar(int resultCode, Intent data) throws IllegalStateException {
        if (Activity.RESULT_OK != resultCode) {
            if (UtilActivity.isNotEmpty(data.getStringExtra("mensagem_erro"))) {
                Toast.makeText(activity, data.getStringExtra("mensagem_erro"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "Erro ao recuperar imagem", Toast.LENGTH_SHORT).show();
            }
            throw new IllegalStateException("Erro ao recuperar imagem, resultCode != RESULT_OK");
        }
    }

    /**
     * Keeps a single signature per sale: the first ASSINATURA entry found triggers a replace
     * prompt and the method returns; with none found, the signature is added directly.
     */
    private void validarAssinatura(String assintura) {
        indiceAnexo = 0;
        if (UtilActivity.isNotEmpty(anexos)) {
            for (int i = 0; anexos.size() > i; i++) {
                if (ETipoArquivo.ASSINATURA.equals(anexos.get(i).getETipoArquivo())) {
                    indiceAnexo = i;
                    new AlertDialog.Builder(activity)
                            .setTitle("ATENÇÃO")
                            .setMessage("Deseja substituir a assinatura existente?")
                            .setCancelable(false)
                            .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        if (isNovaVenda()) {
                                            anexos.remove(indiceAnexo);
                                        } else {
                                            DAOFactory.getInstance(activity).getVendaImagemAnexoDAO().deletar(anexos.get(indiceAnexo));
                                        }
                                        adicionarArquivo(ETipoArquivo.ASSINATURA, assintura);
                                    } catch (DataBaseException e) {
                                        Log.e("ERRO", "Erro ao excluir assinatura: ", e);
                                        UtilActivity.makeLongToast("Erro ao excluir assinatura.", activity);
                                    }
                                }
                            })
                            .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    return;
                }
            }
        }
        adicionarArquivo(ETipoArquivo.ASSINATURA, assintura);
    }

    /**
     * Shows the pending photo with a spinner of file types in a dialog that cannot be cancelled;
     * without a pending photo nothing happens.
     */
    public void exibirModalAnexo() {
        if (foto != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_venda_anexo_fragment, null);
            ImageView fotoView = (ImageView) layout.findViewById(R.id.fotoContratoIV);
            fotoView.setImageBitmap(foto);
            fotoView.setClickable(false);
            final Spinner spinnerTipoArquvio = (Spinner) layout.findViewById(R.id.spinnerTipoArquvio);
            carregarTiposArquivos(spinnerTipoArquvio);
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setCancelable(false);
            alert.setView(layout);
            // The listeners are null here and set in onShow, because a builder listener always
            // closes the dialog, while these let Salvar keep it open until a type is chosen.
            alert.setPositiveButton("Salvar", null);
            alert.setNegativeButton("Cancelar", null);
            final AlertDialog alertDialogBuntton = alert.create();
            alertDialogBuntton.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialog) {
                    alertDialogBuntton.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Position 0 is the "SELECIONE" placeholder, so the list index is
                                // one lower; e.g. spinner position 2 maps to tipoArquivos.get(1).
                                if (spinnerTipoArquvio.getSelectedItemPosition() > 0) {
                                    ETipoArquivo arquivo = tipoArquivos.get(spinnerTipoArquvio.getSelectedItemPosition() - 1);
                                    adicionarArquivo(arquivo, null);
                                    dialog.dismiss();
                                } else {
                                    UtilActivity.makeShortToast("Selecione um tipo de aquivo.", activity);
                                }
                            } catch (Exception e) {
                                Log.e("ERRO", "Adicionar arquivo:", e);
                            }
                        }
                    });
                    alertDialogBuntton.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing foto means a later recreation will not reopen this dialog.
                            foto = null;
                            dialog.dismiss();
                        }
                    });
                }
            });
            alertDialogBuntton.show();
        }
    }

    /**
     * A null base64 means the pending photo: its file name is stored and foto is written to
     * imageFile; otherwise the string itself is the content. A stored sale is first saved through
     * salvar, and the returned object is then updated with the file data; a new sale just appends
     * to anexos, which is created on first use.
     */
    private void adicionarArquivo(ETipoArquivo tipo, String base64) {
        try {
            VendaImagemAnexo anexo = new VendaImagemAnexo();
            anexo.setVenda(new Venda(idVenda));
            anexo.setETipoArquivo(tipo);
            // The description joins the customer name and the type's toString with an underscore.
            anexo.setDescricao(nomeCliente + "_" + tipo.toString());
            anexo.setDataHora(Calendar.getInstance());
            if (!isNovaVenda()) {
                anexo = DAOFactory.getInstance(activity).getVendaImagemAnexoDAO().salvar(anexo);
            }
            if (base64 == null) {
                anexo.setNomeArquivoLocal(imageFile.getName());
                UtilActivity.salvarImagem(imageFile, foto, true);
            } else {
                anexo.setArquivoBase64String(base64);
            }
            if (isNovaVenda()) {
                if (anexos == null) {
                    anexos = new ArrayList<>();
                }
                anexos.add(anexo);
            } else {
                DAOFactory.getInstance(activity).getVendaImagemAnexoDAO().atualizar(anexo);
            }
            atualizarLista(false);
            // Cleared only after success, so on an error the photo stays pending.
            foto = null;
        } catch (Exception e) {
            Log.e("ERRO", "Adicionar arquivo:", e);
            UtilActivity.makeLongToast("Erro ao vincular evidência.", activity);
        }
    }

    /**
     * Opens the stored image in an external viewer through a FileProvider URI with read permission
     * granted.
     */
    private void visualizarImagem(String nomeArquivo) {
        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            File file = UtilActivity.createNewImage(nomeArquivo);
            intent.setDataAndType(FileProvider.getUriForFile(getContext(), SistemaConstantes.ARQUIVO.getFileProvider(), file), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("ERRO", "Visualizar imagem: ", e);
        }
    }

    /**
     * 0 comes from getIntExtra's default when the intent carries no idVenda.
     */
    private boolean isNovaVenda() {
        return idVenda == 0;
    }

    /**
     * Fills tipoArquivos, which the Salvar handler indexes, and gives the spinner their labels
     * behind a placeholder; the types depend on tipoPessoa and isComunidade.
     */
    private void carregarTiposArquivos(Spinner combo) {
        try {
            tipoArquivos = ETipoArquivo.obterPorETipoPessoa(tipoPessoa, isComunidade());
            List<String> listaLabels = new ArrayList<>();
            listaLabels.add("SELECIONE");
            for (ETipoArquivo tipo : tipoArquivos) {
                listaLabels.add(tipo.getLabel());
            }
            UtilActivity.setAdapter(activity, combo, listaLabels);
        } catch (Exception e) {
            Log.e("ERRO", "Erro ao carregarTiposArquivos em VendaAnexosFragments: ", e);
            UtilActivity.makeShortToast("Erro ao carregar tipo de aquivo.", activity);
        }
    }

    /**
     * Builds the satellite product from the intent extra on first use and keeps it; returns true
     * only when its description equals the name of COMUNIDADE or COMUNIDADE_PJ.
     */
    public boolean isComunidade() {
        if (produtoTipoSateliteSelecionado == null) {
            String descricaoProdutoTipoSatelite = activity.getIntent().getStringExtra(PRODUTO_TIPO_SATELITE);
            produtoTipoSateliteSelecionado = new ProdutoTipoSatelite(descricaoProdutoTipoSatelite);
        }
        return produtoTipoSateliteSelecionado != null && (EProdutoTipoSatelite.COMUNIDADE.name().equals(produtoTipoSateliteSelecionado.getDescricao()) || EProdutoTipoSatelite.COMUNIDADE_PJ.name().equals(produtoTipoSateliteSelecionado.getDescricao()));
    }

    /**
     * Read from the host intent only on first creation; later values come from the saved state.
     */
    private void carregarDadosExtras() {
        nomeCliente = getActivity().getIntent().getStringExtra(NOME_CLIENTE);
        tipoPessoa = getActivity().getIntent().getStringExtra(TIPO_PESSOA);
    }

    /**
     * The signature comes back under ASSINATURA_REQUEST to activityResultAssinatura.
     */
    public void adicionarAssinatura() {
        Intent intent = new Intent(activity, VendaAssinaturaActivity.class);
        startActivityForResult(intent, ASSINATURA_REQUEST);
    }

    /**
     * Returns the list itself rather than a copy; for a new sale it is null until the first
     * attachment.
     */
    public List<VendaImagemAnexo> getAnexos() {
        return anexos;
    }

    public void setHabilitarEvidencia(boolean habilitarEvidencia) {
        this.habilitarEvidencia = habilitarEvidencia;
    }

    /**
     * Called by the Observable host; reloads the list outside selection mode.
     */
    @Override
    public void update() {
        try {
            atualizarLista(false);
        } catch (Exception e) {
            Log.e("ERRO", "", e);
        }
    }

    /**
     * Returns whatever validarAnexos decides for the current list; the dialog reports back through
     * the three callbacks below.
     */
    public boolean avancar() {
        return new DialogEvidenciaObrigatoria(this, activity, tipoPessoa, isComunidade()).validarAnexos(anexos);
    }

    /**
     * Reopens the gallery-or-camera choice.
     */
    @Override
    public void redirecionarParaDocumentos() {
        startDialog();
    }

    /**
     * Starts the signature capture.
     */
    @Override
    public void redirecionarParaAssinatura() {
        adicionarAssinatura();
    }

    /**
     * Only a VendaSimplificadaHughesActivity host sends the proposal; any other host does nothing.
     */
    @Override
    public void fecharDialogEvidenciaObrigatoria() {
        if (activity instanceof VendaSimplificadaHughesActivity) {
            ((VendaSimplificadaHughesActivity) activity).enviarVendaProposta();
        }
    }
}
