/*
 * Runs the command-line entry point on real files: a folder of scg files, a spec list and two
 * output paths. It then checks the written lines, and that three arguments print usage without
 * writing any output.
 */
package com.galdafen.sec.scgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpecCallGraphFilterTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * Creates parent folders so that scg files can be nested below the root.
	 */
	private File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
		return f;
	}
	
	/**
	 * A set makes the comparison ignore line order and repeated lines.
	 */
	private Set<String> lines(File f) throws Exception {
		return new HashSet<String>(Files.readAllLines(f.toPath()));
	}
	
	@Test
	public void filtersScgFilesBelowTheFolder() throws Exception {
		// With a and c listed, f1 and h reach an undefined spec. s1 mixes undefined f1 with
		// defined f2 and is dropped. s2 is kept through h, and f1 is the only scen_func written.
		write("scg/main.scg", "scenario s1 : f1, f2\n\nscenario s2 : f2, h\nscen_func f1 : a\nscen_func f2 : b\n");
		write("scg/sub/lib.scg", "spec_func a :\nspec_func b :\nstatic h : c\nspec_func c :\n");
		// notes.txt is not read, so s3 never appears, while sub/lib.scg is, which is how h and c
		// become known.
		write("scg/notes.txt", "scenario s3 : x\n");
		File specs = write("specs.txt", "a\nc\n");
		File scenarios = new File(tmp.getRoot(), "scenarios.txt");
		File scenFuncs = new File(tmp.getRoot(), "scen_funcs.txt");
		SpecCallGraphFilter.main(new String[] {new File(tmp.getRoot(), "scg").getPath(), specs.getPath(),
				scenarios.getPath(), scenFuncs.getPath()});
		assertEquals(new HashSet<String>(Arrays.asList("s2")), lines(scenarios));
		assertEquals(new HashSet<String>(Arrays.asList("f1")), lines(scenFuncs));
	}
	
	@Test
	public void printsUsageForOtherArgumentCounts() throws Exception {
		File out = new File(tmp.getRoot(), "out.txt");
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			// Three arguments instead of four take the usage branch.
			SpecCallGraphFilter.main(new String[] {tmp.getRoot().getPath(), "specs.txt", out.getPath()});
		} finally {
			System.setOut(old);
		}
		assertTrue(buf.toString().startsWith("Expected usage: "));
		// No output file is created when usage is printed.
		assertFalse(out.exists());
	}
}
