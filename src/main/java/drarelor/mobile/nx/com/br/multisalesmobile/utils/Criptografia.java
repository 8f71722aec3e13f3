package drarelor.mobile.nx.com.br.multisalesmobile.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import drarelor.mobile.nx.com.br.multisalesmobile.entidade.CriptografiaInfo;

/**
 * Encrypts customer data with the key material received at login: AES/CBC/PKCS5Padding, key and
 * IV taken from CriptografiaInfo (Base64), plain text as UTF-8 and cipher text as Base64 without
 * line breaks. decrypt(encrypt(x, info), info) gives x back.
 */
public final class Criptografia {

    private static final String TRANSFORMACAO = "AES/CBC/PKCS5Padding";

    private Criptografia() {
    }

    public static String encrypt(String texto, CriptografiaInfo criptografiaInfo) throws Exception {
        Cipher cipher = criarCipher(Cipher.ENCRYPT_MODE, criptografiaInfo);
        byte[] cifrado = cipher.doFinal(texto.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(cifrado, Base64.NO_WRAP);
    }

    public static String decrypt(String textoCifrado, CriptografiaInfo criptografiaInfo) throws Exception {
        Cipher cipher = criarCipher(Cipher.DECRYPT_MODE, criptografiaInfo);
        byte[] decifrado = cipher.doFinal(Base64.decode(textoCifrado, Base64.NO_WRAP));
        return new String(decifrado, StandardCharsets.UTF_8);
    }

    /**
     * The key must decode to 16, 24 or 32 bytes and the IV to 16 bytes; otherwise init throws.
     */
    private static Cipher criarCipher(int modo, CriptografiaInfo criptografiaInfo) throws Exception {
        SecretKeySpec chave = new SecretKeySpec(Base64.decode(criptografiaInfo.getChave(), Base64.NO_WRAP), "AES");
        IvParameterSpec vetor = new IvParameterSpec(Base64.decode(criptografiaInfo.getVetorInicializacao(), Base64.NO_WRAP));
        Cipher cipher = Cipher.getInstance(TRANSFORMACAO);
        cipher.init(modo, chave, vetor);
        return cipher;
    }
}
