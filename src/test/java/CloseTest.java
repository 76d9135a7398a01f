import static org.junit.Assert.*;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

// Closing the window; the exit it schedules comes 6.482 s later, after this JVM of its own is done.
public class CloseTest extends GameTest {

	@Test
	public void closingDisposesWindowAtOnce() throws Exception {
		start();
		SwingUtilities.invokeAndWait(() -> app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
		assertFalse(app.isDisplayable());
	}
}
