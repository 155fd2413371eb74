package se.elnolia.cello.emt.utils.guihelper;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * This class provide an helper mechanism for loading gui icons. It first tries to load the image as a path on the
 * filesystem, then as a resource, expected to be in a jar file. In case none of the previous approaches provides the
 * needed result, it will load a default icon.
 */
public class IconHelper {
    static final String DEFAULT_ICON = "se/elnolia/cello/emt/utils/guihelper/default.gif";
    /**
     * If the file path does not exist or is not readable, the default image is used instead. The image is read from the
     * file system; if that fails, it is opened as a resource, expected to be in a Jar. If that fails too, it will fall
     * back on the default image as a resource.
     * 
     * @return an instance of the image, null if even default image can't be loaded
     */
    public Image getIconImage(String filePath) {

        // A missing, unreadable or null path is replaced by the default icon path, which is then
        // tried on the file system first.
        if (!isFilePathConsistent(filePath)) {
            filePath = DEFAULT_ICON;
        }

        Image icon = createImageFromFileSystem(filePath);
        if (null == icon) {
            icon = this.getImageFromResource(filePath);
            // Skips a second lookup when the default icon was already the path that failed.
            if (null == icon && !filePath.equals(DEFAULT_ICON)) {
                icon = this.getImageFromResource(DEFAULT_ICON);
            }

        }
        return icon;
    }

    /**
     * True only for an existing, readable file; null gives false.
     */
    private boolean isFilePathConsistent(String filePath) {
        boolean result = false;
        if (null != filePath) {
            File f = new File(filePath);
            if (f.exists() && f.canRead()) {
                return true;
            }
        }
        return result;

    }

    /**
     * Load entire buffer from file and returns its instance. Null if cannot read from the File
     */
    private Image createImageFromFileSystem(String filePath) {
        Image result;
        try {
            File imgFile = new File(filePath);
            FileInputStream stream = new FileInputStream(imgFile);
            BufferedInputStream in = new BufferedInputStream(stream);
            ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
            int c;
            // Reads byte by byte through the buffer until end of stream; the file stream is not
            // closed.
            while ((c = in.read()) != -1) {
                byteArrayOut.write(c);
            }
            result = Toolkit.getDefaultToolkit().createImage(byteArrayOut.toByteArray());
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    private Image getImageFromResource(String filePath) {
        ClassLoader classLoader = getClass().getClassLoader();
        // A missing resource gives a null URL; the system class loader is tried only if the first
        // image is null.
        Image icon = Toolkit.getDefaultToolkit().getImage(classLoader.getResource(filePath));
        if (icon == null) {
            icon = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(filePath));
        }
        return icon;
    }
}
