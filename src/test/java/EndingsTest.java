import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

// The commands that end the process: each is tested up to what it shows before its exit timer,
// the earliest of which fires 38 s after the final story starts (this class runs in a JVM of its own).
public class EndingsTest extends GameTest {

	@Test
	public void farewellGrowsSpookyPenguinAndLocksWindow() throws Exception {
		start();
		type("goodbye penguin");
		assertEquals(2, app.scene);
		assertFalse(Arrays.asList(app.getWindowListeners()).contains(app.closeListener));
		Thread.sleep(1200);
		assertFalse(app.oggPlayer.musicThread.playing);
		assertTrue("sound 0 played on channel 0", app.soundPlayer.lines[0].getLongFramePosition() > 0);
		assertNull(app.helloField.getParent());
		Dimension d = app.canvas.getSize();
		assertTrue(d.width > 320 && d.height > 240);
		assertTrue(app.canvas.getX() < app.canvas.getParent().getWidth() / 2 - 160);
	}

	@Test
	public void finalStoryEndsInHdView() throws Exception {
		start();
		type("penguin goodbye");
		assertEquals(11, app.scene);
		assertEquals(0, app.panel.getComponentCount());
		Thread.sleep(1000);
		assertEquals(5, app.oggPlayer.track);
		assertTrue(app.time2die > 0);
		for (int i = 0; i < 300 && app.scene != 12; i++)
			Thread.sleep(100);
		assertEquals(12, app.scene);
		assertTrue(app.time2die >= 116);
		assertEquals(6, app.oggPlayer.track);
		assertSame(app.canvas, app.getContentPane());
		assertEquals(new Dimension(640, 480), app.canvas.getSize());
		assertTrue(app.isVisible());
	}

	@Test
	public void secretEndingFades() throws Exception {
		start();
		type("secret ending");
		assertEquals(14, app.scene);
		assertEquals(7, app.oggPlayer.track);
		Thread.sleep(1000);
		assertTrue(app.fadeo < 151 && app.fadeo > 0);
		assertEquals(0, app.panel.getComponentCount());
		// the black closing text is not covered by the fading background
		BufferedImage shot = new BufferedImage(330, 677, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = shot.createGraphics();
		g.setColor(app.getForeground()); // as the frame's own Graphics comes
		SwingUtilities.invokeAndWait(() -> app.paint(g));
		int dark = 0;
		for (int y = 0; y < 677; y++)
			for (int x = 0; x < 330; x++)
				if ((shot.getRGB(x, y) & 0xe0e0e0) == 0)
					dark++;
		assertTrue(dark > 100);
	}
}
