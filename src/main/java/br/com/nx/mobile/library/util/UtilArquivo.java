package br.com.nx.mobile.library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.exifinterface.media.ExifInterface;

import br.com.nx.mobile.library.exception.ArquivoException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

public class UtilArquivo {

	private static final String TAG = UtilArquivo.class.getName();

	/**
	 * Converte qualquer View para Bitmap.
	 * 
	 * @param view
	 * @param transparente
	 * @return Bitmap
	 */
	public static Bitmap converterViewParaBitmap(View view, boolean transparente) {
		// The view must already be laid out. A width or height of 0 makes createBitmap throw
		// IllegalArgumentException.
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		Drawable bgDrawable = view.getBackground();

		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			if (transparente) {
				canvas.drawColor(Color.TRANSPARENT);
			} else {
				canvas.drawColor(Color.WHITE);
			}
		}

		// The view is drawn over the background or the fill color, so it appears on top.
		view.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Desserializa um String contendo a imagem em base64 para um objeto Bitmap
	 *
	 * @param imageBase64
	 * @return Bitmap ou null em caso de erro
     */
	public static Bitmap deserializarImagem(String imageBase64) throws UnsupportedEncodingException {
		try {
			byte[] bytes = Base64.decode(imageBase64, Base64.DEFAULT);
			// decodeByteArray returns null for bytes that are not an image. Malformed Base64
			// throws inside the try and also ends in null.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.getMessage();
		}

		return null;
	}

