package net.sysaza.impl.logicblocks;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import net.sysaza.api.CDAErrorCode;
import net.sysaza.api.CDAException;
import net.sysaza.dataaccess.logicblocks.executor.LogicBlockBase;
import net.sysaza.impl.CDAConstants;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutputDefault;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.StreamUtils;
import net.sysaza.utilities.exceptions.NwException;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Checks every entry of the CDA fields list on the record and throws a CDAException at the first
 * bad one. The record is returned as it came in, though it is flagged as altered.
 */
public class ConfigureCDAFieldValidation extends LogicBlockBase {

    @Override
    public @NonNull LogicBlockOutput execute(final LogicBlockInput logicBlockInput) throws NwException {
        final var driverDoc = logicBlockInput.getInputRecordData();

        return new LogicBlockOutputDefault.Builder()
                .setOutputRecordData(validateCDAFields(getNwContext(), driverDoc))
                .setOutputRecordAltered(true)
                .build();
    }

    static Document validateCDAFields(@NonNull final NwContext nwCtx, @NonNull final Document driverDoc) {
        final Set<String> foundFields = new HashSet<>();

        // One set is shared by all entries, so duplicates are found across the whole list. Null
        // entries are skipped and reach neither check.
        StreamUtils.safeStream(driverDoc.getList(CDAConstants.CDA_FIELDS, Document.class))
                .filter(Objects::nonNull)
                .forEach(field -> validateCDAField(nwCtx, field, foundFields));

        return driverDoc;
    }

    /**
     * TODO - P3 add check for valid values when DataItem has a specific value
     *
     * @param nwCtx        The nextworld context so we can get the name space from the tenant to verify the field
     * @param field        The field to validate.
     * @param foundFields  The fields when we're out of each fields loop, first one needs to be added to it.  2nd iteration should check for duplicates in it.
     */
    private static void validateCDAField(@NonNull final NwContext nwCtx,
                                         @NonNull final Document field,
                                         @NonNull final Set<String> foundFields) {

        // The duplicate check runs first, so a repeated field reports DUPLICATE_CDA_FIELD even
        // when its namespace is also wrong.
        validateNoDuplicates(foundFields, field);
        validateNamespace(nwCtx, field);

    }


    /**
     * Ensure that the field that is being added hasn't been previously added to the group.
     * <p>
     * Package visible for testing
     */
    static void validateNoDuplicates(@NonNull final Set<String> foundFields,
                                     @NonNull final Document fieldToValidate) {
        // Set.add returns false when the name is already present. HashSet accepts null, so two
        // entries that both lack DataItem also count as duplicates.
        if (!foundFields.add(fieldToValidate.getString("DataItem"))) {
            throw new CDAException(CDAErrorCode.DUPLICATE_CDA_FIELD, fieldToValidate.getString("DataItem"));
        }
    }


    /**
     * Checks the namespace for the tenant and makes sure the fields are using it if one is specified.
     * <p>
     * Package visible for testing.
     */
    static void validateNamespace(@NonNull final NwContext nwCtx, @NonNull final Document fieldToValidate) {

        final String dataItemName = fieldToValidate.getString("DataItem");
        // A tenant with no namespace accepts any name. Otherwise this is a plain prefix test: with
        // namespace "abc", "abcField" passes and "xyzField" fails. A missing DataItem always fails
        // here.
        if (StringUtils.isNotEmpty(nwCtx.getNameSpace())) {
            if (!StringUtils.startsWith(dataItemName, nwCtx.getNameSpace())) {
                throw new CDAException(CDAErrorCode.INVALID_NAMESPACE, fieldToValidate.getString("DataItem"), nwCtx.getNameSpace());
            }
        }

    }
}
