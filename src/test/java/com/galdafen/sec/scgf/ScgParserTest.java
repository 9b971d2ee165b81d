/*
 * Checks that ScgParser drops spaces and commas, returns a colon as its own token, and gives null
 * once the text runs out.
 */
package com.galdafen.sec.scgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ScgParserTest {
	
	@Test
	public void splitsOnSpacesCommasAndColon() {
		ScgParser p = new ScgParser("a, b:c");
		assertEquals("a", p.next());
		assertEquals("b", p.next());
		assertEquals(":", p.next());
		assertEquals("c", p.next());
		assertNull(p.next());
	}
}
