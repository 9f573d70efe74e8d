/*
 * Opens a Lucene index at the path in args[0], prints its document count, then runs a fixed list
 * of test queries and prints each query's total hit count. Each query string is split at "@" into
 * a content query, which is parsed against field args[1], and a year span. The span becomes a
 * range query on field args[2], built in the form chosen by args[3]. Both parts must match for a
 * document to count.
 */
package de.l3s.tir;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.IntPoint;
import org.apache.lucene.document.LongPoint;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermRangeQuery;
import org.apache.lucene.search.TotalHitCountCollector;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.BytesRef;

public class App {

	public static void main(String[] args) {
		Path indexPath = FileSystems.getDefault().getPath(args[0]);
		Boolean.parseBoolean(args[3]);
		Directory directory = null;

		try {

			directory = FSDirectory.open(indexPath);

		} catch (IOException e1) {

			e1.printStackTrace();
			// Every later step needs the directory, so the program stops here rather than
			// continuing without it.
			System.exit(1);
		}

		Analyzer analyzer = new StandardAnalyzer();

		IndexReader reader;
		IndexSearcher searcher = null;
		try {
			reader = DirectoryReader.open(directory);
			searcher = new IndexSearcher(reader);
			System.out.println("Number of docs in index:" + reader.numDocs());

			System.out.println("Number of docs in collection:" + 55927);
			System.out.println();
		} catch (IOException e1) {
			e1.printStackTrace();
			System.exit(1);
		}

		ArrayList<String> testQueries = new ArrayList<String>();
		String testQuery = "fussball spiel@ 2011-2013";
		testQueries.add(testQuery);
		testQuery = "amrica@ 2011-2013";
		testQueries.add(testQuery);
		testQuery = "united kingdom@ 2011-2011";
		testQueries.add(testQuery);
		testQuery = "tisch@ 2011-2012";
		testQueries.add(testQuery);
		testQuery = "football players in spain@ 2000-2013";
		testQueries.add(testQuery);
		testQuery = "football players in spain@ 2014-2014";
		testQueries.add(testQuery);

		for (String querystr : testQueries) {
			
			// format: "<content query>@ <start year>-<end year>"
			String contentQuery = querystr.split("@")[0].trim();
			// A query string without "@" has no second part, so this index throws and ends the
			// program.
			String dateQuery =  querystr.split("@")[1].trim();
			
			int startYear = Integer.parseInt(dateQuery.split("-")[0]);
			// Date.UTC counts years from 1900, so 2011 is passed as 111 and yields the
			// milliseconds of 1 January 2011 00:00 UTC.
			long startDate = Date.UTC(startYear-1900, Calendar.JANUARY, 1, 0, 0, 0);
			int endYear = Integer.parseInt(dateQuery.split("-")[1]);
			// The upper bound is the last millisecond of 31 December UTC, so the inclusive range
			// holds the whole end year.
			long endDate = Date.UTC(endYear-1900, Calendar.DECEMBER, 31, 23, 59, 59) + 999;

			try {
				BooleanQuery.Builder booleanQuery = new BooleanQuery.Builder();
				Query query = new QueryParser(args[1], analyzer).parse(contentQuery);
				booleanQuery.add(query, BooleanClause.Occur.MUST);
				

				// Any value other than 1, 2 or 3 returns from main during the first query, so no
				// query is counted.
				switch (args[3]) {
				case "1":
					//long point
					System.out.println("Long Point Range Queries!");
					query = LongPoint.newRangeQuery(args[2], startDate, endDate);
					break;
				case "2":
					//string or keyword
					System.out.println("Term Range Queries!");
					// For "2011-2013" the inclusive bounds are "20110101" and "20131231", compared
					// as byte strings, so only terms that sort between them match.
					BytesRef lowerTerm = new BytesRef(dateQuery.split("-")[0]+"0101");
					BytesRef upperTerm = new BytesRef(dateQuery.split("-")[1]+"1231");
					query = new TermRangeQuery(args[2], lowerTerm, upperTerm, true, true);
					break;
				case "3":
					//int point
					System.out.println("Int Point Range Queries!");
					// Compares whole years inclusively, so "2011-2011" matches only the value
					// 2011.
					query = IntPoint.newRangeQuery(args[2], startYear, endYear);
					break;
				default:
					System.out.println(
							"Add an argument to specify the type of date field you used. 1 - long. 2- string. 3- integer.");
					return;
				}

				booleanQuery.add(query, BooleanClause.Occur.MUST);

				// The collector only counts matches, keeping no documents or scores.
				TotalHitCountCollector count = new TotalHitCountCollector();
				searcher.search(booleanQuery.build(), count);

				System.out.println("Query: " + querystr);
				System.out.println("Total Hits: " + count.getTotalHits());

			} catch (ParseException | IOException e) {
				// A failed parse or search is printed, and the loop moves on to the next query.
				e.printStackTrace();
			}
		}
	}
}
