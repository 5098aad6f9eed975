package net.sysaza.impl.metadata;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sysaza.api.metadata.TableGroupDefinition;
import net.sysaza.dataaccess.BdmType;
import net.sysaza.metadata.framework.MetadataObject;
import net.sysaza.metadata.tables.NwGenericTenantCoreObject;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;
import net.sysaza.utilities.data.NwDataFieldType;
import net.sysaza.utilities.data.NwDataUtils;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Represents CDA Table Groups configured by users.
 */
@NwDataEnabled(table = "CDATableGroups", uniqueKey = "CDATableGroupName")
public class TableGroupDefinitionImpl extends NwGenericTenantCoreObject implements MetadataObject, TableGroupDefinition {
    /** A cached, immutable map of the JavaBean's fields and their types as defined by {@link NwDataField}. */
    final static Map<String, NwDataFieldType> FIELD_TYPE_MAP = NwDataUtils.getFieldsTypeMap(TableGroupDefinitionImpl.class);

    /** The tier in the database to get records from. */
    final static BdmType TABLE_TYPE = BdmType.TENANTCORE;

    /** The table in the database to get records from. */
    final static Map.Entry<String, BdmType> TABLE_ENTRY = Map.entry("CDATableGroups", TABLE_TYPE);

    /** A string holding the name of the field holding the table group's name. */
    final static String NAME_KEY = "CDATableGroupName";

    /** A string holding the name of the subtable holding the table group's tables. */
    final static String TABLES_SUBTABLE = "CDATables";

    /** A string holding the name of the field holding the concatenated table names. */
    final static String CONCATENATED_TABLES_KEY = "CDATablesConcatenated";

    /** Name of the table group */
    @NwDataField(key = NAME_KEY, type = NwDataFieldType.TEXT, required = true)
    private String name;

    /** System group of the tables in the table groups. */
    @NwDataField(key = "SystemGroup", type = NwDataFieldType.TEXT, required = true)
    private String family;

    /** Module of the tables in the table groups. */
    @NwDataField(key = "ProductModule", type = NwDataFieldType.TEXT, required = true)
    private String module;

    /** Lifecycle of the tables in the table groups. */
    @NwDataField(key = "Lifecycle", type = NwDataFieldType.TEXT, required = true)
    private String lifecycle;

    /** A subtable containing entries representing the tables in the table groups. */
    @NwDataField(key = TABLES_SUBTABLE, type = NwDataFieldType.SUBTABLE, required = true)
    private List<TableGroupSubtable> tables;

    /** A string holding a concatenated list of table names in the table group. */
    @NwDataField(key = CONCATENATED_TABLES_KEY, type = NwDataFieldType.TEXT)
    private String concatenatedTables;

    /**
     * {@inheritDoc}
     * <p>
     * Overridden to return a non null value.
     */
    @Override
    public @NonNull String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Overridden to return the key of the field holding the table group's name.
     */
    @Override
    public @NonNull String getLiteralNameField() {
        return NAME_KEY;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Overridden to return the database table with the {@link BdmType#TENANTCORE} tier.
     */
    @Override
    public @NonNull String getTableName() {
        return TABLE_ENTRY.getKey();
    }

    /** Returns the family of the table group. */
    @Override
    public String getFamily() {
        return family;
    }

    /** Returns the module of the table group. */
    @Override
    public String getModule() {
        return module;
    }

    /** Returns the concatenated tables of the table group. */
    @Override
    public String getConcatenatedTables() {
        return concatenatedTables;
    }

    /** Returns the tier in the database to get records from. */
    public static BdmType getTableType() {
        return TABLE_TYPE;
    }

    /** Returns a cached, immutable map of the JavaBean's fields and their types as defined by {@link NwDataField}. */
    public static Map<String, NwDataFieldType> getFieldTypeMap() {
        return FIELD_TYPE_MAP;
    }

    /** Returns the table in the database to get records from. */
    public static Map.Entry<String, BdmType> getTableEntry() {
        return TABLE_ENTRY;
    }

    /** Returns the list of tables in the table group. */
    public List<TableGroupSubtable> getTablesSubtable() {
        return tables;
    }

    /** Returns the list of table names in the table group. */
    public List<String> getTableNames() {
        return tables.stream().map(TableGroupSubtable::getTableName).collect(Collectors.toUnmodifiableList());
    }

    void setConcatenatedTables(String concatenatedTables) {
        this.concatenatedTables = concatenatedTables;
    }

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

    void setTables(List<TableGroupSubtable> tables) {
        this.tables = tables;
    }
}
