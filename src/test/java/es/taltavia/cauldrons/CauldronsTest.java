/*
 * Each test starts the scripted Server in a fresh temporary plugins folder with only the
 * permissions it names, feeds it lines through play and checks what they print. play empties the
 * shared buffer first, so a result holds only the output of its own lines. editConfig rewrites the
 * config.yml written on enable, and the tests send a reload line before relying on an edit.
 */
package es.taltavia.cauldrons;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CauldronsTest {
	
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	private Server start(String... permissions) throws Exception {
		System.setOut(new PrintStream(out, true));
		return new Server(plugins.getRoot(), permissions);
	}
	
	private String play(Server server, String... lines) {
		out.reset();
		for (String line : lines) server.perform(line);
		return out.toString();
	}
	
	/**
	 * Does a plain text replace on config.yml, then writes the file back and returns it; with two
	 * empty arguments it only reads the file.
	 */
	private String editConfig(String from, String to) throws Exception {
		Path config = plugins.getRoot().toPath().resolve("Cauldrons/config.yml");
		String text = new String(Files.readAllBytes(config)).replace(from, to);
		Files.write(config, text.getBytes());
		return text;
	}
	
	@Test
	public void enableWritesDefaults() throws Exception {
		start();
		// matches needs the whole file: it must open with the title line and end with the rate 1
		// output line, and (?s) lets .* cross newlines.
		assertTrue(editConfig("", "").matches("menu-title: Compost Cauldron\n(?s).*rates.1.output: DIRT\n"));
	}
	
	@Test
	public void reloadNeedsPermissionAndEndsRatesAtFirstGap() throws Exception {
		Server server = start("cauldrons.use", "cauldrons.reload");
		editConfig("menu-title", "rates.2.input: STONE\nrates.2.amount: 2\nrates.2.output: DIRT\nmenu-title");
		// 3 STONE at 2 per DIRT give 1 DIRT, with 1 STONE left over.
		String reloaded = play(server, "/cauldrons reload", "use", "put 0 STONE 3", "click 4", "wait 7");
		assertTrue(reloaded.startsWith("§aCauldrons config reloaded!\n") && reloaded.endsWith("Dropped 1 DIRT\nDropped 1 STONE\n"));
		// Once rate 1 is gone the test expects rate 2 to be ignored too, so STONE is refused.
		editConfig("rates.1.", "rates.3.");
		assertTrue(play(server, "/cauldrons reload", "use", "put 0 STONE 3", "click 4").contains("§cNo items to recycle!"));
		assertEquals("", play(start(), "/cauldrons reload"));
	}
	
	@Test
	public void useOpensMenu() throws Exception {
		assertEquals("Menu opened: Compost Cauldron [null, null, null, null, 1 BARRIER §2Recylce]\n", play(start("cauldrons.use"), "use"));
	}
	
	@Test
	public void buttonRecyclesAfterSevenSeconds() throws Exception {
		Server server = start("cauldrons.use");
		play(server, "use", "put 0 SEEDS 40", "put 1 SEEDS 30", "put 2 SAPLING 40", "put 3 STONE 3");
		assertEquals("Menu closed\nClick cancelled\n", play(server, "click 4"));
		// Within six seconds the water drops from 3 to 0, one printed level at a time.
		assertEquals("§cThis cauldron is already in use!\nCauldron water level: 2\nCauldron water level: 1\nCauldron water level: 0\n", play(server, "use", "wait 6"));
		Block other = server.cauldron.getWorld().getBlockAt(0, 65, 0);
		other.setType(Material.CAULDRON);
		other.setData((byte) 3);
		server.callEvent(new PlayerInteractEvent(server.player, Action.RIGHT_CLICK_BLOCK, other));
		// At second seven, 70 SEEDS give 1 DIRT and 6 back, 40 SAPLING give 1 DIRT and 8 back, and
		// the STONE returns whole.
		assertEquals("Dropped 1 DIRT\nDropped 6 SEEDS\nDropped 1 DIRT\nDropped 8 SAPLING\nDropped 3 STONE\n", play(server, "wait 1"));
		// There is no assertion here; put needs an open menu, which here can only come from the
		// second cauldron.
		play(server, "put 0 SEEDS 64", "click 4");
	}
	
	@Test
	public void closeDropsItemsButNotButton() throws Exception {
		assertTrue(play(start("cauldrons.use"), "use", "put 0 SEEDS 5", "close").endsWith("Menu closed\nDropped 5 SEEDS\n"));
	}
	
	@Test
	public void noMenuForBucketOrSneaking() throws Exception {
		Server server = start("cauldrons.use");
		server.player.setSneaking(true);
		assertEquals("", play(server, "use"));
		server.player.setSneaking(false);
		server.player.setItemInMainHand(new ItemStack(Material.BUCKET));
		assertEquals("", play(server, "use"));
	}
	
	@Test
	public void buttonNeedsItemsWaterAndLeftClick() throws Exception {
		Server server = start("cauldrons.use");
		// 63 SEEDS are refused, while the next line's 64 are accepted.
		assertTrue(play(server, "use", "put 0 SEEDS 63", "click 4").contains("§cNo items to recycle!"));
		assertFalse(play(server, "use", "put 0 SEEDS 64", "click 4 RIGHT", "wait 8").contains("Dropped"));
		// Level 2 is not full, so the button asks for water.
		server.cauldron.setData((byte) 2);
		assertTrue(play(server, "click 4").contains("§9Add some water to recyle your trash!"));
	}
	
}
