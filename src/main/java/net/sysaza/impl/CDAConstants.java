/*
 * Shared string keys and defaults for CDA data items: the document field names for the default
 * label, short label and help text, the fallback family and module values, and the set of data
 * item type values a CDA field may use.
 */
package net.sysaza.impl;

import java.util.Set;

import net.sysaza.metadata.listlookups.DataItemType;

public final class CDAConstants {
    public static final String CDA_SPEC_FIELD = "CDASpecification";

    public static final String CDA_LABEL = "CDADefaultLabel";
    public static final String CDA_SHORT_LABEL = "CDADefaultShortLabel";
    public static final String CDA_HELP_TEXT = "CDADefaultHelpText";
    public static final String DEFAULT_FAMILY = "Core";
    public static final String DEFAULT_MODULE = "CommonProcess";

    public static final String CDA_RELATIONSHIPS_SUBTABLE_NAME = "CDAFields";


    /**
     * Alias of the subtable name, so both constants resolve to the same string.
     */
    public static final String CDA_FIELDS = CDA_RELATIONSHIPS_SUBTABLE_NAME;

    /**
     * Data item types allowed for CDA fields.
     */
    public static final Set<String> VALID_CDA_DATA_ITEM_TYPES = Set.of(DataItemType.Text.getValue(),
            DataItemType.TableLookup.getValue(),
            DataItemType.Number.getValue(),
            DataItemType.TrueFalse.getValue());

    private CDAConstants() {
    }
}
