// Replacement for the ArchiverPlus zip library (not served): hands on to zip4j.
package b4a.flm.archiverplus;

import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.BA;
import net.lingala.zip4j.ZipFile;

public class ArchiverPlusZip {
    private char[] password;

    /** Keeps the password, given as its UTF-8 bytes, for the archives opened next. */
    public void DecryptZipWithArray(byte[] password, boolean decrypt) {
        this.password = decrypt ? new String(password, StandardCharsets.UTF_8).toCharArray() : null;
    }

    /** Extracts the whole zip into the folder. */
    public void UnZip(BA ba, String zipFile, String destinationDir, String eventName) throws Exception {
        new ZipFile(zipFile, password).extractAll(destinationDir);
    }
}
