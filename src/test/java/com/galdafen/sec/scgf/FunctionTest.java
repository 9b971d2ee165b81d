/*
 * Tests Function alone: how the constructor splits its modifiers, and that addUndefined ends on a
 * call cycle.
 */
package com.galdafen.sec.scgf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import org.junit.Test;

public class FunctionTest {
	
	@Test
	public void splitsModifiersAndRefusesASecondBase() throws Exception {
		// The single base modifier is taken out wherever it stands, and the others keep their
		// order.
		Function f = new Function("f", "a.scg", new String[] {"static", "scenario", "inline"});
		assertEquals("scenario", f.baseModifier);
		assertArrayEquals(new String[] {"static", "inline"}, f.additionalModifiers);
		try {
			// scen_func and spec_func are both base modifiers, so construction throws ScgException
			// with this reason.
			new Function("g", "a.scg", new String[] {"scen_func", "static", "spec_func"});
			fail();
		} catch (Function.ScgException e) {
			assertEquals("error: two or more base modifiers for g", e.reason);
		}
	}
	
	@Test
	public void addUndefinedEndsOnACallCycle() {
		Hashtable<String, Function> ht = new Hashtable<String, Function>();
		Function a = new Function("a", "a.scg");
		Function b = new Function("b", "a.scg");
		ht.put("a", a);
		ht.put("b", b);
		a.addCalls(new String[] {"b"}, ht);
		b.addCalls(new String[] {"a"}, ht);
		// a and b call each other, so this test returning at all shows the walk ends.
		b.addUndefined();
		assertFalse(a.defined);
		assertFalse(b.defined);
	}
}
