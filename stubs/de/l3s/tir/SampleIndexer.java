// Stand-in for the document collection and the indexer that built App's index, both outside this
// program: it writes the sample documents of stubs/sample-docs.txt (a yyyyMMdd date and a text a
// line) into a new Lucene index in the folder given, the text in "content" and each date as
// LongPoint milliseconds at 00:00 UTC ("date_long"), a yyyyMMdd string term ("date_string") and an
// IntPoint year ("date_int").
package de.l3s.tir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.IntPoint;
import org.apache.lucene.document.LongPoint;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.IndexWriterConfig.OpenMode;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

public class SampleIndexer {

	public static void main(String[] args) throws IOException {
		IndexWriterConfig config = new IndexWriterConfig(new StandardAnalyzer()).setOpenMode(OpenMode.CREATE);
		try (Directory directory = FSDirectory.open(Paths.get(args[0]));
				IndexWriter writer = new IndexWriter(directory, config)) {
			for (String line : Files.readAllLines(Paths.get("stubs", "sample-docs.txt"))) {
				String[] parts = line.split(" ", 2);
				LocalDate date = LocalDate.parse(parts[0], DateTimeFormatter.BASIC_ISO_DATE);
				Document doc = new Document();
				doc.add(new TextField("content", parts[1], Field.Store.YES));
				doc.add(new LongPoint("date_long", date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()));
				doc.add(new StringField("date_string", parts[0], Field.Store.YES));
				doc.add(new IntPoint("date_int", date.getYear()));
				writer.addDocument(doc);
			}
		}
	}
}
