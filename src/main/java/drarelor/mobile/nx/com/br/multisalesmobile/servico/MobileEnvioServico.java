/*
 * Client for the mobile REST API. send POSTs a MobileEnvio as UTF-8 JSON to the base URL plus the
 * resource code and parses an HTTP 200 body into classeRetorno. Offline state, transport failures
 * and JSON errors are not thrown: they come back as a new classeRetorno instance with the ERROR
 * code and a message. A single static Gson serializes only @SerializedName fields and writes
 * Calendars as epoch milliseconds.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.servico;

import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.envio.MobileEnvio;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetornavel;
import drarelor.mobile.nx.com.br.multisalesmobile.entidade.retorno.MobileRetorno;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EAplicacao;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.ED2DCodigoResponse;
import drarelor.mobile.nx.com.br.multisalesmobile.enums.EMobileRecursoCodigo;
import drarelor.mobile.nx.com.br.multisalesmobile.exception.SendPostException;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilActivity;

public class MobileEnvioServico<T extends MobileRetornavel> {
	
	public static final EAplicacao APLICACAO_MOCK = EAplicacao.HUGHES;
	
    /**
     * Base URL comes from the multisales.servidor.url system property, with a fallback default.
     * Resource codes are appended with no separator, so the base must end in a slash.
     */
    private static final String URL_SERVICO = System.getProperty("multisales.servidor.url", "https://api.servidor.example/rest/mobile/");
	
    private static Gson gsonConverter;
	
    /**
     * Type that both successful responses and generated error results are built as. It needs a
     * public no-argument constructor and must be a MobileRetorno.
     */
    private Class<? extends MobileRetornavel> classeRetorno;

    public MobileEnvioServico(Class<? extends MobileRetornavel> classeRetorno) {
        this.classeRetorno = classeRetorno;
    }
    
    /**
     * Returns a result rather than throwing for request failures. Only reflective instantiation
     * errors from gerarExecao escape.
     */
    public MobileRetorno send(MobileEnvio envio) throws Exception {
    	
        // The connectivity check runs only when a MobSales is attached. Without one, the request
        // is attempted directly.
        if(envio.getMobSales() != null && !UtilActivity.isOnline(envio.getMobSales())) {
            return gerarExecao("Verifique se sua conexão de dados está ativa e tente novamente.", null, envio.getMobileRecursoCodigo());
        }
    	
    	try {
            MobileRetorno retorno = sendPost(envio);
            return retorno;
        } catch (SendPostException e) {
            // Passes no text, so the SendPostException's own message, for example the timeout
            // text, becomes the user message.
            return gerarExecao(null, e, envio.getMobileRecursoCodigo());
        } catch (Exception e) {
            return gerarExecao("Ocorreu um erro inesperado.", e, envio.getMobileRecursoCodigo());
        }
    }
    
    @SuppressWarnings("unchecked")
	private MobileRetorno gerarExecao(String mensagemLongoUsuario, Throwable excecao, EMobileRecursoCodigo mobileRecurso) throws IllegalAccessException, InstantiationException {

        MobileRetorno mobileRetorno;
        Log.d("ERRO", MobileEnvioServico.class.getSimpleName()+"<<< ("+ URL_SERVICO +mobileRecurso.getCodigo()+")", excecao);
        mobileRetorno = ((Class<MobileRetorno>)this.classeRetorno).newInstance();
        mobileRetorno.setCodigoRetorno(ED2DCodigoResponse.ERROR.getCodigo());
        if(UtilActivity.isNotEmpty(mensagemLongoUsuario)){
            mobileRetorno.setMensagem(mensagemLongoUsuario);
        } else {
            mobileRetorno.setMensagem(excecao.getMessage());
        }

        return mobileRetorno;
    }
    
    @SuppressWarnings("unchecked")
	private MobileRetorno sendPost(MobileEnvio envio) throws SendPostException {

        MobileRetorno retorno;
        HttpURLConnection connection = null;
        try {
            URL requisicoes = new URL(URL_SERVICO +envio.getMobileRecursoCodigo().getCodigo());
            connection = (HttpURLConnection) requisicoes.openConnection();
            
            // The same per-resource timeout bounds both connecting and each read.
            connection.setReadTimeout(envio.getMobileRecursoCodigo().getTimeout());
            connection.setConnectTimeout(envio.getMobileRecursoCodigo().getTimeout());
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-type", "application/json");
            // Identity encoding keeps the response body uncompressed for the reader below.
            connection.setRequestProperty("Accept-Encoding", "identity");
            
            // The body is written and its streams are closed before the response code is
            // requested.
            OutputStream stream = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"));
            writer.write(getGsonConverter().toJson(envio));
            Log.d("JSON", "ENVIO>>> ("+ URL_SERVICO +envio.getMobileRecursoCodigo().getCodigo()+")");
            writer.flush();
            writer.close();
            stream.close();
            
            connection.connect();
            // Verifica se o código retornado foi de sucesso
            int httpResultCode = connection.getResponseCode();
            // Only HTTP 200 is parsed. Any other status becomes a SendPostException with the code,
            // for example "(cod: 500)".
            if (httpResultCode == HttpURLConnection.HTTP_OK) {
            	Log.d("JSON", "RETORNO<<< ("+ URL_SERVICO +envio.getMobileRecursoCodigo().getCodigo()+")");
            	retorno = (MobileRetorno) getGsonConverter().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), this.classeRetorno);
            } else {
                throw new SendPostException("Erro de conexāo com o Servidor (cod: "+httpResultCode+")");
            }
        } catch (JsonSyntaxException e) {
            throw new SendPostException("Erro ao converter JSON.", e);
        } catch (JsonIOException e) {
            throw new SendPostException("Erro ao converter JSON.", e);
        } catch (SendPostException e) {
            throw e;
        } catch (ConnectException e) {
            throw new SendPostException("Erro ao conectar no servidor.", e);
        } catch (java.net.SocketTimeoutException e) {
            throw new SendPostException("Tempo limite de consulta excedido.", e);
        } catch (Exception e) {
            throw new SendPostException("Erro ao enviar requisição.", e);
        } catch (OutOfMemoryError e) {
            throw new SendPostException("Estouro de memória ao processar requisição.");
        } finally {
            // Disconnects on every path, including when a SendPostException is thrown.
            if(connection != null) {
                connection.disconnect();
            }
        }

        return retorno;
    }
    
    private Gson getGsonConverter() {
        // Builds the converter lazily on first use and stores it in the static field, which all
        // instances then share.
        if(gsonConverter == null) {
        	this.gsonConverter = new GsonBuilder()
        			.disableInnerClassSerialization()
        			.setExclusionStrategies(new RestricaoSerializedNameStrategy())
        			.registerTypeAdapter(Calendar.class, new CalendarSerializeDeserialize())
        			.registerTypeAdapter(GregorianCalendar.class, new CalendarSerializeDeserialize())
        			.create();
        }
        
        return gsonConverter;
    }

    private static class RestricaoSerializedNameStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
        	return f.getAnnotation(SerializedName.class)== null;
        }
        
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
    
    /**
     * Converts a Calendar to a JSON number of epoch milliseconds and back; for example, 0 becomes
     * 0. Deserializing creates a Calendar in the device's default time zone at that instant.
     */
    private static class CalendarSerializeDeserialize implements JsonSerializer<Calendar>, JsonDeserializer<Calendar> {
    	
    	@Override
    	public JsonElement serialize(Calendar src, Type typeOfSrc, JsonSerializationContext context) {
    		if (src != null) {
				return new JsonPrimitive(src.getTimeInMillis());
    		}
    		return null;
    	}
    	
    	@Override
    	public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    		if (json != null) {
    			Calendar data = Calendar.getInstance();
    			data.setTimeInMillis(json.getAsLong());
    			return data;
    		}
    		return null;
    	}
    }
}
