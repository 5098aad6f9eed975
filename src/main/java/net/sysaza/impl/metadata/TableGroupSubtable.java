package net.sysaza.impl.metadata;

import net.sysaza.metadata.tables.NwGenericObject;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;
import net.sysaza.utilities.data.NwDataFieldType;

/**
 * Represents the table subtable entries found in the {@link TableGroupDefinitionImpl#TABLES_SUBTABLE subtable} of the
 * {@link TableGroupDefinitionImpl} table.
 */
@NwDataEnabled
public class TableGroupSubtable extends NwGenericObject {
    /** A string containing the key of the system group of a table group entry. */
    static final String TABLE_FAMILY_KEY = "TableSchema_SystemGroup";

    /** A string containing the key of the module of a table group entry. */
    static final String TABLE_MODULE_KEY = "TableSchema_ProductModule";

    static final String TABLE_TYPE_KEY = "TableSchema_TableSchemaType";

    /** Name of the table included in the table group. */
    @NwDataField(key = "TableSchema", type = NwDataFieldType.TEXT, required = true)
    private String tableName;

    /** System group of the table included in the table group. */
    @NwDataField(key = TABLE_FAMILY_KEY, type = NwDataFieldType.TEXT)
    private String tableFamily;

    @NwDataField(key = TABLE_MODULE_KEY, type = NwDataFieldType.TEXT)
    private String tableModule;

    /** Type of the table included in the table group. */
    @NwDataField(key = TABLE_TYPE_KEY, type = NwDataFieldType.TEXT)
    private String tableType;

    /**
     * Returns the name of the table contained in this table group entry.
     *
     * @return A string containing the name of the table.
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Returns the name of the system group the table contained in this table group entry belongs to.
     *
     * @return A string containing the name of the table's system group.
     */
    public String getTableFamily() {
        return tableFamily;
    }

    /**
     * Returns the name of the module the table contained in this table group entry belongs to.
     *
     * @return A string containing the name of the table's module.
     */
    public String getTableModule() {
        return tableModule;
    }

    public String getTableType() {
        return tableType;
    }
}
