/*
 * Builds SoundPlayer and ResourceManager on their own, without a window, and reads their private
 * fields through GameTest.field. The sound tests call playSound and soundAI by hand, then poll the
 * SoundThread until it stops playing, so each assertion sees a frame that has finished.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

// The rules the commands rest on: SoundPlayer's channels and ResourceManager's loading.
public class RulesTest extends GameTest {

	@Test
	public void soundRequestsTakeChannels() throws Exception {
		SoundPlayer player = new SoundPlayer();
		boolean[] channels = (boolean[]) field(player, "soundChannels");
		player.playSound(0, 3);
		// The second request for sound 0 in the same frame is dropped, so channel 5 stays free and
		// only channel 3 is taken.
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
		// With channels 0 to 14 taken, a request for 2 moves up to 15; once 15 is taken too, the
		// next request queues nothing.
		Arrays.fill(channels, 0, 15, true);
		player.playSound(0, 2);
		ArrayList<?> queued = (ArrayList<?>) field(player, "playedThisFrame");
		assertEquals(15, ((SoundPlayer.Vector2) queued.get(0)).y);

		queued.clear();
		player.playSound(0, 0);
		assertTrue("no channel free, request dropped", queued.isEmpty());
	}

	@Test
	public void skippedOrFailedRequestFreesItsChannel() throws Exception {
		SoundPlayer player = new SoundPlayer();
		boolean[] channels = (boolean[]) field(player, "soundChannels");
		@SuppressWarnings("unchecked")
		ArrayList<Object> players = (ArrayList<Object>) field(player, "soundThreads");
		SoundPlayer.SoundThread thread = (SoundPlayer.SoundThread) field(player, "soundThread");
		// a player of sound 0 that has not written yet makes the next request be skipped
		SoundPlayer.PlaySound waiting = player.new PlaySound() {
			public void run() {
				try {
					Thread.sleep(60000);
				} catch (InterruptedException e) {
				}
			}
		};
		// As in the queued entries, x is the sound and y the channel, so this player holds sound 0
		// on channel 15.
		waiting.setNumb(player.new Vector2(0, 15));
		waiting.start();
		players.add(waiting);
		player.playSound(0);
		player.soundAI();
		// The poll ends once soundAI's thread has handled this frame's requests.
		while (thread.isPlaying())
			Thread.sleep(10);
		assertFalse("skipped request keeps its channel", channels[0]);
		waiting.interrupt();
		waiting.join();

		// a player that throws before writing, here on a channel with no line
		player.lines[0] = null;
		player.playSound(0);
		player.soundAI();
		while (thread.isPlaying())
			Thread.sleep(10);
		((Thread) players.get(players.size() - 1)).join(5000);
		assertFalse("failed player keeps its channel", channels[0]);
		// After the failed player, a new request on channel 1 is joined, and its started flag is
		// expected to be true.
		player.playSound(0, 1);
		player.soundAI();
		while (thread.isPlaying())
			Thread.sleep(10);
		SoundPlayer.PlaySound next = (SoundPlayer.PlaySound) players.get(players.size() - 1);
		next.join(5000);
		assertTrue("a failed player blocks its sound", next.started);
	}

	@Test
	public void missingOrNonImageFileIsNotLoaded() {
		ResourceManager resources = new ResourceManager();
		// ImageIO.read throws for a missing file and returns null for a file that is not an image,
		// so both give false, while the jpg loads.
		assertFalse(resources.addImage(new File("file/none.png"), 0));
		assertFalse(resources.addImage(new File("file/ofuck.wav"), 0));
		assertTrue(resources.addImage(new File("file/peng.jpg"), 0));
	}
}
