// Stands in for the platform: a data item's synonym entry, from its Synonyms subtable.
package net.sysaza.dataaccess.schemavalidate;

import java.util.List;

import net.sysaza.utilities.StreamUtils;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;

public record Synonym(String synonym, String label, String shortLabel, String helpText, String dataItemName) {

    public static Synonym of(final Document doc, final String dataItemName) {
        return new Synonym(doc.getString("Synonym"), doc.getString("Label"), doc.getString("ShortLabel"), doc.getString("HelpText"), dataItemName);
    }

    /** The synonyms of the entries; empty for null. */
    public static List<Synonym> ofList(final List<Document> docs, final String dataItemName) {
        return StreamUtils.safeStream(docs).map(doc -> of(doc, dataItemName)).toList();
    }

    /** True when the entry names no synonym of its own, or names the data item itself. */
    public boolean isDefaultSynonym() {
        return StringUtils.isEmpty(synonym) || synonym.equals(dataItemName);
    }
}
