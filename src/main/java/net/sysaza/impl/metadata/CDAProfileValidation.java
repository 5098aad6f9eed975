/*
 * Checks a CDA profile record before it is saved. execute converts the input document into a
 * profile object and runs four checks in a fixed order: family against the tenant's solutions,
 * profile family against the table group families, source and destination groups being different,
 * and the group fields required by single or multi type. The first failing check throws a
 * CDAException and stops the rest. When every check passes, the input document is returned
 * unchanged and not marked as altered.
 */
package net.sysaza.impl.metadata;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import net.sysaza.api.CDAErrorCode;
import net.sysaza.api.CDAException;
import net.sysaza.context.NwBasicContext;
import net.sysaza.dataaccess.logicblocks.executor.LogicBlockBase;
import net.sysaza.impl.CDAUtils;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutputDefault;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.specializations.SolutionDefinition;
import net.sysaza.utilities.data.NwDataUtils;
import net.sysaza.utilities.exceptions.NwException;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 *  Validation of CDA Profiles.
 */
public class CDAProfileValidation extends LogicBlockBase {
    @Override
    public @NonNull LogicBlockOutput execute(@NonNull final LogicBlockInput logicBlockInput) throws NwException {

        final Document driverDoc = logicBlockInput.getInputRecordData();
        final CDAProfileDefinitionImpl rec = NwDataUtils.documentToObject(CDAProfileDefinitionImpl.class, driverDoc);

        // The checks run on a new instance rather than on this one.
        CDAProfileValidation validationLB = new CDAProfileValidation();
        validationLB.validate(NwContext.getNwContext(getNwContext()), rec);

        return new LogicBlockOutputDefault.Builder()
                .setOutputRecordData(driverDoc)
                .build();
    }

    /**
     * Order matters only for which error is reported first. The tenant lookup runs first, so an
     * unknown family is reported before any table group problem.
     */
    void validate(@NonNull final NwBasicContext nwCtx, @NonNull final CDAProfileDefinitionImpl cdaProfile) throws NwException {
        validateFamilyAndSolution(nwCtx, cdaProfile);
        validateTableGroupFamilies(cdaProfile);
        validateTableGroupsAreDifferent(cdaProfile);
        validateType(cdaProfile);

    }

    void validateFamilyAndSolution(@NonNull final NwBasicContext nwCtx, @NonNull final CDAProfileDefinitionImpl cdaProfile) throws NwException {

        final Collection<SolutionDefinition> ownedSolutions = getTenantOwnedSolutions(nwCtx);
        // A null solution collection gives the same error as a family that is not found.
        if (ownedSolutions == null) {
            throw new CDAException(CDAErrorCode.INVALID_FAMILY_FOR_SOLUTIONS, cdaProfile.getFamily());
        }

        // Builds the union of families across all tenant-owned solutions. An empty collection
        // gives an empty set, so every family is then rejected.
        final Set<String> solutionFamilies = ownedSolutions
                .stream()
                .map(SolutionDefinition::getSolutionFamilies)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());

        if (!solutionFamilies.contains(cdaProfile.getFamily())) {
            throw new CDAException(CDAErrorCode.INVALID_FAMILY_FOR_SOLUTIONS, cdaProfile.getFamily());
        }
    }

    Collection<SolutionDefinition> getTenantOwnedSolutions(@NonNull final NwBasicContext nwCtx) throws NwException {
        return SolutionDefinition.getTenantOwnedSolutions(nwCtx);
    }

    void validateTableGroupFamilies(@NonNull final CDAProfileDefinitionImpl cdaProfile) {
        final String profileFamily = cdaProfile.getFamily();

        // A single profile must match the source group family exactly. A multi profile may match
        // either the source or the destination. For example, with family "A", source "B" and
        // destination "A", a multi profile passes and a single profile fails.
        if (cdaProfile.isSingleType()) {
            if (!StringUtils.equals(profileFamily, cdaProfile.getSrcTableGroupFamily())) { //TODO - P3  does this need to be relaxed to support real migrations?
                throw new CDAException(CDAErrorCode.INVALID_TABLE_GROUP_FAMILY, profileFamily);
            }
        } else {
            if (!StringUtils.equalsAny(profileFamily, cdaProfile.getSrcTableGroupFamily(), cdaProfile.getDstTableGroupFamily())) {
                throw new CDAException(CDAErrorCode.INVALID_TABLE_GROUP_FAMILY, profileFamily);
            }
        }
    }

    void validateTableGroupsAreDifferent(@NonNull final CDAProfileDefinitionImpl cdaProfile) {
        // Runs only when both groups are set. Missing groups are left for validateType to reject.
        if (StringUtils.isNoneEmpty(cdaProfile.getSrcTableGroup(), cdaProfile.getDstTableGroup())) {
            if (StringUtils.equals(cdaProfile.getSrcTableGroup(), cdaProfile.getDstTableGroup())) {
                throw new CDAException(CDAErrorCode.TABLE_GROUPS_EQUAL);
            }
        }
    }

    void validateType(@NonNull final CDAProfileDefinitionImpl cdaProfile) {
        // A single profile needs a source group and no destination, so a source "S" with
        // destination "D" fails. A multi profile needs both groups set.
        if (cdaProfile.isSingleType() &&
                (StringUtils.isNotEmpty(cdaProfile.getDstTableGroup()) || StringUtils.isEmpty(cdaProfile.getSrcTableGroup()))) {
            throw new CDAException(CDAErrorCode.INVALID_SINGLE_PROFILE_TYPE, CDAUtils.CDAProfileType.SINGLE.getValue());
        }
        if (!cdaProfile.isSingleType() &&
                StringUtils.isAnyEmpty(cdaProfile.getSrcTableGroup(), cdaProfile.getDstTableGroup())) {
            throw new CDAException(CDAErrorCode.INVALID_MULTI_PROFILE_TYPE, CDAUtils.CDAProfileType.MULTI.getValue());
        }
    }
}
