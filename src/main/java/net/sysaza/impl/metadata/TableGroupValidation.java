package net.sysaza.impl.metadata;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.sysaza.api.CDAErrorCode;
import net.sysaza.api.CDAException;
import net.sysaza.context.NwBasicContext;
import net.sysaza.dataaccess.logicblocks.executor.LogicBlockBase;
import net.sysaza.dataaccess.nate.NateRecordType;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutputDefault;
import net.sysaza.metadata.listlookups.NwTableType;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.NwDbConnection;
import net.sysaza.nwdb.NwDbQueryResultSet;
import net.sysaza.nwdb.nwdbimpl.NwDbQueryStatementLowLevelBuilder;
import net.sysaza.nwdb.nwdbimpl.Paging;
import net.sysaza.specializations.SolutionDefinition;
import net.sysaza.utilities.data.NwDataUtils;
import net.sysaza.utilities.exceptions.NwException;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

public class TableGroupValidation extends LogicBlockBase {

    @Override
    public @NonNull LogicBlockOutput execute(@NonNull LogicBlockInput logicBlockInput) throws NwException {
        Document driverDoc = logicBlockInput.getInputRecordData();

        TableGroupDefinitionImpl tableGroupObj = NwDataUtils.documentToObject(TableGroupDefinitionImpl.class, driverDoc);

        TableGroupValidation validation = new TableGroupValidation();
        // Each check throws CDAException at its first failure, so the record is returned only when
        // every check passes.
        validation.validate(NwContext.getNwContext(getNwContext()), tableGroupObj);
        // Copies the sorted, dash-joined table names back into the record so that enforceUniqueKey
        // can find this group by that field later; e.g. tables "b" and "a" become "a-b".
        driverDoc.put(TableGroupDefinitionImpl.CONCATENATED_TABLES_KEY, tableGroupObj.getConcatenatedTables());

        return new LogicBlockOutputDefault.Builder()
            .setOutputRecordData(driverDoc)
            .build();
    }

    /**
     * This method serves as the initial validation step for a table group before it is inserted into the core database. These validations are designed to address situations that
     * cannot be handled by standard uniqueKey implementation. The following aspects are validated in this method before inserting.
     * <ul>
     * <li>Make sure that all tables in the group belong to the same system group as that of the group.</li>
     * <li>Make sure that group's family value is among the families in solution.</li>
     * <li>Make sure that there is no other table group with the same set of source tables.</li>
     * <li>Make sure all tables are of a valid NwTableType</li>
     * </ul>
     *
     * @param nwCtx the current NWCoDe context
     * @param definition the metadata bean holding the table group being saved
     */
    void validate(@NonNull NwBasicContext nwCtx, @NonNull TableGroupDefinitionImpl definition) throws NwException {
        // ** order of these calls is important **
        validateTableFamilies(definition);
        // Runs after validateTableFamilies, so once this passes, every table's family is also a
        // family the tenant owns.
        validateFamilyAndSolution(nwCtx, definition);
        validateTableTypes(definition);
        concatenateTablesField(definition);
        // The filter below reads the concatenated tables value set by the previous step, so this
        // call must stay after concatenateTablesField or it would query a stale or null value.
        enforceUniqueKey(nwCtx, definition);
    }

    /**
     * Validates that all the tables in table group belong to the table group's family.
     * <p>
     * A CDAException is thrown if the tables are invalid.
     *
     * @param definition the {@link TableGroupDefinition} holding the tables to analyse.
     */
    void validateTableFamilies(@NonNull TableGroupDefinitionImpl definition) {
        List<TableGroupSubtable> tables = definition.getTablesSubtable();
        String groupFamily = definition.getFamily();
        tables.forEach(entry -> {
            // make sure that the family of the table matches the group's family
            String tableFamily = entry.getTableFamily();
            // StringUtils.equals is null-safe, so a table with no family passes only when the
            // group has no family either. An empty table list passes.
            if (!StringUtils.equals(tableFamily, groupFamily)) {
                throw new CDAException(CDAErrorCode.INVALID_TABLE_FAMILY, groupFamily, entry.getTableName(), tableFamily);
            }
        });
    }

    /**
     * Validates that the table group's family is a family owned by the context's tenant solution.
     * <p>
     * A CDAException is thrown if the family is invalid.
     *
     * @param nwCtx the {@link NwContext} defining the solution holding the table group.
     * @param definition the {@link TableGroupDefinition} holding the family to analyse.
     * @throws NwException if there is a problem getting the metadata
     */
    void validateFamilyAndSolution(@NonNull NwBasicContext nwCtx, @NonNull TableGroupDefinitionImpl definition) throws NwException {
        // make sure that the group's family is a valid family in the solutions
        // definitions owned by the tenant
        Collection<SolutionDefinition> solutions = getTenantOwnedSolutions(nwCtx);
        // A null collection is handled like a tenant with no families and raises the same error as
        // an unknown family.
        if (solutions == null) {
            throw new CDAException(CDAErrorCode.INVALID_FAMILY_FOR_SOLUTIONS, definition.getFamily());
        }

        // get the set of families the tenant owns
        Set<String> families = solutions.stream().map(SolutionDefinition::getSolutionFamilies).flatMap(Collection::stream).collect(Collectors.toSet());
        // raise exception if family not found
        if (!families.contains(definition.getFamily())) {
            // Families are pooled across all tenant-owned solutions, so the group's family needs
            // to appear in only one of them.
            throw new CDAException(CDAErrorCode.INVALID_FAMILY_FOR_SOLUTIONS, definition.getFamily());
        }
    }