	/**
	 * Serializa um objeto Bitmap(imagem) para uma String(Base64) usando o formato PNG por padrão
	 *
	 * @param bitmap
	 * @return String em base64 que representando a imagem
     */
	public static String serializarImagem(Bitmap bitmap) throws ArquivoException {
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			// PNG is lossless, so the quality value 100 has no effect on it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			// Base64.DEFAULT wraps the output with line breaks, so consumers must accept a
			// multi-line string.
			return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			throw new ArquivoException.SerializacaoException(e.getMessage(), e);
		}
	}

	/**
	 * Serializa um objeto File para uma String(Base64) usando o formato PNG por padrão
	 *
	 * @param file   arquivo que contenha imagem serializada
	 * @param mContext
	 * @return String no formato Base64
     */
	public static String serializarImagem(final Context mContext, final File file) throws ArquivoException {
		return serializarImagem(getBitmapFromFile(mContext, file));
	}
	
	/**
	 * Serializa um objeto Uri para uma String(Base64) usando o formato PNG por padrão
	 * 
	 * @param context
	 * @param uri     arquivo que contenha imagem serializada
	 * @return String no formato Base64
	 */
	public static String serializarImagem(final Context context, final Uri uri) throws ArquivoException {
		return serializarImagem(getBitmapFromUri(context, uri));
	}
	
	/**
	 * Converte uma view em uma String em base 64
	 * 
	 * @param view
	 * @param transparente
	 * @return String em base 64
	 */
	public static String converterViewParaBase64(View view, boolean transparente) throws ArquivoException  {
		return serializarImagem(converterViewParaBitmap(view, transparente));
	}

	/**
	 * Salva a imagem de um objeto Bitmap em um arquivo em disco
	 * 
	 * @param bitmap
	 * @param imagemCompleta
	 */
	public static void salvarImagem(File imagemCompleta, Bitmap bitmap, boolean alterarArquivoJaExistente) throws ArquivoException {
		// An existing file is kept untouched unless alterarArquivoJaExistente is true. A null file
		// counts as not existing.
		if (isFileExists(imagemCompleta) && !alterarArquivoJaExistente) {
			return;
		}

		try(FileOutputStream out = new FileOutputStream(imagemCompleta)) {
			// JPEG at quality 80 is lossy and drops any alpha channel.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} catch (IOException e) {
			throw new ArquivoException(e.getMessage(), e);
		}
	}
	
	/**
	 * Salva a imagem de um objeto Uri em um arquivo em disco
	 * 
	 * @param context
	 * @param imagemCompleta
	 * @param uri
	 */
	public static void salvarImagem(Context context, File imagemCompleta, Uri uri, boolean alterarArquivoJaExistente) throws ArquivoException {
		if (isFileExists(imagemCompleta) && !alterarArquivoJaExistente) {
			return;
		}

		// The output file is opened, and so emptied, before the source URI is read. If reading the
		// URI fails, the exception is thrown after the existing contents are gone.
		try(FileOutputStream out = new FileOutputStream(imagemCompleta)) {
			Bitmap bitmap = getBitmapFromUri(context, uri);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} catch (IOException e) {
			throw new ArquivoException(e.getMessage(), e);
		}
	}

	/**
	 * Retorna o caminho completo da pasta no armazenamento externo. Caso a pasta
	 * não exista, será criada.
	 * 
	 * @param pasta
	 * @return String
	 */
	public static String getPath(String pasta) {
		StringBuilder caminho = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
		caminho.append(File.separator).append(pasta);
		File f = new File(caminho.toString());
		if (!f.exists()) {
			f.mkdirs();
		}

		// The .nomedia file is created on every call, even when the folder already existed. A
		// failure to create the folder is not reported.
		criarArquivoNomedia(caminho.toString());

		return caminho.toString();
	}

	/**
	 * Cria um arquivo com o nome passado no parâmetro na pasta informada do
	 * armazenamento externo. Caso a pasta não exista, será criada.
	 * 
	 * @param pasta
	 * @param nome
	 * @return File
	 */
	public static File createFile(String pasta, String nome) {

		StringBuilder caminho = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
		caminho.append(File.separator).append(pasta);

		File f = new File(caminho.toString());
		if (!f.exists()) {
			f.mkdirs();
		}

		criarArquivoNomedia(caminho.toString());

		// Only the path is built here; the file itself is not created on disk.
		f = new File(f, nome);

		return f;
	}

	/**
	 * Cria o arquivo ".nomedia" no diretorio passado como parâmetro, para evitar
	 * que o Android indexe as imagens do diretório.
	 * 
	 * @param diretorio
	 */
	private static void criarArquivoNomedia(String diretorio) {
		try {
			File arquivo = new File(diretorio, ".nomedia");
			if (!arquivo.exists()) {
				// Failures are only logged, so callers of getPath and createFile never see them.
				arquivo.createNewFile();
			}
		} catch (Exception e) {
			Log.e(Constantes.LOG_ERRO(TAG), e.getMessage(), e);
		}
	}

	/**
	 * Cria o arquivo para o objeto BITMAP passado e grava seu conteúdo em disco no
	 * diretorio Environment.getExternalStorageDirectory()+"/"+pasta, com o
	 * nome nomeFoto
	 * 
	 * @param bitmap
	 * @param pasta
	 * @param nomeFoto
	 * @return File
	 * @throws IOException
	 * @see android.graphics.Bitmap
	 */
	public static File convertBitmapToFile(Bitmap bitmap, String pasta, String nomeFoto) throws IOException {
		File f = createFile(pasta, nomeFoto);
		FileOutputStream bos = new FileOutputStream(f);
		// This writes JPEG at full quality, unlike salvarImagem, which uses 80.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bos.flush();
		bos.close();
		return f;
	}

	/**
	 * Converte uma view em um Bitmap
	 * 
	 * @param view
	 *            a conter o objeto android.graphics.Bitmap;
	 * @param transparente
	 *            True para transparente, FALSE para branco.
	 * @return Bitmap
	 */
	public static Bitmap convertViewToBitmap(View view, boolean transparente) {
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		Drawable bgDrawable = view.getBackground();

		if (bgDrawable != null)
			bgDrawable.draw(canvas);
		else if (transparente)
			canvas.drawColor(Color.TRANSPARENT);
		else
			canvas.drawColor(Color.WHITE);

		view.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Retorna se o dispositivo tem a camera ativa.
	 * 
	 * @param context
	 * @return se existe um sistema de câmera disponível
	 */
	public static boolean isDeviceSupportCamera(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}
	
	/**
	 * Retorna o diretorio de imagens
	 * 
	 * @param context
	 * @return File contendo o diretório de imagens.
	 */
	public static File obterDiretorioImagem(final Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
	}
	
	/**
	 * Gera nome da imagem de acordo com a data e hora
	 * 
	 * @return nome da imagem
	 */
	public static String gerarNomeImagem() {
		return new StringBuilder().append("JPEG_").append(UtilData.getNomeArquivo()).toString();
	}
	
	/**
	 * Gera o nome completo(com extensão jpg) da imagem de acordo com a data e hora
	 * 
	 * @return nome completo da imagem
	 */
	public static String gerarNomeImagemComExtensao() {
		return new StringBuilder().append(gerarNomeImagem()).append(".jpg").toString();
	}
	
	/**
	 * Gera nome da imagem contendo ASS no inicio de acordo com a data
	 * 
	 * @return nome da imagem
	 */
	public static String gerarNomeAssinatura() {
		return new StringBuilder().append("ASS_").append(UtilData.getNomeArquivo()).toString();
	}
	
	/**
	 * Gera nome completo(com extensão jpg) da imagem contendo ASS no inicio de acordo com a data
	 * 
	 * @return nome completo da imagem
	 */
	public static String gerarNomeAssinaturaComExtensao() {
		return new StringBuilder().append(gerarNomeAssinatura()).append(".jpg").toString();
	}

	/**
	 * Obtem um objeto File cujo nome é passado como parâmetro
	 * 
	 * @param context
	 * @param nomeImagem
	 * @return File
	 * @throws CriacaoArquivoException
	 */
	public static File obterArquivoImagem(final Context context, final String nomeImagem) throws ArquivoException.CriacaoArquivoException {
		File dir = obterDiretorioImagem(context);
		// The file is not created here; only its path inside the pictures directory is built.
		return new File(dir, nomeImagem);
	}

	/**
	 * Cria um novo objeto File
	 * 
	 * @param context
	 * @return File
	 * @throws CriacaoArquivoException
	 */
	public static File novoArquivoImagem(final Context context) throws ArquivoException.CriacaoArquivoException {
		try {
			File dir = obterDiretorioImagem(context);
			// createTempFile adds a generated number between the prefix and ".jpg" and creates the
			// empty file on disk. If getExternalFilesDir returns null, the file goes to the
			// default temporary directory.
			return File.createTempFile(gerarNomeImagem(), ".jpg", dir);
		} catch (IOException e) {
			throw new ArquivoException.CriacaoArquivoException("Falha ao criar novo arquivo de imagem!", e);
		}
	}

	/**
	 * Verifica se um arquivo existe
	 * 
	 * @param arquivo
	 * @return true/false
	 */
	public static boolean isFileExists(File arquivo) {
		// A null file counts as not existing, so isFileNotExists returns true for null.
		return arquivo != null && arquivo.exists();
	}
	
	/**
	 * Verifica se o arquivo não existe
	 * 
	 * @param arquivo
	 * @return true/false
	 */
	public static boolean isFileNotExists(File arquivo) {
		return !isFileExists(arquivo);
	}

	/**
	 * Checagem se o armazenamento externo está disponível para leitura e
	 * gravação
	 * 
	 * @return true/false
	 */
	public static boolean isDisponivelEscritaArmazenamentoExterno() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED allows writing. MEDIA_MOUNTED_READ_ONLY counts for reading only.
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * Checagem se o armazenamento externo está disponível pelo menos para
	 * leitura
	 * 
	 * @return true/false
	 */
	public static boolean isDisponivelLeituraArmazenamentoExterno() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	/**
	 * Deleta um arquivo
	 * 
	 * @param context
	 * @param nome
	 * @return true/false
	 */
	public static boolean deletarArquivo(final Context context, final String nome) {
		// Only files in the app's private files directory are deleted. A name containing a path
		// separator makes deleteFile throw IllegalArgumentException.
		return context.deleteFile(nome);
	}

	/**
	 * Obtém Bitmap a partir de um URI
	 * 
	 * @param context
	 * @param uri
	 * @return Bitmap
	 * @throws ArquivoException
	 */
	public static Bitmap getBitmapFromUri(final Context context, final Uri uri) throws ArquivoException {
		try {
			// FileNotFoundException extends IOException, so its catch must come first to map it to
			// NaoEncontradoException.
			return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
		} catch (FileNotFoundException e) {
			throw new ArquivoException.NaoEncontradoException("Arquivo não encontrado!", e);
		} catch (IOException e) {
			throw new ArquivoException("Erro ao gerar bitmap a partir da URI", e);
		}	
	}
	
	/**
	 * Obtém um Uri a partir de um objeto File, através do FileProvider da aplicação.
	 * Retorna Uri.EMPTY se o arquivo não existir ou em caso de erro.
	 * 
	 * @param context
	 * @param arquivo
	 * @return Uri
	 */
	public static Uri getUriFromFile(final Context context, final File arquivo) {
		// Uri.EMPTY is returned instead of null both for a missing file and for a failure in
		// FileProvider.
		if (isFileNotExists(arquivo)) {
			return Uri.EMPTY;
		}
		
        try {
        	// getUriForFile throws when the file is outside the paths configured for the provider.
        	// That failure is only logged here.
        	return FileProvider.getUriForFile(context, Constantes.ARQUIVO.getFileProvider(context), arquivo);
        } catch (Exception e) {
            Log.e(Constantes.LOG_ERRO(TAG), e.getMessage(), e);
        }
        
        return Uri.EMPTY;
    }

	/**
	 * Obtem um BITMAP a partir de um objeto File
	 * 
	 * @param mContext
	 * @param arquivo
	 * @return Bitmap
	 * @throws ArquivoException
	 */
	public static Bitmap getBitmapFromFile(final Context mContext, final File arquivo) throws ArquivoException {
		return getBitmapFromUri(mContext, getUriFromFile(mContext, arquivo));
	}

	/**
	 * Carrega a imagem original a partir do caminho informado.
	 * 
	 * @param caminho
	 * @return
	 */
	public static Bitmap createOriginalBitmap(final String caminho) {
		return BitmapFactory.decodeFile(caminho);
	}
	
	/**
	 * Método para corrigir a orientação da imagem de acordo com os dados EXIF.
	 * Em caso de falha na leitura do URI, tenta a partir do caminho do URI.
	 * 
	 * @param resolver
	 * @param imagemBitmap
	 * @param imagemUri
	 * @return Bitmap corrigido
	 * @throws ArquivoException 
	 */
	public static Bitmap corrigirOrientacaoSeNecessario(final ContentResolver resolver, final Bitmap imagemBitmap, final Uri imagemUri) throws ArquivoException {
		// If the content stream cannot be read, the IOException is only printed and the
		// orientation is then read from the URI path instead. Only that second attempt throws
		// ArquivoException.
		try (InputStream in = resolver.openInputStream(imagemUri)) {
			final ExifInterface ei = new ExifInterface(in);
			// A missing orientation tag is treated as ORIENTATION_NORMAL, which returns the same
			// bitmap.
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			return corrigirOrientacao(imagemBitmap, orientation);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return corrigirOrientacaoSeNecessario(imagemBitmap, imagemUri.getPath());
	}
	
	/**
	 * Método para corrigir a orientação da imagem de acordo com os dados EXIF.
	 * 
	 * @param imagemBitmap
	 * @param imagemCaminho
	 * @return
	 * @throws ArquivoException
	 */
	public static Bitmap corrigirOrientacaoSeNecessario(Bitmap imagemBitmap, String imagemCaminho) throws ArquivoException {
		try {
			final ExifInterface ei = new ExifInterface(imagemCaminho);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			return corrigirOrientacao(imagemBitmap, orientation);
		} catch (IOException e) {
			throw new ArquivoException("Falha ao rotacionar imagem!", e);
		}
	}

	private static Bitmap corrigirOrientacao(Bitmap imagemBitmap, int orientation) {
		// Only the three pure rotations are handled. Mirrored and transposed orientations fall to
		// default and the bitmap is returned unchanged.
		switch(orientation) {

				case ExifInterface.ORIENTATION_ROTATE_90:
					return rotateImageByAngle(imagemBitmap, 90);

				case ExifInterface.ORIENTATION_ROTATE_180:
					return rotateImageByAngle(imagemBitmap, 180);

				case ExifInterface.ORIENTATION_ROTATE_270:
					return rotateImageByAngle(imagemBitmap, 270);

				case ExifInterface.ORIENTATION_NORMAL:
				default:
					return imagemBitmap;
		}
	}

	/**
	 * Rotaciona uma imagem em bitmap
	 *
	 * @param imagemBitmap
	 * @param angulo
     * @return
     */
	public static Bitmap rotateImageByAngle(Bitmap imagemBitmap, float angulo) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angulo);
		// A rotation of 90 or 270 swaps width and height. The true flag enables filtering while
		// the pixels are transformed.
		return Bitmap.createBitmap(imagemBitmap, 0, 0, imagemBitmap.getWidth(), imagemBitmap.getHeight(), matrix, true);
	}

	/**
	 * Método para calcular o sample size da imagem
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return inSampleSize
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image already within the requested size is decoded at full resolution, with a sample
		// size of 1.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// The sample size only grows in powers of two, and stops at the largest value that
			// keeps both halved sides at or above the request. For 3000 wide by 4000 high with a
			// 1000x1000 request, the halves are 1500 and 2000: the factor becomes 2, then 750 <
			// 1000 stops it, so 2 is returned and the decode is 1500x2000.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
	
	/**
	 * Retorna as dimensões do BITMAP
	 * 
	 * @param resolver
	 * @param uri
	 * @return
	 * @throws IOException
	 */
	private static BitmapFactory.Options getBitmapDimensions(ContentResolver resolver, Uri uri) throws IOException {
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream returns null and only fills outWidth and
		// outHeight. Those are -1 when the content cannot be decoded.
		bmpFactoryOptions.inJustDecodeBounds = true;

		try (final InputStream in = resolver.openInputStream(uri)) {
			BitmapFactory.decodeStream(in, null, bmpFactoryOptions);
		}
		
		return bmpFactoryOptions;
	}
	
	/**
	 * Retorna as dimensões do BITMAP
	 * 
	 * @param file
	 * @return
	 */
	private static BitmapFactory.Options getBitmapDimensions(File file) {
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bmpFactoryOptions);
		return bmpFactoryOptions;
	}
	
	/**
	 * Diminui o tamanho do BITMAP de um URI mantendo proporção e retorna o BITMAP diminuído
	 * 
	 * @param resolver
	 * @param uri
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 * @throws ArquivoException
	 */
	public static Bitmap getLowerBitmap(final ContentResolver resolver, final Uri uri, final int reqWidth, final int reqHeight) throws ArquivoException {
		// Bounds are read through a separate stream inside getBitmapDimensions, so this stream is
		// still unread when decodeStream uses it. The result can be larger than the request, up to
		// just under twice each side.
		try (final InputStream in = resolver.openInputStream(uri)) {
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inSampleSize = calculateInSampleSize(getBitmapDimensions(resolver, uri), reqWidth, reqHeight);
			return BitmapFactory.decodeStream(in, null, bmOptions);
		} catch (FileNotFoundException e) {
			String msg = String.format("Arquivo não encontrado - URI: %s", Objects.toString(uri, "NULL"));
			throw new ArquivoException.NaoEncontradoException(msg, e); 
		} catch (Exception e) {
			String msg = String.format("Falha ao reescalar o tamanho da imagem - URI: %s", Objects.toString(uri, "NULL"));
			throw new ArquivoException.SerializacaoException(msg, e);
		} 
	}
	
	/**
	 * Diminui o tamanho do BITMAP de um arquivo mantendo proporção e retorna o BITMAP diminuído
	 * 
	 * @param file
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 * @throws ArquivoException
	 */
	public static Bitmap getLowerBitmap(final File file, final int reqWidth, final int reqHeight) throws ArquivoException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		try {
			// This first pass fills only the dimensions in options and returns no bitmap. A second
			// Options object is used for the real decode.
			BitmapFactory.decodeFile(file.getPath(), options);
			int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inSampleSize = inSampleSize;

			return BitmapFactory.decodeFile(file.getPath(), bmOptions);
		} catch (Exception e) {
			String msg = String.format("Falha ao reescalar o tamanho da imagem - URI: %s", Objects.toString(file, "NULL"));
			throw new ArquivoException.SerializacaoException(msg, e);
		}
	}
	
	/**
	 * Diminui o tamanho de um BITMAP mantendo proporção e retorna o BITMAP diminuído
	 * 
	 * @param imagemBitmap
	 * @param width, tamanho máximo da largura da imagem
	 * @param height, tamanho máximo da altura da imagem
	 * @return diminuido
	 */
	public static Bitmap getLowerBitmap(final Bitmap imagemBitmap, final int width, final int height) {
		// extractThumbnail returns exactly width x height. It scales the image and crops the
		// centre, so edges beyond the target ratio are cut off.
		return ThumbnailUtils.extractThumbnail(imagemBitmap, width, height);
	}

	/**
	 * Cria um bitmap a partir de um recurso.
	 * 
	 * @param res
	 * @param resId
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = UtilArquivo.calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		// inJustDecodeBounds must be false before this call, or decodeResource would return null
		// again instead of a bitmap.
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Troca a cor da imagem complementar.
	 * 
	 * @param orignalIcone
	 * @param cor (Ex: Color.BLUE)
	 * @return Bitmap Complementar com as cores trocadas.
	 */
	public static Bitmap changeColorFromBitmap(final Bitmap orignalIcone, final int cor) {
		// The copy is mutable because a Canvas can only draw into a mutable bitmap.
		Bitmap changedIcone = orignalIcone.copy(orignalIcone.getConfig(), true);
		Paint p = new Paint();
		ColorFilter filter;
		// Each channel is multiplied by the matching channel of cor over 255, and 1 is added to
		// blue. White areas take on cor, and black stays black.
		filter = new LightingColorFilter(cor, 1);
		p.setColorFilter(filter);
		Canvas canvas = new Canvas(changedIcone);
		canvas.drawBitmap(changedIcone, 0, 0, p);
		return changedIcone;
	}
	
	/**
	 * Redimensiona a imagem se a largura ou a altura for maior que 1200 pixels,
	 * mantendo a proporção. (Acessa o arquivo físico)
	 * 
	 * @param uri
	 * @param resolver
	 * @return Bitmap 
	 * @throws ArquivoException
	 */
	public static Bitmap redimensionarTamanhoImagem(final ContentResolver resolver, final Uri uri) throws ArquivoException {
		// The stream opened here is never read for bounds; getBitmapDimensions opens a second one,
		// so this one is still at the start for the full decode below.
		try (final InputStream in = resolver.openInputStream(uri)) {
			BitmapFactory.Options bmpFactoryOptions = getBitmapDimensions(resolver, uri);
			Pair<Integer, Integer> widthHeight = getWidthHeight(bmpFactoryOptions);
			int width = widthHeight.first;
			int height = widthHeight.second;
			
			// The sample size is computed against the target size, so the decoded bitmap is never
			// smaller than the target. For 4000x3000 the target is 1200x900, the sample size is 2,
			// the decode gives 2000x1500, and createScaledBitmap then brings it to exactly
			// 1200x900.
			int inSampledSize = calculateInSampleSize(bmpFactoryOptions, width, height);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = inSampledSize;
			options.inJustDecodeBounds = false;

			Bitmap scaledBitmap = BitmapFactory.decodeStream(in, null, options);

            return Bitmap.createScaledBitmap(scaledBitmap, width, height, true);
        } catch (FileNotFoundException e) {
			String msg = String.format("Arquivo não encontrado - URI: %s", Objects.toString(uri, "NULL"));
			throw new ArquivoException.NaoEncontradoException(msg, e); 
		} catch (Exception e) {
			String msg = String.format("Falha ao reescalar o tamanho da imagem - URI: %s", Objects.toString(uri, "NULL"));
			throw new ArquivoException.SerializacaoException(msg, e);
		}
	}
	
	/**
	 * Ajusta altura e largura do bitmap ao tamanho máximo de 1200 pixels, mantendo a proporção.
	 * 
	 * @param bmpFactoryOptions
	 * @return Par (int width, int height)
	 */
	private static Pair<Integer, Integer> getWidthHeight(BitmapFactory.Options bmpFactoryOptions) {
		int width = bmpFactoryOptions.outWidth;
		int height = bmpFactoryOptions.outHeight;

		// The longer side is capped at 1200 and the shorter one is derived from the ratio. For
		// 4000x3000 the ratio is 1.333 and the result is (1200, 900); for 3000x4000 it is (900,
		// 1200). Images with both sides at or under 1200 keep their size.
		if (width > 1200 || height > 1200) {
			float proporcao = calcularProporcao(width, height);
            float proporcaoMaxima = 1200.0F / proporcao;

            if (width > height) {
				return new Pair<>(1200, Math.round(proporcaoMaxima));
			}

			// Square images over the limit also reach this line and become 1200x1200.
			return new Pair<>(Math.round(proporcaoMaxima), 1200);
		}

		return new Pair<>(width, height);
	}
	
	/**
	 * Calcula a proporção da imagem.
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	private static float calcularProporcao(int width, int height) {
		// The result is always the longer side over the shorter side, so it is at least 1.
		return width >= height ? (float) ((float) width / (float) height) : (float) ((float) height / (float) width);
	}
}
