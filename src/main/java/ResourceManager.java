import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * 
 * Loads the images and keeps them by file.
 * 
 *
 */
public class ResourceManager {

	private HashMap<File, Image> images = new HashMap<File, Image>();

        // reads an image and keeps it under its file; false if it is missing or no image
	public boolean addImage(File file, int index) {
		try {
			Image img = ImageIO.read(file);
			if (img == null)
				return false;
			images.put(file, img);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

        // the image kept under that file
	public Image getImg(File file) {
		return images.get(file);
	}
}