    /**
     * Get the collection of {@link SolutionDefinition Solution Definitions} owned by the tenant in the given context.
     *
     * @param nwCtx the context holding the tenant to get the definitions for
     * @return The collection of {@link SolutionDefinition}.
     * @throws NwException if there is a problem getting the definitions
     */
    Collection<SolutionDefinition> getTenantOwnedSolutions(@NonNull NwBasicContext nwCtx) throws NwException {
        return SolutionDefinition.getTenantOwnedSolutions(nwCtx);
    }

    /**
     * Concatenate names of the tables in the {@link TableGroupDefinitionImpl table group} into a single string.
     * <p>
     * The table names are sorted and joined using a "-".
     *
     * @param tableGroupRecord the table group to concatenate the tables of
     */
    void concatenateTablesField(@NonNull TableGroupDefinitionImpl tableGroupRecord) {
        // sort and join with -
        String concatenatedTables = tableGroupRecord.getTableNames().stream().sorted().collect(Collectors.joining("-"));
        // set value to in progress record
        tableGroupRecord.setConcatenatedTables(concatenatedTables);
    }

    /**
     * Enforce uniqueKey on {@link TableGroupDefinitionImpl}.
     * <p>
     * A CDAException is thrown if a group with the same source tables exists.
     *
     * @param nwCtx the {@link NwBasicContext} to query the table groups in
     * @param definition the table group to check the uniqueKey of
     * @throws NwException if there is an error accessing the database
     */
    void enforceUniqueKey(@NonNull NwBasicContext nwCtx, @NonNull TableGroupDefinitionImpl definition) throws NwException {
        // Only live records with exactly the same sorted name list match, so a group listing the
        // same tables in any order counts as a duplicate.
        Document terms = new Document(TableGroupDefinitionImpl.CONCATENATED_TABLES_KEY, definition.getConcatenatedTables()).append("nwNateId", NateRecordType.LIVE_NATE_ID);

        // get the table group with same concatenated table list
        try (NwDbConnection connection = NwDbConnection.getConnection(NwContext.getNwContext(nwCtx), TableGroupDefinitionImpl.getTableType());//
                NwDbQueryResultSet groups = new NwDbQueryStatementLowLevelBuilder(NwContext.getNwContext(nwCtx), TableGroupDefinitionImpl.getTableEntry())//
                        .setPaging(Paging.LIMIT_ONE_OFFSET_ZERO)//
                        .setSkipNateProcessing(true)//
                        .setFieldTypeMap(TableGroupDefinitionImpl.getFieldTypeMap())//
                        .setFilterCriteria(terms)//
                        .build()//
                        .execute(connection);) {

            // One row is enough to prove a duplicate, hence the limit of one; the error reports
            // the name of that first match.
            if (groups.hasNext()) {
                Document record = groups.next();
                // get the name of the duplicate group
                String name = record.getString(TableGroupDefinitionImpl.NAME_KEY);

                throw new CDAException(CDAErrorCode.TABLE_GROUP_UNIQUE_KEY_VIOLATION, name);
            }
        }
    }

    /**
     * Validates that the type of the tables in {@code tableGroupDefinition} is a VALID type.
     * <p>
     * A CDAException is thrown if any of the tables' type is missing or not valid for CDA use.
     *
     * @param tableGroupDefinition The tables to check the validity of the types of.
     */
    void validateTableTypes(@NonNull TableGroupDefinitionImpl tableGroupDefinition) {
        tableGroupDefinition.getTablesSubtable().forEach(tableEntry -> {
            // A null result is reported as a missing or invalid type. A recognised type that is
            // not valid for CDA use gets a separate error that names the type.
            NwTableType typeEnum = NwTableType.getEnum(tableEntry.getTableType());
            if (typeEnum == null) {
                throw new CDAException(CDAErrorCode.MISSING_OR_INVALID_TABLE_TYPE, tableEntry.getTableName());
            }
            // make sure that table types not valid for CDA use are not included in the table group.
            if (!typeEnum.isValidForCDAUse()) {
                throw new CDAException(CDAErrorCode.INVALID_TABLE_TYPE_FOR_GROUP, tableEntry.getTableName(), typeEnum.toString());
            }
        });
    }
}
