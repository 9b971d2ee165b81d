/*
 * Tests FunctionSet end to end. Each test writes an scg text and a spec list to temporary files
 * and runs the loading steps. It then compares the computed scenario and scen_func lists, or the
 * warnings printed to standard error.
 */
package com.galdafen.sec.scgf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FunctionSetTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * Every name is registered before calls are linked, and the listed specs are marked before
	 * compute runs.
	 */
	private FunctionSet load(String scg, String specs) throws Exception {
		File f = tmp.newFile("a.scg");
		Files.writeString(f.toPath(), scg);
		File s = tmp.newFile("specs.txt");
		Files.writeString(s.toPath(), specs);
		FunctionSet fs = new FunctionSet();
		fs.addNames(f);
		fs.addCalls(f);
		fs.addUndefinedSpecs(s);
		fs.compute();
		return fs;
	}
	
	/**
	 * Sorts in place so the assertion does not depend on the order of getScenarioList.
	 */
	private static String[] sorted(String[] names) {
		Arrays.sort(names);
		return names;
	}
	
	@Test
	public void scenarioNeedsADefinedScenFuncAndNoOtherUndefinedCallee() throws Exception {
		// Only spec is listed, so bad and helper reach it. keeps mixes undefined bad with defined
		// good and is left out. onlyBad and callsHelper are kept.
		FunctionSet fs = load("scenario keeps : bad, good\n"
				+ "scenario onlyBad : bad\n"
				+ "scenario callsHelper : helper, good\n"
				+ "scen_func good :\n"
				+ "scen_func bad : spec\n"
				+ "helper : spec\n"
				+ "spec_func spec :\n", "spec\n");
		assertArrayEquals(new String[] {"callsHelper", "onlyBad"}, sorted(fs.getScenarioList()));
		assertArrayEquals(new String[] {"bad"}, fs.getScenFuncList());
	}
	
	@Test
	public void listedNamesAreUndefinedWhateverTheirModifier() throws Exception {
		// System.err is restored in finally, so later output is not swallowed even if load throws.
		PrintStream old = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buf));
		FunctionSet fs;
		try {
			fs = load("scen_func sf :\n", "sf\nmissing\n");
		} finally {
			System.setErr(old);
		}
		assertArrayEquals(new String[] {"sf"}, fs.getScenFuncList());
		assertTrue(buf.toString().contains("warning: sf is not a spec_func"));
		assertTrue(buf.toString().contains("warning: no definition for missing"));
	}
}
