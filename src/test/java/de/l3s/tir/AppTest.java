/*
 * Builds one sample index in a temporary folder before any test, then runs App.main on it once per
 * date field and type code with standard output captured. It then compares the printed Total Hits
 * lines, in order, with the expected list.
 */
package de.l3s.tir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	// Total hits of the six built-in queries, worked out by hand from stubs/sample-docs.txt.
	private static final String IN_YEARS = "[2, 2, 2, 1, 2, 1]";

	private static String index;

	@BeforeClass
	public static void makeSampleIndex() throws Exception {
		// The static path is set once and every test reads the same index.
		index = folder.newFolder().getPath();
		SampleIndexer.main(new String[] { index });
	}

	private static String run(String dateField, String dateType) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush keeps every printed line; the finally restores System.out even if App throws.
		System.setOut(new PrintStream(printed, true));
		try {
			App.main(new String[] { index, "content", dateField, dateType });
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	private static String totalHits(String printed) {
		List<Integer> hits = new ArrayList<Integer>();
		// \\R splits on any line break, so the hit list matches whatever line separator App
		// prints.
		for (String line : printed.split("\\R")) {
			if (line.startsWith("Total Hits: ")) {
				hits.add(Integer.parseInt(line.substring("Total Hits: ".length())));
			}
		}
		return hits.toString();
	}

	@Test
	public void longPointDatesFilterByYears() {
		String printed = run("date_long", "1");
		assertTrue(printed.contains("Number of docs in index:10"));
		assertEquals(IN_YEARS, totalHits(printed));
	}

	@Test
	public void stringDatesFilterByYears() {
		assertEquals(IN_YEARS, totalHits(run("date_string", "2")));
	}

	@Test
	public void intPointYearsFilterByYears() {
		assertEquals(IN_YEARS, totalHits(run("date_int", "3")));
	}

	@Test
	public void unknownDateTypePrintsHintAndSearchesNothing() {
		// Type code 0 is expected to print only the hint, so there is no Total Hits line and the
		// list is "[]".
		String printed = run("date_long", "0");
		assertTrue(printed.contains("Add an argument to specify the type of date field"));
		assertEquals("[]", totalHits(printed));
	}
}
