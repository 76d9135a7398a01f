/*
 * Drives the game window through GameTest's start and type helpers on the Swing event thread, then
 * checks the scene number, which components the window holds, whether the field was cleared and
 * which track the OggPlayer plays after each typed command. Checks on timed changes sleep on the
 * test thread so that delayed scene switches and animation counters have had time to run.
 */
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JLabel;

import org.junit.Test;

// The commands that leave the game running.
public class PENGINAPPTest extends GameTest {

	@Test
	public void startShowsWindowAndPlaysTrackZero() throws Exception {
		start();
		assertEquals("PENGIN HELLO", app.getTitle());
		assertEquals(330, app.getWidth());
		assertEquals(677, app.getHeight());
		assertNotNull(app.getIconImage());
		assertEquals(0, app.scene);
		assertSame(app.panel, app.canvas.getParent());
		assertSame(app.panel, app.helloField.getParent());
		assertEquals(0, app.oggPlayer.track);
		// join waits at most 5 s and may return while the track still plays; line is only set once
		// run has converted the stream to PCM and opened its line, so a non-null line shows track
		// 0 got that far.
		app.oggPlayer.musicThread.join(5000);
		assertNotNull("track 0 was decoded and its line opened", app.oggPlayer.musicThread.line);
	}

	@Test
	public void missingFileShowsDocumentary() throws Exception {
		File song = new File("file/panpeng.ogg"), away = new File("file/panpeng.ogg.away");
		// The rename must succeed so that start finds no file; the finally puts the file back for
		// the other tests even when start throws.
		assertTrue(song.renameTo(away));
		try {
			start();
		} finally {
			assertTrue(away.renameTo(song));
		}
		assertEquals(-1, app.scene);
		assertEquals(1, app.getContentPane().getComponentCount());
		assertEquals("Documentary", ((JLabel) app.getContentPane().getComponent(0)).getText());
	}

	@Test
	public void greetingThenGameOver() throws Exception {
		start();
		type("hello penguin");
		assertEquals(1, app.scene);
		assertFalse(app.helloField.isEnabled());
		// 5.6 s gives the timed move from scene 1 to scene 3 room to happen.
		Thread.sleep(5600);
		assertEquals(3, app.scene);
		assertEquals(0, app.getContentPane().getComponentCount());
	}

	@Test
	public void inputIsNormalised() throws Exception {
		start();
		// A leading space keeps the text from matching, so the scene stays 0 while the field is
		// still emptied; the next entry shows that case, punctuation and doubled spaces are
		// ignored.
		type(" hello penguin");
		assertEquals(0, app.scene);
		assertEquals("", app.helloField.getText());
		type("Hello,  PENGUIN!~");
		assertEquals(1, app.scene);
	}

	@Test
	public void insultStopsMusicAndEmptiesPanel() throws Exception {
		start();
		type("you suck");
		assertEquals(4, app.scene);
		assertEquals(0, app.panel.getComponentCount());
		assertFalse(app.oggPlayer.musicThread.playing);
	}

	@Test
	public void flyTurnsUntilNextEntry() throws Exception {
		start();
		type("fly penguin");
		assertEquals(5, app.scene);
		assertEquals("", app.helloField.getText());
		Thread.sleep(700);
		assertTrue((Integer) field(app, "degrees") > 0);
		assertTrue((Integer) field(app, "backgroundoffset") > 0);
		type("stop");
		Thread.sleep(400);
		// Two reads 400 ms apart are equal only if the turning stopped after "stop", while the
		// scene stays 5.
		Object degrees = field(app, "degrees");
		Thread.sleep(400);
		assertEquals(degrees, field(app, "degrees"));
		assertEquals(5, app.scene);
	}

	@Test
	public void picturesByName() throws Exception {
		start();
		String[] said = { "hello sun", "hello quote", "hello jory", "my dj set", "arceus", "hello tamsin" };
		int[] scene = { 6, 7, 8, 10, 10, 13 };
		for (int i = 0; i < said.length; i++) {
			type(said[i]);
			assertEquals(said[i], scene[i], app.scene);
			assertEquals("", app.helloField.getText());
		}
	}

	@Test
	public void jukeboxPlaysNextTrack() throws Exception {
		start();
		OggPlayer.MusicThread first = app.oggPlayer.musicThread;
		type("hello song");
		assertEquals(1, app.song);
		assertEquals(1, app.oggPlayer.track);
		assertNotSame(first, app.oggPlayer.musicThread);
		// play calls stop before starting a new thread, so the old thread's playing flag is
		// already false.
		assertFalse(first.playing);
		assertEquals("", app.helloField.getText());
		type("hello music");
		type("hello music");
		type("hello music");
		// One "hello song" and three "hello music" make four steps, and they bring song and track
		// back to 0.
		assertEquals(0, app.song);
		assertEquals(0, app.oggPlayer.track);
		assertEquals(0, app.scene);
	}

	@Test
	public void mirrorPlaysTrackFour() throws Exception {
		start();
		type("penguin hello");
		assertEquals(9, app.scene);
		assertEquals(4, app.oggPlayer.track);
		assertEquals("", app.helloField.getText());
	}

	@Test
	public void anythingElseClearsField() throws Exception {
		start();
		type("hello sun");
		type("hello there");
		assertEquals(6, app.scene);
		assertEquals("", app.helloField.getText());
		// Empty input, like unknown text, leaves scene 6 as it was.
		type("");
		assertEquals(6, app.scene);
	}
}
