/*
 * On first use, creates one RSA key with a self-signed certificate and keeps both in a PKCS#12
 * file in the app's files folder; later uses reload that file. getKeyManagers loads the store and
 * wraps it in key managers for a TLS client context, so every connection presents the same
 * certificate. load is synchronized, so two calls on one instance cannot both find no file and
 * each write a different key.
 */
package ug;

import android.content.Context;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

/**
 * The app's client key and self-signed certificate, made once and kept in a PKCS#12 file in the
 * app's files folder. The TV knows the phone by this certificate: pairing binds it, and the remote
 * channel presents it again.
 */
public class ClientCertificateStore {

    private static final String FILE_NAME = "androidtv_remote_client.p12";
    private static final String ALIAS = "atvremote";
    private static final char[] PASSWORD = "atvremote".toCharArray();

    private final File file;

    public ClientCertificateStore(Context context) {
        this.file = new File(context.getFilesDir(), FILE_NAME);
    }

    public KeyManager[] getKeyManagers() throws Exception {
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // One password opens both the file and the key entry, so the factory can read the key that
        // load stored.
        factory.init(load(), PASSWORD);
        return factory.getKeyManagers();
    }

    private synchronized KeyStore load() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // An existing file is read back unchanged. Only a missing file leads to a new key, and a
        // new key brings a certificate the TV has not paired with.
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                keyStore.load(in, PASSWORD);
            }
            return keyStore;
        }
        // Loading from null makes an empty store that setKeyEntry can then fill.
        keyStore.load(null, PASSWORD);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        keyStore.setKeyEntry(ALIAS, keyPair.getPrivate(), PASSWORD,
                new Certificate[]{selfSigned(keyPair, "CN=atvremote")});
        try (OutputStream out = new FileOutputStream(file)) {
            keyStore.store(out, PASSWORD);
        }
        return keyStore;
    }

    /** A self-signed X.509 certificate for the key pair, valid from now for ten years. */
    public static X509Certificate selfSigned(KeyPair keyPair, String subject) throws GeneralSecurityException {
        try {
            X500Name name = new X500Name(subject);
            long now = System.currentTimeMillis();
            // The serial number is the creation time in milliseconds. Validity starts one day
            // back, so a peer whose clock is up to a day behind still accepts it. It ends 10 × 365
            // × 86,400,000 = 315,360,000,000 ms ahead, which ignores leap days.
            JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                    new Date(now - 86_400_000L), new Date(now + 10L * 365 * 86_400_000L), name, keyPair.getPublic());
            return new JcaX509CertificateConverter().getCertificate(
                    builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
        } catch (org.bouncycastle.operator.OperatorCreationException | java.security.cert.CertificateException e) {
            // Builder and converter errors are wrapped, so callers handle a single
            // GeneralSecurityException type.
            throw new GeneralSecurityException(e);
        }
    }
}
