/*
 * Checks chat-message regular expressions for item degradation and coal bag contents; the patterns
 * are declared in the test itself. The degradation test runs four "item: N% remaining until
 * degradation." lines through the colon pattern and checks the named item and percent groups. The
 * coal bag test builds its patterns inline and checks the captured counts and each empty and full
 * wording.
 */
package com.example.essentialsplus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assert;
import org.junit.Test;

public class ItemChargesTest
{
	/**
	 * The lazy item group stops at the first colon and \\s* allows no space after it; the trailing
	 * .* accepts text after "remaining", such as " until degradation.".
	 */
	private static final Pattern BARROWS_COLON_PATTERN = Pattern.compile(
		"(?<item>[^:]+?):\\s*(?<pct>\\d+)%\\s+remaining\\b.*",
		Pattern.CASE_INSENSITIVE);
	/**
	 * Matches "has N% charge(s) remaining/left" lines; an optional 100/75/50/25/0 after the name
	 * is kept out of the item group, and "Your", "only" and "of its" are optional.
	 */
	private static final Pattern BARROWS_HAS_PATTERN = Pattern.compile(
		"(?:Your\\s+)?(?<item>.+?)(?:\\s+(?:100|75|50|25|0))?\\s+(?:only\\s+)?has\\s+(?<pct>\\d+)%\\s+(?:of\\s+its\\s+)?charges?\\s+(?:remaining|left)\\.?",
		Pattern.CASE_INSENSITIVE);

	@Test
	public void testScreenshotMessages()
	{
		// Test "Dharok’s helmet: 72% remaining until degradation."
		String msg1 = "Dharok’s helmet: 72% remaining until degradation.";
		// The message has a typographic apostrophe; it is swapped for an ASCII one so the captured
		// item equals "Dharok's helmet".
		Matcher m1 = BARROWS_COLON_PATTERN.matcher(msg1.replace('’', '\''));
		Assert.assertTrue(m1.find());
		Assert.assertEquals("Dharok's helmet", m1.group("item"));
		Assert.assertEquals("72", m1.group("pct"));

		// Test "Dharok’s body: 72% remaining until degradation."
		String msg2 = "Dharok’s body: 72% remaining until degradation.";
		Matcher m2 = BARROWS_COLON_PATTERN.matcher(msg2.replace('’', '\''));
		Assert.assertTrue(m2.find());
		Assert.assertEquals("Dharok's body", m2.group("item"));
		Assert.assertEquals("72", m2.group("pct"));

		// Test "Dharok’s legs: 72% remaining until degradation."
		String msg3 = "Dharok’s legs: 72% remaining until degradation.";
		Matcher m3 = BARROWS_COLON_PATTERN.matcher(msg3.replace('’', '\''));
		Assert.assertTrue(m3.find());
		Assert.assertEquals("Dharok's legs", m3.group("item"));
		Assert.assertEquals("72", m3.group("pct"));

		// Test "Dharok’s weapon: 74% remaining until degradation."
		String msg4 = "Dharok’s weapon: 74% remaining until degradation.";
		Matcher m4 = BARROWS_COLON_PATTERN.matcher(msg4.replace('’', '\''));
		Assert.assertTrue(m4.find());
		Assert.assertEquals("Dharok's weapon", m4.group("item"));
		Assert.assertEquals("74", m4.group("pct"));
	}
	@Test
	public void testCoalBagMessages()
	{
		// "pieces?" matches both plural and singular, but the count must be digits, so the
		// spelled-out "one" needs pOne.
		Pattern pAmt = Pattern.compile("The coal bag contains ([0-9]+) pieces? of coal\\.", Pattern.CASE_INSENSITIVE);
		Pattern pOne = Pattern.compile("The coal bag contains one piece of coal\\.", Pattern.CASE_INSENSITIVE);
		// "(all of )?" lets both "You empty all of the coal..." and the shorter form match the
		// same alternative.
		Pattern pEmpty = Pattern.compile("(The coal bag is empty\\.|You empty (all of )?the coal from the coal bag\\.|The coal bag is now empty\\.|You empty the coal bag\\.)", Pattern.CASE_INSENSITIVE);
		Pattern pFull = Pattern.compile("(The coal bag is now full\\.|The coal bag cannot hold any more coal\\.)", Pattern.CASE_INSENSITIVE);
		Pattern pFill = Pattern.compile("You fill the coal bag with ([0-9]+) pieces? of coal\\.", Pattern.CASE_INSENSITIVE);

		Matcher mAmt = pAmt.matcher("The coal bag contains 15 pieces of coal.");
		Assert.assertTrue(mAmt.find());
		Assert.assertEquals("15", mAmt.group(1));

		Assert.assertTrue(pOne.matcher("The coal bag contains one piece of coal.").find());
		Assert.assertTrue(pEmpty.matcher("The coal bag is empty.").find());
		Assert.assertTrue(pEmpty.matcher("You empty all of the coal from the coal bag.").find());
		Assert.assertTrue(pEmpty.matcher("The coal bag is now empty.").find());
		Assert.assertTrue(pEmpty.matcher("You empty the coal bag.").find());

		Assert.assertTrue(pFull.matcher("The coal bag is now full.").find());
		Assert.assertTrue(pFull.matcher("The coal bag cannot hold any more coal.").find());

		Matcher mFill = pFill.matcher("You fill the coal bag with 27 pieces of coal.");
		Assert.assertTrue(mFill.find());
		Assert.assertEquals("27", mFill.group(1));
	}
}
