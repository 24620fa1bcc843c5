/*
 * Runs the plug-in end to end through ConsoleServer: each test feeds scripted console lines
 * through a replaced System.in, captures everything printed on a replaced System.out, and checks
 * the captured lines. All tests share plugins/RzyGiveaway/config.yml under the working directory,
 * and every run creates a new static ConsoleServer.server.
 */
package de.sysaro.giveaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import server.ConsoleServer;

public class GiveawayTest {
	/**
	 * Each argument becomes one console line; main returns once input runs out, and the finally
	 * block puts the real streams back even when main throws.
	 */
	private static List<String> run(String... lines) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			ConsoleServer.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return Arrays.asList(buffer.toString("UTF-8").split("\n"));
	}

	/**
	 * A line is expected with the stub sender's prefix plus the plug-in prefix, e.g. Bob receiving
	 * X prints "[Bob] §dGiveaway §8| X"; name plus message is the failure text.
	 */
	private static void assertGot(List<String> output, String name, String message) {
		assertTrue(name + message, output.contains("[" + name + "] §dGiveaway §8| " + message));
	}

	@Test
	public void freshStartWritesDefaultConfig() throws Exception {
		File config = new File("plugins/RzyGiveaway/config.yml");
		config.delete();
		List<String> output = run();
		List<String> written = Files.readAllLines(config.toPath());
		assertEquals(13, written.size());
		assertTrue(written.contains("Permission: sampledev.giveaway"));
		assertEquals(Arrays.asList("[CONSOLE] §cEs wurde Keine config.yml Gefunden, eine Neue wird Generiert!",
				"[CONSOLE] §aDie config.yml wurde Generiert!", "[CONSOLE] §aGiveaway Plugin Geladen §6By SampleDev"), output);
	}

	@Test
	public void refusesConsoleUnpermittedAndWrongUsage() throws Exception {
		List<String> output = run("join Bob", "join Alice sampledev.giveaway", "giveaway Diamond", "as Bob giveaway Diamond",
				"as Alice giveaway", "as Alice giveaway Diamond Gold");
		assertGot(output, "CONSOLE", "§cDu musst ein Spieler sein!");
		assertGot(output, "Bob", "§cDazu hast du Keine Rechte!");
		assertEquals(2, output.stream().filter(line -> line.endsWith("§cUsage: §e/giveaway <Preis>")).count());
	}

	@Test
	public void giveawayDropsEveryoneAndAnnouncesWinner() throws Exception {
		// The second start must be refused while Diamond runs; wait 240 advances 240 ticks, after
		// which Gold is accepted.
		List<String> output = run("join Alice sampledev.giveaway", "join Bob", "join Carol", "as Alice giveaway Diamond",
				"as Alice giveaway Gold", "wait 240", "as Alice giveaway Gold");
		String winnerLine = "[CONSOLE] §dGiveaway §8| §7Gewinner: §c";
		String winner = output.stream().filter(line -> line.startsWith(winnerLine)).findFirst().get().substring(winnerLine.length());
		List<String> names = Arrays.asList("Alice", "Bob", "Carol");
		assertTrue(names.contains(winner));
		for (String name : names) {
			assertGot(output, name, "§7Der Spieler§c Alice§7 Hat ein §d§lGiveaway §7Gestartet!");
			assertGot(output, name, "§7Preis: §cDiamond ");
			assertGot(output, name, "§7Teilnehmer: §c3");
			assertTrue(output.contains("[" + name + "] sound WITHER_DEATH"));
			assertGot(output, name, "§7Das Giveaway wurde Beendet!");
			assertGot(output, name, "§7Gewinner: §c" + winner);
		}
		List<String> dropped = new ArrayList<String>();
		for (String line : output) {
			// Only Bob's copy of each drop line is read, so each drop counts once. The bracket
			// count goes 3, 2, 1. Word 4 of "[Bob] §dGiveaway §8| §c- §7Alice ..." is "§7Alice",
			// and substring(2) removes the colour code.
			if (line.startsWith("[Bob] §dGiveaway §8| §c- §7")) {
				assertTrue(line, line.endsWith(" §8(§c" + (3 - dropped.size()) + "§8)"));
				dropped.add(line.split(" ")[4].substring(2));
			}
		}
		assertEquals(3, dropped.size());
		assertTrue(dropped.containsAll(names));
		assertEquals(winner, dropped.get(2));
		assertGot(output, "Alice", "§cEs läuft Bereits ein Giveaway!");
		assertGot(output, "CONSOLE", "§7Das Giveaway wurde Beendet!");
		assertGot(output, "Alice", "§7Preis: §cGold ");
		// A fresh run: Alice quits right after starting, so the winner line is checked on the
		// console.
		output = run("join Alice sampledev.giveaway", "as Alice giveaway 5$", "quit Alice", "wait 180");
		assertGot(output, "Alice", "§7Preis: §c5$ ");
		assertGot(output, "CONSOLE", "§7Gewinner: §cAlice");
	}
}
