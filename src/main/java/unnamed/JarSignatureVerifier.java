/*
 * Checks that each non-directory entry outside META-INF/ in a jar carries a certificate verifiable
 * with a trusted public key; the jar can be given as bytes or as a File. The verifyJarFile
 * overloads call verifyJarStream or verifyJarEntries. Both read each entry through so the JDK
 * exposes its certificates, then pass them to checkSigners. checkSigners loads the trusted key
 * from the certificate text on first use and caches it in trustedKeys, which is shared by all
 * calls. Failures surface as VerificationException; xorChars and decodeString build the stored
 * strings when the class is initialised.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

public class JarSignatureVerifier {
    /**
     * Filled by checkSigners on first use; stays null if loading fails, so the next check tries
     * loading again.
     */
    private static PublicKey[] trustedKeys = null;
	/**
	 * Encoded certificate text parsed in loadTrustedKeys; its public key is the only trusted key.
	 */
	public static String certificate = AppConfig2.lastMessage + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + decodeString(xorChars("")) + AppConfig2.certificateSuffix;
    /**
     * Index 0 is the certificate type, index 5 the prefix of skipped entries, index 6 console
     * text, and the rest are exception messages.
     */
    private static String[] strings = {
            /* 0 */ "X.509",
            /* 1 */ decodeString(xorChars("")),
            /* 2 */ decodeString(xorChars("")),
            /* 3 */ decodeString(xorChars("")),
            /* 4 */ decodeString(xorChars("")),
            /* 5 */ "META-INF/",
            /* 6 */ decodeString(xorChars("")),
            /* 7 */ decodeString(xorChars("")) };


    /**
     * Only IOException is rewrapped with the strings[4] prefix; a VerificationException from the
     * checks propagates unchanged.
     */
    public static void verifyJarFile(byte[] bytes) throws VerificationException {
        try {
            verifyJarStream(bytes, true);
        } catch (IOException e) {
            e.printStackTrace();
            throw new VerificationException(strings[4] + e.getMessage());
        }
    }

    /**
     * Catches every Exception, including VerificationException, so any failure is printed with the
     * file path and rethrown with the strings[7] prefix.
     */
    public static void verifyJarFile(File file) throws VerificationException {
        try {
            verifyJarEntries(file, true);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(strings[6] + file.getAbsolutePath() + "\n" + e.getMessage());
            throw new VerificationException(strings[7] + e.getMessage());
        }
    }

    /**
     * With verify false nothing is read; an IOException is rethrown as VerificationException only
     * when verify is true.
     */
    public static void verifyJarFile(File file, boolean verify) throws VerificationException {
        try {
            verifyJarEntries(file, verify);
        } catch (IOException e) {
            e.printStackTrace();
            if (verify) throw new VerificationException(strings[4] + e.getMessage());
        }
    }

    /**
     * The loaded keys are discarded; a parse failure shows only as a printed stack trace.
     */
    public static void main(String[] args) throws Exception {
        loadTrustedKeys();
    }

    private static void verifyJarStream(byte[] jarBytes, boolean verify) throws IOException, VerificationException {
        if (!verify) {
            return;
        }
        JarInputStream jis = new JarInputStream(
                new BufferedInputStream(new ByteArrayInputStream(jarBytes)));
        JarEntry entry = null;

        while ((entry = jis.getNextJarEntry()) != null) {
            // entry must be read before its certificates are available
            byte[] buffer = new byte[8192];
            // Data is discarded; the loop only drives the stream to the entry's end.
            while (jis.read(buffer, 0, buffer.length) != -1) {
            }
            Certificate certs[] = entry.getCertificates();
            // Directories and META-INF/ entries such as the manifest and signature files are not
            // themselves signed, so they are not checked.
            if (entry.isDirectory() == false && !entry.getName().startsWith(strings[5])) {
                checkSigners(certs);
            }
        }
    }

    private static void verifyJarEntries(File file, boolean verify) throws IOException, VerificationException {

        if (!verify) {
            return;
        }

        try (JarFile jarFile = new JarFile(file)) {
            Enumeration<JarEntry> e1 = jarFile.entries();

            // Entry names become table keys, so a repeated name is checked once, in the table's
            // order rather than jar order.
            Hashtable<String, Long> htSizes = new Hashtable<String, Long>();
            while (e1.hasMoreElements()) {
                ZipEntry zipEntry = e1.nextElement();
                htSizes.put(zipEntry.getName(), new Long(zipEntry.getSize()));
            }

            Set<String> keys = htSizes.keySet();

            Iterator<String> iter = keys.iterator();
            while (iter.hasNext()) {
                String entryName = iter.next();
                JarEntry je = jarFile.getJarEntry(entryName);
                // entry must be read before its certificates are available
                InputStream is = jarFile.getInputStream(je);
                is.skip(je.getSize());
                Certificate certs[] = je.getCertificates();
                is.close();
                // Same filter as the stream path.
                if (je.isDirectory() == false && !je.getName().startsWith(strings[5])) {
                    checkSigners(certs);
                }
            }
        }
    }

    /**
     * A null array means the entry is unsigned and fails with strings[3]. Otherwise the first
     * certificate that verifies against any trusted key passes the entry. Example: two
     * certificates and one key; certs[0] fails, certs[1] succeeds, and the method returns.
     */
    private static void checkSigners(Certificate[] certs) throws VerificationException {
        if (certs == null) {
            throw new VerificationException(strings[3]);
        } else if (certs == null) {
            return;
        }

        if (trustedKeys == null) {
            trustedKeys = loadTrustedKeys();
        }

        boolean verified = false;

        // Null means loadTrustedKeys failed; either case rejects with strings[1] before any
        // certificate is tried.
        if (trustedKeys == null || trustedKeys.length == 0) {
            throw new VerificationException(strings[1]);
        } else {
            for (int i = 0; i < certs.length; i++) {
                for (int k = 0; k < trustedKeys.length; k++) {
                    try {
                        // Throws unless the certificate was signed by the private key matching
                        // this key; any exception just moves on to the next pair.
                        certs[i].verify(trustedKeys[k]);
                        verified = true;
                        return;
                    } catch (Exception e1) {
                    }
                }
            }
        }

        // Reached only when no certificate and key pair verified.
        if (!verified) {
            throw new VerificationException(strings[2]);
        }
    }

    /**
     * Parses the certificate text as bytes in the platform default charset and returns a
     * one-element key array, or null after printing the error.
     */
    private static PublicKey[] loadTrustedKeys() {

        try {
            String type = strings[0];

            java.security.cert.CertificateFactory cf = java.security.cert.CertificateFactory.getInstance(type);
            X509Certificate cert1 = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(certificate.getBytes()));
            PublicKey key1 = cert1.getPublicKey();
            PublicKey[] keys = new PublicKey[1];
            keys[0] = key1;
            return keys;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // first decoding step: only single-character strings are changed here
    private static char[] xorChars(String str) {
        // Empty input and input longer than one character are returned unchanged; a single
        // character is XORed with 126.
        char[] cstr = str.toCharArray();
        if (cstr.length <= 1) {
            if (cstr.length == 0)
                return cstr;
            cstr[0] = (char) (cstr[0] ^ 126);
            return cstr;
        }
        return cstr;
    }

    // second decoding step: XOR every character with a repeating five-value key
    private static String decodeString(char[] cstr) {
        // A single character is XORed with 45 here, after 126 in xorChars, so 83 overall.
        if (cstr.length <= 1) {
            if (cstr.length == 0)
                return new String(cstr).intern();
            cstr[0] = (char) (cstr[0] ^ 45);
            return new String(cstr).intern();
        }
        // The key cycles with the index; for i = 7, 7 % 5 = 2 selects 117.
        for (int i = 0, len = cstr.length; i < len; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 45;
                    break;
                case 1:
                    k = 127;
                    break;
                case 2:
                    k = 117;
                    break;
                case 3:
                    k = 80;
                    break;
                default:
                    k = 126;
                    break;
            }
            cstr[i] = (char) (cstr[i] ^ k);
        }
        // Returns the pooled canonical instance of the decoded text.
        return new String(cstr).intern();
    }

}
