/*
 * Copies the CDA label fields of a data item record onto its default synonym, creating that
 * synonym when none exists. execute passes the input record to persistCDADefaultSynonym, which
 * reads the three CDA values and leaves the record untouched when all are empty. Otherwise it
 * requires both labels, then either appends a new synonym to the Synonyms list or overwrites the
 * matching default one. The record is then returned and flagged as altered.
 */
package net.sysaza.impl.logicblocks;

import java.util.List;

import net.sysaza.api.CDAErrorCode;
import net.sysaza.api.CDAException;
import net.sysaza.dataaccess.logicblocks.executor.LogicBlockBase;
import net.sysaza.dataaccess.schemavalidate.Synonym;
import net.sysaza.impl.CDAConstants;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutputDefault;
import net.sysaza.utilities.NwDocumentUtils;
import net.sysaza.utilities.exceptions.NwException;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Set a default synonym on the data item from the CDA* fields.
 */
public class CreateCDAsSaveDataItem extends LogicBlockBase {

    @Override
    public @NonNull LogicBlockOutput execute(final LogicBlockInput logicBlockInput) throws NwException {
        // The input record is changed in place, so the document returned as output is the same
        // instance.
        final var driverDoc = logicBlockInput.getInputRecordData();

        return new LogicBlockOutputDefault.Builder()
                .setOutputRecordData(persistCDADefaultSynonym(driverDoc))
                .setOutputRecordAltered(true)
                .build();
    }

    /**
     * Returns the same document it was given, changed only when at least one CDA value is present.
     */
    public static Document persistCDADefaultSynonym(@NonNull final Document dataItemDoc) {

        String shortLabel = dataItemDoc.getString(CDAConstants.CDA_SHORT_LABEL);
        String label = dataItemDoc.getString(CDAConstants.CDA_LABEL);
        String helpText = dataItemDoc.getString(CDAConstants.CDA_HELP_TEXT);

        // For example, a short label of "Qty" with no label and no help text passes this check and
        // then fails validation with MISSING_LABEL. When all three are empty or null, nothing is
        // validated and no synonym is written.
        if (hasCDASynonym(shortLabel, label, helpText)) {
            validateCDASynonym(shortLabel, label);
            setDefaultSynonym(dataItemDoc, shortLabel, label, helpText);
        }
        return dataItemDoc;
    }

    /**
     * True when at least one of the CDA* fields is populated.
     *
     * Package visible for testing
     */
    static boolean hasCDASynonym(@Nullable final String shortLabel, @Nullable final String label, @Nullable final String helpText) {

        // A string counts as present only when it is non-null and non-empty, so "" behaves like
        // null here.
        if (StringUtils.isNotEmpty(shortLabel)) {
            return true;
        }

        if (StringUtils.isNotEmpty(label)) {
            return true;
        }

        return StringUtils.isNotEmpty(helpText);
    }

    private static void validateCDASynonym(@Nullable final String shortLabel, @Nullable final String label) {
        // Short label is checked first, so when both labels are missing the error reported is
        // MISSING_SHORT_LABEL.
        if (StringUtils.isEmpty(shortLabel)) {
            throw new CDAException(CDAErrorCode.MISSING_SHORT_LABEL);
        }

        if (StringUtils.isEmpty(label)) {
            throw new CDAException(CDAErrorCode.MISSING_LABEL);
        }
    }

    /**
     * If the synonyms list already contains a record that's marked as default, update that instead of creating one.
     */
    private static void setDefaultSynonym(@NonNull final Document dataItemDoc,
                                          @NonNull final String shortLabel,
                                          @NonNull final String label,
                                          @NonNull final String helpText) {


        // The new synonym holds only these three keys. Help text may still be null or empty here,
        // because only the two labels are required.
        final Document newDefaultSyn = new Document("ShortLabel", shortLabel)
                .append("Label", label)
                .append("HelpText", helpText);

        List<Document> synonyms = NwDocumentUtils.safeTypeList(dataItemDoc.getList("Synonyms", Document.class),
                Document.class);

        // The data item's own name is passed to each check. Only the first matching default
        // synonym is used, so any later duplicates stay unchanged.
        final Document foundDefaultSyn = synonyms.stream()
                .filter(syn -> isDefaultSynonym(syn, dataItemDoc.getString("DataItem")))
                .findFirst()
                .orElse(null);

        if (foundDefaultSyn == null) {
            // Putting the list back stores it on the record even when the record had no Synonyms
            // entry before.
            synonyms.add(newDefaultSyn);
            dataItemDoc.put("Synonyms", synonyms);
        } else {
            // putAll overwrites ShortLabel, Label and HelpText on the matched synonym and keeps
            // its other keys.
            foundDefaultSyn.putAll(newDefaultSyn);
        }

    }

    /**
     * Utility method to see if a document is a default synonym.
     * <p>
     * Package visible for testing
     */
    static boolean isDefaultSynonym(@Nullable final Document synonymDoc, @NonNull final String dataItemName) {
        // Null list entries are never treated as the default synonym.
        if (synonymDoc == null) {
            return false;
        }

        final Synonym synonym = Synonym.of(synonymDoc, dataItemName);

        return synonym.isDefaultSynonym();
    }

}
