// Stands in for the device's AndroidKeyStore: a JCA provider (KeyStore, AES KeyGenerator) keeping keys
// in memory, as MasterKeys and EncryptedSharedPreferences (tink) use them.
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AndroidKeyStoreProvider extends Provider {
    /**
     * Static and in memory, so every instance shares the keys and they last only as long as this
     * JVM, unlike the device store, which keeps keys across restarts.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static class Store extends KeyStoreSpi {
        public void engineLoad(InputStream in, char[] pw) {}
        public void engineStore(OutputStream out, char[] pw) {}
        public Key engineGetKey(String a, char[] pw) { return KEYS.get(a); }
        public boolean engineContainsAlias(String a) { return KEYS.containsKey(a); }
        public boolean engineIsKeyEntry(String a) { return KEYS.containsKey(a); }
        public void engineDeleteEntry(String a) { KEYS.remove(a); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        public int engineSize() { return KEYS.size(); }
        public void engineSetKeyEntry(String a, Key key, char[] pw, Certificate[] c) { KEYS.put(a, key); }
        public void engineSetKeyEntry(String a, byte[] key, Certificate[] c) { throw new UnsupportedOperationException(); }
        public void engineSetCertificateEntry(String a, Certificate c) { throw new UnsupportedOperationException(); }
        public boolean engineIsCertificateEntry(String a) { return false; }
        public String engineGetCertificateAlias(Certificate c) { return null; }
        public Certificate engineGetCertificate(String a) { return null; }
        public Certificate[] engineGetCertificateChain(String a) { return null; }
        public Date engineGetCreationDate(String a) { return null; }
    }

    // Alias and size come from android.security.keystore.KeyGenParameterSpec, read by reflection.
    public static class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int bits;

        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom r) {
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                bits = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        protected void engineInit(SecureRandom r) { throw new IllegalStateException("KeyGenParameterSpec expected"); }
        protected void engineInit(int n, SecureRandom r) { engineInit(r); }

        protected SecretKey engineGenerateKey() {
            byte[] b = new byte[(bits > 0 ? bits : 256) / 8];
            new SecureRandom().nextBytes(b);
            // The key bytes sit in a plain SecretKeySpec, so getEncoded returns them; keys from
            // the device store are not exportable.
            SecretKey key = new SecretKeySpec(b, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }
}
