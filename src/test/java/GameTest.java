import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

// Starts the game as main does and types into its field as a player does.
public abstract class GameTest {

	PENGINAPP app;

	void start() throws Exception {
		SwingUtilities.invokeAndWait(() -> app = new PENGINAPP());
	}

	// the text typed, then Enter
	void type(String txt) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			app.helloField.setText(txt);
			app.helloField.postActionEvent();
		});
	}

	// a private field that no player sees drawn otherwise
	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
