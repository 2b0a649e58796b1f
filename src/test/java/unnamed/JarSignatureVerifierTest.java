/*
 * Builds three jars in a temporary folder and checks that every JarSignatureVerifier entry point
 * refuses each one. The jars are an unsigned one, the same jar signed with a freshly generated
 * key, and a signed copy with one entry's content swapped. A second test feeds the tampered bytes
 * to the byte-array overload and expects a SecurityException. The open-descriptor check reads
 * /proc/self/fd, which exists on Linux.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertPath;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import jdk.security.jarsigner.JarSigner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The trusted certificate is lost: every jar must be refused, whatever signs it. */
public class JarSignatureVerifierTest {
    /**
     * Each test gets its own directory, deleted afterwards, so the keystore in
     * signWithAnotherCertificate is generated at most once per test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void refusesUnsignedTamperedAndOtherSignedJars() throws Exception {
        File unsigned = unsignedJar();
        File signed = signWithAnotherCertificate(unsigned);
        // The tampered copy is made from signed, so its signature files are intact and only the
        // content of a.txt disagrees with them.
        for (File jar : new File[] {unsigned, signed, tamper(signed)}) {
            byte[] bytes = Files.readAllBytes(jar.toPath());
            // Each overload must throw: the file one, the file one with true, and the byte-array
            // one. The bytes are read beforehand so the byte path sees the same content as the
            // file path.
            assertRefused(() -> JarSignatureVerifier.verifyJarFile(jar));
            assertRefused(() -> JarSignatureVerifier.verifyJarFile(jar, true));
            assertRefused(() -> JarSignatureVerifier.verifyJarFile(bytes));
        }
        // each jar read from disk is closed again, refused partway or not
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // Canonical paths resolve each descriptor link to the file it names, so a handle still
            // open on either jar would match that jar's path.
            for (File jar : new File[] {unsigned, signed}) {
                assertNotEquals(jar.getCanonicalPath(), fd.getCanonicalPath());
            }
        }
    }

    @Test
    public void readsAStreamedEntryBeforeAskingForItsSigners() throws Exception {
        // The tampered jar is passed only as bytes, with no file behind it.
        byte[] tampered = Files.readAllBytes(tamper(signWithAnotherCertificate(unsignedJar())).toPath());
        try {
            // Only SecurityException is caught, so any other exception ends the test with an
            // error.
            JarSignatureVerifier.verifyJarFile(tampered);
            fail("tampered jar accepted");
        } catch (SecurityException digestMismatch) {
            // only reading the entry lets the JDK compare it with its signed digest
        }
    }

    /**
     * Passes if the check throws VerificationException or SecurityException. fail throws an
     * AssertionError, which is neither, so an accepted jar is reported instead of being swallowed.
     */
    private static void assertRefused(Runnable check) {
        try {
            check.run();
            fail("jar accepted");
        } catch (VerificationException | SecurityException refused) {
            // refused
        }
    }

    /**
     * Writes a jar with a version 1.0 manifest and a single entry a.txt holding the eight bytes of
     * "original".
     */
    private File unsignedJar() throws Exception {
        File jar = tmp.newFile();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            out.putNextEntry(new JarEntry("a.txt"));
            out.write("original".getBytes("UTF-8"));
        }
        return jar;
    }

    /**
     * Generates an EC key pair with the JDK's keytool into a PKCS12 store under the folder root,
     * only when that store is absent. It then signs with the JDK JarSigner API, using that key and
     * its certificate chain.
     */
    private File signWithAnotherCertificate(File jar) throws Exception {
        File store = new File(tmp.getRoot(), "other.p12");
        if (!store.exists()) {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-keypass", "secret",
                    "-alias", "other", "-keyalg", "EC", "-dname", "CN=Other", "-validity", "2").inheritIO().start();
            // inheritIO sends keytool's output to the test console, and an exit status other than
            // 0 fails the test before the store is read.
            assertEquals(0, keytool.waitFor());
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        PrivateKey key = (PrivateKey) keys.getKey("other", "secret".toCharArray());
        // JarSigner.Builder takes the chain as a CertPath, so the keystore's certificate array is
        // converted through an X.509 CertificateFactory.
        CertPath path = CertificateFactory.getInstance("X.509")
                .generateCertPath(Arrays.asList(keys.getCertificateChain("other")));
        File signed = tmp.newFile();
        try (ZipFile in = new ZipFile(jar); OutputStream out = new FileOutputStream(signed)) {
            // sign reads the entries from the ZipFile and writes the signed copy, signature files
            // added, to out.
            new JarSigner.Builder(key, path).build().sign(in, out);
        }
        return signed;
    }

    /** Copies a signed jar, signature files included, with the content of a.txt changed. */
    private File tamper(File signed) throws Exception {
        // "changed!" has the same eight bytes as "original", so only the content differs and not
        // the length.
        File tampered = tmp.newFile();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(signed));
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tampered))) {
            // Each entry is copied in order under a new ZipEntry that carries only the name, so
            // the output stream computes size and CRC from the bytes actually written.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
                // readAllBytes stops at the end of the current entry, because ZipInputStream
                // reports end of stream per entry.
                byte[] data = in.readAllBytes();
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(entry.getName().equals("a.txt") ? "changed!".getBytes("UTF-8") : data);
            }
        }
        return tampered;
    }
}
