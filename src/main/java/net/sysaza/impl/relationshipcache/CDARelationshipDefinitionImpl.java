/*
 * Models one row of the CDATableFieldRelationships table as a relationship between a source table
 * and a destination table for a tenant and zone. The NwDataField annotations bind each field to
 * its column key. The list of field documents yields the set of active field names.
 * Package-private fluent setters fill the same fields in place of a loaded row.
 */
package net.sysaza.impl.relationshipcache;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.sysaza.api.relationshipcache.CDARelationshipDefinition;
import net.sysaza.dataaccess.BdmType;
import net.sysaza.utilities.StreamUtils;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;
import net.sysaza.utilities.data.NwDataFieldType;
import net.sysaza.utilities.data.NwDataUtils;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/** Parses relationship definitions between a destination table and the source table fields. */
@NwDataEnabled(table = "CDATableFieldRelationships")
public class CDARelationshipDefinitionImpl implements CDARelationshipDefinition {

    public static final BdmType TABLE_TYPE = BdmType.CLOUDTENANTADMIN;

    public static final Map.Entry<String, BdmType> TABLE_ENTRY = Map.entry("CDATableFieldRelationships", TABLE_TYPE);

    /**
     * Built once when the class loads, from this class's own annotated fields.
     */
    public static final Map<String, NwDataFieldType> FIELD_TYPE_MAP = NwDataUtils.getFieldsTypeMap(CDARelationshipDefinitionImpl.class);

    /**
     * The keys are compile-time constants so that the annotation attributes below can refer to
     * them.
     */
    static final String TENANT_ID_KEY = "TenantID";

    static final String ZONE_KEY = "CDARelationshipsZone";

    static final String SRC_TABLE_KEY = "CDASourceTable";

    static final String DST_TABLE_KEY = "CDADestinationTable";

    static final String FIELDS_KEY = "CDAFields";

    static final String DATA_ITEM_KEY = "DataItem";

    @NwDataField(key = TENANT_ID_KEY, type = NwDataFieldType.TEXT, intern = true, required = true)
    private String tenantId;

    @NwDataField(key = ZONE_KEY, type = NwDataFieldType.TEXT, intern = true, required = true)
    private String zone;

    @NwDataField(key = SRC_TABLE_KEY, type = NwDataFieldType.TEXT, intern = true, required = true)
    private String srcTable;

    @NwDataField(key = DST_TABLE_KEY, type = NwDataFieldType.TEXT, intern = true, required = true)
    private String dstTable;

    @NwDataField(key = FIELDS_KEY, type = NwDataFieldType.SUBTABLE)
    private List<Document> fieldSubtable;

    public CDARelationshipDefinitionImpl() {
    }

    @Override
    public @NonNull Set<String> getActiveFieldNames() {
        // Each field document contributes its DataItem string, and repeats collapse, so entries A,
        // B, A give {A, B}. Collectors.toUnmodifiableSet throws NullPointerException if any entry
        // lacks DataItem, because getString then returns null.
        return StreamUtils.safeStream(fieldSubtable)//
            .map(entry -> entry.getString(DATA_ITEM_KEY))//
            .collect(Collectors.toUnmodifiableSet());
    }

    /**
     * The setters do no validation and return this so calls can be chained, so a required field
     * can still end up null.
     */
    CDARelationshipDefinitionImpl setTenantId(String tenantIn) {
        this.tenantId = tenantIn;
        return this;
    }

    CDARelationshipDefinitionImpl setZone(String zoneIn) {
        this.zone = zoneIn;
        return this;
    }

    CDARelationshipDefinitionImpl setSrcTable(String srcTableIn) {
        this.srcTable = srcTableIn;
        return this;
    }

    CDARelationshipDefinitionImpl setDstTable(String dstTableIn) {
        this.dstTable = dstTableIn;
        return this;
    }

    CDARelationshipDefinitionImpl setFields(List<Document> fieldsIn) {
        this.fieldSubtable = fieldsIn;
        return this;
    }

}
