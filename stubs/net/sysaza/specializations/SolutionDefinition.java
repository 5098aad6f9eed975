// Stands in for the platform: a solution that a tenant owns, with its families.
package net.sysaza.specializations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.sysaza.context.NwBasicContext;
import net.sysaza.dataaccess.BdmType;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.NwDbConnection;
import net.sysaza.nwdb.NwDbQueryResultSet;
import net.sysaza.nwdb.nwdbimpl.NwDbQueryStatementLowLevelBuilder;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;

public class SolutionDefinition {
    private final List<String> solutionFamilies;

    private SolutionDefinition(final List<String> solutionFamiliesIn) {
        solutionFamilies = solutionFamiliesIn;
    }

    public Collection<String> getSolutionFamilies() {
        return solutionFamilies;
    }

    /** The solutions of the Solutions table whose TenantID is the context's tenant. */
    public static Collection<SolutionDefinition> getTenantOwnedSolutions(final NwBasicContext nwCtx) throws NwException {
        final NwContext ctx = NwContext.getNwContext(nwCtx);
        final List<SolutionDefinition> solutions = new ArrayList<>();
        try (NwDbConnection connection = NwDbConnection.getConnection(ctx, BdmType.CLOUDTENANTADMIN);
                NwDbQueryResultSet records = new NwDbQueryStatementLowLevelBuilder(ctx, Map.entry("Solutions", BdmType.CLOUDTENANTADMIN))
                        .setFilterCriteria(new Document("TenantID", nwCtx.getTenant()))
                        .build()
                        .execute(connection)) {
            while (records.hasNext()) {
                solutions.add(new SolutionDefinition(records.next().getList("SolutionFamilies", String.class, List.of())));
            }
        }
        return solutions;
    }
}
