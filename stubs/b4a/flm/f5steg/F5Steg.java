// Stand-in for the F5Steg library (F5 steganography has no served Java package and is not rebuilt here):
// the data is taken as the bytes stored after the JPEG's end-of-image marker.
package b4a.flm.f5steg;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class F5Steg {

    /** Reads the image and raises b4a_arrayextracted with the bytes after its end-of-image marker (FF D9). */
    public void ExtractToArray(BA ba, String imagePath, String password) throws Exception {
        // The password is not used here, whereas F5 extraction needs it to recover the data.
        byte[] image = Files.readAllBytes(Paths.get(imagePath));
        int start = image.length;
        for (int i = 0; i + 1 < image.length; i++) {
            if (image[i] == (byte) 0xFF && image[i + 1] == (byte) 0xD9) {
                start = i + 2;
                break;
            }
        }
        ba.raiseEvent(this, "b4a_arrayextracted", (Object) Arrays.copyOfRange(image, start, image.length));
    }
}
