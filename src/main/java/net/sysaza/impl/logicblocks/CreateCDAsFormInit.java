/*
 * A logic block that prepares a data item record for the CDA form by filling in defaults in place.
 * execute hands the input record to initializeCDADataItemApp and returns that same Document as the
 * output. Initialization first puts the default family and module into SystemGroup and
 * ProductModule when they are empty. It then copies the default synonym's label, short label and
 * help text into the CDA* fields.
 */
package net.sysaza.impl.logicblocks;

import java.util.List;

import net.sysaza.dataaccess.logicblocks.executor.LogicBlockBase;
import net.sysaza.dataaccess.schemavalidate.Synonym;
import net.sysaza.impl.CDAConstants;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutputDefault;
import net.sysaza.utilities.StreamUtils;
import net.sysaza.utilities.exceptions.NwException;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Initialize form with default Family, Module, & Synonym.
 */
public class CreateCDAsFormInit extends LogicBlockBase {

    @Override
    public @NonNull LogicBlockOutput execute(final LogicBlockInput logicBlockInput) throws NwException {

        final var driverDoc = logicBlockInput.getInputRecordData();
        // The output is flagged as altered unconditionally, even when no default was applied.
        return new LogicBlockOutputDefault.Builder()
                .setOutputRecordData(initializeCDADataItemApp(driverDoc))
                .setOutputRecordAltered(true)
                .build();
    }

    public static @NonNull Document initializeCDADataItemApp(@NonNull final Document dataItemDoc) {

        setFamilyAndModule(dataItemDoc);
        loadDefaultSynonym(dataItemDoc);

        return dataItemDoc;
    }

    /**
     * If Family and Module are empty, set them to defaults.
     * <p>
     * Package visible for testing
     */
    static void setFamilyAndModule(@NonNull final Document dataItemDoc) {
        // StringUtils.isEmpty treats a missing key (null) and an empty string as unset, but a
        // string of spaces is kept as is.
        if (StringUtils.isEmpty(dataItemDoc.getString("SystemGroup"))) {
            dataItemDoc.put("SystemGroup", CDAConstants.DEFAULT_FAMILY);
        }

        if (StringUtils.isEmpty(dataItemDoc.getString("ProductModule"))) {
            dataItemDoc.put("ProductModule", CDAConstants.DEFAULT_MODULE);
        }
    }

    /**
     * Fill the CDA* synonyms with the default synonym values.
     * <p>
     * Package visible for testing
     */
    static void loadDefaultSynonym(@NonNull final Document dataItemDoc) {
        // A null result means there is no default synonym, and it leaves the CDA label fields
        // untouched.
        Synonym defaultSyn = getDefaultSynonym(dataItemDoc);
        setDefaultSynonym(defaultSyn, dataItemDoc);

    }

    /**
     * Retrieve the synonym marked as default.
     * <p>
     * Package visible for testing
     */
    static @Nullable Synonym getDefaultSynonym(@NonNull final Document dataItemDoc) {

        List<Document> synonyms = dataItemDoc.getList("Synonyms", Document.class);

        final String dataItemName = dataItemDoc.getString("DataItem");
        // If several synonyms are marked default, the first in list order wins: for example [A,
        // B(default), C(default)] gives B.
        return StreamUtils.safeStream(Synonym.ofList(synonyms, dataItemName))
                .filter(CreateCDAsFormInit::isDefaultSynonym)
                .findFirst()
                .orElse(null);
    }

    /**
     * Helper method to see if the synonym is default.
     * <p>
     * Package visible for testing
     */
    static boolean isDefaultSynonym(@Nullable final Synonym synonym) {
        // This null guard lets null entries pass through the stream filter without throwing.
        if (synonym == null) {
            return false;
        }

        return synonym.isDefaultSynonym();
    }

    private static void setDefaultSynonym(@Nullable final Synonym defaultSyn, @NonNull final Document dataItemDoc) {

        if (defaultSyn != null) {
            // Values are copied even when null, so a default synonym without a short label writes
            // null into CDADefaultShortLabel.
            dataItemDoc.put(CDAConstants.CDA_LABEL, defaultSyn.label());
            dataItemDoc.put(CDAConstants.CDA_SHORT_LABEL, defaultSyn.shortLabel());
            dataItemDoc.put(CDAConstants.CDA_HELP_TEXT, defaultSyn.helpText());
        }
    }
}
