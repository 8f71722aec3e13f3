/*
 * Lists the sales of a single occurrence in a RecyclerView. onCreate keeps the host
 * IndicadoresActivity and the "idOcorrencia" argument set by atualizarAbas. onCreateView then
 * searches the activity's current indicator list for that id and loads its sales into the adapter.
 * When nothing matches, or the match has no sales, it shows the empty-list message instead of the
 * list.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import drarelor.mobile.nx.com.br.multisalesmobile.R;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.IndicadorOcorrencia;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.adapters.IndicadoresListAdapter;

public class IndicadoresFragment extends Fragment {

    private RecyclerView recyclerView;
    private IndicadoresListAdapter adapter;
    private IndicadoresActivity indicadoresActivity;
    private RelativeLayout relativeLayout;
    private TextView listaVazia;
    private Integer idOcorrencia;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // With no container there is nowhere to attach the layout, so no view is created.
        if (container == null) {
            return null;
        } else {
            try {
                relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_indicadores, container, false);
                listaVazia = relativeLayout.findViewById(R.id.listaVazia);

                recyclerView = (RecyclerView) relativeLayout.findViewById(R.id.recyclerView);
                recyclerView.setHasFixedSize(true);
                // The adapter starts with null and is filled below through clear and addAll.
                adapter = new IndicadoresListAdapter(null);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

                List<IndicadorOcorrencia> indicadores = indicadoresActivity.getIndicadores();

                adapter.clear();
                for(IndicadorOcorrencia indicador : indicadores){
                    // equals compares the ids by value, so boxed ids match, and the first matching
                    // occurrence is used.
                    if(indicador.getIdOcorrencia().equals(idOcorrencia)){
                        adapter.addAll(indicador.getVendas());
                        break;
                    }
                }

                // The empty message shows when no occurrence matched or the matching one had no
                // sales.
                if (adapter.isEmpty()) {
                    listaVazia.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    listaVazia.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Errors are only logged, so the view returned may be partly set up, or null if
                // inflation itself failed.
                Log.e("ERRO", e.getMessage(), e);
            }
        }

        return relativeLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast requires the host to be IndicadoresActivity. getInt returns 0 when the argument
        // is missing, and no occurrence with that id would then be found.
        indicadoresActivity = (IndicadoresActivity) getActivity();
        idOcorrencia = getArguments().getInt("idOcorrencia");
        super.onCreate(savedInstanceState);
    }
}
