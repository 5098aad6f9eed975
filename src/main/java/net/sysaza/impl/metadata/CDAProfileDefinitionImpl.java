/*
 * A metadata record for a CDA profile, stored in the tenant-core CDAProfiles table and keyed by
 * CDAProfileName. Each private field is bound to a document key through @NwDataField, and the
 * class-wide field-type map is built once from this class by NwDataUtils. Getters expose the
 * stored strings, isSingleType interprets the profile type, and package-private setters let code
 * in the same package fill an instance. The source and destination table groups are each described
 * by a group name plus its family and module.
 */
package net.sysaza.impl.metadata;

import java.util.Map;

import net.sysaza.api.metadata.CDAProfileDefinition;
import net.sysaza.dataaccess.BdmType;
import net.sysaza.impl.CDAUtils;
import net.sysaza.metadata.framework.MetadataObject;
import net.sysaza.metadata.tables.NwGenericTenantCoreObject;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;
import net.sysaza.utilities.data.NwDataFieldType;
import net.sysaza.utilities.data.NwDataUtils;

import org.apache.commons.lang3.StringUtils;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * A metadata object describing a CDA profile.
 */
@NwDataEnabled(table = "CDAProfiles", uniqueKey = "CDAProfileName")
public class CDAProfileDefinitionImpl extends NwGenericTenantCoreObject implements MetadataObject, CDAProfileDefinition {
    /**
     * Static, so it is built once when the class initializes, and getFieldTypeMap returns this
     * same shared map.
     */
    private static final Map<String, NwDataFieldType> FIELD_TYPE_MAP = NwDataUtils.getFieldsTypeMap(CDAProfileDefinitionImpl.class);
    private static final BdmType TABLE_TYPE = BdmType.TENANTCORE;
    private static final Map.Entry<String, BdmType> TABLE_ENTRY = Map.entry("CDAProfiles", TABLE_TYPE);

    private static final String NAME_KEY = "CDAProfileName";
    private static final String SRC_TABLE_GROUP_KEY = "CDASourceTableGroup";
    /**
     * Suffixed keys hold the family (SystemGroup) and module (ProductModule) of the source group,
     * mirroring the record's own SystemGroup and ProductModule keys.
     */
    private static final String SRC_TABLE_GROUP_FAMILY_KEY = "CDASourceTableGroup_SystemGroup";
    private static final String SRC_TABLE_GROUP_MODULE_KEY = "CDASourceTableGroup_ProductModule";
    private static final String DST_TABLE_GROUP_KEY = "CDADestinationTableGroup";
    private static final String DST_TABLE_GROUP_FAMILY_KEY = "CDADestinationTableGroup_SystemGroup";
    private static final String DST_TABLE_GROUP_MODULE_KEY = "CDADestinationTableGroup_ProductModule";
    private static final String CDA_PROFILE_TYPE_KEY = "CDAProfileType";

    /**
     * Five fields are marked required (name, lifecycle, family, module and type), while the table
     * group fields below are optional.
     */
    @NwDataField(key = NAME_KEY, type = NwDataFieldType.TEXT, required = true)
    private String name;
    @NwDataField(key = "Lifecycle", type = NwDataFieldType.TEXT, required = true)
    private String lifecycle;
    @NwDataField(key = "SystemGroup", type = NwDataFieldType.TEXT, required = true)
    private String family;
    @NwDataField(key = "ProductModule", type = NwDataFieldType.TEXT, required = true)
    private String module;
    @NwDataField(key = CDA_PROFILE_TYPE_KEY, type = NwDataFieldType.TEXT, required = true)
    private String type;

    @NwDataField(key = SRC_TABLE_GROUP_KEY, type = NwDataFieldType.TEXT)
    private String srcTableGroup;
    @NwDataField(key = SRC_TABLE_GROUP_FAMILY_KEY, type = NwDataFieldType.TEXT)
    private String srcTableGroupFamily;
    @NwDataField(key = SRC_TABLE_GROUP_MODULE_KEY, type = NwDataFieldType.TEXT)
    private String srcTableGroupModule;

    /**
     * The destination group mirrors the source group's three keys with the
     * CDADestinationTableGroup prefix.
     */
    @NwDataField(key = DST_TABLE_GROUP_KEY, type = NwDataFieldType.TEXT)
    private String dstTableGroup;
    @NwDataField(key = DST_TABLE_GROUP_FAMILY_KEY, type = NwDataFieldType.TEXT)
    private String dstTableGroupFamily;
    @NwDataField(key = DST_TABLE_GROUP_MODULE_KEY, type = NwDataFieldType.TEXT)
    private String dstTableGroupModule;

    @Override
    public String getName() {
        return name;
    }


    /**
     * Returns the key under which the name is stored, not the name itself.
     */
    @Override
    public @NonNull String getLiteralNameField() {
        return NAME_KEY;
    }

    @Override
    public @NonNull String getTableName() {
        return "CDAProfiles";
    }

    @Override
    public String getProductModule() {
        return module;
    }

    @Override
    public String getFamily() {
        return family;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getSrcTableGroupFamily() {
        return srcTableGroupFamily;
    }

    @Override
    public String getDstTableGroupFamily() {
        return dstTableGroupFamily;
    }

    @Override
    public String getSrcTableGroup() {
        return srcTableGroup;
    }

    @Override
    public String getDstTableGroup() {
        return dstTableGroup;
    }

    /**
     * An exact, case-sensitive match against "Single": a null type or "single" yields false, as do
     * "Multi" and any other value.
     */
    public boolean isSingleType() {
        return StringUtils.equals(this.type, CDAUtils.CDAProfileType.SINGLE.getValue());
    }

    public static BdmType getTableType() {
        return TABLE_TYPE;
    }

    public static Map.Entry<String, BdmType> getTableEntry() {
        return TABLE_ENTRY;
    }

    public static Map<String, NwDataFieldType> getFieldTypeMap() {
        return FIELD_TYPE_MAP;
    }

    /**
     * Package-private, so only classes in net.sysaza.impl.metadata can populate an instance
     * directly, and no setter validates its value.
     */
    void setName(String name) {
        this.name = name;
    }

    void setFamily(String family) {
        this.family = family;
    }

    void setModule(String module) {
        this.module = module;
    }

    void setLifecycle(String lifecycle) {
        this.lifecycle = lifecycle;
    }

    void setType(String type) {
        this.type = type;
    }

    void setSrcTableGroup(String srcTableGroup) {
        this.srcTableGroup = srcTableGroup;
    }

    void setSrcTableGroupFamily(String srcTableGroupFamily) {
        this.srcTableGroupFamily = srcTableGroupFamily;
    }

    void setDstTableGroup(String dstTableGroup) {
        this.dstTableGroup = dstTableGroup;
    }

    void setDstTableGroupFamily(String dstTableGroupFamily) {
        this.dstTableGroupFamily = dstTableGroupFamily;
    }
}
