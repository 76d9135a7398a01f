import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

// The rules the jobs rest on: SoundPlayer's channels and ResourceManager's loading.
public class RulesTest extends GameTest {

	@Test
	public void soundRequestsTakeChannels() throws Exception {
		SoundPlayer player = new SoundPlayer();
		boolean[] channels = (boolean[]) field(player, "soundChannels");
		player.playSound(0, 3);
		player.playSound(0, 5);
		ArrayList<?> queued = (ArrayList<?>) field(player, "playedThisFrame");
		assertEquals("one request per sound per frame", 1, queued.size());
		assertEquals(3, ((SoundPlayer.Vector2) queued.get(0)).y);
		assertTrue(channels[3]);
		assertFalse(channels[0] || channels[4] || channels[5]);

		player.freeChannel(3);
		assertFalse(channels[3]);
	}

	@Test
	public void soundRequestTakesNextFreeChannelOrIsDropped() throws Exception {
		SoundPlayer player = new SoundPlayer();
		boolean[] channels = (boolean[]) field(player, "soundChannels");
		Arrays.fill(channels, 0, 15, true);
		player.playSound(0, 2);
		ArrayList<?> queued = (ArrayList<?>) field(player, "playedThisFrame");
		assertEquals(15, ((SoundPlayer.Vector2) queued.get(0)).y);

		queued.clear();
		player.playSound(0, 0);
		assertTrue("no channel free, request dropped", queued.isEmpty());
	}

	@Test
	public void missingOrNonImageFileIsNotLoaded() {
		ResourceManager resources = new ResourceManager();
		assertFalse(resources.addImage(new File("file/none.png"), 0));
		assertFalse(resources.addImage(new File("file/ofuck.wav"), 0));
		assertTrue(resources.addImage(new File("file/peng.jpg"), 0));
	}
}
