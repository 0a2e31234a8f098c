/*
 * Loads each level's idiom set directly, needing only the headless GL so the atlas regions can be
 * built. It checks three things: a load serves ten distinct idioms with four colon-separated
 * choices and distinct images, two loads come in different orders, and the image suffix is padded.
 */
package com.belmevo.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.belmevo.idiomsandphrasesquizgame.HeadlessPlayer;

class IdiomsTest {

	@BeforeAll
	static void graphics() {
		// Creating a player installs the mocked GL that the atlas inside the idiom set needs.
		new HeadlessPlayer(480, 800);
	}

	/** One idiom of each level, with its right answer and the region of its image. */
	@ParameterizedTest
	@CsvSource({ "1, across the board, applying to all, idiom, 1",
			"2, stab in the back, a treacherous attack, idiom, 11",
			"3, Half the Battle, crucial step to achieve, idm, 21",
			"4, Break the ice, Make people feel more comfortable, idm, 31" })
	void eachLevelServesTenIdiomsWithTheirAnswersAndImagesInOneOrder(int level, String idiom, String answer, String prefix, int first) {
		Idioms idioms = new Idioms(level);
		assertEquals(10, idioms.getNumOfIdioms());
		Set<String> asked = new HashSet<>(), images = new HashSet<>();
		for (int i = 0; i < 10; i++) {
			asked.add(idioms.getIdiom(i));
			String name = idioms.getImage(i).name;
			images.add(name);
			// The digits after the prefix give the image number. Level 3 must use 21 to 30, so
			// "idm021" parses to 21.
			int number = Integer.parseInt(name.substring(prefix.length()));
			assertTrue(name.startsWith(prefix) && number >= first && number < first + 10, name);
			assertEquals(4, idioms.getAnswer(i).split(":").length);
			if (idioms.getIdiom(i).equals(idiom)) {
				// The right answer is the first of the four choices. Its image is the prefix plus
				// the padded number of the level's first image.
				assertTrue(idioms.getAnswer(i).startsWith(answer + ":"));
				assertEquals(prefix + idioms.getSuffix(first), name);
			}
		}
		assertEquals(10, asked.size());
		assertEquals(10, images.size());
		assertTrue(asked.contains(idiom));
	}

	@Test
	void eachLoadShufflesTheOrder() {
		List<String> first = new ArrayList<>(), second = new ArrayList<>();
		Idioms one = new Idioms(1), two = new Idioms(1);
		for (int i = 0; i < 10; i++) {
			first.add(one.getIdiom(i));
			second.add(two.getIdiom(i));
		}
		assertNotEquals(first, second);
	}

	@Test
	void suffixPadsToThreeDigits() {
		Idioms idioms = new Idioms(1);
		// Numbers shorter than three digits get leading zeros; 123 already has three and stays as
		// it is.
		assertEquals("007", idioms.getSuffix(7));
		assertEquals("042", idioms.getSuffix(42));
		assertEquals("123", idioms.getSuffix(123));
	}

}
